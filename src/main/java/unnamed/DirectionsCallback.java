/*
 * Handles a chosen route. It casts the eight loosely typed arguments to two addresses, two flags,
 * line names, route candidates, a duration and a distance. If the host has a handle, it stores the
 * destination and options on MainActivity, rebuilds the navigation parameters from the first
 * candidate, draws the route on the map fragment and always dismisses the directions dialog.
 * Without a handle, it packs the same values into a Bundle and hands it to the host's p() object
 * under directions_overlay_selected. It then runs a transaction on the host when u() is true.
 */
package unnamed;

import android.location.Address;
import android.os.Bundle;
import android.widget.Toast;

import com.quatedor.radar.speedcam.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class DirectionsCallback implements ResultFunction8 {
    public final DirectionsHost host;

    public DirectionsCallback(DirectionsHost directionsHost) {
        this.host = directionsHost;
    }

    @Override // unnamed.ResultFunction8
    public final Object onRouteResult(Object origin, Object destination, Boolean tolls, Boolean highways, Object lineNames, Object candidates, Object durationValue, Number distanceValue) {
        NavigationApp navigationApp = NavigationApp.IN_APP;
        DirectionsHost directionsHost = this.host;
        Address address = (Address) origin;
        Address address2 = (Address) destination;
        // Unboxing throws NullPointerException if either flag is null; duration and distance below
        // behave the same way.
        boolean useTolls = tolls;
        boolean useHighways = highways;
        String[] lines = (String[]) lineNames;
        ArrayList routeCandidates = (ArrayList) candidates;
        double duration = (Double) durationValue;
        // The distance is declared as a Number but must be a Double, or the cast throws
        // ClassCastException.
        double distance = (Double) distanceValue;
        // Both addresses must be non-null. These calls throw before any activity state changes.
        address.getClass();
        address2.getClass();
        LogTree.forest.tag("DirectionsOverlay");
        HostHandle hostHandle = directionsHost.handle;
        navigationApp.toString();
        Objects.toString(hostHandle);
        LogTree.debug();
        HostHandle hostHandle2 = directionsHost.handle;
        if (hostHandle2 != null) {
            MainActivity activity = hostHandle2.activity;
            DirectionsHost dialogHost = hostHandle2.host;
            int mode = MainActivity.navigationMode;
            // Cleared before the try block, so the flag stays false even if drawing the route
            // fails.
            activity.directionsPending = false;
            try {
                // With no map instance nothing is drawn, but the dialog is still dismissed below.
                if (activity.mapInstance != null) {
                    double startLat = address.getLatitude();
                    double startLng = address.getLongitude();
                    // The destination and flags are stored on the activity before the fragment
                    // lookup, so they change even when no map fragment is found.
                    activity.destinationLatitude = address2.getLatitude();
                    activity.destinationLongitude = address2.getLongitude();
                    activity.useTolls = useTolls;
                    activity.useHighways = useHighways;
                    String addressLine = address2.getAddressLine(0);
                    // Looked up by the tag map. If that fragment is absent, the previous route and
                    // params stay as they were.
                    RadarMapFragment map = (RadarMapFragment) activity.f().A("map");
                    if (map != null) {
                        String featureName = address2.getFeatureName();
                        if (featureName == null || featureName.isEmpty()) {
                            address2.getAddressLine(0);
                        }
                        address2.getAddressLine(0);
                        // The old route is cleared first, then fresh params are built from 0 and
                        // the line names.
                        activity.clearRoute();
                        activity.navigationParams = new NavigationParams(0, lines);
                        // With at least one candidate, index 0 is selected, and that route's path,
                        // duration and distance are copied into the params. With none, the params
                        // keep their initial values.
                        if (routeCandidates != null && !routeCandidates.isEmpty()) {
                            NavigationParams navParams = activity.navigationParams;
                            navParams.routeCandidates = routeCandidates;
                            navParams.selectedIndex = 0;
                            Route bestRoute = navParams.selectedRoute();
                            if (bestRoute != null) {
                                navParams.path = bestRoute.path;
                                navParams.duration = bestRoute.duration;
                                navParams.distance = bestRoute.distance;
                            }
                        }
                        // The destination's first address line becomes the label only when it is
                        // non-null.
                        if (addressLine != null) {
                            activity.navigationParams.destinationAddress = addressLine;
                        }
                        GeoPoint startPoint = new GeoPoint(startLat, startLng);
                        GeoPoint endPoint = new GeoPoint(activity.destinationLatitude, activity.destinationLongitude);
                        // The final argument is true only when the static
                        // MainActivity.navigationMode is 0.
                        map.showRoute(activity.navigationParams, startPoint, endPoint, MainActivity.navigationMode == 0);
                    }
                }
            } catch (Exception e) {
                // Any exception is logged with no arguments and shown as a short toast reading
                // Error; 0 is Toast.LENGTH_SHORT.
                Object[] args = new Object[0];
                LogTree.forest.getClass();
                LogTree.error(args);
                Toast.makeText(activity, "Error", 0).show();
            }
            // Runs after success, after a caught failure and when no map exists, so this path
            // always dismisses the dialog.
            activity.dismissDirections(dialogHost);
        } else {
            Tracker tracker = directionsHost.p();
            Bundle bundle = new Bundle();
            bundle.putParcelable("origin", address);
            bundle.putParcelable("destination", address2);
            // The app is fixed to IN_APP here, matching the local navigationApp.
            bundle.putString("nav_app", "IN_APP");
            bundle.putBoolean("use_tolls", useTolls);
            bundle.putBoolean("use_highways", useHighways);
            bundle.putStringArray("line", lines);
            bundle.putParcelableArrayList("route_candidates", routeCandidates);
            bundle.putDouble("duration", duration);
            bundle.putDouble("distance", distance);
            tracker.W(bundle, "directions_overlay_selected");
            // The transaction is built and given true only when u() returns true.
            if (directionsHost.u()) {
                Transaction transaction = new Transaction(directionsHost.p());
                transaction.i(directionsHost);
                transaction.e(true);
            }
        }
        return bn5.a;
    }
}
