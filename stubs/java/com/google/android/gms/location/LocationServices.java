/*
 * None of these clients touches Google Play services: every task they return is already finished
 * when the call returns, except getCurrentLocation's, while the library's tasks complete later,
 * and the calls these clients do not support fail at once with UnsupportedOperationException.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for play-services-location's LocationServices (the real clients need Google Play services,
 * which the host lacks, and fail with ApiException 17). Its FusedLocationProviderClient works over
 * Android's LocationManager: the last known fix of any provider, and updates from the gps and network
 * providers (the passive one for PRIORITY_PASSIVE) handed to the LocationCallback as a LocationResult,
 * so a run feeds fixes through the LocationManager (Robolectric's ShadowLocationManager). Its
 * SettingsClient answers success with the providers' states. The jar's class is left out of
 * target/classes by .ci/aapt.
 */
public final class LocationServices {
    /** The live registrations of every client, by the callback or listener that receives them. */
    private static final Map<Object, List<android.location.LocationListener>> REGISTRATIONS = new HashMap<>();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedClient(context);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new Settings(activity);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new Settings(context);
    }

    private static <T> Task<T> unsupported() {
        return Tasks.forException(new UnsupportedOperationException("not in the location stand-in"));
    }

    private static final class FusedClient implements FusedLocationProviderClient {
        private final LocationManager manager;

        FusedClient(Context context) {
            manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            // Throws here; the library's clients return their API key.
            throw new UnsupportedOperationException("not in the location stand-in");
        }

        /** The newest last known fix of the providers, or null. */
        @Override
        public Task<Location> getLastLocation() {
            try {
                Location newest = null;
                for (String provider : manager.getAllProviders()) {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (newest == null || fix.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                        newest = fix;
                    }
                }
                return Tasks.forResult(newest);
            } catch (SecurityException e) {
                return Tasks.forException(e);
            }
        }

        @Override
        public Task<Location> getLastLocation(LastLocationRequest request) {
            // The request's limits, such as its maximum age, are ignored; the library can give
            // null where the last fix is older.
            return getLastLocation();
        }

        /** The next fix of the providers for the priority; the token cancels the wait. */
        @Override
        public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
            TaskCompletionSource<Location> result = token == null ? new TaskCompletionSource<>() : new TaskCompletionSource<>(token);
            Object key = new Object();
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult fixes) {
                    remove(key);
                    result.trySetResult(fixes.getLastLocation());
                }
            };
            if (token != null) {
                token.onCanceledRequested(() -> remove(key));
            }
            try {
                register(key, new LocationRequest.Builder(priority, 0).build(), fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix))), Looper.getMainLooper());
            } catch (SecurityException e) {
                result.trySetException(e);
            }
            return result.getTask();
        }

        @Override
        public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
            // Only the priority is used; the library also honours fields such as the maximum age,
            // answering with a recent cached fix without waiting.
            return getCurrentLocation(request.getPriority(), token);
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            Looper on = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            return request(callback, request, fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix))), on);
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
            return request(callback, request, fix -> executor.execute(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)))), Looper.getMainLooper());
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
            Looper on = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            return request(listener, request, listener::onLocationChanged, on);
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
            return request(listener, request, fix -> executor.execute(() -> listener.onLocationChanged(fix)), Looper.getMainLooper());
        }

        @Override
        public Task<Void> removeLocationUpdates(LocationCallback callback) {
            remove(callback);
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeLocationUpdates(LocationListener listener) {
            remove(listener);
            return Tasks.forResult(null);
        }

        private Task<Void> request(Object key, LocationRequest request, android.location.LocationListener sink, Looper looper) {
            try {
                register(key, request, sink, looper);
                return Tasks.forResult(null);
            } catch (SecurityException e) {
                return Tasks.forException(e);
            }
        }

        /**
         * Replaces the key's registration by one listener per provider for the priority; after the
         * request's maximum number of fixes the registration ends.
         */
        private void register(Object key, LocationRequest request, android.location.LocationListener sink, Looper looper) {
            remove(key);
            List<android.location.LocationListener> listeners = new ArrayList<>();
            int[] left = {request.getMaxUpdates()};
            for (String provider : manager.getAllProviders()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider) == (request.getPriority() == Priority.PRIORITY_PASSIVE)) {
                    android.location.LocationListener listener = fix -> {
                        if (left[0]-- > 0) {
                            if (left[0] == 0) {
                                remove(key);
                            }
                            sink.onLocationChanged(fix);
                        }
                    };
                    // The request's minimum interval sets the rate; its desired interval
                    // (getIntervalMillis), which the library uses, is ignored here.
                    manager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(), request.getMinUpdateDistanceMeters(), listener, looper);
                    listeners.add(listener);
                }
            }
            synchronized (REGISTRATIONS) {
                REGISTRATIONS.put(key, listeners);
            }
        }

        private void remove(Object key) {
            List<android.location.LocationListener> listeners;
            synchronized (REGISTRATIONS) {
                listeners = REGISTRATIONS.remove(key);
            }
            if (listeners != null) {
                for (android.location.LocationListener listener : listeners) {
                    manager.removeUpdates(listener);
                }
            }
        }

        /**
         * Fails here; the library reports whether fixes are available.
         */
        @Override
        public Task<LocationAvailability> getLocationAvailability() { return unsupported(); }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) { return unsupported(); }

        @Override
        public Task<Void> removeLocationUpdates(PendingIntent intent) { return unsupported(); }

        /**
         * Succeeds at once and delivers nothing; the library first hands over any batched fixes.
         */
        @Override
        public Task<Void> flushLocations() { return Tasks.forResult(null); }

        @Override
        public Task<Void> setMockMode(boolean mockMode) { return unsupported(); }

        @Override
        public Task<Void> setMockLocation(Location location) { return unsupported(); }

        @Override
        public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, Executor executor, DeviceOrientationListener listener) { return unsupported(); }

        @Override
        public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, DeviceOrientationListener listener, Looper looper) { return unsupported(); }

        @Override
        public Task<Void> removeDeviceOrientationUpdates(DeviceOrientationListener listener) { return unsupported(); }
    }

    private static final class Settings implements SettingsClient {
        private final LocationManager manager;

        Settings(Context context) {
            manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            throw new UnsupportedOperationException("not in the location stand-in");
        }

        /** Success, with whether gps and network location are present and on. */
        @Override
        public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            List<String> providers = manager.getAllProviders();
            boolean gps = providers.contains(LocationManager.GPS_PROVIDER);
            boolean network = providers.contains(LocationManager.NETWORK_PROVIDER);
            LocationSettingsStates states = new LocationSettingsStates(gps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER),
                    network && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER), false, gps, network, false);
            // Always success, even with both providers off; the library fails the task with a
            // ResolvableApiException when the settings fall short.
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
        }

        @Override
        public Task<Boolean> isGoogleLocationAccuracyEnabled() {
            // Reports the network provider's state, not the Google Location Accuracy setting that
            // the library reads.
            return Tasks.forResult(manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }
    }
}
