package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The floating widget's map (BgService's showMap): the radars of the detector's database as the
 * main map's clustered markers, and the position marker that the camera follows on each fix. The
 * route drawing, night style and marker animation of the other branch wait in WidgetMap.rest.java.
 */
public final class WidgetMap implements OnMapReadyCallback {
    public final Context context;
    public final Object lock;
    public FrameLayout container;
    public MapView mapView;
    public GoogleMap map;
    public ClusterManager<MapItem> clusterer;
    public SpeedCamMarkerMapper markerFilter;
    public Marker marker;
    public LatLng lastPosition;
    public boolean active;
    public float lastBearing = Float.NaN;
    public long lastUpdate;
    public int updateCount;
    public final float[] rotation = {0f, 0f, 0f};
    public float speed;
    public ValueAnimator cameraAnimator;
    public ValueAnimator markerAnimator;
    public ItemSet currentData;
    public final ArrayList visibleItems = new ArrayList();

    public WidgetMap(Context context, Object lockOwner) {
        this.context = context;
        // Without an owner, a private lock object is used. It guards visibleItems.
        this.lock = lockOwner != null ? lockOwner : new Object();
    }

    public static boolean isFilterEnabled(SharedPreferences p, int type) {
        Objects.requireNonNull(p);
        if (type < 0 || type > 4) return false;
        boolean def = (type == 0 || type == 2 || type == 4);
        return p.getBoolean(Integer.toString(type), def);
    }

    public void collectFilteredItems(ItemSet s, List ds) {
        SharedPreferences p = PrefsNames.getDefaultPreferences(context);
        ds.clear();
        if (isFilterEnabled(p, 0)) ds.addAll(s.getPendingSpeedCameras());
        if (isFilterEnabled(p, 2)) ds.addAll(s.getPendingTrafficLights());
        if (isFilterEnabled(p, 1)) ds.addAll(s.getPendingMobileRadars());
        if (isFilterEnabled(p, 4)) ds.addAll(s.getPendingTutorRadars());
        if (isFilterEnabled(p, 3)) ds.addAll(s.getPendingOtherRadars());
    }

    /** The radars are clustered and drawn as on the main map, with its cluster size. */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        clusterer = new ClusterManager<>(context, googleMap);
        int clusterSize = Integer.parseInt(PrefsNames.getDefaultPreferences(context)
                .getString(context.getString(R.string.pref_cluster), "6"));
        markerFilter = new SpeedCamMarkerMapper(context, googleMap, clusterer, clusterSize);
        clusterer.setRenderer(markerFilter);
        googleMap.setOnCameraIdleListener(clusterer);
    }

    /**
     * One fix: the radars of a new database are handed to the clusterer, the position
     * marker moves and turns with the fix, and the camera follows it (zoom 15, tilt 60, the fix's
     * bearing).
     */
    public void update(Location loc, ItemSet data, int duration) {
        if (loc == null || map == null || !active) return;
        if (data != null && data != currentData) {
            currentData = data;
            synchronized (lock) {
                collectFilteredItems(data, visibleItems);
            }
            clusterer.clearItems();
            clusterer.addItems(visibleItems);
            clusterer.cluster();
        }
        LatLng pos = new LatLng(loc.getLatitude(), loc.getLongitude());
        float bearing = loc.hasBearing() ? loc.getBearing() : (Float.isNaN(lastBearing) ? 0f : lastBearing);
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(pos).flat(true).anchor(0.5f, 0.5f)
                    .rotation(bearing).icon(BitmapDescriptorFactory.fromResource(R.drawable.my_position)));
        } else {
            marker.setPosition(pos);
            marker.setRotation(bearing);
        }
        lastBearing = bearing;
        lastPosition = pos;
        speed = loc.getSpeed();
        lastUpdate = System.currentTimeMillis();
        updateCount++;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(pos, 15f, 60f, bearing)));
    }

    /** The map view is taken through pause, stop and destroy, then the animators are cancelled. */
    public void destroy() {
        if (mapView != null) {
            mapView.onPause();
            mapView.onStop();
            mapView.onDestroy();
        }
        if (cameraAnimator != null) cameraAnimator.cancel();
        if (markerAnimator != null) markerAnimator.cancel();
    }
}
