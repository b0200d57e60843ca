package unnamed;

import android.os.Build;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The part of RadarHelper that waits for the background-detection classes it starts (TaskDispatcher's
 * branch 26, ActivityAction); it moves back into RadarHelper.java when they join the build.
 */
public final class RadarHelper {

    public static AlertDialogBuilder buildOverlayPermissionDialog(MainActivity activity,
                                                                  NavigationParams params,
                                                                  GeoPoint geoPoint) {
        StringBuilder message = new StringBuilder(activity.getString(R.string.perm_alert_body));
        if (Build.VERSION.SDK_INT > 29) {
            message.append('\n')
                    .append(String.format(activity.getString(R.string.perm_alert_body_androidR),
                            activity.getString(R.string.app_name)));
        }

        FirebaseAnalytics.getInstance(activity).b(null, "overlay_permission_prompt");

        AlertDialogBuilder dialog = new AlertDialogBuilder(activity, 0);
        dialog.setTitle(activity.getString(R.string.perm_alert_title));
        dialog.setMessage(message.toString());
        dialog.setNegativeText("");
        dialog.negativeAction = new ActivityAction(activity, (byte) 1);

        if (overlayPromptCount >= 1) {
            dialog.setPositiveText(activity.getString(R.string.xiaomi_done));
            dialog.positiveAction = new TaskDispatcher(activity, params, geoPoint, (byte) 26);
        }

        overlayPromptCount++;
        return dialog;
    }
}
