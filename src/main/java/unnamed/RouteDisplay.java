package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quatedor.radar.speedcam.R;

/**
 * Drive mode's panel on the map (speedPanel): the next radar ahead on the route with its distance
 * along the route, and the distance left to the destination. Hidden outside drive mode.
 */
public final class RouteDisplay {
    public final TextView speedPanel;
    public final ItemSet repository;
    /** The radar the panel shows, or null. */
    public MapItem pendingCamera;
    public boolean added;

    public RouteDisplay(View rootView, ItemSet repository) {
        this.speedPanel = rootView.findViewById(R.id.speedPanel);
        this.repository = repository;
    }

    /** Shows the radar ahead (null for none) at aheadMeters along the route, with remainingMeters left. */
    public final void show(MapItem camera, String description, double aheadMeters, double remainingMeters, String units) {
        pendingCamera = camera;
        added = true;
        String left = ItemSet.formatDistance(units, (float) Math.max(0.0, remainingMeters));
        speedPanel.setText(camera == null ? speedPanel.getContext().getString(R.string.route_left, left)
                : speedPanel.getContext().getString(R.string.route_ahead, description,
                        ItemSet.formatDistance(units, (float) aheadMeters), left));
        speedPanel.setVisibility(View.VISIBLE);
    }

    public final void reset() {
        pendingCamera = null;
        added = false;
        speedPanel.setText("");
        speedPanel.setVisibility(View.GONE);
    }
}
