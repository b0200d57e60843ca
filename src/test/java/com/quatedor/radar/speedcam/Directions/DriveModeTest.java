/*
 * Robolectric tests of drive mode on the main map. They cover starting and ending a trip with the
 * nav_track button, the camera following the car, and the speed panel's distances to the next
 * radar on the route and to the destination. They also cover rerouting after leaving the route,
 * the detection service a trip starts and stops, and parking and volume behaviour around it. Most
 * tests build a route through mainWithRoute, start a trip with startDriving and feed GPS fixes
 * with drive, each one second of main-looper time after the last. Every test runs with the radar
 * set stored for country "4", a synchronous WorkManager and a StandInServer, all set up and torn
 * down around it.
 */
package com.quatedor.radar.speedcam.Directions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.PolyUtil;
import com.quatedor.radar.speedcam.Anagog.AnagogHelper;
import com.quatedor.radar.speedcam.AppUtils.VolumeAlert;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.MainMapTest;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgInfoActivity;
import com.quatedor.radar.speedcam.Widget.BgService;

import cn.pedant.SweetAlert.SweetAlertDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubs.StandInServer;
import unnamed.DetectorSession;
import unnamed.HttpTaskTest;
import unnamed.FirstLaunchFragment;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;
import unnamed.Route;
import unnamed.StartupInitializer;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Drive mode on the map: a route from DirectionsActivity, then fixes along it and off it. */
@RunWith(RobolectricTestRunner.class)
public class DriveModeTest {
    /** One fixed camera halfway from Puerta del Sol to Plaza de Castilla, one far off the route. */
    static final String RADARS = "-3.6963,40.44175,1,50,0,0,Castellana\n-3.7200,40.4000,1,60,0,0,Alcalá\n";
    private StandInServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both executors run work on the calling thread, so enqueued and cancelled work shows at
        // once in the getWorkInfosForUniqueWork calls the tests make.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate makes WorkManager.getInstance return this instance; it is cleared after each
        // test so it does not leak into the next.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // RADARS is stored for country "4", and the preferences below select that country with a
        // dbversion4 entry, so the map works from these two radars.
        MainMapTest.store(app, "4", RADARS);
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1).apply();
        server = StandInServer.startForApp();
        // Fine location and an enabled GPS provider let the map register for location updates,
        // which simulateLocation in drive then reaches.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stop() {
        server.stop();
        WorkManagerImpl.setDelegate(null);
    }

    /** The map with the route from Puerta del Sol to Plaza de Castilla that DirectionsActivity gives back. */
    static MainActivity mainWithRoute() throws Exception {
        MainActivity main = MainMapTest.start();
        DirectionsActivity a = DirectionsActivityTest.open();
        DirectionsActivityTest.choose(a, R.id.addressField, "Puerta del Sol");
        DirectionsActivityTest.choose(a, R.id.addressField2, "Castilla");
        // ir followed by confirm asks for the route. The activity finishes once the answer is in,
        // which the polling below waits for.
        a.ir(null);
        DirectionsActivityTest.confirm();
        HttpTaskTest.waitFor(a::isFinishing);
        // DirectionsActivity was opened on its own, not from main, so its result is handed to main
        // by hand with request code 8.
        main.onActivityResult(8, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        return main;
    }

    /** Starts drive mode as the user does: the drive button, then OK on its info screen. */
    public static void startDriving(MainActivity main) {
        // The click opens BgInfoActivity for a result with type 2. The info screen itself is never
        // run; RESULT_OK is delivered as if its OK had been pressed.
        main.findViewById(R.id.nav_track).performClick();
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BgInfoActivity.class.getName(), info.intent.getComponent().getClassName());
        assertEquals(2, info.intent.getIntExtra("type", 0));
        shadowOf(main).receiveResult(info.intent, Activity.RESULT_OK, new Intent());
    }

    /** Feeds a fix at the given point moving at 15 m/s, one second after the last one. */
    static void drive(Application app, double lat, double lng) {
        // Advancing the paused main looper by one second moves SystemClock, so each fix is one
        // second after the last, and delayed tasks due by then run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setSpeed(15f);
        fix.setAccuracy(10f);
        // Both timestamps come from the advanced clock, so the fix carries the current time.
        fix.setTime(SystemClock.currentGnssTimeClock().millis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the work posted in answer to the fix before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMapFollowsTheRouteShowsTheRadarAheadAndTheTripEndWithTheReminder() throws Exception {
        MainActivity main = mainWithRoute();
        RadarMapFragment map = MainMapTest.map(main);
        // A reminder is scheduled before the trip so its cancellation at the trip's start can be
        // checked.
        new StartupInitializer(app, (byte) 1).scheduleHistoryWork();
        startDriving(main);
        assertTrue(map.navigating);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.GONE, main.findViewById(R.id.banner_container_main).getVisibility());
        // During the trip minSpeedLimit is 12; it goes back to 6 when the trip ends.
        assertEquals(12, map.cameraState.minSpeedLimit);
        // A new trip withdraws the last trip's reminder.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("radar_history").get().get(0).getState());
        TextView panel = main.findViewById(R.id.speedPanel);

        // This first fix is south-west of the Castellana camera at 40.44175, -3.6963. The marker
        // moves to it and the camera centres on it.
        drive(app, 40.4219, -3.7021);
        assertEquals(new LatLng(40.4219, -3.7021), map.markerHolder.getPosition());
        assertEquals(40.4219, map.googleMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The camera on the route about 2.3 km ahead; Alcalá, off the route, is not shown.
        String first = panel.getText().toString();
        assertTrue(first, first.startsWith("Speed camera 50 in 2.3 km"));
        assertTrue(first, first.endsWith("5.1 km to go"));

        // 40.4469 is north of the camera's 40.44175, so the camera is behind the car and only the
        // remaining distance is shown.
        drive(app, 40.4469, -3.6948);
        String past = panel.getText().toString();
        assertEquals("2.2 km to go", past);
        // In the United States (country 5) the panel counts in miles, as the alerts do.
        map.countryCode = "5";
        // The same point is fed again so the panel is redrawn under country "5"; the code is set
        // back to "4" afterwards.
        drive(app, 40.4469, -3.6948);
        assertTrue(panel.getText().toString(), panel.getText().toString().endsWith(" mi to go"));
        map.countryCode = "4";

        // A second click on nav_track ends the trip and undoes each change made at its start.
        main.findViewById(R.id.nav_track).performClick();
        assertFalse(map.navigating);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_container_main).getVisibility());
        assertEquals(6, map.cameraState.minSpeedLimit);
        assertEquals(View.GONE, panel.getVisibility());
        // The route still drawn shows its sheet again.
        assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
        // The trip's end enqueues the radar_history reminder again, as a single entry.
        List<?> reminders = WorkManager.getInstance(app).getWorkInfosForUniqueWork("radar_history").get();
        assertEquals(1, reminders.size());
        // Fixes after the trip move the position (the map's own updates), no longer the camera.
        drive(app, 40.4600, -3.6900);
        assertEquals(new LatLng(40.4600, -3.6900), map.markerHolder.getPosition());
        assertEquals(40.4469, map.googleMap.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void leavingTheRouteAsksForANewOneAndTheUserPicksAmongTheCandidates() throws Exception {
        MainActivity main = mainWithRoute();
        RadarMapFragment map = MainMapTest.map(main);
        // Online: the reroute asks the routing service.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network with the INTERNET capability sends the reroute to the routing service.
        // Without it the route is dropped for offline routing, as
        // theDeviationThresholdWidensWithPoorAccuracyAndOfflineTheRouteIsDropped shows.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        startDriving(main);
        // This fix is on the route and is the point the car is followed from.
        drive(app, 40.4219, -3.7021);
        // Two off-route checks in a row, about 1.5 km east of the route.
        drive(app, 40.4300, -3.6800);
        assertEquals(1, map.offRouteCount);
        drive(app, 40.4305, -3.6800);
        // The routing answer arrives asynchronously, so the test polls for the candidates and then
        // idles the looper so the drawing posted after them runs.
        MainMapTest.waitFor(() -> map.routeCandidates != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The request starts from the current fix, written longitude first, and asks for
        // alternatives.
        assertTrue(server.requests().stream().anyMatch(r -> r.get("path").startsWith("/route/v1/driving/-3.68,40.4305;")
                && "true".equals(r.get("alternatives"))));
        // The best candidate is followed from where the car is; the other one waits in grey.
        assertEquals(2, map.routeCandidates.size());
        // Candidate 0 is selected and drawn as routeLines entry 1, starting at the car's latitude
        // 40.4305. Entry 2 holds the other candidate and is tagged with its index, 1.
        assertEquals(0, map.selectedRoute);
        assertEquals(40.4305, map.routeLines.get(1).getPoints().get(0).latitude, 1e-4);
        Polyline other = map.routeLines.get(2);
        assertEquals(1, other.getTag());
        // Clicking the grey line selects candidate 1 and redraws entry 1 from that candidate's
        // first encoded polyline.
        map.googleMap.performPolylineClick(other);
        assertEquals(1, map.selectedRoute);
        assertEquals(PolyUtil.decode(((Route) map.routeCandidates.get(1)).points[0]), map.routeLines.get(1).getPoints());
        // Back on the new route, the car is followed again without a second reroute.
        drive(app, 40.4310, -3.6800);
        assertEquals(0, map.offRouteCount);
    }

    /** The next start sent to BgService, other services' starts skipped. */
    static Intent nextDetectionStart(Application app) {
        // Reads started services until one targets BgService; starts of other services are
        // consumed on the way.
        Intent start = shadowOf(app).getNextStartedService();
        while (!BgService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        return start;
    }

    /** Runs the BgService start that drive mode asked for, as the system does. */
    public static ServiceController<BgService> detection(Application app) {
        // Runs onCreate, then onStartCommand with start id 1, on that intent; the looper is then
        // idled so work the service posts has run before the caller checks it.
        ServiceController<BgService> service = Robolectric.buildService(BgService.class, nextDetectionStart(app)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void drivingRunsDetectionForTheRouteAndItsCloseEndsTheTrip() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        MainActivity main = mainWithRoute();
        RadarMapFragment map = MainMapTest.map(main);
        // ActivityManager is made to list BgService as running for any check of running services
        // made while the trip starts and ends.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BgService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        startDriving(main);
        ServiceController<BgService> service = detection(app);
        // The service is given the same route lines the map holds, and the destination latitude
        // 40.4666 that the directions flow resolved for "Castilla".
        assertArrayEquals(map.routeData, service.get().route.lines);
        assertEquals(40.4666, service.get().destination.latitude, 1e-9);
        // Ending drive mode stops detection.
        main.findViewById(R.id.nav_track).performClick();
        // Ending the trip sends BgService a start whose turnoff extra is true.
        assertTrue(nextDetectionStart(app).getBooleanExtra("turnoff", false));
        service.destroy();

        startDriving(main);
        service = detection(app);
        // onResume is run as on a return to the map; while detection runs, the trip stays on.
        map.onResume();
        assertTrue(map.navigating);
        // The notification's Close stops detection; back on the map, the trip ends with its reminder.
        new BgService.StopButton2().onReceive(app, new Intent());
        service.withIntent(nextDetectionStart(app)).startCommand(0, 2).destroy();
        // With detection stopped, the next onResume ends the trip, and the reminder is enqueued
        // again, once.
        map.onResume();
        assertFalse(map.navigating);
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("radar_history").get().size());
    }

    /** "Don't ask again" ticked on the info screen: the next drive starts without it. */
    @Test
    public void theInfoTickedNotToAskAgainIsSkippedTheNextTime() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        main.findViewById(R.id.nav_track).performClick();
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        // The real info screen is built from the intent drive mode sent, so its dont_ask box and
        // got_it button are exercised.
        BgInfoActivity screen = Robolectric.buildActivity(BgInfoActivity.class, info.intent).setup().get();
        ((CheckBox) screen.findViewById(R.id.dont_ask)).setChecked(true);
        screen.findViewById(R.id.got_it_btn).performClick();
        // The screen's result code is passed back to main with no data, as the system would return
        // it.
        shadowOf(main).receiveResult(info.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(map.navigating);
        main.findViewById(R.id.nav_track).performClick();
        assertFalse(map.navigating);

        // A third click, with the box ticked earlier, starts the trip without opening the info
        // screen.
        main.findViewById(R.id.nav_track).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(map.navigating);
    }

    /**
     * Builds a fix at 15 m/s with the given accuracy and no timestamps, for calls made straight to
     * the map rather than through the location manager.
     */
    private static Location fix(double lat, double lng, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setSpeed(15f);
        fix.setAccuracy(accuracy);
        return fix;
    }

    @Test
    public void aPlaceSearchedWhileDrivingEndsDriveModeSoTheNextFixLeavesItShown() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        startDriving(main);
        drive(app, 40.4168, -3.7038);
        // Request code 3 with the search extras is the result of a place search. Delivering it
        // ends drive mode and moves the camera to Retiro.
        main.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("search", true).putExtra("lat", 40.4153)
                .putExtra("lng", -3.6845).putExtra("name", "Retiro"));
        assertFalse(map.navigating);
        // This fix after the search no longer moves the camera, which stays on Retiro, and ll_car
        // is shown.
        drive(app, 40.4268, -3.7038);
        assertEquals(new LatLng(40.4153, -3.6845), map.googleMap.getCameraPosition().target);
        assertTrue(main.findViewById(R.id.ll_car).isShown());
    }

    @Test
    public void aRecreationAfterHomeWhileDrivingLeavesNoUpdatesOfTheOldMapTheDrawerUnlockedAndTheSessionEnded() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainMapTest.waitFor(() -> MainMapTest.map(controller.get()) != null && MainMapTest.map(controller.get()).googleMap != null);
        // Listeners registered before the trip are the map's own. Whatever the trip registers must
        // be gone after the recreation, leaving this count.
        int ownUpdates = shadowOf(manager).getLocationUpdateListeners().size();
        startDriving(controller.get());
        assertTrue(MainMapTest.map(controller.get()).navigating);

        // Pause, stop and recreate stand for going home while the activity is made anew; restart
        // and resume bring it back.
        controller.pause().stop();
        controller.recreate();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the new map's own updates run.
        assertEquals(ownUpdates, shadowOf(manager).getLocationUpdateListeners().size());
        DrawerLayout drawer = controller.get().findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        // The detector session the trip opened has ended, so no session id is left.
        assertEquals(null, DetectorSession.getInstance(app).getSessionId());
    }

    @Test
    public void theDeviationThresholdWidensWithPoorAccuracyAndOfflineTheRouteIsDropped() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        // A route along the meridian -3.70, from 40.40 to 40.45.
        map.showRoute(new String[]{PolyUtil.encode(java.util.Arrays.asList(new LatLng(40.40, -3.70), new LatLng(40.45, -3.70)))},
                null, null, false);
        // About 90 m east: at 15 m/s the tolerance is 75 m, but an 80 m accuracy widens it to 100 m.
        map.checkRouteDeviation(fix(40.41, -3.69895, 80f));
        assertEquals(0, map.offRouteCount);
        // 55 m further (over 60 % of the tolerance) with a 10 m accuracy: off the route.
        map.checkRouteDeviation(fix(40.4105, -3.69895, 10f));
        assertEquals(1, map.offRouteCount);
        // Under 45 m further and before the 2.5 s interval: no check.
        map.checkRouteDeviation(fix(40.4108, -3.69895, 10f));
        assertEquals(1, map.offRouteCount);
        // The second check off the route without a network drops the route for offline routing.
        map.checkRouteDeviation(fix(40.4112, -3.69895, 10f));
        assertEquals(0, map.offRouteCount);
        assertTrue(map.offlineRouting);
        assertEquals(0, map.routeLines.size());
        // The route was dropped offline, without any request to the routing service.
        assertFalse(server.requests().stream().anyMatch(r -> r.get("path").startsWith("/route/")));
        // A trip's end leaves offline routing: the next trip asks for no route to the old destination.
        map.toggleNavigation(false);
        map.toggleNavigation(false);
        assertFalse(map.offlineRouting);
    }

    @Test
    public void stoppedATapOnTheMapParksTheCarThere() throws Exception {
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        Location stopped = fix(40.4300, -3.6900, 10f);
        // 1 m/s is below the 3 m/s limit checked further down, so the map counts the car as
        // stopped.
        stopped.setSpeed(1f);
        map.onLocationFix(stopped);
        LatLng place = new LatLng(40.4310, -3.6910);
        map.googleMap.performMapClick(place);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(place, map.destinationMarker.getPosition());
        assertEquals("mypark", map.destinationMarker.getTag());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mycar).getVisibility());
        // The double 40.4310 is stored as text, which prints as "40.431". Notification id 3
        // carries the carparked title.
        assertEquals("40.431", PrefsNames.getDefaultPreferences(app).getString("carlatitude", ""));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.carparked),
                shadowOf(nm).getNotification(3).extras.getString(Notification.EXTRA_TITLE));
        // Moving faster than 3 m/s, a tap asks nothing.
        Location moving = fix(40.4320, -3.6900, 10f);
        map.onLocationFix(moving);
        // Clearing the dialog record means a null below proves no new dialog appeared after the
        // tap.
        ShadowDialog.reset();
        map.googleMap.performMapClick(new LatLng(40.4400, -3.6950));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theParkedCarNotificationOpensTheMapOnTheCarWithTheGuideOnlyTheFirstTime() throws Exception {
        // The car's place is saved and the parked notification is posted; the intent saved in its
        // PendingIntent is what a tap would launch.
        AnagogHelper.saveLocation(app, 40.4310, -3.6910);
        AnagogHelper.showNotification(app, "parked", "");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getNotification(3).contentIntent).getSavedIntent();
        // The map is opened twice from the same intent. Both times the camera centres on the car,
        // and FirstLaunchFragment fills content_main_fore only the first time.
        for (int open = 1; open <= 2; open++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
            RadarMapFragment map = MainMapTest.map(main);
            MainMapTest.waitFor(() -> map.googleMap != null && map.destinationMarker != null);
            assertEquals(new LatLng(40.4310, -3.6910), map.googleMap.getCameraPosition().target);
            assertEquals(open == 1, main.getSupportFragmentManager().findFragmentById(R.id.content_main_fore)
                    instanceof FirstLaunchFragment);
        }
    }

    @Test
    public void drivingStartsWithTheVolumeScreenWhenTheAlertsAreQuiet() throws Exception {
        MainActivity main = MainMapTest.start();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // At half the maximum music volume, starting a trip opens no activity for a result.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        startDriving(main);
        // Idled so anything posted at the trip's start has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
        // Ends the trip so the next startDriving begins a new one.
        MainMapTest.map(main).toggleNavigation(false);
        // At music volume 1 the start opens VolumeAlert with request code 199.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        startDriving(main);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult volume = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VolumeAlert.class.getName(), volume.intent.getComponent().getClassName());
        assertEquals(199, volume.requestCode);
    }

    /** OK on drive mode's info after a rotation there: the main screen, made anew, gets it before its map. */
    @Test
    public void drivingStartsWhenTheInfosOkReachesTheRecreatedMap() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainMapTest.waitFor(() -> MainMapTest.map(main.get()) != null && MainMapTest.map(main.get()).googleMap != null);
        main.get().findViewById(R.id.nav_track).performClick();
        ShadowActivity.IntentForResult info = shadowOf(main.get()).getNextStartedActivityForResult();
        Bundle saved = new Bundle();
        // The first instance saves its state and is destroyed while the info screen is still open,
        // as on a rotation.
        main.pause().stop().saveInstanceState(saved).destroy();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).create(saved).start();
        // The result is delivered after create and start but before postCreate and resume, so it
        // reaches the new activity before its map is ready.
        shadowOf(again.get()).receiveResult(info.intent, Activity.RESULT_OK, new Intent());
        again.postCreate(saved).resume();
        RadarMapFragment map = MainMapTest.map(again.get());
        // The trip starts once the map is ready, and the next fix is followed by the camera.
        MainMapTest.waitFor(() -> map.navigating);
        drive(app, 40.4219, -3.7021);
        assertEquals(40.4219, map.googleMap.getCameraPosition().target.latitude, 1e-6);
    }
}
