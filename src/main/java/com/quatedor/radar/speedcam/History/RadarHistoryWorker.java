/*
 * WorkManager calls doWork on a background thread. The worker makes sure the history channel
 * exists, builds a notification that cancels itself on tap and opens the splash screen, posts it,
 * and reports success.
 */
package com.quatedor.radar.speedcam.History;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import unnamed.NotificationChannels;
import unnamed.RadarHelper;

/**
 * The history reminder that StartupInitializer.scheduleHistoryWork enqueues as "radar_history" after
 * a trip: notification 77128 on the "chnradarhistory" channel, which opens the app.
 */
public class RadarHistoryWorker extends Worker {

    public RadarHistoryWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The channel is created before the notification is posted: on Android 8 and later, a
        // notification whose channel does not exist is not shown.
        new NotificationChannels(context).createRadarHistoryChannel();
        Intent intent = new Intent(context, SplashActivity.class);
        // The app may already be open. CLEAR_TOP drops the activities above an existing
        // SplashActivity, and NEW_TASK lets a PendingIntent start it from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The same number 77128 serves as the PendingIntent's request code and as the notification
        // id. A later run replaces the posted reminder instead of adding another, and
        // FLAG_UPDATE_CURRENT refreshes the intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "chnradarhistory")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_noti_mobile_cam)
                .setContentTitle(context.getString(R.string.notification_history_title))
                .setContentText(context.getString(R.string.notification_history_body))
                .setContentIntent(RadarHelper.getActivityPendingIntent(context, 77128, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(77128, builder.build());
        // Success ends this work request, so WorkManager does not retry it.
        return Result.success();
    }
}
