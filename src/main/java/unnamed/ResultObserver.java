/*
 * Routes an asynchronous result to one of three targets chosen by kind. Kind 0 reads the result as
 * an Integer status for a BgService: it updates the static location flag, rebroadcasts the current
 * route or posts a delayed check, then refreshes the service. Kind 1 stores the result in a State.
 * Any other kind applies a RouteResult to a RadarMapFragment.
 */
package unnamed;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.quatedor.radar.speedcam.Widget.BgService;

public final class ResultObserver implements CallbackResult {

    public final byte kind;
    public final Object target;

    public ResultObserver(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        byte kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0: {
                BgService service = (BgService) target;

                int locationValidity = ((Integer) result).intValue();

                LogTree.debug(locationValidity);

                // Status 0 applies only while tracking is active in mode 1: it handles the last
                // location and posts a ServiceRunnable to the main looper after the delay. The
                // active flag is cleared afterwards whether or not anything was posted.
                if (locationValidity == 0) {
                    LogTree.debug();
                    if (BgService.locationActive && BgService.serviceMode == 1) {
                        Location location = service.lastLocation;
                        // Check again sooner while the last known speed is low.
                        int delay = 30000;
                        if (location != null) {
                            service.handleLocation(location);
                            if (service.lastLocation.hasSpeed()) {
                                // Tracing the delay: a speed of 2.0 takes the 20000 ms branch, a
                                // speed of 6.0 gives 30000 ms, and a location without speed keeps
                                // the 30000 ms default.
                                if (service.lastLocation.getSpeed() >= 5.0f) {
                                    if (service.lastLocation.getSpeed() >= 3.0f) {
                                        delay = 30000;
                                    } else {
                                        delay = 15000;
                                    }
                                } else {
                                    delay = 20000;
                                }
                            }
                        }
                        LogTree.debug(new Object[]{Boolean.valueOf(BgService.locationActive), Integer.valueOf(BgService.serviceMode)});
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new ServiceRunnable(service, (byte) 1),
                                delay
                        );
                    }
                    BgService.locationActive = false;
                } else if (locationValidity != 1) {
                    // Any status other than 0, 1 or 2 only reprocesses the last location, and only
                    // while tracking is active in mode 1.
                    if (locationValidity != 2) {
                        LogTree.debug();
                        if (BgService.locationActive && BgService.serviceMode == 1) {
                            Location location = service.lastLocation;
                            if (location != null) {
                                service.handleLocation(location);
                            }
                        }
                    } else {
                        // Status 2 is handled like status 1: any current route is broadcast first,
                        // then location tracking is marked active.
                        LogTree.debug();
                        if (service.currentRoute != null) {
                            RadarCarScreen.sendRouteBroadcast(service, service.currentRoute);
                        }
                        BgService.locationActive = true;
                        if (BgService.serviceMode == 1) {
                            BgService.locationActive = true;
                        }
                    }
                } else {
                    // Status 1 sends the broadcast only when a current route exists, but always
                    // sets the active flag.
                    LogTree.debug();
                    if (service.currentRoute != null) {
                        RadarCarScreen.sendRouteBroadcast(service, service.currentRoute);
                    }
                    BgService.locationActive = true;
                    if (BgService.serviceMode == 1) {
                        BgService.locationActive = true;
                    }
                }

                // Every status path for kind 0 reaches this refresh, since none returns early.
                service.refreshState();
                return;
            }

            // Kind 1 passes the result unchanged to the State target.
            case 1: {
                ((State) target).setValue(result);
                return;
            }

            default: {
                RadarMapFragment fragment = (RadarMapFragment) target;
                RouteResult routeResult = (RouteResult) result;

                // A null result clears the fragment's follow, bounds and speed flags only when a
                // radar source exists without an active route. It resets the drawn route only if
                // both route data and the map exist.
                if (routeResult == null) {
                    if (fragment.radarSource != null && !fragment.radarSource.routeActive) {
                        fragment.boundsChanged = false;
                        fragment.cameraFollowing2 = false;
                        fragment.followingLocation = false;
                        fragment.hasSpeedFix = false;
                        if (fragment.routeData != null && fragment.googleMap != null) {
                            fragment.resetRoute();
                        }
                    }
                } else {
                    NavigationParams params = routeResult.params;
                    // The reference comparison skips work when the same params object arrives
                    // again. New params are stored even if the map or view is not ready, but are
                    // drawn only when both exist.
                    if (params != fragment.routeData) {
                        fragment.routeData = params;
                        if (fragment.googleMap != null && fragment.contentView != null) {
                            fragment.applyRoute(params, false);
                            fragment.refreshRouteState();
                        }
                    }
                }
                return;
            }
        }
    }
}
