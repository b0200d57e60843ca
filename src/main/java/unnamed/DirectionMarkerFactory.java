package unnamed;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The arrow that shows a new radar's direction on My radars' map: flat on the radar's position,
 * turned by its direction (the radar's last field). Null while the arrow shown already points so.
 */
public final class DirectionMarkerFactory {
    public final Context context;

    public DirectionMarkerFactory(Context context) {
        this.context = context;
    }

    public MarkerOptions createMarker(MapItem radar, LatLng cameraTarget, Marker current) {
        LatLng position = new LatLng(radar.getLatitude(), radar.getLongitude());
        if (current != null && current.getRotation() == radar.getDirection() && position.equals(current.getPosition())) {
            return null;
        }
        return new MarkerOptions().position(position).rotation(radar.getDirection()).flat(true).anchor(0.5f, 0.5f);
    }
}
