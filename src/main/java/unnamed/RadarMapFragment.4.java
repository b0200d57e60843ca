/*
 * Runs a map screen that shows camera markers, routes and a detector session, and keeps all of
 * them in step through public fields. onResume reconnects to a detector session through
 * radarFilter and copies its phase into flags such as needsLocation, chronoActive and
 * detectorOutcome. It then either refreshes the camera view or turns location updates on, and
 * onPause cancels the route manager task, the scheduler and pending callbacks and turns location
 * updates off. Each location fix goes to onNewLocation, which recentres the map, and to
 * handleLocationUpdate, which matches a pending detector candidate to a marker in radarSet and
 * then either shows it through routeDisplay or hands it back to the session. Route state
 * (routeData, the polyline arrays and infoPanel) is framed by refreshRouteState and
 * updateCameraBounds, restyled on each camera move by onCameraChanged and torn down by resetRoute,
 * which ends by calling onCameraChanged so the markers are redrawn without the route.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class RadarMapFragment extends BaseFragment implements RouteListener, View.OnClickListener,
        MapSurfaceListener, SessionListener, DetectorListener {
    /**
     * A session snapshot from onResume whose cameraKey still has to be matched to a marker;
     * handleLocationUpdate consumes it and sets it back to null.
     */
    public DetectorSessionState pendingDetectorState;
    /**
     * Set in onResume when the session phase equals 3.
     */
    public boolean detectorFinished;
    public ValueAnimator markerAnimator;
    public TripController tripController;
    public RouteDisplay routeDisplay;
    public TextView statusText;
    public boolean followingLocation;
    public MapItem currentCamera;
    public boolean cameraFixed;
    public TextView distanceText;
    public double lastHeading;
    public boolean isRerouting;
    /**
     * Drawn as outlines of routePolylines; onCameraChanged keeps each one 6 wider than the
     * matching main line.
     */
    public OverlayPolyline[] routeOuterPolylines;
    public ImageButton shareButton;
    public LookupTask routeTask;
    public OverlayPolyline[] routeAlternativePolylines;
    public ImageButton closeButton;
    /**
     * onCameraChanged keeps these 7 wider than the main route width.
     */
    public OverlayPolyline[] routeGhostPolylines;
    public ImageButton cancelButton;
    public RouteSheet infoPanel;
    public DirectionsTask routeFetchTask;
    public AppCompatImageButton routeButton;
    public boolean geocodeAlways;
    /**
     * Incremented by resetRoute on each reset, so it changes every time a route is cleared.
     */
    public int routeRequestCounter;
    public View rootView;
    public RouteInfo routeInfo;
    public boolean navigating;
    public boolean chronoActive;
    public boolean pendingRouteVisibility;
    public String countryCode;
    public boolean directionCheckEnabled;
    public TaskScheduler scheduler;
    public boolean speedDisplayEnabled;
    public boolean nightMode;
    public PendingSelection pendingSelection;
    public boolean voiceEnabled;
    public boolean saveCameraState;
    public PendingRequest pendingRequest;
    public boolean vibrationEnabled;
    public LoadingDialog loadingDialog;
    public MapItem selectedCameraOverlay;
    public Boolean autoCenter;
    public MapController map;
    /**
     * The last zoom used for the direction overlay, stored as zoom times 100 and rounded, so the
     * overlay is rebuilt only when this value changes.
     */
    public int lastOverlayZoom;
    public RouteManager routeManager;
    public CameraLayer cameraLayer;
    public boolean showOnlyNew;
    public CameraSnapshot cameraSnapshot;
    public RouteRequest routeData;
    public RoutePlanner routePlanner;
    public MapItem selectedCamera;
    public OverlayPolyline[] routePolylines;
    public Location lastLocation;
    public boolean cameraMoving;
    public boolean needsLocation;
    public Integer detectorResultCode;
    public Outcome detectorOutcome;
    public boolean awaitingUserAction;
    public RouteCache routeCache;
    public boolean hasLocationOverlay;
    public DetectorState detectorState;
    public ImageButton zoomInButton;
    public Location lastAverageLocation;
    public DetectorSession radarFilter;
    public ImageButton zoomOutButton;
    public SessionToken radarFilterContext;
    /**
     * resetRoute clears its polygons and route.
     */
    public final NavigationState navigationState = new NavigationState();
    public final boolean[] layerFlags = {true, false, true, false, true};
    public final LinkedHashSet radarSet = new LinkedHashSet<>();
    public final LinkedHashMap markerCache = new LinkedHashMap<>();
    public final ArrayList markerBuffer = new ArrayList<>(128);
    /**
     * Passed to routeDisplay.show as the refresh interval while navigating; when not navigating,
     * 3000 is passed instead.
     */
    public int updateIntervalMs = 1100;
    public long lastRefreshMillis = 0L;
    public boolean hasUpdate = false;
    /**
     * Used as the padding when updateCameraBounds fits the whole route; a negative value falls
     * back to 200.
     */
    public final int alertRadiusMeters;
    public boolean routeDismissed;
    public boolean routeSummaryShown;
    public boolean waitingForResult;
    public boolean stateRestored;
    public boolean pendingLocationFocus;
    public boolean pendingRouteFocus;
    public boolean viewsHidden;
    /**
     * The four saved visibilities use -1 to mean "nothing saved", and setViewVisibility skips that
     * value.
     */
    public int savedButtonsLocationVisibility;
    public int savedButtonsLeftVisibility;
    public int savedCarVisibility;
    public int savedVoteVisibility;
    public final ArrayList alertList;
    /**
     * Cameras already reached. resetNavigation adds the current one without creating duplicates,
     * and handleLocationUpdate rejects any candidate already in this list.
     */
    public final CopyOnWriteArrayList passedCameras;
    public double distanceToCamera;
    /**
     * resetNavigation sets this to 2E09 so that any real distance compares smaller.
     */
    public double closestDistance;
    public String lastQuery;
    /**
     * Multiplies detectorProgress before it is rounded into distanceText.
     */
    public double unitFactor;
    public int clusterSize;
    public MainActivity activity;
    public final RouteTracker routeTracker;
    public boolean userMovedMap;
    public int detectorCount;
    public double detectorProgress;
    public boolean detectorActive;
    /**
     * An elapsedRealtime base rebuilt in onResume from the session's wall-clock start time.
     */
    public long detectorStartElapsed;
    public double cameraRadius;
    public boolean alertSent;
    /**
     * Also an elapsedRealtime value, converted in handleLocationUpdate from the candidate's
     * wall-clock alert time; 0 means no alert time.
     */
    public long lastAlertElapsed;
    public int countryCheckCounter;
    public boolean routeLoading;
    public boolean cameraLocked;
    public float bearingValue;
    public boolean followSuspended;
    public boolean alertPending;
    /**
     * DelayedTasks added by scheduleDelayedTask, so the list holds what was posted to handler.
     */
    public final ArrayList pendingCallbacks;
    public final Handler handler;
    public final RouteReceiver receiver;
    /**
     * Guards requestCountryName so that only one geocode lookup runs at a time.
     */
    public volatile boolean geocoderRunning;
    /**
     * Each lookup takes a new id from this counter; the id is stored in currentRequestId and
     * passed to the listener or task.
     */
    public final AtomicLong requestCounter;
    public volatile long currentRequestId;
    public long routeRequestTime;
    public LatLng lastRoutePoint;

    @Override
    public final void onResume() {
        this.called = true;

        LogTree.debug(new Object[0]);

        // Re-attach to a live detector session when navigating or driving.
        if ((this.navigating || Boolean.TRUE.equals(this.autoCenter) || MainActivity.launchMode == 1) && this.radarFilter != null
                && getHostActivity() != null) {
            MainActivity mainActivity = (MainActivity) getHostActivity();
            String activeSessionId = mainActivity.detectorSessionId;
            DetectorSession session = this.radarFilter;
            MapSource source = MapSource.MAPS;
            // Reuses the session whose id the activity kept, or starts a new one. The resulting id
            // is written back to the activity so the next resume finds the same session.
            SessionToken token = session.getOrCreateSession(source, getCountryCode(), activeSessionId);
            this.radarFilterContext = token;
            if (token == null) {
                token = this.radarFilter.startSession(source, getCountryCode());
                this.radarFilterContext = token;
            }
            mainActivity.detectorSessionId = (String) token.sessionId;
            if (this.radarFilter != null) {
                DetectorSessionState sessionState = this.radarFilter.getSnapshot(token);
                if (sessionState != null) {
                    boolean b;
                    // Phase 0 turns location and chrono off; phase 1 turns both on with no result;
                    // phase 2 turns both on and copies the outcome and result code, building a
                    // RouteCache only from a non-null outcome. Any other value leaves these fields
                    // as they were.
                    switch (ModeResolver.resolve(sessionState.phase)) {
                        case 0:
                            this.needsLocation = false;
                            this.chronoActive = false;
                            this.routeCache = null;
                            break;
                        case 1:
                            this.needsLocation = true;
                            this.chronoActive = true;
                            this.detectorOutcome = null;
                            this.detectorResultCode = null;
                            this.routeCache = null;
                            break;
                        case 2:
                            this.needsLocation = true;
                            this.chronoActive = true;
                            this.detectorOutcome = sessionState.outcome;
                            this.detectorResultCode = sessionState.resultCode;
                            this.routeCache = this.detectorOutcome == null ? null : new RouteCache(this.detectorOutcome);
                            break;
                    }
                    // detectorState is recreated only when location, chrono and an outcome are all
                    // present; otherwise it stays null.
                    this.detectorState = null;
                    b = this.needsLocation && this.chronoActive && this.detectorOutcome != null;
                    if (b) this.detectorState = new DetectorState();
                    this.detectorProgress = sessionState.getProgress();
                    this.detectorCount = sessionState.count;
                    this.detectorActive = sessionState.active;
                    if (this.detectorActive) {
                        // Turns the wall-clock start into an elapsedRealtime base. For example, a
                        // session that started 90000 ms ago, read at elapsedRealtime 500000, gives
                        // 410000; both max calls clamp negative results to 0.
                        long resumedElapsed = Math.max(0L, System.currentTimeMillis() - sessionState.startTime);
                        this.detectorStartElapsed = Math.max(0L, SystemClock.elapsedRealtime() - resumedElapsed);
                        // The last average location is restored only when the session has both
                        // coordinates.
                        if (sessionState.latitude != null && sessionState.longitude != null) {
                            double sessionLat = sessionState.latitude;
                            double sessionLng = sessionState.longitude;
                            Location sessionLocation = new Location("detector-session");
                            sessionLocation.setLatitude(sessionLat);
                            sessionLocation.setLongitude(sessionLng);
                            this.lastAverageLocation = sessionLocation;
                        }
                    }
                    updateViewVisibility();
                    if (this.distanceText != null) {
                        // For example, progress 2.46 with unitFactor 1000 shows "2460"; the text
                        // is "-" while chrono is off or the count is 0.
                        String text = (this.chronoActive && this.detectorCount > 0) ?
                                String.valueOf(Math.round(this.detectorProgress * this.unitFactor))
                                :
                                "-";
                        this.distanceText.setText(text);
                    }
                    // Only a snapshot that carries a cameraKey is kept for handleLocationUpdate to
                    // match.
                    this.pendingDetectorState = sessionState.cameraKey != null ? sessionState : null;
                    this.detectorFinished = sessionState.phase == 3;

                }
            }
        }
        RouteManager radarRepository = this.routeManager;
        if (radarRepository != null && radarRepository.task != null) {
            // A cancelled route manager task, such as the one onPause cancels, causes the status
            // to be loaded again.
            if (this.routeManager.task.isCancelled()) this.loadStatus();
        }
        // With auto-centre on, the camera view is refreshed only while the background service runs
        // and is not paused; otherwise an active navigation is switched off. With auto-centre off,
        // location updates are requested.
        if (Boolean.TRUE.equals(this.autoCenter)) {
            if (BgService.isRunning && !BgService.isPaused) {
                this.refreshCameraView();
            } else if (this.navigating) {
                this.toggleNavigation(false);
            }
        } else {
            this.setLocationUpdates(true);
        }
        RouteManager manager = this.routeManager;
        if (manager != null && manager.active && this.cameraLayer != null && this.map != null) {
            // Exceptions from the country check are reported and not rethrown, so resume still
            // completes.
            try {
                this.countryCheckCounter = 50;
                this.checkCountryChange();
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Cancels the pending request, dismisses the loading dialog and clears the waiting flags, then
     * tells MainActivity that no dialog is showing. Each step checks for null, so the method can
     * be called repeatedly.
     */
    public final void clearPendingUi() {
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            // Any exception from dismiss is ignored, so the flags below are still reset.
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            this.loadingDialog = null;
        }
        this.waitingForResult = false;
        this.pendingSelection = null;
        this.awaitingUserAction = false;
        HostActivity host = getHostActivity();
        if (host instanceof MainActivity) {
            ((MainActivity) host).dialogShowing = false;
        }
    }

    public final void handleLocationUpdate(Location location, RouteLocationInfo info) {
        DetectorSessionState candidate = this.pendingDetectorState;
        // Returns without consuming the candidate when there is none, a camera is already current,
        // it has no key or the session context is no longer valid.
        if (candidate == null || this.currentCamera != null || candidate.cameraKey == null || this.radarFilter == null
                || !this.radarFilter.isValid(this.radarFilterContext)) {
            return;
        }
        MapItem target = null;
        // A linear search that takes the first marker whose position, type, speed limit and
        // direction all match the key.
        Iterator iterator = this.radarSet.iterator();
        while (iterator.hasNext()) {
            MapItem markerData = (MapItem) iterator.next();
            if (candidate.cameraKey.matches(
                    markerData.getLat(),
                    markerData.getLng(),
                    markerData.getType(),
                    markerData.getSpeedLimit(),
                    markerData.getDirection())) {
                target = markerData;
                break;
            }
        }
        // With no matching marker, an active route manager gives the candidate back to the session
        // and drops it. While the manager is inactive, the candidate is kept for a later fix.
        if (target == null) {
            if (this.routeManager != null && this.routeManager.active) {
                this.radarFilter.addSignal(this.radarFilterContext, candidate.cameraKey);
                this.pendingDetectorState = null;
            }
            return;
        }
        double distance = GeoMath.distanceBetween(
                new LatLng(location.getLatitude(), location.getLongitude()),
                target.getLatLng());
        // The accuracy window is at least 150 or three times the fix accuracy; an accuracy of 80
        // gives 240.
        double positionWindow = Math.max(150.0, location.getAccuracy() * 3.0);
        // For example, radius 400 and candidate minDistance 100 with a window of 240 give max(500,
        // 340) = 500.
        double minDistance = Math.max(candidate.radius * 1.25, candidate.minDistance + positionWindow);
        boolean locationAccepted = shouldUpdateForLocation(target, location, info);
        boolean alreadyInRoute = this.passedCameras.contains(target);
        boolean alreadySentToSession = this.radarFilter != null
                && this.radarFilter.containsSignal(this.radarFilterContext, toRouteSummary(target));
        boolean nearRoute = !this.directionCheckEnabled || RouteManager.isNearby(target, location);
        boolean approaching = RouteManager.isApproaching(target, location);
        double acceptDistance = candidate.extraDistance + positionWindow;
        // Only when every check passes and the distance is within both minDistance and
        // acceptDistance does the decision get a different first argument. For example, distance
        // 450 against limits 500 and 540 passes. Any decision that fails isAllowed(6) hands the
        // candidate back to the session.
        RouteDecision decision = locationAccepted && !alreadyInRoute && !alreadySentToSession && nearRoute && approaching
                ? !(distance > minDistance) && !(distance > acceptDistance)
                ? new RouteDecision(6, 26, (byte) 3)
                : new RouteDecision(1, 25, (byte) 3)
                : new RouteDecision(1, 24, (byte) 3);
        if (!decision.isAllowed(6)) {
            this.radarFilter.addSignal(this.radarFilterContext, candidate.cameraKey);
            this.pendingDetectorState = null;
            return;
        }
        // The matched marker becomes the current camera, and its distance, radius and alert state
        // are taken from the candidate.
        this.currentCamera = target;
        updateViewVisibility();
        this.distanceToCamera = distance;
        // Keeps the smaller of the measured distance and the candidate's extraDistance.
        this.closestDistance = Math.min(distance, candidate.extraDistance);
        this.cameraRadius = candidate.radius;
        this.alertSent = candidate.alertSent;
        // Converts the wall-clock alert time to elapsedRealtime in the same way onResume converts
        // the start time.
        if (candidate.lastAlertTime > 0L) {
            long sessionAge = Math.max(0L, System.currentTimeMillis() - candidate.lastAlertTime);
            this.lastAlertElapsed = Math.max(0L, SystemClock.elapsedRealtime() - sessionAge);
        }
        this.refreshRouteMarker();
        if (this.isOffRoute(target)) {
            this.refreshOverlays();
        }
        // The radius passed to the display is never below the camera radius.
        float occlusionRadius = (float) Math.max(distance, candidate.radius);
        this.routeDisplay.show(
                target,
                location,
                this.countryCode,
                new AlarmPendingIntents(this.getHostActivity()).getRadarTypeName(
                        target.getType(),
                        target.getSpeedLimit(),
                        ""),
                occlusionRadius,
                this.navigating ? this.updateIntervalMs : 3000L);
        if (this.navigating) {
            this.routeTracker.record(distance, target, location);
        }
        this.onLocationUpdate(location);
        // The candidate is cleared only after it has been shown, so every early return before this
        // point leaves or hands back the candidate as described above.
        this.pendingDetectorState = null;
    }

    @Override
    public final void onPause() {
        this.called = true;

        // Removes callbacks queued by scheduleDelayedTask before the rest of the teardown runs.
        clearPendingCallbacks();

        LogTree.debug(new Object[0]);

        RouteManager manager = this.routeManager;
        if (manager != null) {
            // Cancelling this task is what makes onResume reload the status later.
            if (manager.task != null) manager.task.cancel(true);
            this.routeManager.stop();
        }
        TaskScheduler rv = this.scheduler;
        if (rv != null) {
            rv.cancel();
        }
        // The trip is reset only when not navigating and chrono is active.
        boolean g = this.navigating || !this.chronoActive;
        if (!g) {
            resetTrip();
        }
        this.routeTracker.stop();

        // Mirrors the setLocationUpdates(true) call in onResume.
        setLocationUpdates(false);
        BroadcastHelper.get(getHostActivity()).unregister(this.receiver);
        this.tripController.setActive(false);
    }

    /**
     * Stores the fix and, when the user has not moved the map or locked the camera, moves the map
     * onto it.
     */
    public final void onNewLocation(Location location) {

        this.lastLocation = location;
        // The first fix after a reroute request triggers a single redraw.
        if (isRerouting) {
            isRerouting = false;
            redrawRoute();
        }

        if (!this.userMovedMap && !this.cameraLocked) {
            CameraSnapshot snapshot = this.cameraSnapshot;
            if (snapshot != null) {
                GeoPoint savedTarget = snapshot.target;
                // A saved camera snapshot whose target has non-zero latitude and longitude takes
                // priority, so the restored view is not overwritten.
                if (savedTarget.lat != 0.0 && savedTarget.lon != 0.0) {
                    return;
                }
            }
            Location last = this.lastLocation;
            if (last != null && last.getLatitude() != 0.0 && this.map != null) {
                double lat = this.lastLocation.getLatitude();
                double lon = this.lastLocation.getLongitude();
                LatLng latLng = new LatLng(lat, lon);
                // When showOnlyNew is on and the camera is moving, the map is not moved.
                if (!this.showOnlyNew || !this.cameraMoving) {
                    // Auto-centre uses zoom 13 with a 60 degree tilt; otherwise the map zooms to
                    // 11 with no tilt.
                    if (Boolean.TRUE.equals(this.autoCenter))
                        this.map.move(CameraUpdates.newCameraPosition(new CameraPosition(latLng, 13.0f, 60.0f, 0.0f)));
                    else
                        this.map.move(CameraUpdates.newLatLngZoom(latLng, 11.0f));
                }
            }
        }

    }

    /**
     * Frames either the whole route or the area around the current location, and fitRoute takes
     * precedence. Both modes need routeData and map, and with both flags false nothing happens.
     */
    public final void updateCameraBounds(boolean fitRoute, boolean fitLocation) {

        if (fitRoute || fitLocation) {
            RouteRequest route = this.routeData;
            if (route == null || this.map == null) return;

            LatLngBounds bounds;
            int padding;
            if (fitRoute) {
                bounds = boundsOfLine(route);
                padding = this.alertRadiusMeters;
                if (padding < 0) padding = 200;
            } else {
                bounds = null;
                if (fitLocation) {
                    Location loc = this.lastLocation;
                    LatLngBounds locationBounds;
                    // Location bounds come from the last fix when there is one; the route points
                    // are used only when these bounds are null.
                    if (null != loc)
                        locationBounds = this.computeBoundsFromLocation(loc);
                    else
                        locationBounds = null;

                    if (null == locationBounds) {
                        final RouteRequest routeData = this.routeData;
                        if (routeData != null) {
                            String[] points = routeData.points;
                            if (points != null && points.length != 0) {
                                // Fall back to the route's own points when the location gives no bounds.
                                final BoundsBuilder builder = new BoundsBuilder();
                                // Bounds are built only when addPoints reports success; otherwise
                                // nothing is moved.
                                if (addPoints(builder, points))
                                    bounds = builder.build();
                            }
                        }
                    } else {
                        bounds = locationBounds;
                    }
                }
                // The location view uses a fixed padding of 80 instead of the route padding.
                padding = 80;
            }
            if (bounds != null) {
                // The move goes through runAfterRouteSheetHidden, so it waits for the route
                // sheet's layout whenever the sheet is visible.
                this.runAfterRouteSheetHidden(new BoundsTask(this, bounds, padding, (byte) 0));
            }
        }
    }

    /**
     * Runs on each camera change: it scales the route lines to the zoom, applies deferred
     * visibility and follow state, saves the camera, and then either refreshes markers or clears
     * them with a warning.
     */
    public final void onCameraChanged() {
        LogTree.debug(new Object[0]);
        CameraPosition position = this.getCameraPosition();
        if (position != null) {
            float zoom = position.zoom;
            if (this.cameraLayer != null && this.routeManager != null) {
                try {
                    if (this.routePolylines != null) {
                        // One width derived from the zoom drives all the lines: alternatives use
                        // it as is, outlines add 6 and ghost lines add 7.
                        float width = this.clampZoom(zoom);

                        for (int i = 0; i < this.routePolylines.length; ++i) {
                            if (this.routePolylines[i] != null) this.routePolylines[i].setWidth(width);

                            // The outline array is indexed in step with routePolylines but may be
                            // shorter, so each index is bounds-checked.
                            if (this.routeOuterPolylines != null && this.routeOuterPolylines.length > i && this.routeOuterPolylines[i] != null)
                                this.routeOuterPolylines[i].setWidth(6.0F + width);

                        }

                        if (this.routeAlternativePolylines != null)
                            for (final OverlayPolyline polyline : this.routeAlternativePolylines)
                                if (polyline != null) polyline.setWidth(width);

                        if (this.routeGhostPolylines != null)
                            for (final OverlayPolyline overlayPolyline : this.routeGhostPolylines)
                                if (overlayPolyline != null) overlayPolyline.setWidth(width + 7.0F);

                    }
                } catch (Throwable ignored) {
                }

                // A route-visibility request saved earlier is applied once, on the next camera
                // change.
                if (pendingRouteVisibility) {
                    pendingRouteVisibility = false;
                    setRouteVisibility(true, this.selectedCamera);
                }
                try {
                    // When navigating with follow suspended, bearingValue takes clampZoomLevel of
                    // the current zoom, and following resumes.
                    if (!cameraFixed && navigating && !followingLocation && followSuspended) {
                        final MapController googleMap = this.map;
                        if (googleMap != null) {
                            CameraPosition c = googleMap.getPosition();
                            if (c != null) bearingValue = clampZoomLevel(c.zoom);
                            followSuspended = false;
                        }
                    }
                } catch (Throwable ignored) {
                }

                // The snapshot goes to both this fragment and the activity, and the activity's
                // restore count is reset to 0.
                if (this.saveCameraState) {
                    LatLng latLng = position.target;
                    GeoPoint geoPoint = new GeoPoint(latLng.latitude, latLng.longitude);
                    CameraSnapshot snapshot = new CameraSnapshot(geoPoint, zoom, position.tilt, position.bearing);
                    this.cameraSnapshot = snapshot;
                    snapshot.mapStyle = this.nightMode ? "night" : null;
                    if (this.activity != null) {
                        this.activity.cameraRestoreCount = 0;
                        this.activity.savedCamera = snapshot;
                    }
                }

                try {
                    // This parses as (zoom > 7 and clusterSize < 0) or clusterSize > 0. A positive
                    // clusterSize always refreshes, a negative one refreshes only above zoom 7,
                    // and 0 always clears the markers and shows the toast.
                    if (zoom > 7.0F && this.clusterSize < 0 || this.clusterSize > 0) {

                        // While showOnlyNew is on and the manager is not paused, the map zooms to
                        // the route points. Otherwise the visible markers are refreshed, and an
                        // active but paused manager first hides the route chooser.
                        if (this.showOnlyNew && !this.routeManager.paused) zoomToMarkers(this.routeManager.getRoutePoints());
                        else {
                            if (this.showOnlyNew && this.routeManager.active && this.routeManager.paused)
                                hideRouteChooser();
                            refreshVisibleMarkers();
                        }
                        if (this.navigating) {
                            syncRouteMarkers();
                        } else if (this.selectedCameraOverlay != null) {
                            MapItem routePoint = this.selectedCamera;
                            if (routePoint != null && routePoint.getDirection() != 0) {
                                // For example, zoom 13.456 gives 1346. The overlay is rebuilt only
                                // between 1200 and 1600 and only when this value differs from
                                // lastOverlayZoom.
                                int roundedZoom = Math.round(zoom * 100.0F);
                                if (roundedZoom >= 1200
                                        && roundedZoom <= 1600
                                        && roundedZoom != this.lastOverlayZoom) {
                                    this.lastOverlayZoom = roundedZoom;
                                    this.cameraLayer.remove(this.selectedCameraOverlay);
                                    this.selectedCameraOverlay = new MapItem(
                                            this.selectedCamera.getLat(),
                                            this.selectedCamera.getLng(),
                                            !isNightMode() ? "day" : "night",
                                            50,
                                            this.lastOverlayZoom,
                                            this.selectedCamera.getDirection());
                                }

                                // The overlay is added again on each pass, whether or not it was
                                // rebuilt.
                                this.cameraLayer.add(this.selectedCameraOverlay);
                            }
                        }

                        cameraLayer.refresh();
                        refreshOverlays();

                        // While navigating, the refresh time is recorded after each marker pass.
                        if (this.hasUpdate) this.scheduleUpdate();
                        if (this.navigating) {
                            this.lastRefreshMillis = System.currentTimeMillis();
                        }

                    } else {
                        // The warning text comes from the troppozom resource.
                        clearVisibleMarkers();
                        Toast.makeText(getHostContext(), getStringRes(R.string.troppozom), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogTree.error(new Object[0]);
                }
            }
        }
    }

    /**
     * Restores the visibilities of the host views saved before they were hidden.
     */
    public final void restoreViewVisibilities() {

        // Does nothing unless the views were hidden and the root view exists.
        if (!this.viewsHidden || this.rootView == null) return;

        setViewVisibility(R.id.buttons_location, this.savedButtonsLocationVisibility);
        setViewVisibility(R.id.bottons_left, this.savedButtonsLeftVisibility);
        setViewVisibility(R.id.ll_car, this.savedCarVisibility);
        setViewVisibility(R.id.vote2, this.savedVoteVisibility);
        this.viewsHidden = false;

        // Resetting to -1 marks that no visibilities are saved any more.
        this.savedButtonsLocationVisibility = -1;
        this.savedButtonsLeftVisibility = -1;
        this.savedCarVisibility = -1;
        this.savedVoteVisibility = -1;
    }

    /**
     * Returns null when there is no map or when reading the position throws.
     */
    public final CameraPosition getCameraPosition() {
        final MapController googleMap = this.map;
        if (googleMap == null) {
            return null;
        }
        try {
            return googleMap.getPosition();
        } catch (RuntimeException e) {
            LogTree.error(new Object[0]);
            return null;
        }
    }

    /**
     * The value -1 comes from hideViewAndGetVisibility when a view was missing and is skipped
     * here. rootView must not be null.
     */
    public final void setViewVisibility(int viewId, int visibility) {
        if (visibility != -1) {
            View view = this.rootView.findViewById(viewId);
            if (view != null) view.setVisibility(visibility);
        }
    }

    /**
     * Looks up the cached country name with the Geocoder off the main path; any early exit goes
     * through skipCountryLookup.
     */
    public final void requestCountryName() {

        final Context ctx = getHostContext();

        if (ctx == null || this.map == null) return;
        // The lookup is skipped when no Geocoder exists, or when geocodeAlways is off and location
        // permission is granted.
        if (!Geocoder.isPresent() || !this.geocodeAlways && AlarmPendingIntents.hasLocationPermission(ctx, true)) {
            skipCountryLookup();
            return;
        }

        final String cachedCountryName = ctx.getSharedPreferences(PrefsNames.getDefaultPreferencesName(ctx), 0)
                .getString("countryname", "");

        // An empty cached name means there is nothing to look up.
        if (cachedCountryName.isEmpty()) {
            skipCountryLookup();
            return;
        }

        if (!NetworkChecker.isOnline(ctx)) {
            skipCountryLookup();
            return;
        }

        // A lookup already running makes this call return without calling skipCountryLookup.
        if (this.geocoderRunning) {
            return;
        }

        this.geocoderRunning = true;

        final long requestId = this.requestCounter.incrementAndGet();
        this.currentRequestId = requestId;

        // From API 33 the asynchronous Geocoder API is used with a listener that carries the
        // request id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                final Geocoder geocoder = new Geocoder(ctx.getApplicationContext(), Locale.getDefault());
                GeocoderHelper.geocode(geocoder, cachedCountryName, new GeocodeListener(this, requestId));
            } catch (Throwable error) {
                // IOException and failures caused by RemoteException are not reported; every error
                // is still posted back with a null result and a message.
                if (!(error instanceof IOException) && !(error.getCause() instanceof RemoteException))
                    CrashReporter.getInstance().recordException(error);

                final String message = error.getMessage() != null ? error.getMessage() : "Geocoder failure";
                postToMainThread(requestId, null, message);
            }

        } else {
            // Below API 33, GeocodeTask runs on a new single-thread executor, which is handed to
            // the task along with the request id.
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new GeocodeTask(this, ctx, cachedCountryName, requestId, executor));
        }
    }

    /**
     * Consumes the route-focus and location-focus flags once, shows the route summary if asked,
     * updates the route button icon and then frames the camera.
     */
    public final void refreshRouteState() {
        RouteRequest route = this.routeData;
        if (route != null && this.map != null) {

            boolean focusRoute = this.pendingRouteFocus;
            boolean focusLocation = this.pendingLocationFocus;
            this.pendingRouteFocus = false;
            this.pendingLocationFocus = false;
            if (focusLocation) {
                this.followingLocation = true;
            }
            // The summary is shown only for a valid route while not navigating and not loading.
            if (focusRoute && route.isValid() && !this.navigating && !this.routeLoading) {
                this.routeDismissed = false;
                this.routeSummaryShown = true;
                this.showRouteSummary(this.routeData);
            }

            // The icon reflects followingLocation whenever the route has points.
            if (this.routeButton != null && this.routeData.points != null)
                this.routeButton.setImageResource(this.followingLocation ? R.drawable.outline_navigation_24 : R.drawable.baseline_route_24);

            updateCameraBounds(focusRoute, focusLocation);

        }
    }

    /**
     * Clears all route state: overlays, pending fetch tasks, the info panel, saved view
     * visibilities, the polylines and navigationState. It then disables the route manager and
     * re-runs onCameraChanged. routeButton must not be null.
     */
    public final void resetRoute() {
        this.routeRequestTime = 0L;
        this.lastRoutePoint = null;
        this.routeSummaryShown = false;

        releaseOverlays();

        if (this.routeFetchTask != null) {
            this.routeFetchTask.cancel(true);
            this.routeFetchTask = null;
        }
        // Each reset changes the counter, even when no fetch was pending.
        this.routeRequestCounter++;
        if (this.infoPanel != null) {
            // The panel's candidates, listener and cards are dropped, and the panel is set to GONE
            // (8).
            this.infoPanel.candidates = new ArrayList<>();
            this.infoPanel.listener = null;
            this.infoPanel.cardsContainer.removeAllViews();
            this.infoPanel.setVisibility(8);
        }
        restoreViewVisibilities();
        hideRouteOptions();
        if (this.routeTask != null && !this.routeTask.isCancelled()) {
            this.routeTask.cancel(true);
            this.routeTask = null;
        }

        // Outline polylines are removed from the map and nulled here; the main polylines are
        // removed below and nulled after the button update.
        if (this.routeOuterPolylines != null) {
            final OverlayPolyline[] outerPolylines = this.routeOuterPolylines;

            for (final OverlayPolyline polyline : outerPolylines) {
                if (polyline != null) polyline.remove();
            }
            this.routeOuterPolylines = null;
        }
        OverlayPolyline[] polylines = this.routePolylines;
        if (polylines != null) {
            for (final OverlayPolyline polyline : polylines) {
                if (polyline != null) polyline.remove();
            }
        }
        // The route button is VISIBLE (0) only while navigating without a location overlay;
        // otherwise it is GONE (8).
        this.routeButton.setVisibility(this.navigating && !this.hasLocationOverlay ? 0 : 8);
        final NavigationState state = this.navigationState;

        state.polygons = null;
        state.route = null;
        this.routePolylines = null;
        this.routeData = null;
        if (this.routeManager != null) this.routeManager.setEnabled(false);

        // With the polylines already null, this redraws markers without route styling.
        onCameraChanged();
        this.routeLoading = false;
        if (this.closeButton != null) this.closeButton.setVisibility(8);

    }

    /**
     * Returns 0 when the panel is hidden or not yet laid out. Otherwise it returns the height plus
     * the bottom margin plus 8 dp; for example 300 + 16 + 24 at 3x density gives 340.
     */
    public final int getRouteSheetHeight() {
        if (!isInfoPanelVisible()) return 0;

        int height = this.infoPanel.getHeight();
        if (height <= 0) return 0;

        ViewGroup.LayoutParams layoutParams = this.infoPanel.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) height += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;

        return dpToPx(8) + height;
    }

    public final void hideMarkerButton() {
        this.cancelButton.setVisibility(8);
    }

    /**
     * A cancel marks the route as dismissed. The log line is written only if the panel was visible
     * before hiding.
     */
    public final void hideRouteSheet(boolean isCancel) {
        final boolean wasVisible = isInfoPanelVisible();
        if (isCancel) this.routeDismissed = true;

        if (this.infoPanel != null) this.infoPanel.setVisibility(8);
        restoreViewVisibilities();
        hideRouteOptions();
        if (wasVisible) {
            LogTree.forest.tag("RouteFlow");
            LogTree.debug(isCancel, this.routeSummaryShown);
        }
    }

    /**
     * Hides the view and returns its previous visibility for restoreViewVisibilities, or -1 when
     * the view is missing.
     */
    public final int hideViewAndGetVisibility(int viewId) {
        final View view = this.rootView.findViewById(viewId);
        if (view == null) return -1;

        int visibility = view.getVisibility();
        view.setVisibility(8);
        return visibility;
    }

    /**
     * While the panel is visible the action is posted through postWhenLaidOut; otherwise it runs
     * at once on the calling thread.
     */
    public final void runAfterRouteSheetHidden(Runnable action) {
        if (this.isInfoPanelVisible() && this.infoPanel != null) {
            postWhenLaidOut(this.infoPanel, action);
            return;
        }
        action.run();
    }

    /**
     * Ends the current camera encounter: it records the camera as passed, ends the detector
     * session and resets distances and alert state.
     */
    public final void resetNavigation() {
        this.closestDistance = 2E09;
        this.distanceToCamera = 0.0;
        this.routeDisplay.clear();
        this.lastHeading = 0.0;
        MapItem current = this.currentCamera;
        if (current != null) {
            // The current camera is added to passedCameras only if it is not already there, so the
            // list has no duplicates.
            final CopyOnWriteArrayList passed = this.passedCameras;
            if (!passed.contains(current)) {
                passed.add(this.currentCamera);
            }
        }
        if (this.radarFilter != null && this.radarFilterContext != null) {
            this.radarFilter.endSession(this.radarFilterContext);
        }
        // Off-route is checked before currentCamera is cleared, because afterwards isOffRoute
        // would receive null.
        boolean offRoute = isOffRoute(this.currentCamera);

        this.currentCamera = null;
        updateViewVisibility();
        if (offRoute) {
            this.refreshOverlays();
        }
        this.cameraRadius = 0.0;
        this.alertSent = false;
        this.lastAlertElapsed = 0L;
        if (this.alertPending) this.alertPending = false;
    }

    /**
     * The task is stored in pendingCallbacks as well as posted to handler, so the list holds every
     * task still queued by this method.
     */
    public final void scheduleDelayedTask(long delay) {
        final DelayedTask task = new DelayedTask(this, delay, (byte) 0);
        this.pendingCallbacks.add(task);
        this.handler.postDelayed(task, delay);
    }

}
