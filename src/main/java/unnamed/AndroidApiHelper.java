/*
 * Groups thin static wrappers, each forwarding its arguments to one Android framework call:
 * building a loudness codec controller for an audio session, querying a picture-in-picture UI
 * state, setting a job builder's trace tag, and turning off bounds-for-width on a static layout
 * builder.
 */
package unnamed;

import android.app.PictureInPictureUiState;
import android.app.job.JobInfo;
import android.media.LoudnessCodecController;
import android.text.StaticLayout;

public abstract class AndroidApiHelper{
	public static LoudnessCodecController createLoudnessController(int sessionId, 
	LoudnessUpdateListener listener){
		return LoudnessCodecController.create(sessionId, NoopCallback.INSTANCE, listener);
	}

	public static void probePipTransition(PictureInPictureUiState uiState){
		uiState.isTransitioningToPip();
	}

	public static void setJobTraceTag(JobInfo.Builder builder, String classLabel){
		builder.setTraceTag(classLabel);
	}
	
	public static void disableBoundsForWidth(StaticLayout.Builder builder) {
		builder.setUseBoundsForWidth(false);
	}
}
