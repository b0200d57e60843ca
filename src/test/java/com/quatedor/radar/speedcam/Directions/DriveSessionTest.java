/*
 * Tests of the detector session a drive-mode trip opens. Its id is shared by DetectorSession and
 * MainActivity, and it is written to detector_session.json in the no-backup files directory. The
 * map takes it up again on onResume, and ending the trip closes it and removes the file. The
 * second test checks the file-backed lookup of a session by id and its two-minute idle limit.
 * Setup matches DriveModeTest, plus a reset of the DetectorSession singleton.
 */
package com.quatedor.radar.speedcam.Directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.MainMapTest;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.quatedor.radar.speedcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.StandInServer;
import unnamed.DetectorSession;
import unnamed.DetectorSessionState;
import unnamed.MapSource;
import unnamed.PrefsNames;
import unnamed.RadarMapFragment;
import unnamed.SessionCodec;
import unnamed.SessionFile;
import unnamed.SessionToken;

/** The trip's detector session: drive mode opens it, the map takes it up again, the trip's end closes it. */
@RunWith(RobolectricTestRunner.class)
public class DriveSessionTest {
    private StandInServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singleton is cleared so each test's getInstance builds a new store rather than
        // reusing one left by an earlier test.
        DetectorSession.instance = null;
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        MainMapTest.store(app, "4", DriveModeTest.RADARS);
        PrefsNames.getDefaultPreferences(app).edit().putString("country", "4").putInt("dbversion4", 1).apply();
        server = StandInServer.startForApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stop() {
        server.stop();
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * The file the session snapshot is expected in.
     */
    private File snapshotFile() {
        return new File(app.getNoBackupFilesDir(), "detector_session.json");
    }

    @Test
    public void aTripRecordsItsSessionUntilItEnds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        MainActivity main = MainMapTest.start();
        RadarMapFragment map = MainMapTest.map(main);
        DriveModeTest.startDriving(main);
        // Detection runs during the trip.
        ServiceController<BgService> detection = DriveModeTest.detection(app);
        DetectorSession store = DetectorSession.getInstance(app);
        String id = store.getSessionId();
        assertNotNull(id);
        assertEquals(id, main.detectorSessionId);
        // The snapshot is written asynchronously, so the test polls for the file.
        MainMapTest.waitFor(() -> snapshotFile().isFile());
        DriveModeTest.drive(app, 40.4219, -3.7021);
        // Back on the map during the trip, the same session is taken up again.
        map.onResume();
        assertEquals(id, store.getSessionId());
        // The map's radarFilterContext must be a token the store still accepts.
        assertTrue(store.isValid(map.radarFilterContext));

        // Ending the trip clears the id and the filter context at once; the file is removed later,
        // so its absence is polled for.
        main.findViewById(R.id.nav_track).performClick();
        assertNull(store.getSessionId());
        assertNull(map.radarFilterContext);
        MainMapTest.waitFor(() -> !snapshotFile().isFile());
        detection.destroy();
    }

    @Test
    public void aSessionIsTakenUpAgainFromItsFileOnlyByItsIdAndOnlyWithinTwoMinutes() throws Exception {
        DetectorSession first = DetectorSession.getInstance(app);
        SessionToken token = first.startSession(MapSource.MAPS, "4");
        MainMapTest.waitFor(() -> snapshotFile().isFile());
        // After a restart of the process the store reads the file, but only for the id it was given.
        DetectorSession other = new DetectorSession(new SessionFile(app.getNoBackupFilesDir(), new SessionCodec((byte) 13)));
        // A lookup by an unknown id returns null, and so does one by the right id before
        // scheduleFlush has run.
        assertNull(other.getOrCreateSession(MapSource.MAPS, "4", "another-id"));
        assertNull(other.getOrCreateSession(MapSource.MAPS, "4", (String) token.sessionId));
        first.scheduleFlush();
        MainMapTest.waitFor(() -> snapshotFile().isFile());
        // After the flush, a lookup by the right id takes up the session with the same id but a
        // new version.
        SessionToken again = other.getOrCreateSession(MapSource.MAPS, "4", (String) token.sessionId);
        assertEquals(token.sessionId, again.sessionId);
        // A new token makes the old one stale.
        assertTrue(other.isValid(again));
        assertNotEquals(token.version, again.version);
        // Idle for more than two minutes, the session is dropped and none is handed out.
        ((DetectorSessionState) other.state).updatedAt -= 120_001L;
        assertNull(other.getOrCreateSession(MapSource.MAPS, "4", null));
        assertNull(other.getSessionId());
    }
}
