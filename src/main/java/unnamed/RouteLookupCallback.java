package unnamed;

import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatedor.radar.speedcam.MainActivity;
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

    public RouteLookupCallback(RadarMapFragment fragment, String str) {
        this.fragment = fragment;
        this.destination = str;
    }

    @Override
    public void onRoutesResult(boolean error, ArrayList arrayList, GeoPoint geoPoint, GeoPoint geoPoint2) {
        String[] points;
        RadarMapFragment fragment = this.fragment;
        int colorDarkRed = RadarMapFragment.COLOR_DARK_RED;
        // Only the first route supplies the points. A null or empty list, or an error, shows the
        // locationnodis toast.
        Route route = arrayList != null && !arrayList.isEmpty() ? (Route) arrayList.get(0) : null;
        if (route != null) {
            points = route.points;
        } else {
            points = null;
        }
        if (!error && points != null) {
            try {
                fragment.hideRouteChooser();
                fragment.isLoading = false;
                fragment.lowQualityMode = false;
                fragment.bottomPanel.setVisibility(8);
                // routeData starts from the first route's points and is then overwritten with the
                // selected route's points, distance and duration. The index is always 0 here.
                fragment.routeData = new NavigationParams(points);
                if (arrayList != null && !arrayList.isEmpty()) {
                    NavigationParams navigationParams = fragment.routeData;
                    navigationParams.routes = arrayList;
                    navigationParams.selectedIndex = 0;
                    Route navigationParams2 = navigationParams.getSelectedRoute();
                    if (navigationParams2 != null) {
                        navigationParams.points = navigationParams2.points;
                        navigationParams.distance = navigationParams2.distance;
                        navigationParams.duration = navigationParams2.duration;
                    }
                }
                String str2 = this.destination;
                if (!TextUtils.isEmpty(str2)) {
                    fragment.routeData.destination = str2;
                }
                // With no active route, no label, or a label containing "mypark", navigation opens
                // with 0,0 coordinates instead.
                if (fragment.getHostActivity() != null && fragment.activeRoute != null && fragment.activeRoute.getLabel() != null && !fragment.activeRoute.getLabel().toString().contains("mypark")) {
                    ((MainActivity) fragment.getHostActivity()).openNavigation(fragment.routeData, fragment.activeRoute.getLatLng().longitude, fragment.activeRoute.getLatLng().latitude);
                    // While navigating, the map controls and route are cleared once the route is
                    // handed to navigation.
                    if (fragment.navigating) {
                        fragment.activeRoute.reset();
                        fragment.gpsPanel.setVisibility(8);
                        fragment.correctButton.setVisibility(8);
                        fragment.shareButton.setVisibility(8);
                        fragment.addRadarButton.setVisibility(8);
                        fragment.zoomOutButton.setVisibility(8);
                        fragment.clearRoute();
                        fragment.locateButton.setVisibility(8);
                        fragment.bottomPanel.setVisibility(8);
                        fragment.hideMarkerButton();
                        fragment.currentCamera2 = null;
                        fragment.activeRoute = null;
                    }
                } else {
                    ((MainActivity) fragment.getHostActivity()).openNavigation(fragment.routeData, 0.0d, 0.0d);
                }
                // The map gets its own NavigationParams, built the same way, instead of sharing
                // fragment.routeData.
                NavigationParams navigationParams3 = new NavigationParams(points);
                if (arrayList != null && !arrayList.isEmpty()) {
                    navigationParams3.routes = arrayList;
                    navigationParams3.selectedIndex = 0;
                    Route navigationParams4 = navigationParams3.getSelectedRoute();
                    if (navigationParams4 != null) {
                        navigationParams3.points = navigationParams4.points;
                        navigationParams3.distance = navigationParams4.distance;
                        navigationParams3.duration = navigationParams4.duration;
                    }
                }
                String str3 = this.destination;
                if (!TextUtils.isEmpty(str3)) {
                    navigationParams3.destination = str3;
                }
                fragment.showRoute(navigationParams3, geoPoint, geoPoint2, true);
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                Toast.makeText(fragment.getAppContext(), fragment.getString(R.string.error), 1).show();
            }
        } else {
            Toast.makeText(fragment.getAppContext(), fragment.getString(R.string.locationnodis), 1).show();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Location location = (Location) obj;
        int colorDarkRed = RadarMapFragment.COLOR_DARK_RED;
        RadarMapFragment fragment = this.fragment;
        if (location != null) {
            fragment.lastLocation = location;
            // lastLocation was just set to location, so both coordinates come from the same fix.
            LatLng latLng = new LatLng(location.getLatitude(), fragment.lastLocation.getLongitude());
            LatLng latLng2;
            String str;
            // Labels containing "search" or "home" route by driving to the active route. Otherwise
            // a destination marker is reached by walking. With neither, the error toast is shown.
            if (fragment.activeRoute != null && fragment.activeRoute.getLabel() != null && (fragment.activeRoute.getLabel().toString().contains("search") || fragment.activeRoute.getLabel().toString().contains("home"))) {
                latLng2 = fragment.activeRoute.getLatLng();
                str = "driving";
            } else if (fragment.destinationMarker != null) {
                latLng2 = fragment.destinationMarker.getLatLng();
                str = "walking";
            } else {
                latLng2 = null;
                str = null;
            }
            if (str != null && latLng2 != null) {
                AsyncTask asyncTask = fragment.routeAsyncTask;
                // Cancels any running fetch so only the newest request reports back.
                if (asyncTask != null && !asyncTask.isCancelled()) {
                    fragment.routeAsyncTask.cancel(true);
                    fragment.routeAsyncTask = null;
                }
                boolean equals = "driving".equals(str);
                // The new callback keeps the same destination. The final argument is true only for
                // driving.
                fragment.routeAsyncTask = new DirectionsTask(fragment.getHostActivity(), new GeoPoint(latLng.latitude, latLng.longitude), new GeoPoint(latLng2.latitude, latLng2.longitude), true, true, new RouteLookupCallback(fragment, this.destination), str, equals);
                fragment.routeAsyncTask.updateBearing(location);
                fragment.routeAsyncTask.execute(new Void[0]);
                return;
            }
            Toast.makeText(fragment.getAppContext(), fragment.getString(R.string.error), 1).show();
        } else {
            Toast.makeText(fragment.getAppContext(), fragment.getString(R.string.locationnodis), 1).show();
        }
    }
}
