/*
 * Tests OverpassRoadFetcher against the local server that StandInServer starts, which answers road
 * queries on /api/interpreter. Each test starts a new server and clears the static cache, so
 * answers cached by one test can't hide requests in another. fetchRoads delivers through the
 * Recorder callback, fetchRoadsCached returns its list directly, and parseRoads is checked on raw
 * JSON text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OverpassRoadFetcherTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startForApp();
        // The cache is static and outlives the fetcher instances, so it must be emptied before
        // each test.
        OverpassRoadFetcher.cache.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Keeps what fetchRoads delivers and whether it came on the main thread. */
    static final class Recorder implements RoadCallback {
        /**
         * Null until onRoads runs; error stays null unless onRoadsFailed runs.
         */
        List roads;
        Exception error;
        boolean onMainThread;

        @Override
        public void onRoads(Location location, List roads) {
            // Recorded at delivery, since the first test requires the list to arrive on the main
            // looper.
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.roads = roads;
        }

        @Override
        public void onRoadsFailed(Location location, Exception error) {
            this.error = error;
        }
    }

    /**
     * Only latitude and longitude matter for a road query; the other fields are left empty or
     * zero.
     */
    private static MapItem point(double lat, double lon) {
        return new MapItem(lat, lon, "", 0, 0, 0);
    }

    @Test
    public void roadAtThePointArrivesOnTheMainThread() throws Exception {
        Recorder callback = new Recorder();
        // A point on Gran Vía in the stand-in's table.
        new OverpassRoadFetcher().fetchRoads(new Location("gps"), point(40.42125, -3.7045), callback);
        // Waits on either field, so a failure also ends the wait and then shows up in the
        // assertNull.
        HttpTaskTest.waitFor(() -> callback.roads != null || callback.error != null);
        assertNull(callback.error);
        assertTrue(callback.onMainThread);
        assertEquals(1, callback.roads.size());
        RoadElement road = (RoadElement) callback.roads.get(0);
        assertEquals(1001, road.id);
        assertEquals("Gran Vía", road.name);
        assertEquals("primary", road.highway);
        assertEquals("50", road.maxspeed);
    }

    @Test
    public void missingMaxspeedGetsItsDefaultAndTheAnswerIsCached() throws Exception {
        OverpassRoadFetcher fetcher = new OverpassRoadFetcher();
        // A point on Calle de Alcalá, which has no maxspeed tag.
        List roads = fetcher.fetchRoadsCached(point(40.4214, -3.68595));
        assertEquals("Calle de Alcalá", ((RoadElement) roads.get(0)).name);
        // The road has no maxspeed tag, so this default text is filled in.
        assertEquals("No speed limit available", ((RoadElement) roads.get(0)).maxspeed);
        // A point 1e-7 degrees away returns the very same list, and the server gets only one
        // request.
        assertSame(roads, fetcher.fetchRoadsCached(point(40.4214001, -3.6859501)));
        assertEquals(1, server.received("/api/interpreter").size());
        // Far from every road: an empty list.
        assertTrue(fetcher.fetchRoadsCached(point(40.45, -3.60)).isEmpty());
    }

    @Test
    public void unreachableServerIsReportedAsFailure() throws Exception {
        // Nothing listens on port 1, so the connection fails.
        System.setProperty(HostSetting.PROPERTY, "https://127.0.0.1:1");
        Recorder callback = new Recorder();
        new OverpassRoadFetcher().fetchRoads(new Location("gps"), point(40.42125, -3.7045), callback);
        HttpTaskTest.waitFor(() -> callback.error != null);
        assertNull(callback.roads);
        // A failed request leaves nothing in the cache.
        assertTrue(OverpassRoadFetcher.cache.isEmpty());
    }

    @Test
    public void cancelledFetchDeliversNothing() throws Exception {
        Recorder callback = new Recorder();
        OverpassRoadFetcher fetcher = new OverpassRoadFetcher();
        fetcher.fetchRoads(new Location("gps"), point(40.42125, -3.7045), callback);
        // Waits until the request has reached the server, so the cancel happens while it is in
        // flight.
        HttpTaskTest.waitFor(() -> !server.received("/api/interpreter").isEmpty());
        fetcher.cancelRequest();
        // About half a second of idling and sleeping, giving any delivery posted to the main
        // looper time to run.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(callback.roads);
        assertNull(callback.error);
    }

    @Test
    public void parseRoadsRules() throws Exception {
        List roads = OverpassRoadFetcher.parseRoads(
                "{\"elements\":[{\"id\":7,\"tags\":{\"highway\":\"residential\"}},{\"id\":8}]}");
        assertEquals(1, roads.size());
        assertEquals("Unnamed Road 7", ((RoadElement) roads.get(0)).name);
        // An empty remark with no elements gives an empty list, not an error.
        assertTrue(OverpassRoadFetcher.parseRoads("{\"remark\":\"\"}").isEmpty());
        // A remark saying the query timed out becomes an IOException with the message "timeout";
        // any other remark is reported after "overpass error: ".
        assertParseFails("{\"remark\":\"runtime error: Query timed out\",\"elements\":[]}", "timeout");
        assertParseFails("{\"remark\":\"out of memory\"}", "overpass error: out of memory");
    }

    private static void assertParseFails(String json, String message) throws Exception {
        try {
            OverpassRoadFetcher.parseRoads(json);
            // fail throws an AssertionError, which the IOException catch doesn't take, so a parse
            // that succeeds fails the test.
            fail();
        } catch (IOException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
