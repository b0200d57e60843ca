/*
 * Schedules and shows two one-shot notification prompts: an early "share your experience" reminder
 * after first launch and a later vote request. The scheduling methods set an RTC alarm whose
 * broadcast comes back to this receiver with a "firstLaunch" extra. onReceive picks the
 * notification from that extra, or only sets pendingFirstLaunchPrompt or pendingRatingPrompt while
 * MainActivity.isRunning, for the app to act on. Two preference flags make the prompts one-shot:
 * "alrmragfirfl" guards the first-launch reminder and "alrmratngfir" guards the vote request.
 * Scheduling and showing both check these flags, and setRated and postpone set or clear the vote
 * flag.
 */
package com.quatedor.radar.speedcam.AppUtils;

import unnamed.NotificationChannels;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import unnamed.RadarHelper;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;

public class AskRating extends BroadcastReceiver {

  /**
   * Set when the first-launch alarm fires while MainActivity is running, or when one of
   * notifications 9398, 34 or 9397 is still active. scheduleFirstLaunchAlarm clears it once its
   * flag check passes.
   */
  public static boolean pendingFirstLaunchPrompt = false;
  /**
   * Set when the vote alarm fires while MainActivity is running. scheduleRatingAlarmInHour clears
   * it before its flag check, so it is cleared even when no alarm gets scheduled.
   */
  public static boolean pendingRatingPrompt = false;

  /**
   * Request code 12 is used for the first-launch alarm and 13 for the vote alarm, so the two can
   * be scheduled and cancelled separately. cancelRatingAlarm rebuilds the firstLaunch=false intent
   * to match the scheduled one.
   */
  private static PendingIntent createRatingIntent(Context context, boolean firstLaunch) {
    Intent intent = new Intent(context, AskRating.class);
    intent.putExtra("firstLaunch", firstLaunch);
    return RadarHelper.getBroadcastPendingIntent(context, firstLaunch ? 12 : 13, intent, 0);
  }

  /**
   * Cancels only the vote alarm (code 13); a pending first-launch alarm stays scheduled. Does
   * nothing when no AlarmManager is returned.
   */
  public static void cancelRatingAlarm(Context context) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    PendingIntent alarmIntent = createRatingIntent(context, false);
    if (am != null) am.cancel(alarmIntent);
  }

  /**
   * The user rated the app: marks the vote prompt as done, so no rating alarm is scheduled or shown
   * again, and cancels a pending one.
   */
  public static void setRated(Context context) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("alrmratngfir", true).apply();
    cancelRatingAlarm(context);
  }

  /**
   * Asks again later: clears the one-shot flag and schedules the rating alarm with step as the
   * versionCode of scheduleRatingAlarm (2 → 15 days, 3 → 10 days).
   */
  public static void postpone(Context context, int step) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("alrmratngfir", false).apply();
    scheduleRatingAlarm(context, step);
  }

  public static void showVoteNotification(Context context) {
    NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (mNotifyMgr == null) return;
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    // Check-then-set: the first call posts the notification and sets the flag, and later calls
    // only cancel any leftover alarm. postpone is the only method here that clears the flag again.
    if (sp.getBoolean("alrmratngfir", false)) {
      cancelRatingAlarm(context);
      return;
    } else {
      sp.edit().putBoolean("alrmratngfir", true).apply();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Make sure the notification channels exist
      new NotificationChannels(context).ensureChannels();
    }

    int notificationColor = ContextCompat.getColor(context, R.color.colorNotificationContentGeneral);

    // The "vote" extra marks this launch as coming from the vote request. CLEAR_TOP with
    // SINGLE_TOP lets an existing SplashActivity in the task receive the intent instead of a new
    // one being stacked.
    Intent voteIntent = new Intent(context, SplashActivity.class);
    voteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_SINGLE_TOP);
    voteIntent.putExtra("vote", true);


    // Request code 82 keeps this PendingIntent apart from the reminder's 83. FLAG_UPDATE_CURRENT
    // refreshes the extras of an existing one.
    PendingIntent contentIntent = RadarHelper.getActivityPendingIntent(context, 82, voteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(context, "chcommunication")
            .setColor(notificationColor)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_noti_mobile_cam)
            .setContentTitle(context.getString(R.string.vote_for_us))
            .setContentText(context.getString(R.string.we_need_vote))
            .setContentIntent(contentIntent);

    mBuilder.setContentIntent(contentIntent);

    // Replace the first-launch notification (2402) with the vote request (2401)
    mNotifyMgr.cancel(2402);
    mNotifyMgr.notify(2401, mBuilder.build());
  }

  /**
   * Defers the reminder while any of notifications 9398, 34 or 9397 is showing. In that case it
   * only sets pendingFirstLaunchPrompt and leaves "alrmragfirfl" unset, so the reminder can still
   * be shown later.
   */
  public static void showRatingReminderNotification(Context context) {
    NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (mNotifyMgr == null) return;

    try {
      for (StatusBarNotification notification :
          mNotifyMgr.getActiveNotifications()) {
        if (notification.getId() == 9398 || notification.getId() == 34 || notification.getId() == 9397) {
          pendingFirstLaunchPrompt = true;
          return;
        }
      }
    } catch (Error e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    // Setting "alrmragfirfl" makes this reminder one-shot. It also makes scheduleFirstLaunchAlarm
    // return without scheduling from then on.
    if (sp.getBoolean("alrmragfirfl", false)) {
      return;
    } else {
      sp.edit().putBoolean("alrmragfirfl", true).apply();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Make sure the notification channels exist
      new NotificationChannels(context).ensureChannels();
    }

    int notificationColor = ContextCompat.getColor(context, R.color.colorNotificationContentGeneral);

    // Unlike the vote notification, this intent carries no "vote" extra.
    Intent voteIntent = new Intent(context, SplashActivity.class);
    voteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_SINGLE_TOP);


    PendingIntent contentIntent = RadarHelper.getActivityPendingIntent(context, 83, voteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(context, "chcommunication")
            .setColor(notificationColor)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_noti_mobile_cam)
            .setContentTitle("\uD83D\uDE03 " + String.format(context.getString(R.string.share_experience_firstlaunch), context.getString(R.string.app_name_short)))
            .setContentText(context.getString(R.string.share_experience_firstlaunch_desc))
            .setContentIntent(contentIntent);

    mBuilder.setContentIntent(contentIntent);

    // Posted under id 2402, the same id showVoteNotification cancels, so a later vote request
    // replaces this reminder.
    mNotifyMgr.notify(2402, mBuilder.build());

  }


  /**
   * versionCode selects the delay in days. Once "alrmratngfir" is set (rated, or the vote already
   * shown), nothing is scheduled.
   */
  public static void scheduleRatingAlarm(Context context, int versionCode) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    if (sp.getBoolean("alrmratngfir", false)) {
      return;
    }

    PendingIntent broadCastIntent = createRatingIntent(context, false);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    int timeInterval;
    // Examples: 9 or 8 gives 3 days, 7 gives 5, 4 gives 10, 2 gives 15, 1 or below gives 24, and
    // 10 and above gives 2.
    if (versionCode < 10) {
      if (versionCode >= 8) {
        timeInterval = 3;
      } else if (versionCode >= 6) {
        timeInterval = 5;
      } else if (versionCode >= 3) {
        timeInterval = 10;
      } else if (versionCode >= 2) {
        timeInterval = 15;
      } else {
        timeInterval = 24;
      }
    } else {
      timeInterval = 2;
    }


    try {
      Calendar calendar = Calendar.getInstance();
      // Adding DAY_OF_MONTH carries over into later months, so a 24-day delay near the end of a
      // month still lands the right number of days ahead.
      calendar.add(Calendar.DAY_OF_MONTH, timeInterval);
      // RTC does not wake the device, so the broadcast arrives once the device is awake after the
      // time has passed. Setting again with the same PendingIntent replaces the earlier alarm.
      alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(),
          broadCastIntent);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }


  }

  /**
   * Reuses the vote alarm's PendingIntent, so this one-hour alarm replaces any longer vote alarm
   * already set.
   */
  public static void scheduleRatingAlarmInHour(Context context) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    pendingRatingPrompt = false;
    if (sp.getBoolean("alrmratngfir", false)) {
      return;
    }

    PendingIntent broadCastIntent = createRatingIntent(context, false);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    try {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.HOUR, 1);
      alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(),
          broadCastIntent);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

  }

  /**
   * timeInterval is in minutes. A negative value disables the alarm, and 0 means the default of 50
   * minutes; for example, 0 schedules the alarm 50 minutes from now.
   */
  public static void scheduleFirstLaunchAlarm(Context context, int timeInterval) {

    if (timeInterval < 0) return;
    if (timeInterval == 0) timeInterval = 50;

    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    if (sp.getBoolean("alrmragfirfl", false)) {
      return;
    }
    pendingFirstLaunchPrompt = false;

    PendingIntent broadCastIntent = createRatingIntent(context, true);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


    try {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MINUTE, timeInterval);
      alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(),
          broadCastIntent);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }


  }


  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras;
    // A null intent, missing extras or a false "firstLaunch" all count as the vote alarm.
    if (intent != null && (extras = intent.getExtras()) != null && extras.getBoolean("firstLaunch", false)) {
      if (!MainActivity.isRunning)
        showRatingReminderNotification(context);
      else
        pendingFirstLaunchPrompt = true;
    } else if (!MainActivity.isRunning)
      showVoteNotification(context);
    else pendingRatingPrompt = true;
  }
}
