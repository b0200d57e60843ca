/*
 * Drives the car app through CarService's session, with car-app's test host as the head unit and
 * Robolectric as the phone, and checks the screens and templates the car shows. setUp writes
 * country 7's radar file, selects that country, grants location, makes AsyncTasks run inline and
 * resets static flags shared with TTSService, BgService and MainActivity. connect creates and
 * resumes a session and keeps the car in the static connected field, so tearDown can destroy it
 * even when a test fails. The static helpers take their context as arguments so CarLauncher can
 * reuse them. The click, toggle, fix and alert helpers idle the main looper afterwards, so the
 * next template read sees the screens' reaction.
 */
package com.quatedor.radar.speedcam.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.car.app.HandshakeInfo;
import androidx.car.app.OnDoneCallback;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.Item;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestAppManager;
import androidx.car.app.testing.TestCarContext;
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.location.LocationResult;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;
import com.quatedor.radar.speedcam.TTSService;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.quatedor.radar.speedcam.auto.placelist.PlaceListScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.HttpTaskTest;
import unnamed.PrefsNames;

/** The car app through CarService's session, with car-app's test host as the car's head unit. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceTest {
    /** Country 7: eight radars north and south of 40.401,-3.70 on one meridian. */
    static final String CSV = "-3.7000,40.4200,1,50,0,0,Gran Via\n"
            + "-3.7000,40.4100,3,0,0,0,Alcala\n"
            + "-3.7000,40.4400,2,80,0,0,Castellana\n"
            + "-3.7000,40.3900,1,50,0,0,Delicias\n"
            + "-3.7000,40.3800,1,50,0,0,Legazpi\n"
            + "-3.7000,40.3700,3,0,0,0,Usera\n"
            + "-3.7000,40.3600,1,70,0,0,Villaverde\n"
            + "-3.7000,40.3500,1,70,0,0,Getafe\n";

    private Application app;
    /** The connected car, ended after each test as the head unit ends its session. */
    static TestCarContext connected;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prepare(app);
        // AsyncTask work started by screens or services then runs on the calling thread and has
        // finished when the triggering call returns; tearDown resets the executor so it does not
        // leak into later tests.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These are static, so a value left by an earlier test would otherwise carry into this
        // one; each test starts with no speech in progress.
        TTSService.speaking = false;
        BgService.resetFlags(false);
        // The phone app is not on screen when the car connects.
        MainActivity.isRunning = false;
    }

    @After
    public void tearDown() {
        // The session is destroyed before the executor is reset, so its screens stop listening
        // while inline execution is still in place.
        disconnect();
        ShadowPausedAsyncTask.reset();
    }

    /** The phone side as the car finds it: country 7's database, location granted. */
    static void prepare(Application app) throws Exception {
        // The 7 in the file name pairs with the country "7" stored in preferences next, so the car
        // loads these eight radars for the selected country.
        try (FileOutputStream out = app.openFileOutput("db_file7", Context.MODE_PRIVATE)) {
            out.write(CSV.getBytes(StandardCharsets.UTF_8));
        }
        PrefsNames.getDefaultPreferences(app).edit().putString(app.getString(R.string.pref_country), "7").apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.FOREGROUND_SERVICE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Binds the car app as the head unit does: CarService's session, created and resumed. */
    static TestCarContext connect(Application app) {
        TestCarContext car = TestCarContext.createCarContext(app);
        car.updateHandshakeInfo(new HandshakeInfo("host", CarAppApiLevels.getLatest()));
        // The car's lifecycle follows the session's, as on a head unit.
        car.getLifecycleOwner().getRegistry().setCurrentState(Lifecycle.State.CREATED);
        // A new CarService and session on each connect; SessionController moves the session to
        // RESUMED, which creates its first screen. The car's own lifecycle is raised to CREATED
        // before this and to RESUMED after, to follow the session.
        new SessionController(new CarService().onCreateSession(), car, new Intent()).moveToState(Lifecycle.State.RESUMED);
        car.getLifecycleOwner().getRegistry().setCurrentState(Lifecycle.State.RESUMED);
        // Runs work posted while the session was created and resumed, so the first template read
        // already sees the screen's state.
        idle();
        connected = car;
        return car;
    }

    /** Ends the session: its screens are destroyed and stop listening. */
    static void disconnect() {
        // The null check lets tearDown call this after a test or CarLauncher has already
        // disconnected, or when no car was connected.
        if (connected != null) {
            connected.getLifecycleOwner().getRegistry().setCurrentState(Lifecycle.State.DESTROYED);
            connected = null;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Screen top(TestCarContext car) {
        return car.getCarService(ScreenManager.class).getTop();
    }

    static Template template(TestCarContext car) {
        // Call again after each event: a template read earlier keeps the state of that moment,
        // since car-app templates are immutable.
        return top(car).onGetTemplate();
    }

    static void click(Action action) {
        // The callback's methods are left at their defaults, so success or failure of the click is
        // not checked here; idle then lets the handler's posted work run.
        action.getOnClickDelegate().sendClick(new OnDoneCallback() {
        });
        idle();
    }

    /** The action titled text among the template's actions (pane, message or action strip). */
    static Action action(Template template, String text) {
        List<Action> actions = new ArrayList<>();
        if (template instanceof PaneTemplate) {
            actions.addAll(((PaneTemplate) template).getPane().getActions());
            actions.addAll(((PaneTemplate) template).getActionStrip().getActions());
        } else if (template instanceof MessageTemplate) {
            actions.addAll(((MessageTemplate) template).getActions());
        }
        for (Action action : actions) {
            // Titles are compared as plain strings; an action without a title never matches.
            if (action.getTitle() != null && action.getTitle().toString().equals(text)) {
                return action;
            }
        }
        // Many tests call action only for this throw, as an assertion that the action is present.
        throw new AssertionError("no action " + text);
    }

    /** Distance's units by their numbers. */
    static final String[] UNITS = {"", "m", "km", "km", "mi", "mi", "ft", "yd"};

    /** Each row as "title | first text", a distance span shown as its distance and unit. */
    static List<String> rowTexts(List<? extends Item> items) {
        List<String> texts = new ArrayList<>();
        for (Item item : items) {
            // Each item must be a Row, or the cast throws.
            Row row = (Row) item;
            // The " | " prefix is three characters long, which is why span offsets below are
            // shifted by 3; a row with no texts gives its title alone.
            StringBuilder text = new StringBuilder(row.getTexts().isEmpty() ? "" : " | " + row.getTexts().get(0));
            // Only spans of the first text are read; other texts of the row are ignored.
            for (CarText.SpanWrapper span : row.getTexts().isEmpty() ? new ArrayList<CarText.SpanWrapper>() : row.getTexts().get(0).getSpans()) {
                if (span.getCarSpan() instanceof DistanceSpan) {
                    Distance distance = ((DistanceSpan) span.getCarSpan()).getDistance();
                    // The span's characters are replaced by the formatted distance, e.g. a fix 1.0
                    // km from a radar gives "Alcala | 1.0 km · Alcala"; Locale.ROOT keeps "." as
                    // the decimal point whatever the default locale.
                    text.replace(span.getStart() + 3, span.getEnd() + 3,
                            String.format(Locale.ROOT, "%.1f %s", distance.getDisplayDistance(), UNITS[distance.getDisplayUnit()]));
                }
            }
            texts.add(row.getTitle() + text.toString());
        }
        return texts;
    }

    /** A fix on every provider the car and the phone follow. */
    static void feedFix(Context context, double lat, double lng) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The fix is sent on both providers, each stamped with the current wall time and elapsed
        // time, 5 m accurate.
        for (String provider : new String[]{"fused", LocationManager.GPS_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
        }
        // Listeners receive the fixes through the main looper, so it is idled before returning.
        idle();
    }

    @Test
    public void mainScreenStartsDetectionFromTheCar() {
        TestCarContext car = connect(app);
        // Before Start, the main screen's template must be a PaneTemplate, or the cast throws.
        PaneTemplate stopped = (PaneTemplate) template(car);
        assertTrue(top(car) instanceof MainScreen);
        assertEquals("[Radar detector | Detection is stopped]", rowTexts(stopped.getPane().getRows()).toString());
        // Settings and Map are only checked for presence; action throws if either is missing.
        action(stopped, "Settings");
        action(stopped, "Map");

        click(action(stopped, "Start"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BgService.class.getName(), started.getComponent().getClassName());
        // The extra is 1 when the car starts detection; an intent without it would read the
        // default 0 and fail.
        assertEquals(1, started.getIntExtra("startedfrom", 0));
        PaneTemplate running = (PaneTemplate) template(car);
        // Once started, the pane shows the no-radar text until an alert arrives.
        assertEquals("[Detecting radars | " + app.getString(R.string.noradar) + "]", rowTexts(running.getPane().getRows()).toString());
        action(running, "Stop");

        // Detection ended on the phone (its stop, the notification, auto-stop): the car offers Start again.
        ServiceController<BgService> controller = Robolectric.buildService(BgService.class, started);
        // Flags 0 and start id 1, as a single first start; idle then lets the service's posted
        // work reach the car.
        controller.create().startCommand(0, 1);
        idle();
        // Destroying the service stands for every way detection ends on the phone; the car must
        // then offer Start again.
        controller.destroy();
        idle();
        action(template(car), "Start");
    }

    static List<String> toasts(TestCarContext car) {
        List<String> texts = new ArrayList<>();
        // The host records every toast shown since connect, in order.
        for (CharSequence toast : car.getCarService(TestAppManager.class).getToastsShown()) {
            texts.add(toast.toString());
        }
        return texts;
    }

    static void clickRow(Item row) {
        ((Row) row).getOnClickDelegate().sendClick(new OnDoneCallback() {
        });
        idle();
    }

    /**
     * The checked state is sent as given rather than flipped from the toggle's current state.
     */
    static void toggle(Item row, boolean checked) {
        ((Row) row).getToggle().getOnCheckedChangeDelegate().sendCheckedChange(checked, new OnDoneCallback() {
        });
        idle();
    }

    /** Opens the map from the main screen (again while the session's radars still load) until it lists them. */
    static PlaceListMapTemplate openMap(TestCarContext car, Screen main) throws InterruptedException {
        // Each attempt first pops a map left by the previous one, so the stack does not grow, then
        // clicks Map on the main screen's current template; main is passed in because the top may
        // be the map. A null or empty item list means the radars are not ready yet and the
        // condition is retried.
        HttpTaskTest.waitFor(() -> {
            if (top(car) instanceof PlaceListScreen) {
                car.getCarService(ScreenManager.class).pop();
            }
            click(action(main.onGetTemplate(), "Map"));
            PlaceListMapTemplate map = (PlaceListMapTemplate) template(car);
            return map.getItemList() != null && !map.getItemList().getItems().isEmpty();
        });
        // The template is read once more after the wait, from the map screen left on top.
        return (PlaceListMapTemplate) template(car);
    }

    /** A fix northwards along -3.70 at 14 m/s, handed to BgService's location callback. */
    static void drive(BgService service, double lat) {
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(-3.7000);
        // 14 m/s is about 50 km/h (14 × 3.6 = 50.4), heading 0 (north) along the radars' meridian.
        fix.setSpeed(14f);
        fix.setBearing(0f);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Handed straight to BgService's callback instead of through a provider, so no location
        // request has to be active.
        service.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        // Advances the main looper's clock by one second, running work the service delays.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    static void alert(Context context, int code) {
        // The tests send code 3 to raise an alert and 4 to end it; the distance of 250.0 shows as
        // "250 m" when the alert stays on the main screen.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("message_car_int")
                .putExtra("message_car_int", code).putExtra("radar_type", 1).putExtra("message_int", 50)
                .putExtra("message_lat", 40.42).putExtra("message_lng", -3.70).putExtra("message_str", "Gran Via")
                .putExtra("message_dist", 250.0));
        idle();
    }

    @Test
    public void startNeedsGpsAndBackgroundLocation() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, Start only toasts; no screen is pushed and no service is started.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestCarContext car = connect(app);
        click(action(template(car), "Start"));
        assertEquals(Collections.singletonList(app.getString(R.string.car_disabled_gps)), toasts(car));

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        click(action(template(car), "Start"));
        assertTrue(top(car) instanceof RequestPermissionScreen);
        assertEquals(app.getString(R.string.car_background_location), ((MessageTemplate) template(car)).getMessage().toString());
        // getNextStartedService consumes the queue, so null means neither Start click started a
        // service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void anAlertFromBgServiceOpensTheRadarsRowAndItsEndReturns() {
        TestCarContext car = connect(app);
        click(action(template(car), "Start"));
        ServiceController<BgService> controller = Robolectric.buildService(BgService.class, shadowOf(app).getNextStartedService());
        // Built from the intent the car's Start sent, then created and started as the system
        // would.
        BgService service = controller.create().startCommand(0, 1).get();
        idle();
        // 40.4178 is 0.0022° south of Gran Via at 40.42, about 245 m (0.0022 × 111 km), close
        // enough for the service to raise an alert that switches the car to the radar list.
        drive(service, 40.4178);
        // The detection notification opens the running car app from the car.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 must carry car extensions with a content intent.
        assertNotNull(shadowOf(notifications).getNotification(2).extras.getBundle("androidx.car.app.EXTENSIONS").getParcelable("content_intent"));
        assertTrue(top(car) instanceof PlaceListScreen);
        PlaceListMapTemplate list = (PlaceListMapTemplate) template(car);
        String type = app.getResources().getStringArray(R.array.radars_array2)[0];
        assertEquals(1, list.getItemList().getItems().size());
        // The radar's single row starts with the first entry of radars_array2 and ends with its
        // name from the CSV.
        assertTrue(rowTexts(list.getItemList().getItems()).get(0).startsWith(type));
        assertTrue(rowTexts(list.getItemList().getItems()).get(0).endsWith("Gran Via"));

        drive(service, 40.4190);
        drive(service, 40.4199);
        // 40.4206 is 0.0006° past the radar, about 67 m north of it; by then the alert has ended
        // and the car is back on the main screen.
        drive(service, 40.4206);
        assertTrue(top(car) instanceof MainScreen);
        // Stop turns the running service off and offers Start again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BgService.class);
        // Reports BgService as running to the shadow ActivityManager, which the Stop click then
        // sees.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        click(action(template(car), "Stop"));
        Intent turnoff;
        // Other services started meanwhile are passed over until the intent with the "turnoff"
        // extra.
        do {
            turnoff = shadowOf(app).getNextStartedService();
        } while (!turnoff.hasExtra("turnoff"));
        assertEquals(BgService.class.getName(), turnoff.getComponent().getClassName());
        action(template(car), "Start");
        // The service is destroyed at the end so its location updates and broadcasts stop.
        controller.destroy();
    }

    @Test
    public void alertsSwitchToTheListUnlessItIsOpenOrTheMapIsOff() {
        TestCarContext car = connect(app);
        alert(app, 3);
        assertTrue(top(car) instanceof PlaceListScreen);
        // A second alert while the list is open pushes nothing: the stack stays at main plus list.
        alert(app, 3);
        assertEquals(2, car.getCarService(ScreenManager.class).getStackSize());
        alert(app, 4);
        assertTrue(top(car) instanceof MainScreen);
        // Back from the list lets the next alert open it again.
        alert(app, 3);
        // Back during the alert pops the list; the alert is not ended, yet the next alert must
        // reopen the list.
        car.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(top(car) instanceof MainScreen);
        alert(app, 3);
        assertTrue(top(car) instanceof PlaceListScreen);
        alert(app, 4);

        // With the map off in the settings the alert stays on the main screen, as its row.
        click(action(template(car), "Settings"));
        // The show-map row is found by its title, so its position in the settings list does not
        // matter.
        for (Item row : ((ListTemplate) template(car)).getSingleList().getItems()) {
            if (((Row) row).getTitle().toString().equals(app.getString(R.string.widget_showmap))) {
                toggle(row, false);
            }
        }
        // Back on the main screen, whose template is rebuilt from the changed preference.
        car.getCarService(ScreenManager.class).pop();
        idle();
        alert(app, 3);
        assertTrue(top(car) instanceof MainScreen);
        List<String> rows = rowTexts(((PaneTemplate) template(car)).getPane().getRows());
        // The second row is the alert's, with its 250 m distance.
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).endsWith("250 m"));
        // The radar's list from the Map action, closed again: the alert's end still clears its row.
        click(action(template(car), "Map"));
        car.getOnBackPressedDispatcher().onBackPressed();
        idle();
        alert(app, 4);
        // The last template the host received is read, as returned after the alert's end, rather
        // than a newly built one.
        List<Pair<Screen, Template>> shown = car.getCarService(TestAppManager.class).getTemplatesReturned();
        // Only the detection row remains once the alert has ended.
        assertEquals(1, ((PaneTemplate) shown.get(shown.size() - 1).second).getPane().getRows().size());
    }

    @Test
    public void mapListsTheNearestRadarsFirstUpToTheHostsLimit() throws Exception {
        TestCarContext car = connect(app);
        Screen main = top(car);
        // From 40.401 the radars lie at about 1.0 km (Alcala), 1.2 (Delicias), 2.1 (Gran Via), 2.3
        // (Legazpi), 3.4 (Usera), 4.3 (Castellana), 4.6 (Villaverde) and 5.7 (Getafe); 1° of
        // latitude is about 111 km.
        feedFix(app, 40.401, -3.70);
        PlaceListMapTemplate map = openMap(car, main);
        assertEquals(app.getString(R.string.order_distance), map.getTitle().toString());
        List<String> rows = rowTexts(map.getItemList().getItems());
        // Six rows: the host's limit cuts Villaverde and Getafe, the two farthest.
        assertEquals(6, rows.size());
        assertTrue(rows.get(0), rows.get(0).endsWith(" | 1.0 km · Alcala"));
        String[] nearest = {"Alcala", "Delicias", "Gran Via", "Legazpi", "Usera", "Castellana"};
        for (int i = 0; i < nearest.length; i++) {
            assertTrue(rows.get(i), rows.get(i).endsWith(nearest[i]));
        }
    }

    @Test
    public void distancesAreInMilesWhereThePhoneUsesMiles() throws Exception {
        // "-1" selects miles in the phone's unit preference, read by the car at connect.
        PrefsNames.getDefaultPreferences(app).edit().putString(app.getString(R.string.pref_units), "-1").apply();
        TestCarContext car = connect(app);
        Screen main = top(car);
        feedFix(app, 40.401, -3.70);
        List<String> rows = rowTexts(openMap(car, main).getItemList().getItems());
        // Alcala's 1.0 km is 0.62 mi, shown with one decimal as 0.6.
        assertTrue(rows.get(0), rows.get(0).endsWith(" | 0.6 mi · Alcala"));
    }

    @Test
    public void settingsStoreTheirTogglesAndRadarTypesWhereThePhoneReadsThem() {
        TestCarContext car = connect(app);
        click(action(template(car), "Settings"));
        List<Item> rows = ((ListTemplate) template(car)).getSingleList().getItems();
        List<String> texts = rowTexts(rows);
        assertEquals("Warning distance | Automatic", texts.get(0));
        assertEquals("Radar types | On: Fixed speed cameras, Red light cameras, Section control", texts.get(1));
        // The last settings row is the beep toggle, stored under pref_beep.
        toggle(rows.get(rows.size() - 1), true);
        assertTrue(PrefsNames.getDefaultPreferences(app).getBoolean(app.getString(R.string.pref_beep), false));
        // One click on the warning distance moves it from Automatic to 300.
        clickRow(rows.get(0));
        assertEquals("300", PrefsNames.getDefaultPreferences(app).getString(app.getString(R.string.pref_distance), null));

        clickRow(rows.get(1));
        List<Item> types = ((ListTemplate) template(car)).getSingleList().getItems();
        assertEquals(5, types.size());
        // The second type toggle is stored under the key "1" in the phone's preferences.
        toggle(types.get(1), true);
        assertTrue(PrefsNames.getDefaultPreferences(app).getBoolean("1", false));
        // Turning mobile radars on shows their notice once.
        assertEquals(app.getString(R.string.mobile_radars_message), ((MessageTemplate) template(car)).getMessage().toString());
        // OK closes the notice and returns to the types list.
        click(action(template(car), app.getString(android.R.string.ok)));
        assertTrue(template(car) instanceof ListTemplate);
    }

    @Test
    public void theDirectionRowShowsForTheCountriesWhoseDirectionDetectionChecks() {
        TestCarContext car = connect(app);
        String direction = app.getString(R.string.pref_title_direction_control);
        click(action(template(car), "Settings"));
        assertFalse(rowTexts(((ListTemplate) template(car)).getSingleList().getItems()).toString().contains(direction));
        // Popping back to the main screen makes the next Settings click build its list anew with
        // the changed preferences.
        car.getCarService(ScreenManager.class).pop();
        idle();
        // Spain with its section controls turned off among the radar types.
        PrefsNames.getDefaultPreferences(app).edit().putString(app.getString(R.string.pref_country), "4").putBoolean("4", false).apply();
        click(action(template(car), "Settings"));
        assertTrue(rowTexts(((ListTemplate) template(car)).getSingleList().getItems()).toString().contains(direction));
    }

    @Test
    public void grantAsksForLocationAndApprovalRevealsTheMainScreen() {
        // Without fine and coarse location the session opens on the permission screen instead of
        // the main screen.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestCarContext car = connect(app);
        assertTrue(top(car) instanceof RequestPermissionScreen);
        click(action(template(car), app.getString(R.string.car_permission_grant_access)));
        TestCarContext.PermissionRequestInfo request = car.getLastPermissionRequestInfo();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                request.getPermissionsRequested());
        // Granted in the shadow before the callback, so permission checks made while handling the
        // result agree with it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // All requested permissions are reported granted, none rejected.
        request.getListener().onRequestPermissionsResult(request.getPermissionsRequested(), Collections.emptyList());
        idle();
        assertEquals(Collections.singletonList("Permission granted"), toasts(car));
        assertTrue(top(car) instanceof MainScreen);
    }

    @Test
    public void withoutACountryOpenAppStartsThePhoneAppWhoseCountryTheCarLoads() throws Exception {
        // Country "0" means none is selected, so the session opens on ConfigureScreen.
        PrefsNames.getDefaultPreferences(app).edit().putString(app.getString(R.string.pref_country), "0").apply();
        TestCarContext car = connect(app);
        assertTrue(top(car) instanceof ConfigureScreen);
        click(action(template(car), app.getString(R.string.car_openApp)));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // NEW_TASK is needed to start an activity from a context that is not an activity;
        // CLEAR_TASK starts the phone app anew.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());

        MainActivity phone = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Applying country 7 on the phone reaches the running session, which switches to its main
        // screen and loads the same radars.
        phone.applyCountry("7", "Spain", null);
        idle();
        Screen main = top(car);
        assertTrue(main instanceof MainScreen);
        feedFix(app, 40.401, -3.70);
        // The same six nearest radars as in the map test, from the same fix.
        assertEquals(6, openMap(car, main).getItemList().getItems().size());
    }

    @Test
    public void thePhoneAsksForBackgroundLocationForTheCarAndTellsItOfTheGrant() {
        // With only background location denied, Start leads to the permission screen, whose grant
        // action hands the request to the phone.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        TestCarContext car = connect(app);
        click(action(template(car), "Start"));
        click(action(template(car), app.getString(R.string.car_permission_grant_access)));
        Intent toPhone = shadowOf(app).getNextStartedActivity();
        // The extra tells MainActivity to ask for background location for the car.
        assertTrue(toPhone.getBooleanExtra("carplaybgperm", false));

        MainActivity phone = Robolectric.buildActivity(MainActivity.class, toPhone).setup().get();
        String[] asked = shadowOf(phone).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, asked[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The result is delivered with the same request code and permissions the phone asked for,
        // so the activity matches it to its request.
        phone.onRequestPermissionsResult(shadowOf(phone).getLastRequestedPermission().requestCode, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(top(car) instanceof MainScreen);
        // The permission screen reports itself hidden once the car is back on the main screen.
        assertFalse(RequestPermissionScreen.StateHolder.isVisible());
        // The notice that sent the user to the phone goes with the grant.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1467));
    }
}
