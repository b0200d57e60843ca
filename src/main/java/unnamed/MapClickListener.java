package unnamed;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * My radars' map. Kind 2, a tap on the map: the selection ends and the menu shows add and help
 * again (not while a new radar is placed). Kind 3, a tap on a marker: a listed radar is selected
 * in the list; the direction marker is not a radar.
 */
public final class MapClickListener implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    public final MyUserFragment fragment;
    public final byte kind;

    public MapClickListener(MyUserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (fragment.isOverlayVisible() || fragment.addMarkerView.getVisibility() == View.VISIBLE) {
            return;
        }
        fragment.selectedRadarCallback = null;
        fragment.removeMenuItem.setVisible(false);
        fragment.addMenuItem.setVisible(true);
        fragment.helpMenuItem.setVisible(true);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!"dir".equals(marker.getTag())) {
            fragment.selectRadar(marker);
        }
        return false;
    }
}
