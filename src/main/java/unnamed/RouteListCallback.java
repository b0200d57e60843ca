package unnamed;

import java.util.ArrayList;

/**
 * Receives every route candidate of a DirectionsTask (Route elements, best first); cancelled is
 * true when the task gave up.
 */
public interface RouteListCallback {
    void onRoutesResult(boolean cancelled, ArrayList routes, GeoPoint origin, GeoPoint destination);
}
