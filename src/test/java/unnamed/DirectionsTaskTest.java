/*
 * Tests how DirectionsTask reads OSRM routing answers and what it reports when the service cannot
 * be reached. parseOsrmRoutes is fed hand-written JSON and returns Route objects. For the network
 * case a system property points HostSetting at a closed port, and the task's callback result is
 * awaited with HttpTaskTest.waitFor.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DirectionsTaskTest {

    @After
    public void clearServer() {
        // The host override is a JVM-wide system property, so it is cleared after each test so
        // later tests resolve hosts normally.
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void osrmRoutesKeepTheirIndexAndPreferRegularRoadNumbers() throws Exception {
        // Three routes: the first has geometry and three refs, the second has only a duration, the
        // third has geometry and the single ref E-5.
        JSONObject answer = new JSONObject("{\"routes\":["
                + "{\"geometry\":\"_p~iF~ps|U\",\"duration\":60,\"distance\":1000,\"legs\":[{\"steps\":["
                + "{\"ref\":\"E 5\"},{\"ref\":\"a 7\"},{\"ref\":\"M-30;A-6\"}]}]},"
                + "{\"duration\":30},"
                + "{\"geometry\":\"_ulLnnqC\",\"duration\":90,\"distance\":1500,\"legs\":[{\"steps\":[{\"ref\":\"E-5\"}]}]}]}");

        ArrayList routes = DirectionsTask.parseOsrmRoutes(answer);

        assertEquals(2, routes.size());
        Route best = (Route) routes.get(0);
        assertArrayEquals(new String[]{"_p~iF~ps|U"}, best.points);
        assertEquals(60, best.duration, 0);
        assertEquals(1000, best.distance, 0);
        // From E 5, a 7 and M-30;A-6 the first route keeps A-7 and M-30: the lower-case ref is
        // upper-cased and hyphenated. E 5 is not kept there although other refs exist, while the
        // third route keeps E-5 as its only ref.
        assertArrayEquals(new String[]{"A-7", "M-30"}, best.roadRefs);
        // The route without geometry is skipped; the next keeps its place in the answer.
        Route third = (Route) routes.get(1);
        assertEquals(2, third.index);
        assertArrayEquals(new String[]{"E-5"}, third.roadRefs);
    }

    @Test
    public void anEmptyOsrmAnswerIsAnError() throws Exception {
        try {
            // No routes is an error, and the service's message is carried with an "OSRM: " prefix.
            DirectionsTask.parseOsrmRoutes(new JSONObject("{\"routes\":[],\"message\":\"Impossible route\"}"));
            fail();
        } catch (Exception e) {
            assertEquals("OSRM: Impossible route", e.getMessage());
        }
    }

    @Test
    public void anUnreachableServiceIsRetriedThenReportedAsCancelled() throws Exception {
        // Nothing listens on port 1 of this machine: every attempt fails at once.
        System.setProperty(HostSetting.PROPERTY, "https://127.0.0.1:1");
        AtomicReference<Object[]> result = new AtomicReference<>();
        // The callback records only the cancelled flag and the lines; the other arguments are not
        // checked.
        new DirectionsTask(RuntimeEnvironment.getApplication(), new GeoPoint(40.4169, -3.7035), new GeoPoint(40.4666, -3.6891),
                true, true, (cancelled, lines, from, to, duration, distance) -> result.set(new Object[]{cancelled, lines}),
                "driving", false).execute();
        HttpTaskTest.waitFor(() -> result.get() != null);
        // The failed lookup is reported as cancelled, with no lines.
        assertTrue((Boolean) result.get()[0]);
        assertNull(result.get()[1]);
    }
}
