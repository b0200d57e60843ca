package unnamed;

import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

/**
 * onSuccess takes the device location and starts a route fetch. onRoutesResult consumes the routes
 * that fetch returns.
 */
public final class RouteLookupCallback implements OnSuccessListener, RouteListCallback {
    public final String destination;
    public final RadarMapFragment fragment;

    public RouteLookupCallback(RadarMapFragment fragment, String destination) {
        this.fragment = fragment;
        this.destination = destination;
    }

    @Override
    public void onRoutesResult(boolean error, ArrayList routes, GeoPoint from, GeoPoint to) {
        String[] points;
        RadarMapFragment fragment = this.fragment;
        // Only the first route supplies the points. A null or empty list, or an error, shows the
        // locationnodis toast.
        Route route = routes != null && !routes.isEmpty() ? (Route) routes.get(0) : null;
        if (route != null) {
            points = route.points;
        } else {
            points = null;
        }
        if (!error && points != null) {
            try {
                fragment.bottomPanel.setVisibility(View.GONE);
                // The answer's routes are the route sheet's candidates; the first is drawn and
                // followed (the map's routeDestination is the lookup's destination).
                fragment.routeCandidates = routes;
                fragment.selectedRoute = 0;
                // While navigating, the map controls and the selection are cleared once the route
                // is taken, unless the selection is the parked car.
                if (fragment.navigating && fragment.activeRoute != null && fragment.activeRoute.getTag() != null
                        && !fragment.activeRoute.getTag().toString().contains("mypark")) {
                    fragment.activeRoute.hideInfoWindow();
                    fragment.gpsPanel.setVisibility(View.GONE);
                    fragment.correctButton.setVisibility(View.GONE);
                    fragment.shareButton.setVisibility(View.GONE);
                    fragment.addRadarButton.setVisibility(View.GONE);
                    fragment.zoomOutButton.setVisibility(View.GONE);
                    fragment.clearRoute();
                    fragment.locateButton.setVisibility(View.GONE);
                    fragment.currentCamera2 = null;
                    fragment.activeRoute = null;
                }
                fragment.showRoute(points, from, to, true);
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.locationnodis), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        Location location = (Location) result;
        RadarMapFragment fragment = this.fragment;
        if (location != null) {
            fragment.lastLocation = location;
            // lastLocation was just set to location, so both coordinates come from the same fix.
            LatLng origin = new LatLng(location.getLatitude(), fragment.lastLocation.getLongitude());
            LatLng target;
            String mode;
            // Tags containing "search" or "home" route by driving to the selected marker. Otherwise
            // the parked car is reached by walking. With neither, the error toast is shown.
            if (fragment.activeRoute != null && fragment.activeRoute.getTag() != null && (fragment.activeRoute.getTag().toString().contains("search") || fragment.activeRoute.getTag().toString().contains("home"))) {
                target = fragment.activeRoute.getPosition();
                mode = "driving";
            } else if (fragment.destinationMarker != null) {
                target = fragment.destinationMarker.getPosition();
                mode = "walking";
            } else {
                target = null;
                mode = null;
            }
            if (mode != null && target != null) {
                AsyncTask asyncTask = fragment.routeAsyncTask;
                // Cancels any running fetch so only the newest request reports back.
                if (asyncTask != null && !asyncTask.isCancelled()) {
                    fragment.routeAsyncTask.cancel(true);
                    fragment.routeAsyncTask = null;
                }
                boolean driving = "driving".equals(mode);
                // The new callback keeps the same destination. The final argument (the routing
                // service's alternatives) is true only for driving.
                fragment.routeAsyncTask = new DirectionsTask(fragment.getActivity(), new GeoPoint(origin.latitude, origin.longitude), new GeoPoint(target.latitude, target.longitude), true, true, new RouteLookupCallback(fragment, this.destination), mode, driving);
                fragment.routeAsyncTask.updateBearing(location);
                fragment.routeAsyncTask.execute(new Void[0]);
                return;
            }
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.error), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.locationnodis), Toast.LENGTH_LONG).show();
        }
    }
}
