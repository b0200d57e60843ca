package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.quatedor.radar.speedcam.R;

/**
 * The notice shown when the voice or detection service could not be started in the background: a
 * notification on the background-detection channel that opens the system's battery optimization
 * settings.
 */
public final class BatteryHelper {
    private BatteryHelper() {
    }

    public static void showBatteryNotice(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        new NotificationChannels(context).ensureChannels();
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "chnautopermission")
                .setSmallIcon(R.drawable.ic_icon)
                .setContentTitle(context.getString(R.string.background_title))
                .setContentText(context.getString(R.string.battery_notice_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(2403, builder.build());
    }
}
