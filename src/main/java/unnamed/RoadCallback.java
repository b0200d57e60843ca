package unnamed;

import android.location.Location;

import java.util.List;

/**
 * Receives the result of OverpassRoadFetcher.fetchRoads on the main thread: the RoadElement list
 * for the location it was asked for, or the failure.
 */
public interface RoadCallback {
    void onRoads(Location location, List roads);

    void onRoadsFailed(Location location, Exception error);
}
