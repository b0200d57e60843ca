package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * NavigationState's merged route: its points, the distance along the route at each point
 * (metres), the furthest position reached along it (-1 before the first match) and the count of
 * fixes in a row that missed the look-ahead window.
 */
public final class RoutePolyline {
    public final ArrayList<LatLng> points;
    public final double[] cumulative;
    public double lastPosition = -1;
    public int missCount;

    public RoutePolyline(ArrayList<LatLng> points, double[] cumulative) {
        this.points = points;
        this.cumulative = cumulative;
    }
}
