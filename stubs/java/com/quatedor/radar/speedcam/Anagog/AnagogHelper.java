package com.quatedor.radar.speedcam.Anagog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;

import unnamed.NotificationChannels;
import unnamed.PrefsNames;

/**
 * Stand-in for the app's link to the parking-detection SDK, which no registry serves: starting and
 * stopping it does nothing, so no driving or parking events arrive. The parked car's own part is
 * kept: its position in the preferences the map reads ("carlatitude", "carlongitude", "cardtime")
 * and its notification on the parking channel, whose tap opens the map on the car ("movetowcar").
 */
public final class AnagogHelper {
    /** The parked-car notification's id. */
    public static final int PARKED_NOTIFICATION = 3;

    private AnagogHelper() {
    }

    /** Starts parking detection: without the SDK, nothing happens. */
    public static void start(Context context) {
    }

    /** Stops parking detection: without the SDK, nothing happens. */
    public static void stop(Context context) {
    }

    /** Tells the SDK that radar detection started: without it, nothing happens. */
    public static void onRadarStarted(Context context) {
    }

    /** Tells the SDK that radar detection stopped: without it, nothing happens. */
    public static void onRadarStopped(Context context) {
    }

    /** Stores where the car was parked, and when. */
    public static void saveLocation(Context context, double latitude, double longitude) {
        PrefsNames.getDefaultPreferences(context).edit().putString("carlatitude", Double.toString(latitude))
                .putString("carlongitude", Double.toString(longitude)).putLong("cardtime", System.currentTimeMillis()).apply();
    }

    /** Forgets the parked car. */
    public static void clearParkedCar(Context context) {
        PrefsNames.getDefaultPreferences(context).edit().remove("carlatitude").remove("carlongitude").remove("cardtime").apply();
    }

    /** Posts the parked-car notification; its tap opens the map on the car. */
    public static void showNotification(Context context, String title, String text) {
        new NotificationChannels(context).createParkChannel();
        Intent toCar = new Intent(context, MainActivity.class).putExtra("movetowcar", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "chnpark")
                .setSmallIcon(R.drawable.ic_pic_big).setContentTitle(title).setContentText(text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, PARKED_NOTIFICATION, toCar,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(PARKED_NOTIFICATION, builder.build());
    }
}
