package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DbDownloaderTest {
    private StandInServer server;
    private Context context;

    /** What the DbCallback was told. */
    private static final class Result {
        boolean success;
        boolean sendReport;
        LocationInfo dbInfo;
    }

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForApp();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Result request(String country, boolean json) throws InterruptedException {
        // The callback may run on another thread, so the result goes through an AtomicReference
        // that the waiting thread polls.
        AtomicReference<Result> result = new AtomicReference<>();
        new DbDownloader(context).requestDb(country, json, (success, sendReport, dbInfo) -> {
            Result r = new Result();
            r.success = success;
            r.sendReport = sendReport;
            r.dbInfo = dbInfo;
            result.set(r);
        });
        HttpTaskTest.waitFor(() -> result.get() != null);
        return result.get();
    }

    private int infoRequests() {
        // Counts every request whose path starts with /infodbad, one per server asked for the
        // country info.
        return (int) server.requests().stream().filter(m -> m.get("path").startsWith("/infodbad")).count();
    }

    @Test
    public void countryFileIsDownloadedAndStoredEncrypted() throws Exception {
        Result result = request("4", false);
        assertTrue(result.success);
        assertFalse(result.sendReport);
        assertEquals(1, result.dbInfo.getVersion());
        String csv = server.servedRadarFile("4", false).trim();
        File file = new File(context.getFilesDir(), "db_file4");
        // The stored bytes differ from the served CSV, so the file is not kept as plain text,
        // while readDbFile gives the plain text back.
        assertNotEquals(csv, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(csv, new DbDownloader(context).readDbFile("4"));
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(context);
        // The enc flag and version 1 for country 4 are written along with the file.
        assertTrue(prefs.getBoolean("dbversion4enc", false));
        assertEquals(1, prefs.getInt("dbversion4", 0));
        assertEquals("4", server.received("/infodbad.php").get(0).get("country"));
    }

    @Test
    public void alternateRequestStoresTheJsonFile() throws Exception {
        assertTrue(request("4", true).success);
        // With json true the served JSON comes back whole, compared untrimmed unlike the CSV case.
        assertEquals(server.servedRadarFile("4", true), new DbDownloader(context).readDbFile("4"));
    }

    @Test
    public void countryWithoutFileFailsAfterBothServers() throws Exception {
        // Country 99 has no file: the info carries no URL, both servers are asked, no file is
        // written and the callback asks for a report.
        Result result = request("99", false);
        assertFalse(result.success);
        assertTrue(result.sendReport);
        assertNull(result.dbInfo.getDbUrl());
        assertEquals(2, infoRequests());
        assertFalse(new File(context.getFilesDir(), "db_file99").exists());
    }

    @Test
    public void garbageDownloadIsRejected() throws Exception {
        // An HTML page served in place of the radar file fails validation; after both servers are
        // tried neither the file nor the enc flag is left behind.
        server.putRawRadarFile("4", "<html><body>Not found</body></html>");
        Result result = request("4", false);
        assertFalse(result.success);
        assertTrue(result.sendReport);
        assertEquals(2, infoRequests());
        assertFalse(new File(context.getFilesDir(), "db_file4").exists());
        assertFalse(PrefsNames.getDefaultPreferences(context).getBoolean("dbversion4enc", false));
    }

    @Test
    public void coordinateListNeedsOneLineOfLngLatType() {
        // A valid list has at least one line of longitude, latitude and a numeric type, and a
        // header line may come before it. A missing type, a latitude of 95, a non-numeric type,
        // HTML tags or trailing text make it fail.
        assertTrue(DbDownloader.isCoordinateList("header\n-3.70,40.42,1,50"));
        assertFalse(DbDownloader.isCoordinateList(null));
        assertFalse(DbDownloader.isCoordinateList("-3.70,40.42"));
        assertFalse(DbDownloader.isCoordinateList("-3.70,95.0,1"));
        assertFalse(DbDownloader.isCoordinateList("-3.70,40.42,x"));
        assertFalse(DbDownloader.isCoordinateList("<html>-3.70,40.42,1</html>"));
        assertFalse(DbDownloader.isCoordinateList("-3.70,40.42,1 Bad Gateway"));
    }

    @Test
    public void radarJsonNeedsRadarsAndAListOfPolylinesIfAny() {
        // The top level must be an object with a radars key; polylines may be absent or null but
        // not an object, and truncated JSON fails.
        assertTrue(DbDownloader.isRadarJson("{\"radars\":[]}"));
        assertTrue(DbDownloader.isRadarJson("{\"radars\":[],\"polylines\":null}"));
        assertFalse(DbDownloader.isRadarJson("{\"radars\":[],\"polylines\":{}}"));
        assertFalse(DbDownloader.isRadarJson("{\"polylines\":[]}"));
        assertFalse(DbDownloader.isRadarJson("[{\"radars\":[]}]"));
        assertFalse(DbDownloader.isRadarJson("{\"radars\":["));
    }

    @Test
    public void dbInfoNeedsUrlAndRadars() {
        // parseDbInfo returns the URL and version, but throws IllegalStateException for a
        // radarCount of 0 or a body that is not JSON.
        LocationInfo info = DbDownloader.parseDbInfo("{\"dbUrl\":\"r.txt\",\"radarCount\":3,\"version\":7}");
        assertEquals("r.txt", info.getDbUrl());
        assertEquals(7, info.getVersion());
        assertThrows(IllegalStateException.class, () -> DbDownloader.parseDbInfo("{\"dbUrl\":\"r.txt\",\"radarCount\":0}"));
        assertThrows(IllegalStateException.class, () -> DbDownloader.parseDbInfo("Service Unavailable"));
    }
}
