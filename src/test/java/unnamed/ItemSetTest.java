/*
 * Tests how ItemSet fills its per-type radar lists from stored database files (plain CSV,
 * AES-encrypted CSV and JSON), from single lines, and from live reports fetched from the local
 * server that StandInServer starts. The store helper writes the file and its
 * "dbversion<country>enc" flag. The load helper then runs loadRadars and returns once its callback
 * has fired, so store must come first for a country. The last test checks that a missing file is
 * fetched from the server only when the query type is nonzero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ItemSetTest {
    /** Two cameras (types 1, 4), two lights (2, 3; the second flagged), a mobile radar, two tutors. */
    private static final String CSV = "-3.70,40.42,1,50,0,90,Gran Vía\n"
            + "-3.71,40.43,4,80,0,0,\n"
            + "-3.72,40.44,2,0,0,0\n"
            + "-3.73,40.45,3,0,1,0,Calle de Alcalá\r\n"
            + "\n"
            + "-3.74,40.46,5,60,0,180,A-6, Aravaca\n"
            + "-3.75,40.47,-1,100,0,0,Tutor\n"
            + "-3.76,40.48,-2,100,0,0,Tutor\n";

    /**
     * The Robolectric application, fetched again before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Stores text as DbDownloader does: files/db_file<country>, AES with DbCrypto's key when encrypted. */
    private void store(String country, String text, boolean encrypted) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (encrypted) {
            // Mirrors the reading side, so the mode and the DbCrypto key here must match what the
            // loader decrypts with, or the encrypted test reads garbage.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, DbCrypto.getKey(context));
            bytes = cipher.doFinal(bytes);
        }
        // MODE_PRIVATE replaces any earlier file, so storing the same country twice keeps only the
        // last text.
        try (FileOutputStream out = context.openFileOutput("db_file" + country, Context.MODE_PRIVATE)) {
            out.write(bytes);
        }
        // The loader reads this flag to decide whether to decrypt; apply updates the in-memory
        // preferences at once, before the write to disk.
        PrefsNames.getDefaultPreferences(context).edit().putBoolean("dbversion" + country + "enc", encrypted).apply();
    }

    /** Loads the country as the app does after a country is applied, and waits for the callback. */
    private ItemSet load(String country, int queryType, boolean loadFlagged) throws InterruptedException {
        ItemSet itemSet = new ItemSet(context);
        AtomicBoolean done = new AtomicBoolean();
        // The callback only sets done, and the lists are read from itemSet after the wait below.
        itemSet.loadRadars(country, queryType, loadFlagged, true, () -> done.set(true));
        // Without this wait the assertions could run before loadRadars has filled the lists.
        HttpTaskTest.waitFor(done::get);
        return itemSet;
    }

    /**
     * Argument order is cameras, lights, mobile, tutors, matching the four lists.
     */
    private static void assertCounts(ItemSet itemSet, int cameras, int lights, int mobile, int tutors) {
        assertEquals(cameras, itemSet.speedCameras.size());
        assertEquals(lights, itemSet.trafficLights.size());
        assertEquals(mobile, itemSet.mobileRadars.size());
        assertEquals(tutors, itemSet.tutorRadars.size());
    }

    @Test
    public void storedCsvFileFillsTheListsByType() throws Exception {
        store("12", CSV, false);
        // Query type 0 reads only the stored file and sends no request, as the last test shows.
        ItemSet itemSet = load("12", 0, false);
        assertCounts(itemSet, 2, 2, 1, 2);
        assertTrue(itemSet.dataReady);
        MapItem mobile = (MapItem) itemSet.mobileRadars.get(0);
        // The CSV line has type 5, yet the item reports type 2, so the loader maps types as it
        // sorts them.
        assertEquals(2, mobile.getType());
        assertEquals(180, mobile.getBearing());
        assertEquals("A-6, Aravaca", mobile.getAddress());
        // The second camera comes from the type-4 line and is expected to report type 1.
        assertEquals(1, ((MapItem) itemSet.speedCameras.get(1)).getType());
    }

    @Test
    public void encryptedFileIsReadWithTheDatabaseKey() throws Exception {
        store("12", CSV, true);
        // Same counts as the plain file, which holds only if decryption with the database key
        // returns the same text.
        assertCounts(load("12", 0, false), 2, 2, 1, 2);
    }

    @Test
    public void jsonFileFillsTheListsAndKeepsItsPolylines() throws Exception {
        // Five radar rows: a full camera, a light with coordinates given as strings, and a type-5
        // row with speed 300, bearing 400 and a null address. The last two rows are dropped: one
        // has only two fields, the other sits at 0,0. Of the two polylines, the one with an empty
        // string is dropped.
        store("13", "{\"radars\":[[-3.70,40.42,1,50,0,90,\"Gran Vía\"],[\"-3.72\",\"40.44\",3],[-3.74,40.46,5,300,0,400,null],"
                + "[-3.75,40.47],[0,0,1]],\"polylines\":[[\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\",5],[\"\",5]]}", false);
        ItemSet itemSet = load("13", 0, false);
        // Only three of the five rows survive, one in each of the first three lists.
        assertCounts(itemSet, 1, 1, 1, 0);
        MapItem mobile = (MapItem) itemSet.mobileRadars.get(0);
        // The 300 from the row is expected back as 250, and bearing 400 as 0.
        assertEquals(250, mobile.getSpeedLimit());
        assertEquals(0, mobile.getBearing());
        assertNull(mobile.getAddress());
        // Only the non-empty polyline becomes a query result.
        assertEquals(1, itemSet.queryResult.size());
        // The cast goes through Object because the element type of queryResult isn't assignable to
        // RadarCircle as declared.
        ArrayList points = ItemSet.decodeRadarCircle((RadarCircle) (Object) itemSet.queryResult.get(0));
        assertEquals(3, points.size());
        assertEquals(43.252, ((GeoPoint) points.get(2)).latitude, 1e-9);
    }

    @Test
    public void lineRulesSkipBadCoordinatesAndUnknownTypes() {
        // parseRadarLine adds to the lists directly, so no file or callback is needed.
        ItemSet itemSet = new ItemSet(context);
        // Rejected in turn: the point 0,0, latitude 95 (beyond 90), a non-numeric longitude, a
        // line with only two fields, and the unknown type 7.
        itemSet.parseRadarLine("0,0,1,50", false);
        itemSet.parseRadarLine("-3.7,95.0,1,50", false);
        itemSet.parseRadarLine("x,40.4,1,50", false);
        itemSet.parseRadarLine("-3.7,40.4", false);
        itemSet.parseRadarLine("-3.7,40.4,7,50", false);
        assertCounts(itemSet, 0, 0, 0, 0);
        // A non-numeric type is skipped too, and parseRadarLine doesn't throw, or the test would
        // stop here.
        itemSet.parseRadarLine("-3.7,40.4,x,50", false);
        assertCounts(itemSet, 0, 0, 0, 0);
        // Fields are trimmed, the speed -5 becomes 0 and the bearing 500 becomes 0, and the quoted
        // address has its doubled quotes unescaped CSV-style.
        itemSet.parseRadarLine(" -3.7 , 40.4 , 1 , -5 , 1 , 500 , \"Calle \"\"Mayor\"\"\"", false);
        MapItem camera = (MapItem) itemSet.speedCameras.get(0);
        assertEquals(0, camera.getSpeedLimit());
        assertEquals(0, camera.getBearing());
        assertEquals("Calle \"Mayor\"", camera.getAddress());
    }

    @Test
    public void flagIsKeptOnlyWhenFlaggedItemsAreLoaded() throws Exception {
        store("12", CSV, false);
        // Each load builds a new ItemSet, so the second load doesn't see the first one's items.
        List lights = load("12", 0, false).trafficLights;
        // With loadFlagged false the flagged light is still loaded, but without its flag.
        assertFalse(((MapItem) lights.get(1)).isNew());
        lights = load("12", 0, true).trafficLights;
        assertFalse(((MapItem) lights.get(0)).isNew());
        assertTrue(((MapItem) lights.get(1)).isNew());
    }

    @Test
    public void liveReportsComeFromTheServerWithoutVotedOnes() throws Exception {
        // Reports requested by the app go to this local server until stop in the finally block.
        StandInServer server = StandInServer.startForApp();
        try {
            ItemSet itemSet = new ItemSet(context);
            AtomicReference<ArrayList> delivered = new AtomicReference<>();
            // Query type 1 asks /getjsonheading.php and is expected to return both live reports
            // for country 4.
            itemSet.fetchHeading("4", 1, delivered::set);
            HttpTaskTest.waitFor(() -> delivered.get() != null);
            assertEquals(2, itemSet.otherRadars.size());
            assertEquals(2, delivered.get().size());
            MapItem mobile = (MapItem) itemSet.otherRadars.get(0);
            assertEquals(5, mobile.getType());
            assertEquals("Mobile radar", mobile.getLabel());
            assertEquals("4", server.received("/getjsonheading.php").get(0).get("country"));

            // The vote recorded here makes the next fetch leave out this report.
            itemSet.updateVote(mobile, 1);
            // Cleared so the wait below needs a new delivery; the old non-null list would end it
            // at once.
            delivered.set(null);
            itemSet.fetchHeading("4", 3, delivered::set);
            HttpTaskTest.waitFor(() -> delivered.get() != null);
            assertEquals(1, itemSet.otherRadars.size());
            assertEquals(6, ((MapItem) itemSet.otherRadars.get(0)).getType());
            // Query type 3 goes to /getjsonexceptheading.php, and only once.
            assertEquals(1, server.received("/getjsonexceptheading.php").size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theUsersOwnReportsAndOthersAreFetchedApart() throws Exception {
        StandInServer server = StandInServer.startForApp();
        try {
            // Adds a third live report for country 4, sent as this app's own upload.
            new HttpTask(context).sendSpeedUpload(40.43, -3.70, 5, 4, 60, 90, "Mine");
            // Waits until the server holds it, so the fetches below see three reports.
            HttpTaskTest.waitFor(() -> server.liveReports("4").size() == 3);
            ItemSet itemSet = new ItemSet(context);
            AtomicReference<ArrayList> delivered = new AtomicReference<>();
            // Query type 2 returns only the app's own report, the one with speed 60.
            itemSet.fetchHeading("4", 2, delivered::set);
            HttpTaskTest.waitFor(() -> delivered.get() != null);
            assertEquals(1, delivered.get().size());
            assertEquals(60, ((MapItem) delivered.get().get(0)).getSpeed());
            delivered.set(null);
            // Query type 3 returns the other two.
            itemSet.fetchHeading("4", 3, delivered::set);
            HttpTaskTest.waitFor(() -> delivered.get() != null);
            assertEquals(2, delivered.get().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void missingFileIsDownloadedAndLoadedUnlessQueryTypeIsZero() throws Exception {
        StandInServer server = StandInServer.startForApp();
        try {
            // No file stored and query type 0: empty lists and no request at all.
            ItemSet itemSet = load("4", 0, false);
            assertCounts(itemSet, 0, 0, 0, 0);
            assertTrue(server.requests().isEmpty());

            // With query type 1 the missing file is downloaded. The lists are expected to fill
            // after the callback, so the test waits again on the camera count.
            itemSet = load("4", 1, false);
            // An effectively final copy for the lambda below.
            ItemSet loaded = itemSet;
            HttpTaskTest.waitFor(() -> loaded.speedCameras.size() == 4);
            assertEquals(2, itemSet.trafficLights.size());
            // The downloaded file is stored with the encrypted flag set.
            assertTrue(PrefsNames.getDefaultPreferences(context).getBoolean("dbversion4enc", false));
        } finally {
            server.stop();
        }
    }
}
