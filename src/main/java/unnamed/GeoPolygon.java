package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** One simplified route polyline of NavigationState with its padded bounding box and spread (metres). */
public final class GeoPolygon {
    public List<LatLng> points;
    public double minLat;
    public double maxLat;
    public double minLng;
    public double maxLng;
    public double spread;
}
