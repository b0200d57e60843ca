/*
 * Completion listener for a Play services task that may warn the user when the alert audio stream
 * is quiet. On success with checkVolume set, it opens the VolumeAlert screen for result with
 * request code 199 if the stream volume is under 40% of its maximum; otherwise, if
 * resumeAfterFailure is set, it hands MainActivity a 199 result directly. On an ApiException,
 * handleFailure either starts the resolution the exception offers or, for status 8502, shows the
 * same warning without waiting for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.media.AudioManager;

import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.TTSService;
import com.quatedor.radar.speedcam.AppUtils.VolumeAlert;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class VolumeAlertResultListener implements OnCompleteListener {
   /**
    * checkVolume turns on the quiet-stream check, resumeAfterFailure makes a passed check call
    * onActivityResult itself, and highPriority forces request code 106 for a resolution.
    */
   public final boolean checkVolume;
   public final Activity activity;
   public final boolean resumeAfterFailure;
   public final boolean highPriority;

   public VolumeAlertResultListener(boolean checkVolume, Activity activity, boolean resumeAfterFailure, boolean highPriority) {
      this.checkVolume = checkVolume;
      this.activity = activity;
      this.resumeAfterFailure = resumeAfterFailure;
      this.highPriority = highPriority;
   }

   @Override
   public final void onComplete(Task task) {
      boolean checkVolume = this.checkVolume;
      Activity activity = this.activity;
      ApiException failure;

      try {
         ((Task<?>) task).getResult(ApiException.class);
         if (checkVolume) {
            AudioManager audioManager = (AudioManager)activity.getSystemService("audio");
            // Which stream is checked depends on whether ConBlueReceiver reports Bluetooth SCO as
            // available.
            int stream = TTSService.getStreamType(activity, 0, ConBlueReceiver.isScoAvailable(activity));
            // A fixed-volume device skips the warning, since its volume cannot be changed.
            if (!audioManager.isVolumeFixed()) {
               // A zero maximum counts as full volume (ratio 1.0); for example 5 of 15 gives 0.33,
               // under 0.4, so the alert opens, while 6 of 15 gives exactly 0.4 and does not.
               int maxVolume = audioManager.getStreamMaxVolume(stream);
               int volume = audioManager.getStreamVolume(stream);
               // warn when the volume is below 40% of the maximum
               if ((maxVolume > 0 ? (double)volume / (double)maxVolume : 1.0D) < 0.4D) {
                  if (activity instanceof MainActivity) {
                     ((MainActivity)activity).prepareExternalScreen();
                  }

                  Intent intent = new Intent(activity, VolumeAlert.class);
                  if (activity instanceof MainActivity) {
                     ((MainActivity)activity).externalScreenOpen = true;
                  }

                  activity.startActivityForResult(intent, 199);
                  // Returning skips the direct onActivityResult call; the result for 199 arrives
                  // through the started activity instead.
                  return;
               }
            }
         }
      } catch (ApiException e) {
         failure = e;
         this.handleFailure(failure, checkVolume, activity);
         return;
      }

      // Reached when the check is off, the volume is fixed or loud enough.
      if (!this.resumeAfterFailure) {
         return;
      }

      ((MainActivity)activity).onActivityResult(199, 0, null);
   }

   /**
    * Acts on the failure's status code: 6 tries to start the exception's resolution, 8502 with
    * checkVolume repeats the quiet-stream check, and any other code is ignored.
    */
   private void handleFailure(ApiException failure, boolean checkVolume, Activity activity) {
      int statusCode = failure.getStatusCode();
      if (statusCode != 6) {
         if (statusCode == 8502 && checkVolume) {
            AudioManager audioManager = (AudioManager)activity.getSystemService("audio");
            int stream = TTSService.getStreamType(activity, 0, ConBlueReceiver.isScoAvailable(activity));
            if (!audioManager.isVolumeFixed()) {
               int maxVolume = audioManager.getStreamMaxVolume(stream);
               int volume = audioManager.getStreamVolume(stream);
               if ((maxVolume > 0 ? (double)volume / (double)maxVolume : 1.0D) < 0.4D) {
                  boolean isMain = activity instanceof MainActivity;
                  if (isMain) {
                     ((MainActivity)activity).prepareExternalScreen();
                  }

                  Intent intent = new Intent(activity, VolumeAlert.class);
                  if (isMain) {
                     ((MainActivity)activity).externalScreenOpen = true;
                  }

                  // Unlike the success path, this uses startActivity, so no 199 result comes back.
                  activity.startActivity(intent);
               }
            }
         }
      } else {
         ResolvableApiException resolvable;
         int requestCode;
         try {
            resolvable = (ResolvableApiException)failure;
            // The request code is 102 with checkVolume and 104 without, and highPriority replaces
            // either with 106.
            requestCode = !checkVolume ? 104 : 102;
         } catch (ClassCastException e) {
            // A status-6 exception that is not resolvable ends handling without any action.
            return;
         }

         if (this.highPriority) {
            requestCode = 106;
         }

         try {
            if (activity instanceof MainActivity) {
               ((MainActivity)activity).prepareExternalScreen();
            }

            resolvable.startResolutionForResult(activity, requestCode);
         } catch (IntentSender.SendIntentException | ClassCastException e) {
            // the resolution could not be started; nothing else to do
         }
      }
   }
}
