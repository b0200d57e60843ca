/*
 * Tests for the radar history kept by RadarHistoryManager: camera passes become RadarPassRecords
 * in its static records list, section starts and ends open and close one record, and passes are
 * checked against the limit to set the "tripSpeeding" preference. setUp clears the manager's
 * static fields before setup(app), so each test starts from an empty history. It then installs a
 * WorkManager that runs every task inline, so the state of the "radar_history" unique work can be
 * read straight away. The first test goes from BgService detection through StartupInitializer's
 * reminder to the History screen in MainActivity, and the other two call recordPass directly.
 */
package com.quatedor.radar.speedcam.History;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.quatedor.radar.speedcam.Widget.BgServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import unnamed.HistoryFragment;
import unnamed.MapItem;
import unnamed.RadarCircle;
import unnamed.RadarHistoryManager;
import unnamed.StartupInitializer;

/** The radar history: fed by detection, kept as JSON, listed by the History screen. */
@RunWith(RobolectricTestRunner.class)
public class RadarHistoryTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs BgServiceTest's own setup so that BgServiceTest.start and feed work here as they do
        // in that class.
        new BgServiceTest().setUp();
        // The manager is set up once per process; each test is a new process for the app.
        RadarHistoryManager.appContext = null;
        RadarHistoryManager.records = Collections.emptyList();
        RadarHistoryManager.setup(app);
        // Both executors run tasks on the calling thread, so scheduling and cancelling finish
        // before the next line and the later get() on the work infos never has to wait.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // The delegate is what WorkManager.getInstance(app) returns; the true flag selects
        // WorkManager's test database.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @After
    public void tearDown() {
        // The delegate is static, so it is cleared to keep the next test from reusing this
        // instance.
        WorkManagerImpl.setDelegate(null);
        // MainActivity sets this static flag when the first test opens it, and it would otherwise
        // leak into later tests.
        MainActivity.isRunning = false;
    }

    /**
     * Every fix is at the same point, and only the speed (m/s) and time (ms) change; for example
     * car(20, 1000) is 72 km/h at t = 1 s.
     */
    private static CarLocation car(double speed, long time) {
        return new CarLocation(40.42, -3.70, speed, time);
    }

    @Test
    public void aPassedRadarIsListedLockedForTheUnpaidUserAndOpeningTheHistoryCancelsTheReminder() throws Exception {
        BgService service = BgServiceTest.start(app);
        // 17 m/s (61 km/h) past the 50 km/h camera at 40.4200.
        for (double lat : new double[]{40.4178, 40.4190, 40.4199, 40.4206}) {
            // The four fixes approach the camera at 40.4200 and the last one is past it, and the
            // test expects exactly one record from them.
            BgServiceTest.feed(service, lat, 17f);
        }
        assertEquals(1, RadarHistoryManager.records.size());
        RadarPassRecord pass = (RadarPassRecord) RadarHistoryManager.records.get(0);
        assertEquals(40.42, pass.getRadar().getLatitude(), 1e-9);
        assertEquals(17.0, pass.getCarLocation().getSpeed(), 1e-6);
        // Over the limit: the trip counts as speeding.
        assertTrue(RadarHistoryManager.defaultPreferences.getBoolean("tripSpeeding", false));

        // The reminder has to be scheduled before the history opens, or there would be no
        // "radar_history" work for the assertion below to find cancelled.
        new StartupInitializer(app, (byte) 1).scheduleHistoryWork();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openDrawerEntry(R.id.nav_history);
        // Lets the drawer's fragment transaction commit so that findFragmentByTag finds "history".
        shadowOf(Looper.getMainLooper()).idle();
        HistoryFragment history = (HistoryFragment) main.getSupportFragmentManager().findFragmentByTag("history");
        ListView list = history.requireView().findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // Unpaid (billing answers unpaid under the host): the speed is locked and the unlock button shows.
        assertTrue(row.getText().toString().contains(app.getString(R.string.speed_locked)));
        // 17 m/s × 3.6 = 61.2 km/h, shown as "61 km/h" only when the speed is not locked.
        assertFalse(row.getText().toString().contains("61 km/h"));
        assertEquals(View.VISIBLE, history.requireView().findViewById(R.id.history_unlock).getVisibility());
        // Opening the history cancels the reminder and clears the trip's speeding flag.
        assertEquals(WorkInfo.State.CANCELLED,
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("radar_history").get().get(0).getState());
        assertFalse(RadarHistoryManager.defaultPreferences.getBoolean("tripSpeeding", true));
    }

    @Test
    public void aSectionStartOpensARecordThatItsEndClosesWithTheAverageSpeed() {
        // The open record has to carry this section's id, "abc".
        RadarCircle section = new RadarCircle("abc", 5);
        // Types -1 and -2 mark a section's start and end, both with an 80 km/h limit.
        MapItem start = new MapItem(40.44, -3.70, "Tutor start", -1, 80, 0);
        MapItem end = new MapItem(40.46, -3.70, "Tutor end", -2, 80, 0);
        // At the start there is no average yet, so null is passed and the record stays open with
        // no speed.
        RadarHistoryManager.INSTANCE.recordPass(car(20, 1000), start, null, section);
        RadarPassRecord open = (RadarPassRecord) RadarHistoryManager.records.get(0);
        assertNull(open.getSpeed());
        assertEquals("abc", open.getSection());
        // 60 s after the start, the end closes the same record with the 21.0 average and clears
        // its section, so the list still holds one record.
        RadarHistoryManager.INSTANCE.recordPass(car(22, 61000), end, 21.0, section);
        assertEquals(1, RadarHistoryManager.records.size());
        RadarPassRecord closed = (RadarPassRecord) RadarHistoryManager.records.get(0);
        assertEquals(21.0, closed.getSpeed(), 0.0);
        assertNull(closed.getSection());
        // 21 m/s is 75.6 km/h: under the section's 80.
        assertFalse(RadarHistoryManager.defaultPreferences.getBoolean("tripSpeeding", false));
        // The stored JSON gives the same record back.
        RadarPassRecord loaded = (RadarPassRecord) RadarHistoryManager.loadHistory().get(0);
        assertEquals(21.0, loaded.getSpeed(), 0.0);
        assertEquals("Tutor start", loaded.getRadar().getTitle());
        // The car location saved is the end's (t = 61000), while the radar stays the start's, as
        // the title check above shows.
        assertEquals(61000, loaded.getCarLocation().getTime());
    }

    @Test
    public void aSectionEndPassedAgainWithinFiveMinutesIsTheSamePassAndMphCountriesCompareInMph() {
        // Country "5" is one whose limits the history compares in mph.
        RadarHistoryManager.defaultPreferences.edit().putString(app.getString(R.string.pref_country), "5").apply();
        MapItem end = new MapItem(40.46, -3.70, "Tutor end", -2, 40, 0);
        // 18 m/s is 40.3 mph, over a 40 mph limit (it would be 64.8 km/h elsewhere).
        RadarHistoryManager.INSTANCE.recordPass(car(18, 1000), end, null, null);
        assertTrue(RadarHistoryManager.defaultPreferences.getBoolean("tripSpeeding", false));
        // 4 minutes after the first pass (t = 241000 ms) the same end counts as the same pass, so
        // no record is added.
        RadarHistoryManager.INSTANCE.recordPass(car(18, 1000 + 4 * 60 * 1000), end, null, null);
        assertEquals(1, RadarHistoryManager.records.size());
        // At 6 minutes (t = 361000 ms) the gap is over five minutes, so a second record is added.
        RadarHistoryManager.INSTANCE.recordPass(car(18, 1000 + 6 * 60 * 1000), end, null, null);
        assertEquals(2, RadarHistoryManager.records.size());
    }
}
