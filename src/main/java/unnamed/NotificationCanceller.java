package unnamed;

import android.content.Context;

import com.quatedor.radar.speedcam.AppUtils.AskRating;

/** After a purchase: cancels the pending rating reminder (AskRating's alarm, the non-first-launch one). */
public final class NotificationCanceller {
    public void cancel(Context context, boolean firstLaunch) {
        AskRating.cancelRatingAlarm(context);
    }
}
