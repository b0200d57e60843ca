/*
 * Feeds RemoteMessage bundles to MyGcmListenerService and inspects what NotificationManager
 * received, then follows onNewToken through its upload to /updateuser.php. deliver idles the main
 * looper before reading notifications and requires exactly one per test. Token tests watch the
 * boolean "Sentotken" and the string "Sentphsudid" in the default preferences, plus the static
 * tokenRequestPending. When the server is down, a retry alarm with action
 * speedcameras.updatetoken, aimed at AlarmReceiver, must be set 300000 ms (five minutes) ahead.
 * Firing that alarm resends the token FirebaseMessaging hands over. MainActivity starts are also
 * checked to carry the stored token unless both notification settings are off.
 */
package com.quatedor.radar.speedcam.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.quatedor.radar.speedcam.Anagog.AlarmReceiver;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

import stubs.StandInServer;
import unnamed.HttpTask;
import unnamed.HttpTaskTest;
import unnamed.PrefsNames;

/** A push message shown on its channel, and the push token sent to the server (stored, or tried again). */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {
    /**
     * The Robolectric application, shared by the service, the preferences and the system services
     * read below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private MyGcmListenerService service;

    @Before
    public void start() throws Exception {
        server = StandInServer.startForApp();
        // setupService creates the service and runs onCreate, so it can take messages at once.
        service = Robolectric.setupService(MyGcmListenerService.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Notification deliver(Bundle data) {
        service.onMessageReceived(new RemoteMessage(data));
        // Idling the main looper runs whatever the service posted there before the notifications
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric gives each test a new application, so exactly one notification means the
        // message was posted once.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aDataMessageShowsOnItsChannelAndOpensWhatItNames() {
        Bundle data = new Bundle();
        data.putString("kind", "vote");
        data.putString("title", "New radar near you");
        data.putString("body", "Is it still there?");
        data.putString("url", "https://example.org/vote");
        Notification shown = deliver(data);
        // A "vote" kind goes to the channel "chnvote", and the url extra becomes an ACTION_VIEW
        // intent behind the notification.
        assertEquals("chnvote", shown.getChannelId());
        assertEquals("New radar near you", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://example.org/vote", opens.getDataString());
    }

    @Test
    public void aMessageOfNoKnownKindGoesToNewsAndOpensTheApp() {
        Bundle data = new Bundle();
        data.putString("kind", "promo");
        data.putString("body", "Hello");
        Notification shown = deliver(data);
        // An unrecognised kind falls back to "chnnews", and with no url the tap opens
        // SplashActivity.
        assertEquals("chnnews", shown.getChannelId());
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewTokenTakenByTheServerIsStored() throws Exception {
        service.onNewToken("token-1");
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(context);
        // The upload is answered asynchronously, so the test polls until "Sentotken" turns true.
        HttpTaskTest.waitFor(() -> prefs.getBoolean("Sentotken", false));
        assertEquals("token-1", prefs.getString("Sentphsudid", null));
        assertEquals("token-1", server.received("/updateuser.php").get(0).get("push"));
        // tokenRequestPending is static and must be false again once the server has taken the
        // token.
        assertFalse(MyGcmListenerService.tokenRequestPending);
        // The user's later updates carry the stored token.
        new HttpTask(context).updateUser();
        // The second request is the one updateUser made, and its "push" field must be read back
        // from "Sentphsudid".
        HttpTaskTest.waitFor(() -> server.received("/updateuser.php").size() == 2);
        assertEquals("token-1", server.received("/updateuser.php").get(1).get("push"));
    }

    @Test
    public void aStartSendsTheUsersSettingsWithTheStoredTokenUnlessBothNotificationRowsAreOff() throws Exception {
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(context);
        // commit writes synchronously, so the token is in place before any activity is built.
        prefs.edit().putString("Sentphsudid", "token-3").commit();
        // A first start sends them once the country is picked.
        org.robolectric.android.controller.ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Plays the country picker returning country "4"; the activity is then taken fully down so
        // its upload runs alone.
        first.get().onActivityResult(MainActivity.REQUEST_COUNTRY, android.app.Activity.RESULT_OK, new Intent().putExtra("countrycode", "4"));
        first.pause().stop().destroy();
        HttpTaskTest.waitFor(() -> !server.received("/updateuser.php").isEmpty());
        assertEquals("4", server.received("/updateuser.php").get(0).get("country_selected"));
        prefs.edit().putBoolean(context.getString(R.string.pref_notifi_vote), false)
                .putBoolean(context.getString(R.string.pref_notifi_updates), false).commit();
        // With pref_notifi_vote and pref_notifi_updates both off, this start must send no user
        // update.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        prefs.edit().putBoolean(context.getString(R.string.pref_notifi_updates), true).commit();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Waits for more than one request and then requires exactly two, so an extra request from
        // the muted start would fail the test.
        HttpTaskTest.waitFor(() -> server.received("/updateuser.php").size() > 1);
        assertEquals(2, server.received("/updateuser.php").size());
        assertEquals("token-3", server.received("/updateuser.php").get(1).get("push"));
    }

    @Test
    public void aTokenTheServerDidNotTakeIsSentAgainWhenTheAlarmFires() throws Exception {
        // With the server stopped, the token upload fails and the retry path is taken.
        server.stop();
        // Taken before onNewToken, this time bounds the trigger from below; the current time read
        // in the assertion bounds it from above, both plus 300000 ms.
        long before = System.currentTimeMillis();
        service.onNewToken("token-2");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        HttpTaskTest.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 300000L && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 300000L);
        Intent retry = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("speedcameras.updatetoken", retry.getAction());
        assertEquals(AlarmReceiver.class.getName(), retry.getComponent().getClassName());
        // The failed upload must leave "Sentotken" false.
        assertFalse(PrefsNames.getDefaultPreferences(context).getBoolean("Sentotken", false));

        // The alarm fires with the server back; Play services (absent here) would hand over the current token.
        server = StandInServer.startForApp();
        // spy keeps the real instance but replaces getToken with an already completed task holding
        // "token-2".
        FirebaseMessaging messaging = spy(FirebaseMessaging.getInstance());
        doReturn(Tasks.forResult("token-2")).when(messaging).getToken();
        // The static mock lasts only for the try block, so the wait for the upload stays inside
        // it, while getInstance still returns the spy.
        try (MockedStatic<FirebaseMessaging> instance = mockStatic(FirebaseMessaging.class)) {
            instance.when(FirebaseMessaging::getInstance).thenReturn(messaging);
            // Sending the alarm's PendingIntent delivers the retry intent to AlarmReceiver, as the
            // firing alarm would.
            alarm.operation.send();
            HttpTaskTest.waitFor(() -> PrefsNames.getDefaultPreferences(context).getBoolean("Sentotken", false));
        }
        // The restarted server's log starts empty, so its first /updateuser.php entry is the
        // retry.
        Map<String, String> sent = server.received("/updateuser.php").get(0);
        assertEquals("token-2", sent.get("push"));
    }
}
