package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForApp();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30000 ms after the call; each pass idles the main looper so callbacks
        // posted there run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checking once more after the loop makes a condition that turned true on the last pass
        // still count, and fails with "timed out" otherwise.
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void correctionReachesTheServerWithItsFields() throws Exception {
        // The appidfap preference is sent as the correction's id field.
        PrefsNames.getDefaultPreferences(context).edit().putString("appidfap", "app-1").apply();
        new HttpTask(context).sendCorrection(40.41, -3.70, 2, 4, 50, 90, "Wrong place");
        waitFor(() -> !server.corrections().isEmpty());
        Map<String, String> correction = server.corrections().get(0);
        assertEquals("40.41", correction.get("latitude"));
        // The double -3.70 reaches the server as "-3.7", its usual Java string form.
        assertEquals("-3.7", correction.get("longitude"));
        // The third and fourth arguments are sent as tipo and country; 50 and 90 are not checked
        // here.
        assertEquals("2", correction.get("tipo"));
        assertEquals("4", correction.get("country"));
        assertEquals("Wrong place", correction.get("correction"));
        assertEquals("app-1", correction.get("id"));
    }

    @Test
    public void speedReportIsStoredAsALiveReport() throws Exception {
        // Country 4 may already hold live reports, so the test expects exactly one more than it
        // counted before sending.
        int before = server.liveReports("4").size();
        new HttpTask(context).sendSpeedUpload(40.41, -3.70, 1, 4, 80, 180, "80 km/h");
        waitFor(() -> server.liveReports("4").size() == before + 1);
        List<Map<String, String>> uploads = server.uploads();
        assertEquals("80 km/h", uploads.get(uploads.size() - 1).get("name"));
    }

    @Test
    public void fetchHandsTheAnswerToTheCallback() throws Exception {
        server.addPromoCode("free", "free");
        AtomicReference<String> answer = new AtomicReference<>();
        new HttpTask(context).fetch("https://203.0.113.10/promocode.php?code=free", answer::set);
        waitFor(() -> answer.get() != null);
        assertEquals("free", answer.get());
    }

    @Test
    public void failedRequestGivesNull() throws Exception {
        // Starting from "unset" tells a callback given null apart from one never called.
        AtomicReference<String> answer = new AtomicReference<>("unset");
        new HttpTask(context).fetch("https://api.example/no-such-page.php", answer::set);
        waitFor(() -> !"unset".equals(answer.get()));
        assertNull(answer.get());
    }

    @Test
    public void serverErrorPagesCountAsUnavailable() {
        // Both a 503 page and a padded "Bad Gateway" count as unavailable, while an ordinary
        // answer such as "free" does not.
        assertTrue(HttpTask.isServiceUnavailable("<html><title>503 Service Unavailable</title></html>"));
        assertTrue(HttpTask.isServiceUnavailable("  Bad Gateway "));
        assertFalse(HttpTask.isServiceUnavailable("free"));
    }

    @Test
    public void settingKeepsPathAndQuery() {
        assertEquals(server.base() + "/db/radars_1.txt?x=1", HostSetting.resolve("https://db-mirror.example/db/radars_1.txt?x=1"));
        assertEquals(server.base() + "?a=b", HostSetting.resolve("https://api.example?a=b"));
    }
}
