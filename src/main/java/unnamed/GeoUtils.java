package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Route checks and a hint flag shared by the radar store and the detection service.
 */
public final class GeoUtils {
    /** Set by ItemSet.sendStartSpeech once "times2" is 3 or more. */
    public static boolean showHint;

    private GeoUtils() {
    }

    /** True when the item lies within tolerance meters of the path through points (GeoPoints). */
    public static boolean isNearPath(MapItem item, List points, double tolerance) {
        List<LatLng> path = new ArrayList<>(points.size());
        for (Object point : points) {
            path.add(((GeoPoint) point).toLatLng());
        }
        return PolyUtil.isLocationOnPath(item.getPoint().toLatLng(), path, true, tolerance);
    }
}
