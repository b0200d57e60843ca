/*
 * Tests AskRating, whose onReceive and static helpers post the vote notification (id 2401) and the
 * first-launch reminder (id 2402) and schedule the alarms that bring them back. Tests either call
 * onReceive directly with a firstLaunch extra or call showVoteNotification, scheduleRatingAlarm,
 * postpone and setRated. They then read notifications by id through ShadowNotificationManager and
 * alarms through ShadowAlarmManager. Alarms are fired through the shadow, and the main looper is
 * idled afterwards so the receiver's work has run. A started MainActivity changes what a rating
 * alarm does, so the static running flag is cleared before each test.
 */
package com.quatedor.radar.speedcam.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import com.quatedor.radar.speedcam.Help.VoteActivity;
import com.quatedor.radar.speedcam.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AskRatingTest {
    private Context context;
    /**
     * Shadow of the system NotificationManager, used to read posted notifications by their id.
     */
    private ShadowNotificationManager notifications;
    /**
     * Shadow of the AlarmManager, used to peek at the next scheduled alarm and fire it.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void start() {
        context = RuntimeEnvironment.getApplication();
        // A test before this one may have left MainActivity started (the flag is static).
        MainActivity.isRunning = false;
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * With true, the intent produces the first-launch reminder (id 2402); with false, it produces
     * the rating notification (id 2401).
     */
    private void receive(boolean firstLaunch) {
        new AskRating().onReceive(context, new Intent(context, AskRating.class).putExtra("firstLaunch", firstLaunch));
    }

    @Test
    public void ratingAlarmShowsTheVoteNotificationOnce() {
        receive(false);
        Notification vote = notifications.getNotification(2401);
        assertEquals("chcommunication", vote.getChannelId());
        // Posting the notification also creates the "chcommunication" channel.
        assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("chcommunication"));
        assertTrue(shadowOf(vote.contentIntent).isActivity());
        // The saved intent is the one the PendingIntent launches when the notification is tapped.
        Intent tap = shadowOf(vote.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("vote", false));
        // The tap goes through the splash to the main screen, which opens the rating screen.
        Intent toMain = shadowOf(Robolectric.buildActivity(SplashActivity.class, tap).setup().get()).getNextStartedActivity();
        // MainActivity is built from the intent the splash screen started, so the "vote" extra
        // travels along with it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        Intent started;
        // Drains started activities until VoteActivity appears; if it never starts, started
        // becomes null and the test fails with an exception.
        do {
            started = shadowOf(main.get()).getNextStartedActivity();
        } while (!VoteActivity.class.getName().equals(started.getComponent().getClassName()));
        assertTrue(started.getBooleanExtra("intfrmnft", false));
        // The main screen is closed before the second receive, so that receive is not handled as
        // if the app were open.
        main.pause().stop().destroy();

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        receive(false);
        // After the first notification is cancelled, a second rating alarm posts nothing, so the
        // notification shows only once.
        assertNull(notifications.getNotification(2401));
    }

    @Test
    public void voteNotificationReplacesTheFirstLaunchReminder() {
        receive(true);
        assertEquals("chcommunication", notifications.getNotification(2402).getChannelId());
        receive(false);
        // The rating notification removes the reminder with id 2402 and posts its own, id 2401.
        assertNull(notifications.getNotification(2402));
        assertNotNull(notifications.getNotification(2401));
    }

    @Test
    public void postponeReschedulesAfterTheNotificationWasShown() {
        AskRating.showVoteNotification(context);
        AskRating.scheduleRatingAlarm(context, 3);
        // Once the notification has been shown, scheduleRatingAlarm schedules nothing.
        assertNull(alarms.peekNextScheduledAlarm());

        AskRating.postpone(context, 3);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The difference in ms is divided by 86,400,000 ms per day; with the argument 3, postpone
        // lands about 10 days ahead.
        assertEquals(10, Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 86400000.0));

        // When it fires, the vote notification comes back.
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(notifications.getNotification(2401));
    }

    @Test
    public void aRatingAlarmWhileTheAppIsOpenComesBackAnHourAfterTheAppCloses() {
        // The first-launch reminder, which a start sets too, was shown already.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("alrmragfirfl", true).commit();
        // With the main screen open, the rating alarm posts nothing.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        receive(false);
        assertNull(notifications.getNotification(2401));
        main.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Closing the screen schedules a new alarm, and the difference divided by 60,000 ms per
        // minute rounds to 60.
        assertEquals(60, Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 60000.0));
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(notifications.getNotification(2401));
        main.destroy();
    }

    @Test
    public void aFreshStartSetsBothRemindersAndEachPostsItsNotification() {
        // A later start (a country chosen) would only push them back: it sets none.
        String country = context.getString(com.quatedor.radar.speedcam.R.string.pref_country);
        // With a stored country, the start counts as a later start, and no alarm is scheduled.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(country, "4").commit();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertNull(alarms.peekNextScheduledAlarm());
        // Removing the country makes the next start a fresh one.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(country).commit();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // The first alarm lands about 50 minutes ahead, and firing it posts the reminder with id
        // 2402.
        assertEquals(50, Math.round((first.getTriggerAtMs() - System.currentTimeMillis()) / 60000.0));
        alarms.fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(notifications.getNotification(2402));
        ShadowAlarmManager.ScheduledAlarm rating = alarms.peekNextScheduledAlarm();
        // The next alarm lands about 24 days ahead, and firing it posts the vote notification.
        assertEquals(24, Math.round((rating.getTriggerAtMs() - System.currentTimeMillis()) / 86400000.0));
        alarms.fireAlarm(rating);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(notifications.getNotification(2401));
    }

    @Test
    public void setRatedCancelsTheAlarmForGood() {
        AskRating.scheduleRatingAlarm(context, 10);
        assertNotNull(alarms.peekNextScheduledAlarm());
        AskRating.setRated(context);
        // setRated removes the pending alarm.
        assertNull(alarms.peekNextScheduledAlarm());
        receive(false);
        // After setRated, the rating alarm posts no notification.
        assertNull(notifications.getNotification(2401));
    }
}
