/*
 * Drives BgService end to end under Robolectric. setUp writes a three-line radar CSV to the app's
 * files as db_file7, selects country 7 and makes AsyncTasks run inline. Each test then starts the
 * service through launchService and feeds GPS fixes through the shadow LocationManager. The start,
 * feed, notification, title, nextStart and nextSpeech helpers are also used by
 * CountryCrossingTest, and they read back what the service produced: notification id 2, TTSService
 * starts carrying alert extras, and the service's own restarts. The paused main looper only
 * advances when idled, so feed moves it 3 s per fix, and rules that read the wall clock are tested
 * by shifting the service's stored timestamps back.
 */
package com.quatedor.radar.speedcam.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.media.ToneGenerator;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.quatedor.radar.speedcam.Bluetooth.BluetoothDeviceItem;
import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.MainMapTest;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToneGenerator;
import stubs.StandInServer;
import unnamed.HttpTaskTest;
import unnamed.ItemSet;
import unnamed.MapItem;
import unnamed.PrefsNames;
import unnamed.StartupInitializer;
import unnamed.WidgetMap;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Detection from the start of the service to its alerts, with fixes fed through the LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class BgServiceTest {
    /** A fixed speed camera (limit 50, no bearing) at 40.4200,-3.7000 and a section start/end further north. */
    static final String CSV = "-3.7000,40.4200,1,50,0,0,Gran Via\n"
            + "-3.7000,40.4400,-1,80,0,0,Tutor start\n"
            + "-3.7000,40.4600,-2,80,0,0,Tutor end\n";

    /**
     * Set in setUp before each test, and shared by the helpers' callers and the preference writes.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Location, foreground-service location and notification permissions are granted up front,
        // because each test expects the service to read fixes and post notifications.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // Longitude comes before latitude on each CSV line, and the third column is the type that
        // the tests read back through getType(): 1 for the camera, and -1 and -2 for the section
        // start and end.
        try (FileOutputStream out = app.openFileOutput("db_file7", Context.MODE_PRIVATE)) {
            out.write(CSV.getBytes(StandardCharsets.UTF_8));
        }
        // The country is stored as 7 under both the plain "country" key and the pref_country key;
        // 7 is also the suffix of db_file7.
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "7").putString(app.getString(R.string.pref_country), "7").apply();
        // Any AsyncTask work that the service starts completes inside the call that starts it,
        // rather than on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TTSService.speaking = false;
        BgService.resetFlags(false);
    }

    @After
    public void tearDown() {
        // Restores the default AsyncTask executor so the inline override does not carry into later
        // tests.
        ShadowPausedAsyncTask.reset();
    }

    /** Starts the service as the app does (launchService), up to the loaded radars. */
    public static BgService start(Application app) {
        // launchService only queues the start intent on the shadow application. The service is
        // then built from that same intent and given create and onStartCommand with startId 1. The
        // idle runs the main-looper work posted during start, so the CSV radars are already
        // pending when start returns.
        BgService.launchService(app, null, null, 0);
        Intent started = shadowOf(app).getNextStartedService();
        BgService service = Robolectric.buildService(BgService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** A fix northwards at speed (m/s), latitude lat; fixes come 3 s apart, over the 2.5 s interval. */
    public static void feed(BgService service, double lat, float speed) {
        // Every fix lies on longitude -3.7, the same column as all three CSV points, and heads due
        // north with 5 m accuracy. Both the wall-clock and the elapsed-realtime stamps are filled
        // in.
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(-3.7000);
        fix.setSpeed(speed);
        fix.setBearing(0f);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        // The 3 s idle after delivering the fix runs the service's callbacks and any delayed work
        // before the next fix is fed.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    public static Notification notification(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when no notification with that id is posted, which the tests use to check
        // that a notification is absent.
        return shadowOf(nm).getNotification(id);
    }

    public static String title(Notification n) {
        // String.valueOf turns a missing title into the text "null" instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** The next start of the BgService, skipping other starts. */
    static Intent nextStart(Application app) {
        Intent i;
        // Drains the shadow's queue of started services in order, so starts that are skipped are
        // consumed and a later call only sees newer ones. A null result means none are left.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (BgService.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The next TTSService start with the given extra, skipping other starts. */
    public static Intent nextSpeech(Application app, String extra) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            // A match needs both the TTSService class and the named extra, e.g. "tipo" for a radar
            // alert, "custom_text" for a spoken warning, or "errorspeak" and "recoverspeak" for
            // the GPS watchdog.
            if (TTSService.class.getName().equals(i.getComponent().getClassName()) && i.hasExtra(extra)) return i;
        }
        return null;
    }

    @Test
    public void otherUsersLiveReportsJoinTheAlertsWhenTheirTypeIsShown() throws Exception {
        stubs.StandInServer server = stubs.StandInServer.startForApp();
        try {
            // The live report sits at 40.4300, between the camera at 40.42 and the section start
            // at 40.44. With the boolean preference "3" on, it joins the three CSV radars.
            server.addLiveReport("7", 5, 40.4300, -3.7000, 50, 0);
            PrefsNames.getDefaultPreferences(app).edit().putBoolean("3", true).apply();
            BgService service = start(app);
            // The pending list is polled until it holds 4 items: the three CSV radars plus the
            // live report.
            unnamed.HttpTaskTest.waitFor(() -> service.pendingAlerts.size() == 4);
            // At 40.4280 the fixed camera is already behind and the report is about 222 m ahead
            // (0.002° of latitude), so the report is the current radar.
            feed(service, 40.4280, 14f);
            assertEquals(40.4300, service.currentRadar.getLatitude(), 1e-6);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSystemRestartingTheRunningServiceWithoutAnIntentKeepsDetection() {
        BgService service = start(app);
        assertTrue(service.serviceStarted);
        // A null intent is how Android restarts a killed service. The call must still return
        // START_REDELIVER_INTENT and leave both the instance flag and the static serviceActive
        // flag set.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(null, 0, 2));
        assertTrue(service.serviceStarted);
        assertTrue(BgService.serviceActive);
    }

    @Test
    public void approachingARadarAlertsOnceAndPassingItClearsTheAlert() {
        // Overlay permission is needed for the widget views that this test reads; without it
        // widgetView stays null, as another test checks.
        ShadowSettings.setCanDrawOverlays(true);
        PrefsNames.getDefaultPreferences(app).edit().putBoolean(app.getString(R.string.pref_beep), true)
                .putBoolean(app.getString(R.string.pref_widget_speedometer), true).apply();
        // The active network is given the INTERNET capability, so the service sees the device as
        // online, and the map-visible assertion below relies on that.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        BgService service = start(app);
        // Only the three CSV radars are pending, because no server reports are set up here.
        assertEquals(3, service.pendingAlerts.size());
        assertEquals(app.getString(R.string.noradar), title(notification(app, 2)));

        // 50 km/h is 13.9 m/s; at 14 m/s the look-ahead is (15 + 5) s, 280 m: from 244 m south.
        feed(service, 40.4178, 14f);
        // 40.4200 - 40.4178 = 0.0022° of latitude, about 244.6 m, which is inside the 280 m
        // window. So this very first fix selects the camera, and 244.6 m is the distance formatted
        // for the widget further down.
        MapItem radar = service.currentRadar;
        assertNotNull(radar);
        assertEquals(1, radar.getType());
        // Entry 0 of radars_array2 is the name that starts the title for this type 1 camera.
        assertTrue(title(notification(app, 2)).startsWith(app.getResources().getStringArray(R.array.radars_array2)[0]));
        // The spoken alert carries the camera's limit of 50 in "speed" and has "sense" set to
        // true.
        Intent alert = nextSpeech(app, "tipo");
        assertNotNull(alert);
        assertEquals(50, alert.getIntExtra("speed", 0));
        assertTrue(alert.getBooleanExtra("sense", false));
        // No alert sound picked in Settings: the one shown there, the default notification sound, plays with voice off.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString(), alert.getStringExtra("audio_sound"));
        // The widget shows the distance and the limit, the speedometer the speed, and a tone plays.
        assertEquals(ItemSet.formatDistance("7", 244.6f), service.distanceText.getText().toString());
        // 14 m/s × 3.6 = 50.4 km/h, which is shown as 50, so the limit sign and the speedometer
        // happen to show the same number here.
        assertEquals("50", service.signalNumber.getText().toString());
        assertEquals("50", service.instantSpeedText.getText().toString());
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
        // The widget map's default mode ("near a radar") shows it while the radar is approached.
        assertEquals(View.VISIBLE, service.widgetView.findViewById(R.id.fl).getVisibility());
        // Online, the widget map, by default shown near a radar, is up.
        assertTrue(BgService.mapVisible);

        // The next two fixes close in to about 111 m and then 11 m while the alert holds. The one
        // after that, at 40.4206, is about 67 m past the camera.
        feed(service, 40.4190, 14f);
        feed(service, 40.4199, 14f);
        // Past the camera and moving away: the alert ends.
        feed(service, 40.4206, 14f);
        assertNull(service.currentRadar);
        assertEquals(app.getString(R.string.noradar), title(notification(app, 2)));
        assertEquals(View.GONE, service.widgetView.findViewById(R.id.fl).getVisibility());
        // The tones end with the alert.
        assertFalse(service.beeper.approaching);
        assertNull(service.beeper.toneGenerator);
        assertFalse(BgService.mapVisible);
        // Coming back towards it does not alert again.
        feed(service, 40.4190, 14f);
        // The fix still reports bearing 0; only its latitude moves back, to about 111 m south of
        // the already-passed camera, and the widget's distance shows the no-radar text.
        assertNull(service.currentRadar);
        assertEquals(app.getString(R.string.noradar), service.distanceText.getText().toString());
    }

    @Test
    public void startingDetectionCancelsTheHistoryReminderAndItsEndSchedulesIt() throws Exception {
        // Scheduling first puts the radar_history unique work in the ENQUEUED state, so both the
        // cancel on start and the re-enqueue on onDestroy can be seen.
        new StartupInitializer(app, (byte) 1).scheduleHistoryWork();
        assertEquals(WorkInfo.State.ENQUEUED, reminder().getState());
        BgService service = start(app);
        assertEquals(WorkInfo.State.CANCELLED, reminder().getState());
        service.onDestroy();
        assertEquals(WorkInfo.State.ENQUEUED, reminder().getState());
    }

    private WorkInfo reminder() throws Exception {
        // get() blocks on the future, and the first WorkInfo under the unique name is the one the
        // test reads.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("radar_history").get().get(0);
    }

    @Test
    public void theWidgetIsDraggedAndKeepsItsPlace() {
        ShadowSettings.setCanDrawOverlays(true);
        BgService service = start(app);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) service.widgetView.getLayoutParams();
        // The starting position is captured so the drag can be checked as an offset from it.
        int x = lp.x, y = lp.y;
        View.OnTouchListener drag = shadowOf(service.widgetView).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at (20, 200) and is released at (80, 260), a 60 px move on each
        // axis. The widget moves by the same amount, and the up event, 300 ms after down, saves
        // the new place.
        drag.onTouch(service.widgetView, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        drag.onTouch(service.widgetView, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 80, 260, 0));
        drag.onTouch(service.widgetView, MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 80, 260, 0));
        assertEquals(x + 60, lp.x);
        assertEquals(y + 60, lp.y);
        // This widget's saved position uses the key suffix 1.
        assertEquals(x + 60, PrefsNames.getDefaultPreferences(app).getInt("widgetx1", -1));
        assertEquals(y + 60, PrefsNames.getDefaultPreferences(app).getInt("widgety1", -1));
    }

    @Test
    public void fifteenPercentOverTheLimitNearTheRadarGivesTheReduceSpeedWarning() {
        BgService service = start(app);
        // Without the overlay permission there is no widget.
        assertNull(service.widgetView);
        // The camera is taken on this first fix. The later fixes follow 3 s apart each, so the
        // third fix comes 6 s after the alert.
        feed(service, 40.4178, 15f);
        assertNotNull(service.currentRadar);
        feed(service, 40.4186, 15f);
        // 6 s after the alert and within half its distance: 54 km/h is under 50 + 15 %.
        feed(service, 40.4190, 15f);
        // That fix is about 111 m short of the camera, under half of 244.6 m, but 15 m/s is 54
        // km/h, which is below 50 × 1.15 = 57.5, so there is no warning.
        assertNull(nextSpeech(app, "custom_text"));
        // 61.2 km/h is over it.
        feed(service, 40.4193, 17f);
        // The warning text joins reduce_warning and reduce_speed_to filled with the limit 50,
        // separated by a comma and a space.
        Intent warning = nextSpeech(app, "custom_text");
        assertEquals(app.getString(R.string.reduce_warning) + ", " + app.getString(R.string.reduce_speed_to, 50),
                warning.getStringExtra("custom_text"));
    }

    @Test
    public void aSectionStartsTheAverageSpeedOverlayAndWarningAndItsEndClosesThem() {
        ShadowSettings.setCanDrawOverlays(true);
        PrefsNames.getDefaultPreferences(app).edit().putBoolean(app.getString(R.string.pref_beep), true).apply();
        BgService service = start(app);
        // 25 m/s is 90 km/h against the section's 80.
        feed(service, 40.4380, 25f);
        // The section start, about 222 m ahead, becomes the current radar with type -1.
        assertEquals(-1, service.currentRadar.getType());
        feed(service, 40.4399, 25f);
        // Once a fix lands past the start at 40.4400, inZone is set and the average-speed overlay
        // appears.
        feed(service, 40.4405, 25f);
        assertTrue(service.inZone);
        assertEquals(View.VISIBLE, service.averageSpeedView.getVisibility());
        // 25 × 3.6 = 90 exactly, so the average reads 90 after a constant-speed run.
        assertEquals("90", service.averageSpeedText.getText().toString());
        assertTrue(nextSpeech(app, "custom_text").getStringExtra("custom_text").endsWith(app.getString(R.string.reduce_speed_to, 80)));
        // With beeps on, the warning beeps too.
        assertTrue(ShadowToneGenerator.getPlayedTones().stream().anyMatch(t -> t.type() == ToneGenerator.TONE_PROP_BEEP2));

        // The section end at 40.46 becomes current with type -2. Passing it at 40.4605 closes the
        // zone and hides the overlay again.
        feed(service, 40.4560, 25f);
        assertEquals(-2, service.currentRadar.getType());
        feed(service, 40.4599, 25f);
        feed(service, 40.4605, 25f);
        assertFalse(service.inZone);
        assertEquals(View.GONE, service.averageSpeedView.getVisibility());
    }

    @Test
    public void theAverageSpeedWidgetsLayoutPassPutsTheOverlaysSideBySide() {
        ShadowSettings.setCanDrawOverlays(true);
        PrefsNames.getDefaultPreferences(app).edit().putBoolean(app.getString(R.string.pref_widget_report), true)
                .putBoolean(app.getString(R.string.pref_widget_speedometer), true)
                .putBoolean(app.getString(R.string.pref_widget_avg), true).apply();
        BgService service = start(app);
        // 12 dp converted to pixels with the service's density and truncated by the int cast, so
        // it matches the spacing that the layout pass produced.
        int gap = (int) (service.density * 12f);
        WindowManager.LayoutParams report = (WindowManager.LayoutParams) service.reportButton.getLayoutParams();
        WindowManager.LayoutParams timer = (WindowManager.LayoutParams) service.timerButton.getLayoutParams();
        WindowManager.LayoutParams speedometer = (WindowManager.LayoutParams) service.speedometerView.getLayoutParams();
        WindowManager.LayoutParams average = (WindowManager.LayoutParams) service.averageSpeedView.getLayoutParams();
        // The report button at the right edge with the timer left of it, the speedometer at the
        // left edge with the average view right of it, each a gap apart; the places are saved.
        assertEquals(service.screenWidth - service.reportButton.getWidth() - gap, report.x);
        assertEquals(report.x - service.timerButton.getWidth() - gap, timer.x);
        assertEquals(gap, speedometer.x);
        assertEquals(gap + service.speedometerView.getWidth() + gap, average.x);
        // The saved x positions use the key suffix 3 for the timer and 4 for the average-speed
        // view.
        assertEquals(timer.x, PrefsNames.getDefaultPreferences(app).getInt("widgetx3", -1));
        assertEquals(average.x, PrefsNames.getDefaultPreferences(app).getInt("widgetx4", -1));
    }

    @Test
    public void noFixFor30SecondsIsAGpsErrorWithRetryAndTheNextFixRecovers() throws Exception {
        BgService service = start(app);
        // 31 s of looper time with no fix goes past the 30 s limit, so the watchdog speaks
        // errorspeak and changes the title of notification 2 to errorGPS.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        assertNotNull(nextSpeech(app, "errorspeak"));
        Notification n = notification(app, 2);
        assertEquals(app.getString(R.string.errorGPS), title(n));
        // In the GPS-error state the second-to-last action is Retry; in the pause test the same
        // slot holds Pause or Resume.
        assertEquals(app.getString(R.string.retry), n.actions[n.actions.length - 2].title.toString());

        // Retry relaunches the running service; the watchdog goes on after it.
        n.actions[n.actions.length - 2].actionIntent.send();
        // Idling lets the sent PendingIntent reach its start. The start intent it produces is then
        // handed to the running instance with startId 2.
        shadowOf(Looper.getMainLooper()).idle();
        service.onStartCommand(nextStart(app), 0, 2);
        feed(service, 40.4000, 10f);
        // The first fix after the error speaks recoverspeak and restores the no-radar title.
        assertNotNull(nextSpeech(app, "recoverspeak"));
        assertEquals(app.getString(R.string.noradar), title(notification(app, 2)));
        // The watchdog reads the wall clock, which the looper does not move: the fix is moved back.
        service.lastUpdateTime -= 60_000;
        // With the last fix set 60 s into the past, a watchdog check within the next 50 s of
        // looper time sees more than 30 s without a fix.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.SECONDS);
        assertNotNull(nextSpeech(app, "errorspeak"));
    }

    @Test
    public void theNotificationsShowMapActionShowsTheWidgetMapWithTheRadarsAndFollowsTheFixes() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        BgService service = start(app);
        Notification n = notification(app, 2);
        Notification.Action showMap = null;
        // The action is found by its title. Later it is read at index length - 3 of the refreshed
        // notification, where its title has become widget_hidemap.
        for (Notification.Action a : n.actions)
            if (app.getString(R.string.widget_showmap).equals(a.title.toString())) showMap = a;
        showMap.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        feed(service, 40.4100, 14f);
        feed(service, 40.4110, 14f);

        assertEquals(View.VISIBLE, service.widgetView.findViewById(R.id.fl).getVisibility());
        assertTrue(BgService.mapVisible);
        // The three radars one by one (as on the main map), and the position marker that the camera follows.
        WidgetMap widgetMap = service.mapController;
        // Polled until the clusterer holds exactly three markers, one for each CSV radar.
        MainMapTest.waitFor(() -> widgetMap.clusterer.getMarkerCollection().getMarkers().size() == 3);
        assertEquals(new LatLng(40.4110, -3.7000), widgetMap.marker.getPosition());
        assertTrue(widgetMap.map.getMarkers().contains(widgetMap.marker));
        // The camera target's latitude equals that of the last fix, 40.4110.
        assertEquals(40.4110, widgetMap.map.getCameraPosition().target.latitude, 1e-9);
        // The index uses the first notification's action count, so both notifications must list
        // the same number of actions.
        assertEquals(app.getString(R.string.widget_hidemap), notification(app, 2).actions[n.actions.length - 3].title.toString());
        // A pause hides it; a start from the app resumes and the next fix shows it again.
        new BgService.PauseButton().onReceive(app, new Intent());
        feed(service, 40.4120, 14f);
        assertFalse(BgService.mapVisible);
        BgService.launchService(app, null, null, 0);
        service.onStartCommand(nextStart(app), 0, 2);
        feed(service, 40.4130, 14f);
        assertTrue(BgService.mapVisible);
        // Hidden on the fix that finds a radar: the title keeps naming the radar.
        notification(app, 2).actions[n.actions.length - 3].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        feed(service, 40.4178, 14f);
        assertFalse(BgService.mapVisible);
        assertTrue(title(notification(app, 2)).startsWith(app.getResources().getStringArray(R.array.radars_array2)[0]));
        // Detection's end ends the widget map's view too.
        com.google.android.gms.maps.MapView view = widgetMap.mapView = org.mockito.Mockito.spy(widgetMap.mapView);
        service.onDestroy();
        org.mockito.Mockito.verify(view).onDestroy();
    }

    @Test
    public void pauseResumeAndCloseFromTheNotification() {
        PrefsNames.getDefaultPreferences(app).edit().putBoolean(app.getString(R.string.pref_beep), true).apply();
        BgService.launchService(app, null, null, 0);
        // The controller is kept so that later intents go to this same instance, with rising
        // startIds.
        ServiceController<BgService> controller = Robolectric.buildService(BgService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        BgService service = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        feed(service, 40.4178, 14f);
        assertNotNull(service.currentRadar);

        // The first PauseButton call pauses, and the fix after it shows the paused title and the
        // Resume action.
        new BgService.PauseButton().onReceive(app, new Intent());
        feed(service, 40.4180, 14f);
        Notification paused = notification(app, 2);
        assertEquals(app.getString(R.string.widget_paused), title(paused));
        assertEquals(app.getString(R.string.widget_resume), paused.actions[paused.actions.length - 2].title.toString());
        // The pause ends the approach: no tones while paused.
        assertNull(service.currentRadar);
        int tones = ShadowToneGenerator.getPlayedTones().size();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(tones, ShadowToneGenerator.getPlayedTones().size());

        // A second PauseButton call resumes. It shows up as a new BgService start intent, which is
        // delivered with startId 2.
        new BgService.PauseButton().onReceive(app, new Intent());
        Intent resume = nextStart(app);
        assertNotNull(resume);
        controller.withIntent(resume).startCommand(0, 2);
        Notification resumed = notification(app, 2);
        assertEquals(app.getString(R.string.noradar), title(resumed));
        assertEquals(app.getString(R.string.widget_pause), resumed.actions[resumed.actions.length - 2].title.toString());
        // The radar not yet passed alerts again.
        feed(service, 40.4185, 14f);
        // 40.4185 is about 167 m before the camera, inside the window, and the camera was never
        // passed, so it alerts again.
        assertNotNull(service.currentRadar);

        // BgService is listed among the running services in the shadow ActivityManager before
        // StopButton2 is called. The test then expects a start intent with turnoff set to true,
        // and the service stopping itself.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BgService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        new BgService.StopButton2().onReceive(app, new Intent());
        Intent turnoff = nextStart(app);
        assertTrue(turnoff.getBooleanExtra("turnoff", false));
        controller.withIntent(turnoff).startCommand(0, 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theChosenBluetoothDeviceStartsDetectionOnConnectAndStopsItOnDisconnect() {
        BluetoothDeviceItem car = new BluetoothDeviceItem("Car", "00:11:22:33:44:55");
        car.setSelected(true);
        // bluac is on, and the saved list, stored as Gson JSON under bluetoothList2, holds one
        // selected device with address 00:11:22:33:44:55.
        PrefsNames.getDefaultPreferences(app).edit().putBoolean("bluac", true)
                .putString("bluetoothList2", new Gson().toJson(new BluetoothDeviceItem[]{car})).apply();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ConBlueReceiver receiver = new ConBlueReceiver();

        // A connect from an address that is not in the list starts nothing.
        receiver.onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("66:77:88:99:AA:BB")));
        assertNull(nextStart(app));
        // With only "Remember where I parked" on (anagogcar), the car's link starts no radar alerts.
        PrefsNames.getDefaultPreferences(app).edit().putBoolean("anagogcar", true).apply();
        receiver.onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:55")));
        assertNull(nextStart(app));
        PrefsNames.getDefaultPreferences(app).edit().putBoolean("anagogdriving", true).apply();
        // With anagogdriving also on, the same connect starts BgService with startedfrom set to 3.
        receiver.onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:55")));
        Intent start = nextStart(app);
        assertEquals(3, start.getIntExtra("startedfrom", 0));
        ServiceController<BgService> controller = Robolectric.buildService(BgService.class, start).create().startCommand(0, 1);

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BgService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // BgService is shown as running, and the disconnect from the chosen device yields a
        // BgService start intent. That intent is delivered with startId 2, after which the service
        // has stopped itself.
        receiver.onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:55")));
        controller.withIntent(nextStart(app)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void aRefusedAutoPauseStartPostsThePauseNotificationWhoseStartStartsDetection() {
        // startForegroundService throws IllegalStateException, the exception type Android uses for
        // foreground starts that are not allowed from the background.
        Context refusing = new ContextWrapper(app) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new IllegalStateException("not allowed from the background");
            }
        };
        // The refused start leaves no BgService start in the queue, and posts notification 71489
        // with Start as its first action instead.
        BgService.startAutoPause(refusing, null, null, false, 10);
        Notification paused = notification(app, 71489);
        assertEquals(app.getString(R.string.start), paused.actions[0].title.toString());
        assertNull(nextStart(app));

        // getSavedIntent takes the broadcast intent out of the action's PendingIntent, so the
        // receiver is called with it directly. It starts BgService and removes notification 71489.
        new NotificationPauseAux.NotificationReceiver().onReceive(app, shadowOf(paused.actions[0].actionIntent).getSavedIntent());
        assertNotNull(nextStart(app));
        assertNull(notification(app, 71489));
    }

    @Test
    public void aRadarReportedFromTheWidgetReachesTheServerWithThePosition() throws Exception {
        StandInServer server = StandInServer.startForApp();
        try {
            ShadowSettings.setCanDrawOverlays(true);
            PrefsNames.getDefaultPreferences(app).edit().putBoolean(app.getString(R.string.pref_widget_report), true).apply();
            BgService service = start(app);
            // This fix gives the report its position, 40.4000, -3.7000.
            feed(service, 40.4000, 10f);

            // The first tap opens the type chooser.
            service.reportButton.performClick();
            // A second tap closes the types; a third opens them again.
            View types = service.typeChooser;
            service.reportButton.performClick();
            // A null window token means the chooser has been removed from the window manager.
            assertNull(types.getWindowToken());
            service.reportButton.performClick();
            service.typeChooser.findViewById(R.id.mobil).performClick();
            // Up to the fix's answer only: idling would also run the overlay's 10 s countdown out.
            for (int i = 0; i < 100 && service.overlayView == null; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Choosing the direction sends the report, and the upload is polled from the server.
            service.overlayView.findViewById(R.id.updirection).performClick();
            HttpTaskTest.waitFor(() -> !server.uploads().isEmpty());

            Map<String, String> upload = server.uploads().get(0);
            // The coordinates arrive as strings without trailing zeros, so 40.4000 becomes "40.4".
            assertEquals("40.4", upload.get("latitude"));
            assertEquals("-3.7", upload.get("longitude"));
            // Tapping mobil gave tipo 5 and a name starting with "Mobile radar-".
            assertEquals("5", upload.get("tipo"));
            assertEquals("7", upload.get("country"));
            assertTrue(upload.get("name").startsWith("Mobile radar-"));

            // Detection stopped while the direction overlay and the types are open takes them off the screen.
            service.reportButton.performClick();
            service.typeChooser.findViewById(R.id.police).performClick();
            for (int i = 0; i < 100 && service.overlayView == null; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // This tap opens the types again while the direction overlay is up, so both windows
            // are attached when onDestroy runs.
            service.reportButton.performClick();
            View overlay = service.overlayView;
            types = service.typeChooser;
            shadowOf(Looper.getMainLooper()).idle();
            service.onDestroy();
            shadowOf(Looper.getMainLooper()).idle();
            // The null tokens show that both views were removed after the service was destroyed
            // and the looper was idled.
            assertNull(overlay.getWindowToken());
            assertNull(types.getWindowToken());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tenMinutesBelowOneMetrePerSecondPostsNotification171AndStops() {
        BgService service = start(app);
        // The first fix below 1 m/s sets stoppedSince.
        feed(service, 40.4000, 0.5f);
        // The rule reads the wall clock, which the looper does not move: the stop is moved back.
        service.stoppedSince -= 590_000;
        feed(service, 40.4000, 0.5f);
        // Shifting by 590 000 ms is 9 min 50 s, short of ten minutes, so notification 171 is not
        // posted.
        assertNull(notification(app, 171));
        // Moving again starts the count afresh.
        feed(service, 40.4000, 5f);
        // A fix at 5 m/s resets stoppedSince to 0.
        assertEquals(0, service.stoppedSince);
        feed(service, 40.4000, 0.5f);
        // Shifting by 600 000 ms plus the time already elapsed reaches ten minutes, so
        // notification 171 is posted and the service stops itself.
        service.stoppedSince -= 600_000;
        feed(service, 40.4000, 0.5f);
        assertEquals(app.getString(R.string.speed_camera_stopped_notification),
                String.valueOf(notification(app, 171).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
