package com.quatedor.radar.speedcam.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubs.StandInServer;
import unnamed.AccountStore;
import unnamed.AndroidAutoSessions;
import unnamed.PrefsNames;

/** Stored car sessions go up to the session ingest only for the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class SessionUploadTest {
    private StandInServer server;
    private Application app;
    private File dir;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AccountStore.account and sessionsRecovered are static, so they are cleared before each
        // test; otherwise one test's cached account or finished recovery would carry into the
        // next.
        AccountStore.account = null;
        AndroidAutoSessions.sessionsRecovered = false;
        // Runnable::run for both executors makes enqueued work run on the calling thread, so
        // uploads are done by the time uploadPendingSessions returns and the asserts need no
        // waiting.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run)
                .setDefaultProcessName(Application.getProcessName()).build();
        // setDelegate replaces the WorkManager singleton, so WorkManager.getInstance(app) returns
        // this inline instance until stop clears it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // The active network is made a connected Wi-Fi with internet and validated capabilities,
        // so connectivity checks in the upload path see the device as online.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        server = StandInServer.startForApp();
        // Sessions are read from this directory; it must exist before record writes files into it.
        dir = new File(app.getFilesDir(), "android_auto_sessions");
        dir.mkdirs();
    }

    @After
    public void stop() {
        server.stop();
        // Clearing the delegate lets the next test install a fresh WorkManager instead of reusing
        // this one.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Writes a session with status active under the .active suffix, as a recording cut off
     * mid-trip would leave it; the fixed last_observed_at_ms 1_700_000_060_000 is later expected
     * back as ended_at_ms.
     */
    private void record(String id, String email, String buildType) throws Exception {
        JSONObject session = new JSONObject().put("session_id", id).put("status", "active").put("email", email)
                .put("build_type", buildType).put("last_observed_at_ms", 1_700_000_060_000L);
        try (FileOutputStream out = new FileOutputStream(new File(dir, id + ".active"))) {
            out.write(session.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The uploads the ingest received once the upload work has run. */
    private List<Map<String, String>> uploads() throws Exception {
        // Idling the main looper runs anything the upload posted there before the received
        // requests are read.
        shadowOf(Looper.getMainLooper()).idle();
        return server.received("/android-auto-sessions/ingest.php");
    }

    @Test
    public void nobodySignedInNothingGoesUpThenTheSignedInAccountsSessionDoes() throws Exception {
        record("trip-1", "driver@example.com", "release");
        AndroidAutoSessions.uploadPendingSessions(app);
        // The interrupted recording waits for its upload; with nobody signed in it stays here.
        assertTrue(new File(dir, "trip-1.json").isFile());
        assertFalse(new File(dir, "trip-1.active").isFile());
        // Unique work for a session is named aa-session- plus its .json file name; with no account
        // none is queued for trip-1.
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosForUniqueWork("aa-session-trip-1.json").get().size());
        assertEquals(0, server.received("/android-auto-sessions/ingest.php").size());

        // The stored account, written here as sign-in would: only its own sessions go up.
        record("trip-2", "other@example.com", "release");
        // The stored account has surrounding spaces and mixed case, while trip-1 was recorded in
        // lower case, so a match here needs trimming and a case-insensitive comparison for a
        // release build.
        PrefsNames.getDefaultPreferences(app).edit().putString("usemail", " Driver@Example.com ").commit();
        // Both statics are cleared again so the next call re-reads the account from preferences
        // and runs recovery again.
        AccountStore.account = null;
        AndroidAutoSessions.sessionsRecovered = false;
        AndroidAutoSessions.uploadPendingSessions(app);
        List<Map<String, String>> uploads = uploads();
        // Only trip-1 matches; trip-2 has a different email, so it stays on disk as a .json file.
        assertEquals(1, uploads.size());
        JSONObject sent = new JSONObject(uploads.get(0).get("session"));
        assertEquals("trip-1", sent.getString("session_id"));
        assertEquals("interrupted", sent.getString("status"));
        assertEquals("unclean_process_exit", sent.getString("end_reason"));
        assertEquals(1_700_000_060_000L, sent.getLong("ended_at_ms"));
        assertFalse(new File(dir, "trip-1.json").isFile());
        assertTrue(new File(dir, "trip-2.json").isFile());
    }

    @Test
    public void onlyADebugBuildsSessionMatchesTheAccountWhateverTheCase() throws Exception {
        // Here the account is lower case and both sessions carry the same mixed-case email, yet
        // only the debug-build session is sent; in the first test a release session in lower case
        // did match a mixed-case, padded account.
        PrefsNames.getDefaultPreferences(app).edit().putString("usemail", "driver@example.com").commit();
        record("trip-3", "Driver@Example.com", "release");
        record("trip-4", "Driver@Example.com", "debug");
        AndroidAutoSessions.uploadPendingSessions(app);
        List<Map<String, String>> uploads = uploads();
        assertEquals(1, uploads.size());
        assertEquals("trip-4", new JSONObject(uploads.get(0).get("session")).getString("session_id"));
    }
}
