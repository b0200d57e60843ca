/*
 * Lifecycle observer for a navigation search screen. On start it creates a location client; if
 * fine or coarse location permission passes, it asks for the last known location and attaches
 * success and failure listeners. On stop it cancels the screen's reverse-geocode and route tasks.
 * The client is stored on the host screen, so later screen code reads it from there.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;

public final class LocationLifecycleObserver implements EventListener {
    public final NavigationSearchScreen host;

    public LocationLifecycleObserver(NavigationSearchScreen host) {
        super();
        this.host = host;
    }

    @Override
    public final void onStart(Event owner) {
        NavigationSearchScreen nav = this.host;
        androidx.car.app.j carContext = nav.carContext;
        nav.searchHelper = BroadcastHelper.createLocationClient(carContext);
        // The early return only happens when both checks return nonzero; one passing permission is
        // enough to continue.
        if (Modifiers.checkPermission(carContext, "android.permission.ACCESS_FINE_LOCATION") != 0
                && Modifiers.checkPermission(carContext, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        LocationClient fusedLocationClient = nav.searchHelper;
        if (fusedLocationClient != null) {
            Task lastLocation = fusedLocationClient.getLastLocation();
            LocationResultHandler handler = new LocationResultHandler(nav, (byte)13);
            lastLocation.addOnSuccessListener(new MultiCallback(handler, (byte)8)).addOnFailureListener(new LocationErrorListener((byte)1));
            return;
        }
        Equality.fail("fusedLocationClient");
        throw null;
    }

    @Override
    public final void onStop(Event owner) {
        AsyncTask reverseGeocodeTask = this.host.reverseGeocodeTask;
        if (reverseGeocodeTask != null) {
            // cancel(true) may interrupt a task that is already running; a task never started
            // stays null and is skipped.
            reverseGeocodeTask.cancel(true);
        }
        AsyncTask routeTask = this.host.routeTask;
        if (routeTask != null) {
            routeTask.cancel(true);
        }
    }
}
