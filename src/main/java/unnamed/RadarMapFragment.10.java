/*
 * Turns location fixes into speed-camera alerts, route-deviation handling and average-speed
 * warnings on a map screen. processLocation runs once per fix. It refreshes the average-section
 * state and passes the fix to processRoute. Then it either follows currentCamera until that camera
 * is passed, or scans radarSet for a new candidate, which is either confirmed asynchronously
 * through CameraConfirmer or announced at once through triggerAlert. checkRouteDeviation counts
 * off-route checks against geoFence and, after two in a row, asks the activity for a reroute or
 * switches to offline routing. restoreMapState reapplies the saved camera and follow mode, and
 * twCheckAverage speaks a warning while an average section is open; all of these share the
 * fragment's mutable fields instead of passing state around.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RadarMapFragment extends BaseFragment implements CameraMoveListener, View.OnClickListener, Refreshable, DetectorListener, PositionListener {
    /**
     * Set when the active average section must be checked again; processLocation clears it only
     * once radarReference reports its sections as loaded.
     */
    public boolean sectionRecheckPending;
    public ValueAnimator currentSpeedAnimator;
    public AlertPresenter alertPresenter;
    public RelativeLayout averageSpeedLayout;
    public MapItem currentCamera;
    public double distanceSnapshot;
    public ImageButton menuButton;
    public boolean navigating;
    public boolean deferredCameraMove;
    public String country;
    public boolean strictCheck;
    public FragmentViews views;
    public boolean unitsFlag;
    public boolean locationPending;
    public RadarOverlayView overlayView;
    public ReviewPrompt reviewPrompt;
    public boolean offlineRouting;
    public Boolean mapContext;
    public MapHandle mapHandle;
    public ItemSet radarReference;
    public DataStore dataStore;
    public boolean initialized;
    public LocationRequest locationRequest;
    public SavedCamera savedCamera;
    public MapLayer markerLayer;
    public RouteRequest activeRoute;
    public MapLayer routeLayer;
    public MapItem matchedCamera;
    public RouteSegment[] routeSegments;
    public boolean flagOpen;
    public MapItem pendingCamera;
    public Integer speedLimit;
    /**
     * Incremented for each confirmation request in processLocation, and the new value is handed to
     * ConfirmCallback together with that request.
     */
    public long confirmSequence;
    /**
     * restoreMapState sets 0 together with navigating = false and 1 while navigating.
     */
    public int followState;
    public AverageSection activeSection;
    public CameraConfirmer cameraConfirmer;
    public boolean cameraRestored;
    public SpeedTracker speedTracker;
    public ImageButton locateButton;
    public Location lastAverageLocation;
    public SessionManager sessionManager;
    public ImageButton reportButton;
    public SessionToken radarIndex;
    public final GeoFence geoFence = new GeoFence();

    // Controls overall detector booleans
    public final boolean[] alertTypes = {true, false, true, false, true};
    public final float[] pointsArray = {0.0F, 0.0F, 0.0F};
    /**
     * Scanned in insertion order by processLocation, and the first camera whose check result
     * carries flag 5 or 4 ends the scan, so earlier entries win ties.
     */
    public final LinkedHashSet radarSet = new LinkedHashSet<>();
    /**
     * Milliseconds; checkRouteDeviation treats it as the tick length (never below 300), and
     * triggerAlert uses it as the alert display time while navigating.
     */
    public int dynamicDelay = 1100;
    public final int staticDelay;
    public boolean routeSuspended;
    public boolean mapReady;
    public boolean pausedState;
    public boolean firstFixReceived;
    public int retryCount;
    public int refreshCount;
    public int errorCount;
    public final ArrayList markerList;
    public final SectionFilter alertFilter;
    public final CopyOnWriteArrayList announcedCameras;
    /**
     * Counts fixes in processLocation: it climbs from 0 to 10, then wraps to 3, so after the first
     * pass it cycles through 3..10 and the values 4 and 9 recur every eight fixes.
     */
    public int tickCounter;
    public int skippedTicks;
    public double cameraDistance;
    public double alertDistance;
    public String speedUnit;
    public double lastZoom;
    public final RouteTracker routeTracker;
    public boolean stateRestored;
    public int sectionTicks;
    public double distance;
    public boolean averageDetected;
    /**
     * SystemClock.elapsedRealtime of the last average-speed warning; 0 means no warning yet, which
     * twCheckAverage turns into an unlimited gap.
     */
    public long lastWarningTime;
    public double alertStartDistance;
    public boolean alertDistanceReached;
    public long alertStartTime;
    public boolean routeCheckRunning;
    public boolean skipCameraRestore;
    public int alertInterval;
    /**
     * While true, processLocation skips all camera logic for incoming fixes.
     */
    public boolean awaitingConfirmation;
    public final AlertLocationCallback alertLocationCallback;
    public final ScreenHelper screenHelper;
    /**
     * Reset to Float.MAX_VALUE on each fix and lowered by every camera that is tracked or not
     * rejected by flag 1.
     */
    public float nearestCameraDistance;
    /**
     * Reset to positive infinity on each fix, which stands for no estimate; only cameras under
     * 3000 m with a positive speed lower it.
     */
    public float secondsToNearestCamera;
    /**
     * Consecutive off-route checks; two in a row start a reroute or offline routing, and any
     * on-route check or grace hold sets it back to 0.
     */
    public int offRouteCount;
    public long lastRouteCheckTime;
    public LatLng lastRouteCheckPoint;
    /**
     * A value above 0 switches on the grace logic in checkRouteDeviation; only an on-route check
     * sets it back to 0.
     */
    public long rerouteGraceStart;
    public LatLng graceStartPoint;

    /**
     * Runs only with route segments or offline routing, and never while a previous check is still
     * marked running. The check interval depends on speed and tolerance, and a check also runs
     * early once the position has moved far enough. Each check either clears the deviation state,
     * holds during a post-reroute grace period, or counts another off-route check.
     */
    public final void checkRouteDeviation(Location location) {
        // A suspended route outside navigation drops every deviation counter and clears the
        // running flag, so checking starts fresh once it resumes.
        if (routeSuspended && !navigating) {
            offRouteCount = 0;
            lastRouteCheckPoint = null;
            lastRouteCheckTime = 0L;
            routeCheckRunning = false;
            return;
        }
        if ((routeSegments != null || offlineRouting) && !routeCheckRunning) {
            double tolerance = GeoFence.toleranceFor(location);
            float speed;
            // Speeds of 0.5 m/s or less, or a missing speed, count as 1 m/s, which keeps the
            // division below finite and pushes the interval to its 2500 ms cap.
            if (location.hasSpeed() && location.getSpeed() > 0.5F) {
                speed = location.getSpeed();
            } else {
                speed = 1.0F;
            }
            // Time to cover 60% of the tolerance, clamped to 1000..2500 ms; for example a 30 m
            // tolerance at 10 m/s gives 30 / 10 * 0.6 * 1000 = 1800 ms, while the same tolerance
            // at 1 m/s gives 18000, capped to 2500.
            int checkInterval = (int) Math.max(1000.0, Math.min(2500.0, tolerance / speed * 0.6 * 1000.0));
            if (offlineRouting) {
                // Offline routing stretches the interval to 5000..12500 ms.
                checkInterval *= 5;
            }
            int tickInterval = Math.max(300, dynamicDelay);
            int ticksPerCheck = Math.max(1, Math.round((float) checkInterval / tickInterval));
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            long now = System.currentTimeMillis();
            boolean intervalElapsed = now - lastRouteCheckTime >= checkInterval;
            // The early return stores the current time, so an offline check proceeds only when two
            // consecutive calls are at least checkInterval apart.
            if (offlineRouting && !intervalElapsed) {
                lastRouteCheckPoint = position;
                lastRouteCheckTime = now;
                routeCheckRunning = false;
                return;
            }
            LatLng lastPoint = lastRouteCheckPoint;
            // True on the first check or after moving at least 60% of the tolerance; for a 30 m
            // tolerance that is 18 m.
            boolean movedFar = lastPoint == null || GeoUtils.distanceBetween(lastPoint, position) >= tolerance * 0.6;
            if (intervalElapsed || movedFar) {
                LogTree log = LogTree.forest;
                log.tag("RouteFlow");
                LogTree.logCheck(speed, tolerance, checkInterval, tickInterval, ticksPerCheck, movedFar, intervalElapsed);
                // Set before the outcome is known; each branch below clears it except the online
                // reroute, after which only the suspended-route reset at the start of this method
                // clears it.
                routeCheckRunning = true;
                rejoin: {
                    if (routeSegments != null) {
                        // The corridor widens with poor accuracy: a 25 m tolerance and 40 m
                        // accuracy give max(25, min(120, 50)) = 50 m, and 200 m accuracy is capped
                        // at 120 m.
                        double radius = location.hasAccuracy()
                                ? Math.max(tolerance, Math.min(120.0, location.getAccuracy() * 1.25))
                                : tolerance;
                        // Back inside the corridor, so the grace period ends and the count of
                        // consecutive deviations starts over.
                        if (geoFence.contains(position, radius)) {
                            if (offRouteCount > 0) {
                                log.tag("RouteFlow");
                                LogTree.logBackOnRoute(offRouteCount);
                            }
                            rerouteGraceStart = 0L;
                            graceStartPoint = null;
                            offRouteCount = 0;
                            routeCheckRunning = false;
                            break rejoin;
                        }
                    }
                    grace: {
                        // After a reroute, wait for a trustworthy fix before counting deviations again
                        if (rerouteGraceStart > 0L && this.activeRoute != null && routeSegments != null) {
                            // The first fix seen during grace becomes the point from which leaving
                            // by 120 m is measured.
                            if (graceStartPoint == null) {
                                graceStartPoint = position;
                            }
                            boolean poorAccuracy = location.hasAccuracy() && location.getAccuracy() > 75.0F;
                            boolean goodAccuracy = location.hasAccuracy() && !poorAccuracy;
                            boolean moving = location.hasSpeed() && location.getSpeed() >= 1.5F;
                            LatLng startPoint = graceStartPoint;
                            boolean leftStart = startPoint != null && GeoUtils.distanceBetween(startPoint, position) >= 120.0;
                            // Confirmation needs a reported accuracy of at most 75 m, plus either
                            // a speed of at least 1.5 m/s or 120 m travelled since grace began.
                            boolean confirmed = goodAccuracy && (moving || leftStart);
                            long elapsed = now - rerouteGraceStart;
                            // Within 30 seconds an unconfirmed fix only holds. After 30 seconds,
                            // or once confirmed, the fix may still count as off-route; a missing
                            // accuracy no longer blocks it, because only an accuracy above 75 m
                            // does.
                            if (elapsed < 30000L && !confirmed) {
                                log.tag("RouteFlow");
                                LogTree.logGraceHold(elapsed, location.hasAccuracy() ? location.getAccuracy() : Float.NaN,
                                        location.hasSpeed() ? location.getSpeed() : Float.NaN, leftStart);
                            } else {
                                if (elapsed < 30000L) {
                                    log.tag("RouteFlow");
                                    LogTree.logGraceEnded(location.getAccuracy(),
                                            location.hasSpeed() ? location.getSpeed() : Float.NaN, leftStart);
                                }
                                if (!poorAccuracy && (moving || leftStart)) {
                                    break grace;
                                }
                                log.tag("RouteFlow");
                                LogTree.logGraceRejected(location.hasAccuracy() ? location.getAccuracy() : Float.NaN,
                                        location.hasSpeed() ? location.getSpeed() : Float.NaN, leftStart);
                            }
                            // Held or rejected fixes record their own point and time and reset the
                            // count, so deviations never accumulate during grace.
                            offRouteCount = 0;
                            routeCheckRunning = false;
                            lastRouteCheckPoint = position;
                            lastRouteCheckTime = now;
                            return;
                        }
                    }
                    // Reached when the corridor check fails, when there are no segments, or when
                    // grace has let the fix through.
                    offRouteCount++;
                    log.tag("RouteFlow");
                    LogTree.logOffRoute(offRouteCount, location.hasAccuracy()
                            ? Math.max(tolerance, Math.min(120.0, location.getAccuracy() * 1.25))
                            : tolerance);
                    if (offRouteCount >= 2) {
                        // Online, the drawn route is dismissed and the activity recomputes from
                        // this fix. Offline, a request carrying only the active route's
                        // destination is shown instead and offline routing switches on.
                        if (NetworkUtils.isOnline(hostContext())) {
                            dismissRoute(true);
                            log.tag("RouteFlow");
                            LogTree.logReroute();
                            ((MainActivity) hostActivity()).requestReroute(location, false);
                        } else {
                            log.tag("RouteFlow");
                            LogTree.logOfflineRoute();
                            if (routeSegments != null) {
                                RouteRequest request = new RouteRequest(null);
                                RouteRequest route = this.activeRoute;
                                if (route != null) {
                                    request.destination = route.destination;
                                }
                                clearRouteOverlay();
                                ((MainActivity) hostActivity()).showOfflineRoute(request);
                                offlineRouting = true;
                            }
                            routeCheckRunning = false;
                        }
                        // Cleared after either branch, so reaching two again needs two fresh
                        // off-route checks.
                        offRouteCount = 0;
                    } else {
                        routeCheckRunning = false;
                    }
                }
                // Records where and when this check ran, which drives the next interval and
                // distance comparison.
                lastRouteCheckPoint = position;
                lastRouteCheckTime = now;
            }
        }
    }

    /**
     * Does nothing until mapHandle exists. The last-location result is handled in
     * LocationCompleteListener; without permission, navigation is reset and locationPending marks
     * that location is still needed.
     */
    public final void restoreMapState() {
        if (this.mapHandle != null) {
            if (RadarHelper.hasLocationPermission(hostContext(), true)) {
                this.mapHandle.setLocationLayerEnabled(true);
                LocationClients.forContext(hostContext()).lastLocation()
                        .addOnCompleteListener(new LocationCompleteListener(this, (byte) 0));
            } else {
                resetNavigation();
                locationPending = true;
            }
            // The saved camera is applied only when neither stateRestored nor skipCameraRestore is
            // set; cameraRestored becomes true afterwards even when nothing was saved.
            if (!stateRestored && !skipCameraRestore) {
                skipCameraRestore = false;
                cameraRestored = false;
                SavedCamera saved = this.savedCamera;
                if (saved != null) {
                    float bearing = saved.bearing;
                    GeoPoint target = saved.target;
                    // A saved target with either coordinate exactly 0 counts as unset and leaves
                    // the camera where it is.
                    if (target.latitude != 0.0 && target.longitude != 0.0) {
                        // The deferred path passes only the target point to moveCameraTo, since
                        // just the CameraPosition's target is used; the direct path applies zoom,
                        // tilt and bearing as well.
                        if (deferredCameraMove) {
                            float zoom = saved.zoom;
                            float tilt = saved.tilt;
                            LatLng center = target.toLatLng();
                            moveCameraTo(GeoPoint.fromLatLng(new CameraPosition(center, zoom, tilt, bearing).target));
                        } else {
                            MapHandle handle = this.mapHandle;
                            float zoom = saved.zoom;
                            float tilt = saved.tilt;
                            LatLng center = target.toLatLng();
                            handle.applyCameraUpdate(CameraUpdates.forPosition(new CameraPosition(center, zoom, tilt, bearing)));
                        }
                    }
                }
                cameraRestored = true;
            }
            // mapContext is unboxed here, so it must be non-null whenever a map handle exists; a
            // fresh map context leaves follow mode off, while an ongoing navigation turns it on.
            if (mapContext && !stateRestored) {
                navigating = false;
                followState = 0;
                applyFollowMode(false);
            } else if (navigating) {
                navigating = true;
                followState = 1;
                applyFollowMode(false);
            }
            updateUi();
        }
    }

    /**
     * Called once processLocation has decided that a camera is due. AlertPolicy decides whether to
     * announce, track and notify, and the method then makes the camera current, sets the progress
     * baseline, records the alert in the session and refreshes the alert display.
     */
    public final void triggerAlert(MapItem camera, Location location, float alertRange, float distanceToCamera) {
        // Any earlier pending alert is cancelled before location updates switch to the one-second
        // alertLocationCallback cadence used while an alert is active.
        cancelPendingAlert();
        MainActivity activity = (MainActivity) hostActivity();
        boolean followMe = activity != null ? activity.followMeActive : false;
        alertInterval = 1000;
        requestLocationUpdates(100, 1000, 1000, alertLocationCallback);
        AlertRequest request = new AlertRequest();
        request.mode = 1;
        request.navigating = navigating;
        request.serviceRunning = BgService.serviceActive;
        request.overlayShown = BgService.overlayActive;
        MapItem previous = currentCamera;
        // Compared by reference, so only a different MapItem object counts as a new camera.
        request.newCamera = previous == null || previous != camera;
        request.notPassed = !ItemSet.isPassed(camera, location);
        AlertDecision decision = AlertPolicy.evaluate(request);
        boolean announce = decision.announce;
        if (announce) {
            radarReference.announce(camera, location, followMe);
        }
        if (decision.track) {
            routeTracker.onCameraAlert(cameraDistance, camera, location);
        }
        currentCamera = camera;
        updateCameraUi();
        if (isSectionCamera(camera)) {
            onSectionCamera();
        }
        // Types -1 and -2, which processLocation treats as section start and section end cameras,
        // get no progress baseline; a negative distance is clamped to 0.
        if (announce && camera.getType() != -1 && camera.getType() != -2) {
            alertStartDistance = Math.max(0.0, distanceToCamera);
            alertDistanceReached = false;
            alertStartTime = SystemClock.elapsedRealtime();
        } else {
            alertStartDistance = 0.0;
            alertDistanceReached = false;
            alertStartTime = 0L;
        }
        SessionManager manager = this.sessionManager;
        if (manager != null) {
            SessionToken token = this.radarIndex;
            if (token != null) {
                // The distance is recorded twice, and the timestamp is 0 when the alert was not
                // announced.
                RadarCameraKey key = toRouteSummary(camera);
                double d = distanceToCamera;
                manager.recordAlert(token, key, d, d, announce, announce ? System.currentTimeMillis() : 0L);
            }
        }
        // The alert stays up for dynamicDelay ms while navigating and 3000 ms otherwise.
        if (decision.notify) {
            alertPresenter.showAlert(currentCamera, location, country,
                    new RadarHelper(hostActivity()).describeCamera(currentCamera.getType(), currentCamera.getLimit(), ""),
                    alertRange, navigating ? dynamicDelay : 3000L);
        }
        updateAlertDisplay(location);
    }

    /**
     * Handles one location fix. Any exception is reported, and the alert and the route tracker are
     * reset, so a bad fix cannot leave a half-updated alert behind.
     */
    public final void processLocation(Location location) {
        RouteTracker tracker = this.routeTracker;
        try {
            boolean sectionsEnabled = alertTypes[4];
            ItemSet reference = this.radarReference;
            // A missing radarReference gives an empty section list, and every section check below
            // then falls through.
            List sections = reference == null ? Collections.EMPTY_LIST : reference.sections;
            RouteContext routeContext = new RouteContext(sectionsEnabled, sections, alertFilter);
            // Once sections have loaded, an active section missing from the new list is ended, and
            // its distance, ticks and panel are cleared.
            if (sectionRecheckPending) {
                ItemSet current = this.radarReference;
                if (current != null && current.sectionsLoaded) {
                    sectionRecheckPending = false;
                    AverageSection section = this.activeSection;
                    if (section != null && !sections.contains(section)) {
                        endSection(true);
                        distance = 0.0;
                        sectionTicks = 0;
                        View view = averageSpeedLayout;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
            processRoute(location, routeContext);
            // Both nearest-camera values start from their "none" values on every fix and only
            // shrink below.
            nearestCameraDistance = Float.MAX_VALUE;
            secondsToNearestCamera = Float.POSITIVE_INFINITY;
            if (++this.tickCounter > 10) {
                this.tickCounter = 3;
            }
            if (!awaitingConfirmation) {
                if (currentCamera != null) {
                    double d = this.cameraDistance = GeoUtils.distanceBetween(
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            new LatLng(currentCamera.getLatitude(), currentCamera.getLongitude()));
                    nearestCameraDistance = (float) Math.min(nearestCameraDistance, d);
                    if (navigating) {
                        boolean voice = this.radarReference.voiceEnabled;
                    }
                    int tick = this.tickCounter;
                    // The distance is snapshotted at tick 4 and compared at tick 9, five fixes
                    // later; a change under 1 m counts as stalled, so a stopped vehicle can be
                    // released from the camera.
                    if (tick == 4) {
                        distanceSnapshot = this.cameraDistance;
                    }
                    double current = this.cameraDistance;
                    double radius = this.alertDistance;
                    // No progress towards the camera since the snapshot
                    boolean stalled = tick == 9 && Math.abs(current - distanceSnapshot) < 1.0;
                    boolean reached = ItemSet.isReached(currentCamera, location);
                    CheckResult result = ItemSet.evaluateCurrent(1, location, current, radius, stalled, reached);
                    int code = result.code;
                    // Code 18 ends tracking of the camera; a section match is looked up only for
                    // an end camera (-2) while a section is open.
                    if (code == 18) {
                        SectionMatch match;
                        if (flagOpen && currentCamera.getType() == -2 && routeContext.hasSections()) {
                            match = matchSection(currentCamera, location, routeContext);
                        } else {
                            match = null;
                        }
                        if (shouldLogCamera(currentCamera)) {
                            CameraLog.shared.logPass(LocationMapper.toPoint(location), currentCamera,
                                    match == null ? null : match.distance, match != null ? match.section : null);
                        }
                        resetAlert();
                        // With an active tracker the tracker is flagged for refresh and the fix
                        // ends here.
                        if (tracker.active) {
                            tracker.refreshPending = true;
                            return;
                        }
                    } else if (result.has(7)) {
                        AverageSection section;
                        SectionMatch match;
                        if (isSectionCamera(currentCamera)) {
                            if (routeContext.hasSections()) {
                                // A section opens only on a start camera (-1) with no section
                                // already open and an alertDistance under 70 m.
                                if (!flagOpen && this.alertDistance < 70.0 && currentCamera.getType() == -1) {
                                    startSection(currentCamera, location, routeContext);
                                    section = this.activeSection;
                                    match = null;
                                } else if (flagOpen && currentCamera.getType() == -2) {
                                    match = matchSection(currentCamera, location, routeContext);
                                    section = match == null ? null : match.section;
                                } else {
                                    match = null;
                                    section = null;
                                }
                            } else {
                                // Without section data a start camera opens a section only while
                                // navigating, and an end camera closes an open one without a
                                // match.
                                if (navigating && !flagOpen && this.alertDistance < 70.0 && currentCamera.getType() == -1) {
                                    startSection(currentCamera, location, routeContext);
                                }
                                if (currentCamera.getType() == -2 && flagOpen) {
                                    endSection(true);
                                }
                                match = null;
                                section = null;
                            }
                        } else {
                            match = null;
                            section = null;
                        }
                        SharedPreferences preferences = PrefsNames.getDefaultPreferences(hostContext());
                        // Cameras of type 4 or above may prompt a review while navigating, unless
                        // the preference is off or a prompt is already showing. A camera that
                        // already has a review only shows a toast.
                        if (currentCamera.getType() >= 4 && navigating) {
                            boolean reviewEnabled = preferences.getBoolean(stringRes(R.string.pref_review), true);
                            ReviewPrompt prompt = reviewPrompt;
                            if (reviewEnabled && (prompt == null || !prompt.isShown())) {
                                if (this.radarReference.findReview(currentCamera) != 0) {
                                    Toast.makeText(hostContext(),
                                            hostResources().getString(R.string.alreadyadded), Toast.LENGTH_SHORT).show();
                                } else if (isAttached()) {
                                    MapItem camera = currentCamera;
                                    int speed = Math.round(location.getSpeed());
                                    boolean reliableBearing = RadarHelper.hasReliableBearing(location);
                                    int bearing = Math.round(location.getBearing());
                                    // Direction 0 is passed when the bearing is unreliable.
                                    int direction = !reliableBearing ? 0 : RadarHelper.toDirection(bearing);
                                    ReviewFragment fragment = ReviewDialogs.newReview(1, camera, speed, direction, false);
                                    FragmentHost manager = hostFragmentManager();
                                    FragmentOps ops = new FragmentOps(manager);
                                    ops.addFragment(R.id.container, fragment, null, 1);
                                    ops.addToStack();
                                    ops.commit(true);
                                }
                            }
                        }
                        if (shouldLogCamera(currentCamera)) {
                            CameraLog.shared.logPass(LocationMapper.toPoint(location), currentCamera,
                                    match != null ? match.distance : null, section);
                        }
                        resetAlert();
                        if (tracker.active) {
                            tracker.refreshPending = true;
                            return;
                        }
                    } else {
                        // The camera is still ahead, so the display follows the fix; while
                        // navigating, an active tracker stores the latest distance and camera, and
                        // the fix ends there.
                        alertPresenter.updateLocation(location);
                        updateAlertDisplay(location);
                        if (navigating) {
                            double lastDistance = this.cameraDistance;
                            MapItem camera = currentCamera;
                            if (tracker.active) {
                                tracker.lastDistance = lastDistance;
                                tracker.lastCamera = camera;
                                return;
                            }
                        }
                    }
                } else {
                    // No current camera, so every camera in radarSet is measured until one
                    // qualifies.
                    for (MapItem camera : (LinkedHashSet<MapItem>) radarSet) {
                        this.cameraDistance = GeoUtils.distanceBetween(
                                new LatLng(location.getLatitude(), location.getLongitude()),
                                new LatLng(camera.getLatitude(), camera.getLongitude()));
                        // Any unit string other than "mph" counts as metric.
                        boolean metric = !speedUnit.equals("mph");
                        boolean speedMatches = ItemSet.matchesSpeed(camera, location, metric);
                        boolean online = NetworkUtils.isOnline(hostContext());
                        double current = this.cameraDistance;
                        boolean inRange = current < this.alertDistance && speedMatches && online;
                        // Mode 8 applies when voice navigation is on or the camera is already in
                        // range, otherwise mode 6.
                        int mode = navigating && this.radarReference.voiceEnabled || inRange ? 8 : 6;
                        float alertRange = (float) this.radarReference.computeAlertDistance(mode, location, camera, current);
                        boolean inSection = isInSection(camera, location, routeContext);
                        boolean announced = announcedCameras.contains(camera);
                        SessionManager manager = this.sessionManager;
                        boolean recorded = manager != null && manager.hasRecorded(this.radarIndex, toRouteSummary(camera));
                        boolean units = unitsFlag;
                        double factor = lastZoom;
                        boolean strict = strictCheck;
                        double distanceNow = this.cameraDistance;
                        double radius = this.alertDistance;
                        double rangeMeters = alertRange;
                        CheckResult result = ItemSet.evaluateCandidate(1, location, camera, true, true, inSection, 0.2,
                                announced, recorded, units, factor, strict, distanceNow, radius, rangeMeters,
                                false, false, inRange);
                        // Cameras not rejected by flag 1 feed the nearest-camera statistics even
                        // when they do not trigger.
                        if (!result.has(1)) {
                            nearestCameraDistance = (float) Math.min(nearestCameraDistance, this.cameraDistance);
                            float speed;
                            if (location.hasSpeed()) {
                                speed = location.getSpeed();
                            } else {
                                speed = 0.0F;
                            }
                            double remaining = this.cameraDistance;
                            // Seconds until the alert range is reached, for cameras under 3000 m;
                            // for example 1500 m away, a 500 m range and 20 m/s give (1500 - 500)
                            // / 20 = 50 s, floored at 0.
                            if (remaining < 3000.0 && speed > 0.0F) {
                                float seconds = Math.max(0.0F, (float) (remaining - rangeMeters) / speed);
                                secondsToNearestCamera = Math.min(secondsToNearestCamera, seconds);
                            }
                        }
                        if (!result.has(5) && !result.has(4)) {
                            continue;
                        }
                        matchedCamera = camera;
                        // Flag 4 defers the alert: further fixes are ignored until ConfirmCallback
                        // answers, and a confirmer is created on first use.
                        if (result.has(4)) {
                            // The camera has to be confirmed before it is announced
                            awaitingConfirmation = true;
                            pendingCamera = camera;
                            long sequence = confirmSequence += 1L;
                            CameraConfirmer confirmer = this.cameraConfirmer;
                            if (confirmer == null) {
                                confirmer = new CameraConfirmer();
                                this.cameraConfirmer = confirmer;
                            }
                            confirmer.confirm(location, camera,
                                    new ConfirmCallback(this, sequence, camera, location, alertRange, metric));
                            return;
                        }
                        // Flag 5 without flag 4 alerts at once, and the scan stops at this camera.
                        triggerAlert(camera, location, alertRange, (float) this.cameraDistance);
                        return;
                    }
                }
            }
            return;
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            resetAlert();
            tracker.reset();
            return;
        }
    }

    /**
     * Each guard returns early: the section must be open, the speed positive, the limit positive,
     * the panel visible and no speech in progress. The warning also needs the product of distance
     * and lastZoom, floored at 0, to pass SpeedMath.isOver against the limit.
     */
    public final void twCheckAverage(Location ba) {
        if (!flagOpen) return;
        if (ba.getSpeed() <= 0.0f) return;
        Integer lim = speedLimit;
        if (lim == null || lim <= 0) return;

        View ax = averageSpeedLayout;
        if (ax == null || ax.getVisibility() != View.VISIBLE) return;

        if (TTSService.speaking) return;

        double tmPx = distance * lastZoom;
        double swd = Math.max(0.0, tmPx);

        if (!SpeedMath.isOver(swd, lim)) return;

        ItemSet nm = radarReference;
        boolean inValidZone = false;

        // Check the filtered sections with a bounding box first, then against the polyline
        if (alertTypes[4] && nm != null) {
            List pois = nm.sections;
            // The filter is prepared with the full list before it filters that list.
            alertFilter.prepare(pois);
            if (pois != null && !pois.isEmpty()) {
                // Get filtered source
                List source = alertFilter.filter(pois);

                if (!source.isEmpty()) {
                    LatLng center = new LatLng(ba.getLatitude(), ba.getLongitude());
                    // The same radius serves as the box margin and as the polyline distance, so
                    // both tests agree on the zone.
                    double radius = speedLimitFor(ba); // meters

                    Iterator it = source.iterator();
                    while (it.hasNext()) {
                        RouteCandidate item = (RouteCandidate) it.next();
                        LatLngBounds bounds = item.bounds;
                        // About 111320 m per degree of latitude
                        double latDiff = radius / 111320.0;
                        // Longitude degrees shrink with the cosine of latitude, and the 0.01 floor
                        // keeps the margin finite near the poles; 100 m at latitude 60 gives about
                        // 0.000898 degrees of latitude and 0.0018 degrees of longitude.
                        double lngDiff = radius / (111320.0 * Math.max(0.01, Math.abs(Math.cos(Math.toRadians(center.latitude)))));
                        // The widened bounding box is a cheap rejection; only sections whose box
                        // contains the position get the polyline test, and the first hit ends the
                        // loop.
                        if (center.latitude >= bounds.southwest.latitude - latDiff && center.latitude <= bounds.northeast.latitude + latDiff && center.longitude >= bounds.southwest.longitude - lngDiff && center.longitude <= bounds.northeast.longitude + lngDiff) {
                            if (RadarUtils.isNearPolyline(center, item.points, radius)) {
                                inValidZone = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        long cr = SystemClock.elapsedRealtime();
        long lastTime = lastWarningTime;
        // With no earlier warning the gap counts as unlimited.
        long dz = lastTime == 0L ? Long.MAX_VALUE : cr - lastTime;

        // Calcular distancia al último punto avisado (si existe)
        Location lastLoc = lastAverageLocation;

        // Without a previous warning location the distance counts as infinite.
        double dm = lastLoc == null ? Double.POSITIVE_INFINITY : ba.distanceTo(lastLoc);
        // The first warning always fires. Later ones need the position inside a filtered section
        // and either 45 seconds or 500 m since the last one; for example 30 s and 600 m later
        // inside a section, it fires.
        boolean vt = !averageDetected || (inValidZone && (dz >= 45000 || dm >= 500));

        if (vt) {
            // averageDetected stays set after this, so every later warning must pass the zone and
            // spacing test.
            averageDetected = true;
            lastWarningTime = SystemClock.elapsedRealtime();
            lastAverageLocation = new Location(ba);

            // Update persistent state
            SessionToken sessionToken = radarIndex;
            if (sessionManager != null && sessionToken != null) {
                sessionManager.recordAverageWarning(sessionToken, System.currentTimeMillis(), ba.getLatitude(), ba.getLongitude());
            }

            // Layering Check: Is FollowMe active?
            MainActivity ma = (MainActivity) hostActivity();
            boolean fm = ma != null && ma.followMeActive;
            ItemSet rp = this.radarReference;
            // The rounded value and the limit fill the spoken string, and displayMode 2 together
            // with follow-me state decides how radarReference speaks it.
            int va = (int) Math.round(swd);
            boolean vd = MainActivity.displayMode == 2;
            String ca = rp.context.getString(R.string.tutor_average_speed_warning, Integer.valueOf(va), lim);
            rp.speak(ca, vd, fm);
            routeTracker.onAverageWarning();
        }
    }
}
