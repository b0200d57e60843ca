package com.quatedor.radar.speedcam.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.car.app.HandshakeInfo;
import androidx.car.app.OnDoneCallback;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.model.Action;
import androidx.car.app.model.Item;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestCarContext;
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.lifecycle.Lifecycle;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.quatedor.radar.speedcam.auto.placelist.PlaceListScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.PrefsNames;

/** The car app through CarService's session, with car-app's test host as the car's head unit. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceTest {
    /** Country 7: a fixed camera, a red-light camera and a mobile radar, north of 40.40,-3.70 at growing distance. */
    static final String CSV = "-3.7000,40.4200,1,50,0,0,Gran Via\n"
            + "-3.7000,40.4100,3,0,0,0,Alcala\n"
            + "-3.7000,40.4400,2,80,0,0,Castellana\n";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prepare(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TTSService.speaking = false;
        BgService.resetFlags(false);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** The phone side as the car finds it: country 7's database and, if granted, location. */
    static void prepare(Application app, boolean granted) throws Exception {
        try (FileOutputStream out = app.openFileOutput("db_file7", Context.MODE_PRIVATE)) {
            out.write(CSV.getBytes(StandardCharsets.UTF_8));
        }
        PrefsNames.getDefaultPreferences(app).edit().putString(app.getString(R.string.pref_country), "7").apply();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /** Binds the car app as the head unit does: CarService's session, created and resumed. */
    static TestCarContext connect(Application app) {
        TestCarContext car = TestCarContext.createCarContext(app);
        car.updateHandshakeInfo(new HandshakeInfo("host", CarAppApiLevels.getLatest()));
        new SessionController(new CarService().onCreateSession(), car, new Intent()).moveToState(Lifecycle.State.RESUMED);
        car.getLifecycleOwner().getRegistry().setCurrentState(Lifecycle.State.RESUMED);
        idle();
        return car;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Screen top(TestCarContext car) {
        return car.getCarService(ScreenManager.class).getTop();
    }

    static Template template(TestCarContext car) {
        return top(car).onGetTemplate();
    }

    static void click(Action action) {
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
        } else if (template instanceof androidx.car.app.model.MessageTemplate) {
            actions.addAll(((androidx.car.app.model.MessageTemplate) template).getActions());
        }
        for (Action action : actions) {
            if (action.getTitle() != null && action.getTitle().toString().equals(text)) {
                return action;
            }
        }
        throw new AssertionError("no action " + text);
    }

    static List<String> rowTexts(List<? extends Item> items) {
        List<String> texts = new ArrayList<>();
        for (Item item : items) {
            Row row = (Row) item;
            texts.add(row.getTitle() + (row.getTexts().isEmpty() ? "" : " | " + row.getTexts().get(0)));
        }
        return texts;
    }

    /** A fix on every provider the car and the phone follow. */
    static void feedFix(Context context, double lat, double lng) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{"fused", LocationManager.GPS_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
        }
        idle();
    }

    @Test
    public void mainScreenStartsDetectionFromTheCar() {
        TestCarContext car = connect(app);
        PaneTemplate stopped = (PaneTemplate) template(car);
        assertTrue(top(car) instanceof MainScreen);
        assertEquals("[Radar detector | Detection is stopped]", rowTexts(stopped.getPane().getRows()).toString());
        action(stopped, "Settings");
        action(stopped, "Map");

        click(action(stopped, "Start"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BgService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("startedfrom", 0));
        PaneTemplate running = (PaneTemplate) template(car);
        assertEquals("[Radar detector | " + app.getString(R.string.noradar) + "]", rowTexts(running.getPane().getRows()).toString());
        action(running, "Stop");
    }
}
