package unnamed;

import android.view.View;

/**
 * The map's rotate buttons (report_buttonsrotate), shown by "Both senses": 3 and 4 turn the
 * selected radar's direction by 10 degrees, 5 (OK) asks to confirm the turned direction.
 */
public final class MapButtonListener implements View.OnClickListener {
    public final byte action;
    public final RadarMapFragment fragment;

    public MapButtonListener(RadarMapFragment mapFragment, byte b) {
        this.action = b;
        this.fragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        RadarMapFragment mapFragment = this.fragment;
        MapItem mapItem = mapFragment.currentCamera2;
        if (mapItem == null) {
            return;
        }
        switch (this.action) {
            case 3:
                mapItem.setDirection(RadarHelper.normalizeAngle(mapItem.getDirection() - 10));
                mapFragment.refreshRouteMarker();
                return;
            case 4:
                mapItem.setDirection(RadarHelper.normalizeAngle(mapItem.getDirection() + 10));
                mapFragment.refreshRouteMarker();
                return;
            default:
                mapFragment.confirmDirectionCorrection(Decoder.flipDirection(mapItem.getDirection()), mapFragment::cancelRotation);
        }
    }
}
