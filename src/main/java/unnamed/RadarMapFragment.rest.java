/*
 * Supports a drive screen built on the route view model. Its static helpers match a radar point to
 * a road segment whose start or end lies within 35 m and points along the travel heading. Other
 * helpers bound a route's encoded lines, size icons by zoom, wrap angles, check coordinates and
 * run work on the main thread. The constructor sets the defaults and sentinels that later code
 * tests against. C restores the screen from saved state or arguments and binds the route's live
 * value. Further methods recolour the route, clear alternative lines and shapes, and feed the
 * speed overlay.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.strictmode.SetRetainInstanceUsageViolation;
import com.quatedor.radar.speedcam.MainActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Its fields hold the screen's panels and buttons, the route's drawn shapes and chosen index,
 * speed and heading tracking, and the time stamps that pace camera, route and retry work.
 */
public class RadarMapFragment extends yg implements mk3, View.OnClickListener, lz1, mz1, nz1 {
    // Map cluster marker colors
    public static final int COLOR_DARK_RED = Color.rgb(184, 5, 10);
    public static final int COLOR_ORANGE = Color.rgb(224, 92, 18);
    public static final int COLOR_RED = Color.rgb(220, 36, 28);
    /**
     * Arrays.asList gives a fixed-size list backed by the two-part array, so it cannot grow or
     * shrink.
     */
    public static final List DASH_PATTERN = Arrays.asList(new StrokePattern[]{new StrokePatternPart((byte) 0), new StrokePatternPart((byte) 1)});
    public ImageButton panelFifthButton;
    public AlertProfile alertProfile;
    public ImageButton panelSixthButton;
    public boolean alertsEnabled;
    public ValueAnimator pulseAnimator;
    public LinearLayout infoPanel;
    public AudioNotifier audioNotifier;
    public ValueAnimator fadeAnimator;
    public TextView infoTitleText;
    public DriveSession driveSession;
    public TextView infoSubtitleText;
    public RelativeLayout speedPanel;
    public boolean routeOverviewShown;
    public RelativeLayout limitPanel;
    public RadarPoint trackedPoint;
    public boolean userGestureActive;
    public TextView speedText;
    public double lastHeading;
    public boolean headingUp;
    public TextView limitText;
    public View speedDivider;
    public LineShape[] routeOutlines;
    public ImageButton overlayFirstButton;
    public MarkerRenderer markerRenderer;
    public LineShape[] alternativeOutlines;
    public ImageButton overlaySecondButton;
    public LineShape[] alternativeLines;
    public ImageButton overlayThirdButton;
    public RouteStepList routeSteps;
    public ImageButton overlayFourthButton;
    public MapMarkerRef destinationMarker;
    public CameraHelper cameraHelper;
    public AppCompatImageButton locateButton;
    public boolean mapReady;
    public int selectedRouteIndex;
    public View bottomSheet;
    public TrafficLayer trafficLayer;
    public RouteViewModel routeViewModel;
    public boolean speedDisplayEnabled;
    public boolean searchMode;
    public boolean speedAvailable;
    public boolean searchShown;
    public String speedUnit;
    public boolean nightModeApplied;
    public boolean speedWarningShown;
    public OverlayController overlayController;
    public boolean limitWarningShown;
    public boolean reportPending;
    public ExternalNavigator pendingExternalNavigation;
    public boolean soundEnabled;
    public boolean radarsLoaded;
    public LocationClient locationClient;
    public boolean vibrationEnabled;
    public boolean layersReady;
    public SpeedMonitor speedMonitor;
    public boolean trafficShown;
    public ServerResponse serverResponse;
    public boolean satelliteShown;
    public RadarPoint highlightedPoint;
    public int selectedRadarType;
    public Boolean trackMode;
    public RelativeLayout rootLayout;
    public CameraAnimator cameraAnimator;
    public int bottomPadding;
    public SpeedFormatter speedFormatter;
    public MapMarkerRef carMarker;
    public PermissionHelper permissionHelper;
    public String routeTitle;
    public ReportDialog reportDialog;
    public RadarLayer radarLayer;
    public boolean showNearbyRadars;
    public MapFragmentListener fragmentListener;
    public LocationRequest locationRequest;
    public BillingHelper billingHelper;
    public MapLocation startLocation;
    public MapMarkerRef searchMarker;
    public RouteLine routeLine;
    public MapMarkerRef pinMarker;
    public boolean routeDrawn;
    public RadarPoint selectedPoint;
    public String countryCode;
    public LineShape[] routeLines;
    public Location previousLocation;
    public boolean countryChecked;
    public boolean gpsActive;
    public RadarPoint alertedPoint;
    public Integer speedLimit;
    public long lastAlertTime;
    public int routeColor;
    public RoadSegment currentSegment;
    public SearchPanel searchPanel;
    public boolean showingActionCard;
    public RoadDataIndex roadDataIndex;
    public boolean searchPanelOpen;
    public boolean actionCardPending;
    public boolean alternativesDrawn;
    public LocationSmoother locationSmoother;
    public LinearLayout buttonPanel;
    public ImageButton panelFirstButton;
    public ImageButton panelSecondButton;
    public Location lastLocation;
    public ImageButton panelThirdButton;
    public x21 serviceProvider;
    public ImageButton panelFourthButton;
    public PreferenceStore preferenceStore;
    /**
     * The five toggles start with slots 0, 2 and 4 on and slots 1 and 3 off.
     */
    public final GeoFence geofenceChecker = new GeoFence();
    public final boolean[] layerToggles = {true, false, true, false, true};
    public final float[] orientationValues = {0.0F, 0.0F, 0.0F};
    /**
     * A LinkedHashSet keeps insertion order and ignores a second add of the same id.
     */
    public final LinkedHashSet announcedIds = new LinkedHashSet<>();
    public final LinkedHashMap markerMap = new LinkedHashMap<>();
    public final ArrayList pathPoints = new ArrayList<>(128);
    public long lastAnimationTime = 0L;
    public long lastCameraUpdate = 0L;
    public int animationDuration = 1100;
    public long lastRouteRefresh = 0L;
    public boolean cameraAnimating = false;
    /**
     * NaN stands for no bearing yet. Every comparison with NaN is false, so code testing this
     * field must use Float.isNaN.
     */
    public float lastBearing = Float.NaN;
    public final int invalidIndex;
    public boolean routeChooserManuallyHidden;
    public boolean routeSelectionPending;
    public boolean navigationFlowActive;
    public boolean externalNavigatorLaunched;
    public boolean routeOverview;
    public boolean routeChooserVisible;
    public boolean routeLoaded;
    public int lastStepIndex;
    public int lastLaneIndex;
    public int lastSegmentIndex;
    public int lastMarkerIndex;
    public final ArrayList shapeHolders;
    public final SegmentMatcher segmentMatcher;
    public final CopyOnWriteArrayList pendingTasks;
    public int topPadding;
    public int sidePadding;
    public double travelledDistance;
    public double nearestDistance;
    public boolean followBearing;
    public String speedUnitCode;
    public double speedFactor;
    public int markerSize;
    public float lastZoom;
    public MainActivity mainActivity;
    public final ThrottleState throttle;
    public boolean moveToCar;
    public int speedSampleCount;
    public double currentSpeed;
    public boolean cameraFollowing;
    public long lastSpeedTime;
    public double distanceToAlert;
    public boolean zoomLocked;
    public long lastZoomTime;
    public int alertCount;
    public boolean markersVisible;
    public boolean clusteringEnabled;
    public boolean autoZoom;
    public int updateInterval;
    public float defaultZoom;
    public boolean overviewAnimating;
    public final LinkedHashMap areaShapes;
    public final LinkedHashMap extraLines;
    public final FragmentRunnable refreshRunnable;
    public boolean refreshScheduled;
    public final ArrayList pendingUpdates;
    public final Handler mainHandler;
    public int retryCount;
    public long lastRetryTime;
    public final FragmentRunnable tickRunnable;
    public final xt1 permissionLauncher;
    public final xt1 settingsLauncher;
    public boolean checkMapReload;
    public float closestApproach;
    public final Handler uiHandler;
    public boolean pausedByUser;
    public boolean resumedOnce;
    public boolean bottomPanelShown;
    public final MapTask mapTask;
    public boolean paddingApplied;
    public volatile boolean updateRunning;
    public final AtomicLong updateCounter;
    public volatile long lastUpdateStamp;
    public boolean snapActive;
    public float smoothedHeading;
    public float minDistance;
    public int headingSamples;
    public long lastHeadingTime;
    public LatLng lastCameraTarget;
    public long lastRouteTargetTime;
    public LatLng lastRouteTarget;

    /**
     * Indexes start at -1 to mean none chosen. The distance fields start far out of range so any
     * real measurement replaces them. Heading and bearing fields start at NaN until a sample
     * arrives.
     */
    public RadarMapFragment() {
        invalidIndex = -1;
        routeChooserManuallyHidden = false;
        routeSelectionPending = false;
        navigationFlowActive = false;
        externalNavigatorLaunched = false;
        routeOverview = false;
        routeChooserVisible = false;
        routeLoaded = false;
        lastStepIndex = -1;
        lastLaneIndex = -1;
        lastSegmentIndex = -1;
        lastMarkerIndex = -1;
        shapeHolders = new ArrayList<>();
        segmentMatcher = new SegmentMatcher(new MatcherCallback(this, (byte) 2));
        pendingTasks = new CopyOnWriteArrayList<>();
        topPadding = 0;
        sidePadding = 0;
        travelledDistance = 0.0;
        // 2E09 metres exceeds any real distance, so the first measured one always becomes the
        // nearest.
        nearestDistance = 2E09;
        followBearing = false;
        speedUnitCode = "1";
        // updateSpeedOverlay multiplies currentSpeed by this factor. 3.6 is the metres-per-second
        // to kilometres-per-hour factor that goes with unit code "1".
        speedFactor = 3.6;
        markerSize = 6;
        lastZoom = 0.0F;
        mainActivity = null;
        throttle = new ThrottleState();
        moveToCar = false;
        speedSampleCount = 0;
        currentSpeed = 0.0;
        cameraFollowing = false;
        lastSpeedTime = 0L;
        distanceToAlert = 0.0;
        zoomLocked = false;
        lastZoomTime = 0L;
        alertCount = 0;
        markersVisible = false;
        clusteringEnabled = false;
        autoZoom = true;
        updateInterval = 1000;
        defaultZoom = 15.0F;
        overviewAnimating = false;
        areaShapes = new LinkedHashMap<>();
        extraLines = new LinkedHashMap<>();
        refreshRunnable = new FragmentRunnable(this, (byte) 1);
        refreshScheduled = false;
        pendingUpdates = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        retryCount = 0;
        lastRetryTime = 0L;
        tickRunnable = new FragmentRunnable(this, (byte) 0);
        permissionLauncher = (xt1) V(new n5((byte) 2), new LauncherCallback(this, (byte) 20));
        settingsLauncher = (xt1) V(new n5((byte) 1), new LauncherCallback(this, (byte) 21));
        checkMapReload = true;
        // Float.MAX_VALUE and the positive infinity in minDistance both lose to the first real
        // distance compared with them.
        closestApproach = Float.MAX_VALUE;
        uiHandler = new Handler(Looper.getMainLooper());
        pausedByUser = false;
        resumedOnce = false;
        bottomPanelShown = false;
        mapTask = new MapTask(this, (byte) 16);
        paddingApplied = false;
        updateRunning = false;
        updateCounter = new AtomicLong(0L);
        lastUpdateStamp = 0L;
        snapActive = false;
        // Stays NaN until headingSamples counts a first sample.
        smoothedHeading = Float.NaN;
        minDistance = Float.POSITIVE_INFINITY;
        headingSamples = 0;
        lastHeadingTime = 0L;
        lastCameraTarget = null;
        lastRouteTargetTime = 0L;
        lastRouteTarget = null;
    }

    /**
     * Removes each holder's shape from the map and skips null entries. The list keeps its entries,
     * so a caller that wants it empty clears it afterwards.
     */
    public static void removeHolderElements(ArrayList list) {
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            int i = 0;
            // The size is read once, so the loop walks exactly the entries present at the start.
            while (i < size) {
                Object o = list.get(i);
                i++;
                ShapeHolder holder = (ShapeHolder) o;
                if (holder != null) {
                    holder.shape.remove();
                }
            }
        }
    }

    public static RadarPointData toPointData(RadarPoint point) {
        // A plain copy of the point's position, type, limit and heading.
        return new RadarPointData(point.getLatitude(), point.getLongitude(), point.getType(), point.getLimit(), point.getHeading());
    }

    // Looks for a road segment whose start or end lies near the point and matches the travel heading.
    public static SegmentMatch findMatchingSegment(RadarPoint point, Location location, boolean forward, SegmentCache cache) {
        // Only route points (type -1 or -2) with a known location are matched. Anything else gives
        // a match with no segment and nearEndpoint false.
        if (isRoutePoint(point) && location != null) {
            // The heading comes from the location's bearing, else the point's own heading; null
            // when neither is known.
            Float heading = headingOf(point, location);
            LatLng position = point.getPosition();
            List segments = (List) cache.segments;
            // The matched segments are computed once per cache and reused on later calls with the
            // same cache.
            if (segments == null) {
                segments = ((SegmentMatcher) cache.matcher).match((List) cache.source);
                cache.segments = segments;
            }
            boolean nearEndpoint = false;
            Iterator iterator = segments.iterator();
            while (iterator.hasNext()) {
                RoadGeometry geometry = (RoadGeometry) iterator.next();
                if (geometry == null) {
                    continue;
                }
                ArrayList points = geometry.points;
                RoadSegment segment = geometry.segment;
                // A line needs two points to have a direction at its endpoints.
                if (points.size() < 2) {
                    continue;
                }
                // The start is tried before the end, and the first aligned endpoint of the first
                // fitting segment wins.
                Boolean fromStart = checkEndpoint(position, points, true, forward, heading);
                if (Boolean.TRUE.equals(fromStart)) {
                    return new SegmentMatch(segment, true);
                }
                Boolean fromEnd = checkEndpoint(position, points, false, forward, heading);
                if (Boolean.TRUE.equals(fromEnd)) {
                    return new SegmentMatch(segment, true);
                }
                // A non-null answer means an endpoint was within reach but misaligned. The result
                // then tells "near but no match" apart from "nothing near".
                if (fromStart != null || fromEnd != null) {
                    nearEndpoint = true;
                }
            }
            return new SegmentMatch(null, nearEndpoint);
        }
        return new SegmentMatch(null, false);
    }

    /**
     * Returns null when the line, its paths or every decoded point is missing, so callers must
     * handle null.
     */
    public static LatLngBounds computeRouteBounds(RouteLine line) {
        if (line != null) {
            String[] paths = line.encodedPaths;
            if (paths != null && paths.length != 0) {
                BoundsBuilder builder = new BoundsBuilder();
                ArrayList legs;
                boolean found;
                // With legs, every leg's paths count; a null leg or leg path adds nothing.
                // Otherwise the line's own paths are used.
                if (line.hasLegs() && (legs = line.legs) != null) {
                    int size = legs.size();
                    found = false;
                    int i = 0;
                    while (i < size) {
                        Object o = legs.get(i);
                        i++;
                        RouteLeg leg = (RouteLeg) o;
                        if (includeEncodedPaths(builder, leg != null ? leg.encodedPaths : null)) {
                            found = true;
                        }
                    }
                } else {
                    found = includeEncodedPaths(builder, line.encodedPaths);
                }
                if (found) {
                    return builder.build();
                }
            }
        }
        return null;
    }

    // Maps zoom levels 10..18 linearly onto sizes 6..16.
    public static float iconSizeForZoom(float zoom) {
        // Zoom is clamped to 10–18, then scaled: zoom 14 gives (14 − 10) × 1.25 + 6 = 11. Zoom 20
        // clamps to 18 and gives 16; zoom 8 clamps to 10 and gives 6.
        return Math.max(6.0F, Math.min(16.0F, (Math.max(10.0F, Math.min(18.0F, zoom)) - 10.0F) * 1.25F + 6.0F));
    }

    /**
     * Returns true only when at least one decoded point went into the builder. Null or empty path
     * strings are skipped by TextUtils.isEmpty.
     */
    public static boolean includeEncodedPaths(BoundsBuilder builder, String[] paths) {
        if (paths == null) {
            return false;
        }
        boolean added = false;
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                ArrayList list = PolylineCodec.decode(path);
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object o = list.get(i);
                    i++;
                    builder.include((LatLng) o);
                    added = true;
                }
            }
        }
        return added;
    }

    public static boolean isWithinReach(LatLng position, LatLng endpoint) {
        if (endpoint != null) {
            try {
                // 35 m is the same reach scoreEndpoint uses, and the floor of matchRadius.
                if (GeoMath.distance(position, endpoint) <= 35.0) {
                    return true;
                }
            } catch (Exception e) {
                // a failed distance check counts as out of reach
            }
        }
        return false;
    }

    public static Float headingOf(RadarPoint point, Location location) {
        // A location bearing is preferred over the point's stored heading.
        if (location != null && location.hasBearing()) {
            return location.getBearing();
        }
        // A stored heading of 0 counts as unknown, so a point facing 0 degrees gets no heading
        // unless the location has one.
        if (point != null && point.getHeading() != 0) {
            return (float) point.getHeading();
        }
        return null;
    }

    public static boolean isRoutePoint(RadarPoint point) {
        // Types -1 and -2 are the only ones findMatchingSegment will match.
        return point != null && (point.getType() == -1 || point.getType() == -2);
    }

    public static boolean isValidCoordinate(GeoCoordinate coordinate) {
        if (coordinate != null) {
            double latitude = coordinate.latitude;
            double longitude = coordinate.longitude;
            // Bounds are inclusive. Only the exact (0, 0) pair is refused: (0, 10) or (45, 0)
            // still count as valid.
            if (latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0 && (latitude != 0.0 || longitude != 0.0)) {
                return true;
            }
        }
        return false;
    }

    // Distance to the endpoint, penalised by twice the heading deviation; NONE when too far or misaligned.
    public static EndpointScore scoreEndpoint(LatLng position, ArrayList points, boolean atStart, Float heading) {
        EndpointScore none = EndpointScore.NONE;
        // The neighbour is index 1 at the start and size − 2 at the end. The bearing is always
        // taken from the endpoint toward its neighbour, so at the end it points back into the
        // line.
        int nextIndex = 1;
        int endIndex = atStart ? 0 : points.size() - 1;
        if (!atStart) {
            nextIndex = points.size() - 2;
        }
        LatLng endpoint = (LatLng) points.get(endIndex);
        double distance = GeoMath.distance(position, endpoint);
        if (!(distance > 35.0)) {
            if (heading != null) {
                double bearing = GeoMath.heading(endpoint, (LatLng) points.get(nextIndex));
                double deviation = AngleMath.difference(heading.floatValue(), bearing);
                if (deviation > 75.0) {
                    return none;
                }
                // Each degree of deviation costs 2 m: an endpoint 20 m away with 30 degrees of
                // deviation scores 20 + 60 = 80. A deviation of 80 degrees gives NONE.
                distance += deviation * 2.0;
            }
            return new EndpointScore(distance);
        }
        return none;
    }

    public static void runAfterLayout(View view, Runnable runnable) {
        if (view == null) {
            return;
        }
        // Only a view with both width and height at zero waits for the next global layout, via a
        // listener that runs once. If the observer is dead, post is used instead.
        if (view.getWidth() <= 0 && view.getHeight() <= 0) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new LayoutOnceListener(view, runnable));
                return;
            }
            view.post(runnable);
            return;
        }
        view.post(runnable);
    }

    // Search radius in meters: three seconds of travel, kept between 35 and 90.
    public static double matchRadius(Location location) {
        double speed = location.getSpeed();
        // A speed of zero gives the minimum radius.
        if (speed <= 0.0) {
            return 35.0;
        }
        // Three seconds of travel, clamped: 20 m/s gives 60 m, 5 m/s gives 15 and is raised to 35,
        // and 40 m/s gives 120 and is capped at 90.
        return Math.max(35.0, Math.min(90.0, speed * 3.0));
    }

    // null: endpoint not within reach; FALSE: near but wrong end or heading; TRUE: near and aligned.
    public static Boolean checkEndpoint(LatLng position, ArrayList points, boolean atStart, boolean forward, Float heading) {
        int endIndex = atStart ? 0 : points.size() - 1;
        int nextIndex;
        if (atStart) {
            nextIndex = 1;
        } else {
            nextIndex = points.size() - 2;
        }
        LatLng endpoint = (LatLng) points.get(endIndex);
        if (!isWithinReach(position, endpoint)) {
            return null;
        }
        // Forward travel is accepted only at the start endpoint and backward travel only at the
        // end. The other pairing is near but wrong.
        if (forward != atStart) {
            return Boolean.FALSE;
        }
        if (heading == null) {
            return Boolean.FALSE;
        }
        // Forward compares against the bearing from the start to its neighbour. Backward compares
        // against the bearing from the next-to-last point into the end. Up to 75 degrees apart
        // counts as aligned.
        return AngleMath.difference(GeoMath.heading(forward ? endpoint : (LatLng) points.get(nextIndex), forward ? (LatLng) points.get(nextIndex) : endpoint), heading.floatValue())
                <= 75.0;
    }

    public static RadarMapFragment newInstance(MapLocation location, boolean searchMode, int track, boolean moveToCar, ServerResponse response, boolean showNearby) {
        RadarMapFragment fragment = new RadarMapFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones C reads back from the arguments.
        bundle.putParcelable("location", location);
        bundle.putBoolean("searchma", searchMode);
        bundle.putBoolean("track", track != 0);
        bundle.putBoolean("movetowcar", moveToCar);
        bundle.putParcelable("servrrspns", response);
        // Nearby radars are flagged only when asked for and the response reports some.
        bundle.putBoolean("shwnrdsrs", showNearby && response != null && response.hasNearbyRadars());
        bundle.putBoolean("chckrebtmap", true);
        fragment.a0(bundle);
        return fragment;
    }

    public static Double normalizeDegrees(double degrees) {
        // Infinite or NaN input gives null rather than a number.
        if (!Double.isFinite(degrees)) {
            return null;
        }
        double wrapped = degrees % 360.0;
        // Java's % keeps the sign of the dividend, so negative results are shifted up: -30 gives
        // 330 and 725 gives 5.
        return wrapped < 0.0 ? wrapped + 360.0 : wrapped;
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns. From any other thread
        // it is posted and runs later on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static float clampZoom(float zoom) {
        try {
            // The result stays within 12 to 16: 18 gives 16 and 10 gives 12.
            return Math.max(12.0F, Math.min(16.0F, zoom));
        } catch (Throwable e) {
            return Math.max(3.0F, Math.min(21.0F, zoom));
        }
    }

    /**
     * Removes every drawn alternative line and outline and nulls both arrays, so a second call
     * does nothing.
     */
    public final void clearAlternativeLines() {
        LineShape[] lines = alternativeLines;
        int i = 0;
        if (lines != null) {
            for (LineShape line : lines) {
                if (line != null) {
                    line.remove();
                }
            }
            alternativeLines = null;
        }
        LineShape[] outlines = alternativeOutlines;
        if (outlines != null) {
            int length = outlines.length;
            // i is still 0 here: the first loop is a for-each and never advanced it.
            for (; i < length; i++) {
                LineShape line = outlines[i];
                if (line != null) {
                    line.remove();
                }
            }
            alternativeOutlines = null;
        }
    }

    /**
     * Shows the current speed against the road's limit in the activity's overlay. Nothing is shown
     * while any condition is unmet or no activity is attached.
     */
    public final void updateSpeedOverlay(Location location) {
        MainActivity activity = (MainActivity) k();
        if (activity != null) {
            RadarPoint tracked = trackedPoint;
            // While a point is tracked, the overlay's last shown value and time are cleared under
            // their lock and the overlay is not updated.
            if (tracked != null) {
                TimedValue cached = SpeedOverlayState.lastShown;
                synchronized (cached) {
                    cached.value = null;
                    cached.time = Long.MIN_VALUE;
                }
                return;
            }
            // Needs speed display on, GPS active, a speed sample taken and a current road segment.
            if (speedDisplayEnabled && gpsActive && speedAvailable && speedSampleCount > 0 && this.currentSegment != null) {
                Integer limit = this.speedLimit;
                // A null or non-positive limit leaves the overlay as it is.
                if (limit != null && limit.intValue() > 0) {
                    RoadDataIndex index = this.roadDataIndex;
                    if (index != null) {
                        // Looks up a road value around the fix within matchRadius. With no value
                        // or no formatter, valueText stays null.
                        Double value = index.lookup(location.getLatitude(), location.getLongitude(), matchRadius(location));
                        String valueText = value != null && speedFormatter != null ? SpeedFormatter.format(speedUnit, value.floatValue()) : null;
                        // For example, a currentSpeed of 13.9 times 3.6 gives 50.04, shown as 50.
                        double speed = Math.max(0.0, currentSpeed * speedFactor);
                        int roundedSpeed = (int) Math.round(speed);
                        int limitValue = this.speedLimit;
                        String unitCode = speedUnitCode;
                        String unitText = unitCode == null ? "" : unitCode;
                        // The unrounded speed is compared: with a limit of 50, 50.04 counts as
                        // over while 50 is shown.
                        boolean overLimit = speed > this.speedLimit.intValue();
                        activity.speedOverlay.show(activity.getApplicationContext(), roundedSpeed, limitValue, unitText, valueText, overLimit);
                    }
                }
            }
        }
    }

    @Override
    public final void B(Context context) {
        super.B(context);
        // Attaching to any context other than MainActivity fails at once, so mainActivity is set
        // whenever attach returns.
        if (!(context instanceof MainActivity)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mainActivity = (MainActivity) context;
    }

    /**
     * Removes every area shape and extra line from the map and empties both maps. Values are
     * copied to a list before removal, and null entries are skipped.
     */
    public final void clearShapes() {
        LinkedHashMap areas = this.areaShapes;
        boolean empty = areas.isEmpty();
        int i = 0;
        if (!empty) {
            ArrayList list = new ArrayList<>(areas.values());
            int size = list.size();
            int j = 0;
            while (j < size) {
                Object o = list.get(j);
                j++;
                AreaShape area = (AreaShape) o;
                if (area != null) {
                    area.remove();
                }
            }
            areas.clear();
        }
        LinkedHashMap lines = this.extraLines;
        if (!lines.isEmpty()) {
            ArrayList list = new ArrayList<>(lines.values());
            int size = list.size();
            // i is still 0 here; the first loop counted with j.
            while (i < size) {
                Object o = list.get(i);
                i++;
                LineShape line = (LineShape) o;
                if (line != null) {
                    line.remove();
                }
            }
            lines.clear();
        }
    }

    /**
     * Recolours the drawn route for day or night; nothing happens unless the lines, the outlines
     * and a context are all present.
     */
    public final void applyRouteColors() {
        if (this.routeLines != null && routeOutlines != null && n() != null) {
            int mainColor = n()
                    .getColor(isNightMode() ? com.quatedor.radar.speedcam.R.color.route_night_main
                    : com.quatedor.radar.speedcam.R.color.route_day_main);
            int outlineColor = n()
                    .getColor(isNightMode() ? com.quatedor.radar.speedcam.R.color.route_night_outline
                    : com.quatedor.radar.speedcam.R.color.route_day_outline);
            int i = 0;
            while (true) {
                LineShape[] lines = this.routeLines;
                if (i >= lines.length) {
                    return;
                }
                LineShape line = lines[i];
                if (line != null) {
                    line.setColor(mainColor);
                }
                LineShape[] outlines = routeOutlines;
                // The outline array may be shorter than the line array, so each index is checked
                // before use.
                if (outlines != null && outlines.length > i) {
                    LineShape outline = outlines[i];
                    if (outline != null) {
                        outline.setColor(outlineColor);
                    }
                }
                i++;
            }
        }
    }

    @Override
    public final void C(Bundle savedState) {
        super.C(savedState);
        // setRetainInstance(false), as inlined
        cv1.b(new SetRetainInstanceUsageViolation(this, "Attempting to set retain instance for fragment " + this));
        cv1.a(this);
        W = false;
        uu1 fragmentManager = N;
        if (fragmentManager != null) {
            fragmentManager.M.e(this);
        } else {
            X = true;
        }
        // The route view model is fetched from the owner's store, keyed by its class's qualified
        // name.
        at5 owner = W();
        zs5 viewModelStore = owner.getViewModelStore();
        xs5 factory = v18.A(owner);
        pt0 extras = v18.z(owner);
        x21 provider = new x21(viewModelStore, factory, extras);
        gc0 modelClass = c74.a(RouteViewModel.class);
        String qualifiedName = modelClass.b();
        // A class with no qualified name skips all setup and ends at the message below.
        if (qualifiedName != null) {
            routeViewModel = (RouteViewModel) provider.p(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            RouteLine line = null;
            // Saved state is read first and sets startLocation even to null. Arguments only
            // replace it when they hold a location.
            if (savedState != null) {
                startLocation = (MapLocation) savedState.getParcelable("location");
                line = (RouteLine) savedState.getParcelable("line");
                this.trackMode = savedState.getBoolean("track");
                moveToCar = savedState.getBoolean("movetowcar");
                searchMode = savedState.getBoolean("searchma");
                serverResponse = (ServerResponse) savedState.getParcelable("servrrspns");
                showNearbyRadars = savedState.getBoolean("shwnrdsrs", false);
                showingActionCard = savedState.getBoolean("showingAc");
                checkMapReload = savedState.getBoolean("chckrebtmap", true);
                // Both overview flags take the same saved value.
                routeOverview = routeOverviewShown = savedState.getBoolean("route_overview", false);
                routeChooserVisible = savedState.getBoolean("route_chooser_visible", false);
                routeSelectionPending = savedState.getBoolean("route_selection_pending", false);
                routeChooserManuallyHidden = savedState.getBoolean("route_chooser_manually_hidden", false);
                navigationFlowActive = savedState.getBoolean("navigation_flow_active", false);
                externalNavigatorLaunched = savedState.getBoolean("external_navigator_launched", false);
                // An unknown saved navigator name leaves no pending external navigation instead of
                // failing.
                String navigatorName = savedState.getString("pending_external_navigation");
                if (navigatorName != null) {
                    try {
                        pendingExternalNavigation = ExternalNavigator.valueOf(navigatorName);
                    } catch (IllegalArgumentException e) {
                        pendingExternalNavigation = null;
                    }
                }
            } else {
                Bundle arguments = this.f;
                if (arguments != null) {
                    MapLocation argumentLocation = (MapLocation) arguments.getParcelable("location");
                    if (argumentLocation != null) {
                        startLocation = argumentLocation;
                    }
                    line = (RouteLine) this.f.getParcelable("line");
                    this.trackMode = this.f.getBoolean("track");
                    moveToCar = this.f.getBoolean("movetowcar");
                    searchMode = this.f.getBoolean("searchma");
                    serverResponse = (ServerResponse) this.f.getParcelable("servrrspns");
                    showNearbyRadars = this.f.getBoolean("shwnrdsrs", false);
                    checkMapReload = this.f.getBoolean("chckrebtmap", true);
                }
            }
            // A route already held by the view model wins over a bundled line. A bundled line
            // seeds the view model. With neither and no navigation running, every route-chooser
            // flag is reset.
            RouteState state = (RouteState) routeViewModel.route.d();
            if (state != null) {
                routeLine = state.line;
            } else if (line != null) {
                routeLine = line;
                routeViewModel.setRoute(line, line.origin, line.destination, line.mode, line.distance, line.duration, true, true);
            } else if (!routeViewModel.navigating) {
                routeOverview = false;
                routeChooserVisible = false;
                routeOverviewShown = false;
                routeSelectionPending = false;
            }
            // The fragment observes the route's live value from here on, through RouteObserver
            // kind 2.
            routeViewModel.route.e(this, new RouteObserver(this, (byte) 2));
            serviceProvider = x21.n(X());
            speedFormatter = new SpeedFormatter(n());
            audioNotifier = new AudioNotifier(n());
            return;
        }
        w1.j("Local and anonymous classes can not be ViewModels");
    }

    /**
     * Tracking state is updated first, then speed and its sample count are zeroed and "-" is shown
     * until a new sample.
     */
    public final void resetSpeed() {
        updateTrackingState(true);
        currentSpeed = 0.0;
        speedSampleCount = 0;
        speedAvailable = false;
        TextView view = speedText;
        if (view != null) {
            view.setText("-");
        }
    }

    /**
     * The highlighted point is removed and the markers refreshed only when a radar layer exists.
     * With no layer the point stays set. Route lines are refreshed and shapes cleared in either
     * case.
     */
    public final void clearHighlightedPoint() {
        RadarPoint point = this.highlightedPoint;
        if (point != null) {
            RadarLayer layer = this.radarLayer;
            if (layer != null) {
                layer.removePoint(point);
                this.highlightedPoint = null;
                refreshRadarMarkers();
            }
        }
        refreshRouteLines();
        clearShapes();
    }
}
