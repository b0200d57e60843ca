/*
 * Robolectric tests for handing a drawn route to a navigation app. DriveModeTest.mainWithRoute
 * supplies a main screen with a route sheet. go() presses the sheet's Go and captures the
 * NavigationAppSelectorActivity request, choose() builds that selector from the captured intent,
 * and answer() feeds the selector's result back to the main screen. handedOn() then drains the
 * app's started activities for the first VIEW intent, which the tests compare against a waze:
 * link. Before each test WorkManager is replaced by an instance that runs work inline, permissions
 * are granted and GPS is enabled; two tests drive RouteCandidatesView on its own.
 */
package com.quatedor.radar.speedcam.Directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.MainMapTest;
import com.quatedor.radar.speedcam.Navigation.NavigationAppSelectorActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgInfoActivity;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StandInServer;
import unnamed.GeoPoint;
import unnamed.RouteCandidate;
import unnamed.RouteCandidatesView;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;

/** A route from DirectionsActivity, its sheet's Go, and the chosen navigation app getting the destination. */
@RunWith(RobolectricTestRunner.class)
public class NavigateWithAppTest {
    private StandInServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both executors run each task on the calling thread, so work queued through WorkManager
        // finishes inside the click that queues it and needs no waiting.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate makes this the instance WorkManager hands out; stop() sets it back to null
        // so the next test does not inherit it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Radar data and the prefs that point at it (country "4", dbversion4 = 1) are stored
        // before any activity is built, so the main screen created later in each test sees them.
        MainMapTest.store(app, "4", DriveModeTest.RADARS);
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1).apply();
        server = StandInServer.startForApp();
        // All three permissions start granted; the notification test denies one of them again to
        // reach the permission path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // startRequested is read statically by the tests below, so BgService's flags are reset
        // here rather than per activity.
        BgService.resetFlags(false);
    }

    @After
    public void stop() {
        // Each test starts its own server in start(), so each one is stopped here.
        server.stop();
        WorkManagerImpl.setDelegate(null);
    }

    /** Installs a fake Waze that opens waze: links (Google Maps stays missing). */
    private void installWaze() throws Exception {
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        // Robolectric's package manager needs the package, an activity and a filter before an
        // implicit waze: intent resolves to com.waze.
        shadowOf(app.getPackageManager()).installPackage(waze);
        ComponentName activity = new ComponentName("com.waze", "com.waze.NavigateActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity only matches filters that list CATEGORY_DEFAULT, so without it
        // the waze: link would find no activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("waze");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Go on the route sheet opens the app choice; returns the choice screen. */
    private static ShadowActivity.IntentForResult go(MainActivity main) {
        // The route sheet belongs to the fragment tagged "map"; it must already be visible, so the
        // caller has to have drawn a route first.
        RadarMapFragment map = (RadarMapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
        assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
        map.infoPanel.goButton.performClick();
        // getNextStartedActivityForResult removes the request from Robolectric's queue, so each
        // call to go() sees only the chooser it just started.
        ShadowActivity.IntentForResult choice = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NavigationAppSelectorActivity.class.getName(), choice.intent.getComponent().getClassName());
        return choice;
    }

    @Test
    public void goThenWazeOpensWazeOnTheDestinationWithDetectionRunning() throws Exception {
        installWaze();
        MainActivity main = DriveModeTest.mainWithRoute();
        ShadowActivity.IntentForResult choice = go(main);
        NavigationAppSelectorActivity selector = choose(choice);
        LinearLayout list = selector.findViewById(R.id.navigation_apps);
        // This app's drive mode and the installed Waze; Google Maps is not installed.
        assertEquals(2, list.getChildCount());
        ((Button) list.getChildAt(1)).performClick();
        // The click only settles the selector's result; the main screen acts on the choice once
        // answer() passes that result on.
        answer(main, choice, selector);

        Intent waze = handedOn();
        assertNotNull(waze);
        assertEquals("com.waze", waze.getPackage());
        // The link carries the destination as ll=latitude,longitude followed by navigate=yes.
        assertEquals("waze://?ll=40.4666,-3.6891&navigate=yes", waze.getDataString());
        // Drive detection was asked to start alongside handing the route to the other app.
        assertTrue(BgService.startRequested);
    }

    /** Without the notification permission, the chosen app waits for it: a refusal is counted and told, a grant opens the app. */
    @Test
    public void wazeWithoutNotificationsAsksForThemFirst() throws Exception {
        installWaze();
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = DriveModeTest.mainWithRoute();
        // PERMISSION_DENIED is -1 and PERMISSION_GRANTED is 0, so the loop runs twice on the same
        // main screen: first a refusal, then a grant.
        for (int grant = PackageManager.PERMISSION_DENIED; grant <= PackageManager.PERMISSION_GRANTED; grant++) {
            ShadowActivity.IntentForResult choice = go(main);
            NavigationAppSelectorActivity selector = choose(choice);
            ((Button) ((LinearLayout) selector.findViewById(R.id.navigation_apps)).getChildAt(1)).performClick();
            answer(main, choice, selector);
            // The choice is held back: no VIEW intent leaves the app until the notification answer
            // arrives, and the permission is asked for instead.
            assertNull(handedOn());
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
            if (grant == PackageManager.PERMISSION_GRANTED) {
                // The grant is recorded in the shadow before the answer is dispatched, so any
                // recheck of the permission by the app finds it granted.
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            }
            // The answer as the system delivers it (which also ends the activity's pending request).
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant});
            // dispatchRequestPermissionsResult is not public, so it is reached by reflection with
            // the request code Robolectric recorded for the request.
            ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                    ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
            // Idling the main looper runs whatever the answer posted before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            if (grant == PackageManager.PERMISSION_DENIED) {
                assertNull(handedOn());
                // After the single refusal of the first pass, the times_ntf_dn counter holds 1.
                assertEquals(1, PrefsNames.getDefaultPreferences(app).getInt("times_ntf_dn", 0));
                assertEquals(app.getString(R.string.perm_notifications_body2), ShadowToast.getTextOfLatestToast());
            }
        }
        // Only the second, granted pass hands the destination on; the refused pass's check already
        // drained the queue.
        assertEquals("com.waze", handedOn().getPackage());
    }

    /** The next intent started towards another app, if any. */
    private Intent handedOn() {
        // Entries before the first VIEW intent are consumed and lost, and entries after it stay
        // queued; null comes back once the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
        }
        return null;
    }

    /** The choice screen for a route drawn from DirectionsActivity, Waze installed. */
    private static NavigationAppSelectorActivity choose(ShadowActivity.IntentForResult choice) {
        // setup() runs create, start and resume, so the app list is built and can be clicked right
        // away.
        return Robolectric.buildActivity(NavigationAppSelectorActivity.class, choice.intent).setup().get();
    }

    private static void answer(MainActivity main, ShadowActivity.IntentForResult choice, NavigationAppSelectorActivity selector) {
        // The selector's result code and result intent reach the given main screen as the result
        // of the chooser request.
        shadowOf(main).receiveResult(choice.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void thisAppStartsDriveModeAndBackHandsNothingOn() throws Exception {
        installWaze();
        MainActivity main = DriveModeTest.mainWithRoute();
        ShadowActivity.IntentForResult choice = go(main);
        NavigationAppSelectorActivity selector = choose(choice);
        // Back leaves the selector without a chosen app; answering with that result must neither
        // hand on a link nor start detection.
        selector.onBackPressed();
        answer(main, choice, selector);
        assertNull(handedOn());
        assertFalse(BgService.startRequested);

        choice = go(main);
        // The second round repeats go() and picks child 0, this app's own drive mode.
        selector = choose(choice);
        ((Button) ((LinearLayout) selector.findViewById(R.id.navigation_apps)).getChildAt(0)).performClick();
        answer(main, choice, selector);
        // Drive mode's info page comes first, as with the drive button.
        assertEquals(BgInfoActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anUnusableDestinationFallsBackToTheRoutesLastPoint() throws Exception {
        installWaze();
        MainActivity main = DriveModeTest.mainWithRoute();
        RadarMapFragment map = (RadarMapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
        // A destination at 0,0 is one the code must not use, so the link is expected to fall back
        // to where the drawn route ends.
        map.routeDestination = new GeoPoint(0, 0);
        // routeData holds encoded polylines; the last one is decoded and its final point gives the
        // expected coordinates.
        List<LatLng> line = PolyUtil.decode(map.routeData[map.routeData.length - 1]);
        LatLng end = line.get(line.size() - 1);
        ShadowActivity.IntentForResult choice = go(main);
        NavigationAppSelectorActivity selector = choose(choice);
        ((Button) ((LinearLayout) selector.findViewById(R.id.navigation_apps)).getChildAt(1)).performClick();
        answer(main, choice, selector);
        assertEquals("waze://?ll=" + end.latitude + "," + end.longitude + "&navigate=yes",
                handedOn().getDataString());
    }

    @Test
    public void theSheetKeepsItsCardsAndGoClearOfTheNavigationBar() {
        RouteCandidatesView sheet = new RouteCandidatesView(app);
        // The status bar inset is 60 at the top, and the navigation bar insets are 30 on the right
        // and 90 at the bottom.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 30, 90)).build();
        ViewCompat.dispatchApplyWindowInsets(sheet, insets);
        // Only the navigation bar becomes padding: the status bar's 60 is left out, while 30 and
        // 90 land on the right and bottom.
        assertEquals(0, sheet.getPaddingTop());
        assertEquals(30, sheet.getPaddingRight());
        assertEquals(90, sheet.getPaddingBottom());
    }

    @Test
    public void theSheetLabelsTheFastestAndTheShortestPositiveRoute() {
        RouteCandidatesView sheet = new RouteCandidatesView(app);
        // Three candidates whose first values are 600, 500 and -1 and whose second values are
        // 9000, 12000 and 5000.
        sheet.candidates = new ArrayList<>(Arrays.asList(new RouteCandidate(600, 9000, null, null, 0, new int[0], false),
                new RouteCandidate(500, 12000, null, null, 0, new int[0], false),
                new RouteCandidate(-1, 5000, null, null, 0, new int[0], false)));
        sheet.updateCandidates();
        // The first card keeps its plain "Route 1" label. Candidate 1, with 500 against 600 and
        // the -1 not counted, is the fastest at 8 min. Candidate 2, with the smallest second
        // value, 5000, is the shortest and shows "--" where a time would go.
        assertTrue(sheet.cardsContainer.getChildAt(0).getContentDescription().toString().startsWith("Route 1"));
        assertEquals("Fastest, 8 min", sheet.cardsContainer.getChildAt(1).getContentDescription().toString());
        assertEquals("Shortest, --", sheet.cardsContainer.getChildAt(2).getContentDescription().toString());
    }

    /** Waze chosen after a rotation on the choice screen: the app's main screen, made anew, gets the choice before its map. */
    @Test
    public void aChoiceReachingTheRecreatedMapStillOpensTheApp() throws Exception {
        installWaze();
        // The map fragment and its GoogleMap load asynchronously, so the test waits for both
        // before delivering a route.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainMapTest.waitFor(() -> MainMapTest.map(main.get()) != null && MainMapTest.map(main.get()).googleMap != null);
        String[] line = {PolyUtil.encode(Arrays.asList(new LatLng(40.4169, -3.7035), new LatLng(40.4666, -3.6891)))};
        // Request code 4 with line, lat2 and lng2 delivers a route; lat2 and lng2 are the
        // coordinates the final link must carry.
        main.get().onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("line", line).putExtra("lat2", 40.4666)
                .putExtra("lng2", -3.6891));
        ShadowActivity.IntentForResult choice = go(main.get());
        NavigationAppSelectorActivity selector = choose(choice);
        ((Button) ((LinearLayout) selector.findViewById(R.id.navigation_apps)).getChildAt(1)).performClick();
        Bundle saved = new Bundle();
        // The main screen goes through pause, stop, state save and destroy, as on rotation, while
        // the selector still holds the chosen app as its result.
        main.pause().stop().saveInstanceState(saved).destroy();
        // The new instance is only created from the saved bundle and started; the choice reaches
        // it in that state and must still open the app.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).create(saved).start().get();
        answer(again, choice, selector);
        assertEquals("waze://?ll=40.4666,-3.6891&navigate=yes", handedOn().getDataString());
    }
}
