/*
 * Drives a radar-alert map screen for speed cameras. onCreateView reads preferences into alert
 * flags and options, binds the views, attaches or reuses a Google map child fragment, and routes
 * button clicks to listeners. While running, finishSection closes an average-speed section and may
 * announce the result, and onRouteError clears navigation state. computeRouteBounds and
 * computeBoundsFromLocation build map bounds from the visible area or the remaining route.
 * onDestroyView and onDestroy cancel animators, tasks and posted callbacks. onDestroyView reads
 * the RouteDisplay that onCreateView creates, so it relies on onCreateView having run first.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Location;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.drawerlayout.widget.DrawerLayout;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Radars.SpeedometerView;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RadarMapFragment extends ItemListener
        implements CameraMoveListener, View.OnClickListener, Refreshable, DetectorListener, PositionListener {

    /**
     * Created at the end of onCreateView from the root view and radarRepository; onDestroyView
     * reads its speed panel and speedometer to stop their animations.
     */
    public RouteDisplay cameraTracker;
    /**
     * Its beepEnabled flag is set from the beep preference in onCreateView; onDestroy removes its
     * pending beep task and releases its tone generator.
     */
    public final RouteTracker alertRecorder;
    public boolean lowQualityMode;
    public RouteLoadTask routeTask;
    public RouteRenderer routeTask2;
    public boolean navigating;
    public ValueAnimator currentSpeedAnimator, animator;
    public AppCompatImageButton navigationButton;
    public RouteCandidatesView infoPanel;
    public RelativeLayout reportButtonsLayout;
    public ImageButton locateButton;
    public NavigationParams routeData;
    /**
     * Five alert toggles; the initial values match the defaults used when onCreateView reads
     * preference keys "0" to "4".
     */
    public final boolean[] alertEnabled = {true, false, true, false, true};
    public int alertLevel;
    public int alertLevel2;
    public int lastZoomStep;
    public boolean directionCheckEnabled, automaticCountryEnabled, showOnlyNew;
    public long lastCameraTime = 0L;
    public RouteLine[] routePolylines;
    public final ArrayList alertList;
    public final CopyOnWriteArrayList concurrentItems;
    public DetectorState cameraUpdater;
    public TextView currentSpeedText, currentSpeedUnits, distanceText, averageSpeedUnits;
    public RelativeLayout closeListeners, averageSpeedLayout;
    public View mapOverlayView;
    public ImageButton closeButton, zoomInButton, cancelButton, correctButton, shareButton, zoomOutButton,
            addRadarButton, deleteCarButton, showAllRadarsButton;
    public LinearLayout bottomPanel, gpsPanel;
    public String countryCode;
    public boolean arrowEnabled;
    public boolean hasLocationOverlay;
    public int clusterSize;
    public CachedEntry activeRoute;
    public GoogleMapWrapper googleMap;
    public ReverseGeocoder mapController2;
    public NavigationTarget mapController;
    public int updateIntervalMs = 1100;
    public long lastRefreshMillis = 0L;
    public AlertDialogBuilder cameraController;
    public double distance;
    /**
     * Multiplies the average speed before it is rounded for announcement in finishSection.
     */
    public double speedFactor;
    /**
     * Zone of the average-speed section in progress; null means no section is open, and
     * finishSection then only marks a section active.
     */
    public AlertZone currentAlert;
    public LocationInfo reviewPrompt;
    public final GeoFence geofenceChecker = new GeoFence();
    /**
     * Passed with alertDistance2 to SpeedMath.averageSpeed when no route filter and filter state
     * are both present.
     */
    public int alertDistance;
    public double alertDistance2;
    public ItemSet radarRepository;
    public SessionManager radarFilter;
    public RouteFilter routeFilter;
    public RouteFilterState filterState;
    /**
     * Incremented once each time the view is destroyed.
     */
    public int routeEpoch;
    /**
     * Runnables posted on uiHandler; onDestroyView removes each from the handler and then empties
     * the list.
     */
    public final ArrayList pendingCallbacks;
    public final Handler uiHandler;
    public boolean isSetupDone;
    public boolean isWaitingResult;
    public final CameraTracker cameraTracker2;
    public boolean directionsButtonsGone;
    /**
     * Current limit; null or a value of zero or less suppresses the average-speed announcement.
     */
    public Integer speedLimit;
    public View rootView;
    public OverpassRoadFetcher alertQueue;
    public DirectionsTask routeAsyncTask;

    /**
     * Tries to close the current average-speed section at the given entry and location and returns
     * the section zone with its average speed, or null when no section is open or the located zone
     * is a different one.
     */
    public final SectionResult finishSection(RadarEntry entry, Location location, RadarContext radarContext) {
        AlertZone current = this.currentAlert;
        // With no open section, marks a section active and returns null without computing any
        // speed.
        if (current == null) {
            setSectionActive(true);
            return null;
        }
        Integer limit = this.speedLimit;
        // Finds the zone for this entry and location, with the flag passed as false; only its zone
        // is used here.
        AlertZone zone = findZone(entry, location, false, radarContext).zone;
        RouteFilter filter = this.routeFilter;
        RouteFilterState state;
        Double speed;
        // The route filter path needs both the filter and its state; if either is null the speed
        // comes from SpeedMath using the two alert distances.
        if (filter != null && (state = this.filterState) != null) {
            speed = filter.averageSpeed(state, zone);
        } else {
            speed = SpeedMath.averageSpeed(current, zone, alertDistance2, alertDistance);
        }
        // The speed is computed first, but it is dropped when the located zone is not the open
        // one, and the section then stays active.
        if (!current.equals(zone)) {
            return null;
        }
        setSectionActive(false);
        // Announces only when a speed exists, the limit is positive and a repository is present.
        // Example: speed 22.2 with speedFactor 3.6 gives 79.92, which Math.round turns into 80 for
        // the message.
        if (speed != null && limit != null && limit.intValue() > 0 && this.radarRepository != null) {
            MainActivity activity = (MainActivity) getHostActivity();
            boolean carScreen = activity != null && activity.carScreenActive;
            ItemSet repository = this.radarRepository;
            int averageSpeed = (int) Math.round(speed.doubleValue() * speedFactor);
            // Voice output is requested only when the activity's static voice mode equals 2.
            boolean voice = MainActivity.voiceMode == 2;
            repository.announce(repository.context.getString(R.string.tutor_average_speed_result,
                    Integer.valueOf(averageSpeed), limit), voice, carScreen);
        }
        // The speed may be null here, and the caller receives it together with the closed zone.
        return new SectionResult(current, speed);
    }

    /**
     * Logs the message under the RouteFlow tag, leaves low-quality mode, resets the route and then
     * clears the navigation target on the host and on an active car screen.
     */
    public final void onRouteError(String errorMessage) {
        LogTree.forest.tag("RouteFlow");
        LogTree.debug(errorMessage);
        lowQualityMode = false;
        resetRoute();

        BaseActivity host = getHostActivity();
        // The target is cleared by passing null with zero coordinates.
        if (host instanceof MainActivity) {
            ((MainActivity) host).setNavigationTarget(null, 0.0, 0.0);
        }

        MainActivity activity = ((MainActivity) getHostActivity());
        // When the car screen is showing, a null route is broadcast so that screen also drops the
        // route.
        if (activity != null && activity.carScreenActive) {
            RadarCarScreen.sendRouteBroadcast(activity, null);
        }
    }

    public final void clearAlertList() {
        ArrayList alerts = this.alertList;
        // Entries are disposed while the list still holds them; clearing first would leave nothing
        // to dispose.
        disposeAlerts(alerts);
        alerts.clear();
    }

    // Callback with nothing to do here.
    public final void onRouteIdle() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_maps, container, false);
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(getContext());
        // Country code defaults to "0" when no country preference is stored.
        this.countryCode = prefs.getString(getString(R.string.pref_country), "0");

        // Direction checking needs both support and the user preference; a present reviewPrompt
        // decides support, otherwise RadarHelper checks it for the country code.
        if (this.reviewPrompt != null) {
            this.directionCheckEnabled = this.reviewPrompt.supportsDirectionCheck()
                    && prefs.getBoolean(getString(R.string.pref_directioncheck), false);
        } else {
            this.directionCheckEnabled = RadarHelper.isDirectionCheckAvailable(getContext(), this.countryCode)
                    && prefs.getBoolean(getString(R.string.pref_directioncheck), false);
        }
        this.automaticCountryEnabled = prefs.getBoolean(getString(R.string.pref_key_automatic_country), false);
        // Keys "0" to "4" map by index onto alertEnabled, using the same defaults as the field
        // initializer.
        this.alertEnabled[0] = prefs.getBoolean("0", true);
        this.alertEnabled[1] = prefs.getBoolean("1", false);
        this.alertEnabled[2] = prefs.getBoolean("2", true);
        this.alertEnabled[3] = prefs.getBoolean("3", false);
        this.alertEnabled[4] = prefs.getBoolean("4", true);
        this.hasLocationOverlay = prefs.getBoolean(getString(R.string.pref_speedcheck), false);
        this.arrowEnabled = prefs.getBoolean(getString(R.string.pref_arrow), true);
        // Cluster size is stored as a string and parsed here, with "6" as the default; a
        // non-numeric stored value throws NumberFormatException.
        this.clusterSize = Integer.parseInt(prefs.getString(getString(R.string.pref_cluster), "6"));

        Context context = getContext();
        RouteTracker tracker = this.alertRecorder;
        // Reads the beep flag from the default preferences file opened in mode 0, which is
        // Context.MODE_PRIVATE.
        tracker.beepEnabled = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0)
                .getBoolean(context.getString(R.string.pref_beep), false);
        this.rootView = rootView;
        this.navigationButton = rootView.findViewById(R.id.btn_center_overview);

        this.currentSpeedText = rootView.findViewById(R.id.currentSpeedText);
        this.currentSpeedUnits = rootView.findViewById(R.id.currentspeedUnits);
        this.closeButton = rootView.findViewById(R.id.viewSV);
        this.closeListeners = rootView.findViewById(R.id.currenSpeed);
        this.averageSpeedLayout = rootView.findViewById(R.id.averagesSpeed);
        this.distanceText = rootView.findViewById(R.id.averageSpeedText);
        this.averageSpeedUnits = rootView.findViewById(R.id.averagespeedunits);

        this.mapOverlayView = rootView.findViewById(R.id.averagespeedunits_line);
        this.zoomInButton = rootView.findViewById(R.id.chrone);
        this.cancelButton = rootView.findViewById(R.id.hide);
        ContextSwitcher.setTooltip(this.cancelButton, getString(R.string.aa_removeRoute));

        this.gpsPanel = rootView.findViewById(R.id.vote2);
        this.correctButton = rootView.findViewById(R.id.correct);
        this.correctButton.animate().translationY(this.correctButton.getHeight());
        this.shareButton = rootView.findViewById(R.id.share);
        this.zoomOutButton = rootView.findViewById(R.id.deleteRadar);
        this.locateButton = rootView.findViewById(R.id.submitRadar);
        this.addRadarButton = rootView.findViewById(R.id.homebutton);
        this.deleteCarButton = rootView.findViewById(R.id.mycar);
        this.bottomPanel = rootView.findViewById(R.id.ll_car);

        // Called after every view field above is bound, so visibility is set on the current views.
        updateViewVisibility();

        // Once setup is done, the show-all-radars button becomes visible and gets the listener
        // with code 0.
        if (this.isSetupDone) {
            this.showAllRadarsButton = rootView.findViewById(R.id.showAllRadars);
            this.showAllRadarsButton.setVisibility(View.VISIBLE);
            this.showAllRadarsButton.setOnClickListener(new MapButtonListener(this, (byte) 0));
        }
        // While navigating, the chrone button is shown and the route-removal button is hidden.
        if (this.navigating) {
            this.zoomInButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.GONE);
        }

        setNightColors(isNightMode());

        SupportMapFragment mapFragment;
        // Looks for an existing map fragment first by tag, then by container id, and adds a new
        // one under the same tag only if neither is found. This keeps a recreated view from
        // stacking a second map.
        ScreenFragment existingFragment = getChildManager().findByTag("google_route_map");

        if (existingFragment instanceof SupportMapFragment) {
            mapFragment = (SupportMapFragment) existingFragment;
        } else {
            existingFragment = getChildManager().findById(R.id.map_container);
            if (existingFragment instanceof SupportMapFragment) {
                mapFragment = (SupportMapFragment) existingFragment;
            } else {
                mapFragment = new SupportMapFragment();
                ScreenFragmentManager routelfm = getChildManager();
                ScreenTransaction transaction = new ScreenTransaction(routelfm);
                transaction.addOperation(R.id.map_container, mapFragment, "google_route_map", 1);
                transaction.commit(false);
            }
        }
        mapFragment.d0(this);

        // MapButtonListener takes a byte code, 0 to 5 in this method, that selects which action
        // one shared listener class performs.
        this.cancelButton.setOnClickListener(new MapButtonListener(this, (byte) 1));

        this.closeButton.setOnClickListener(new MapButtonListener(this, (byte) 2));

        this.navigationButton.setOnClickListener(new RouteToggleClickListener(this, rootView, (byte) 1));

        loadUnits(PrefsNames.getDefaultPreferences(getContext()));

        // These ids send their clicks to this fragment's own View.OnClickListener implementation.
        rootView.findViewById(R.id.location).setOnClickListener(this);
        rootView.findViewById(R.id.mycar).setOnClickListener(this);
        rootView.findViewById(R.id.share).setOnClickListener(this);
        rootView.findViewById(R.id.correct).setOnClickListener(this);
        rootView.findViewById(R.id.newradar).setOnClickListener(this);
        rootView.findViewById(R.id.chrone).setOnClickListener(this);
        rootView.findViewById(R.id.up).setOnClickListener(this);
        rootView.findViewById(R.id.down).setOnClickListener(this);
        rootView.findViewById(R.id.deletecar).setOnClickListener(this);
        rootView.findViewById(R.id.directionscar).setOnClickListener(this);
        rootView.findViewById(R.id.nav_track).setOnClickListener(this);
        rootView.findViewById(R.id.nav_map).setOnClickListener(this);
        rootView.findViewById(R.id.deleteRadar).setOnClickListener(this);
        rootView.findViewById(R.id.submitRadar).setOnClickListener(this);
        rootView.findViewById(R.id.homebutton).setOnClickListener(this);

        // Runs the layout listener on every global layout pass of the root view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(this, (byte) 0));

        AppCompatImageButton clc = rootView.findViewById(R.id.report_turn_left);

        AppCompatImageButton crc = rootView.findViewById(R.id.report_turn_Right);
        this.reportButtonsLayout = rootView.findViewById(R.id.report_buttonsrotate);

        clc.setOnClickListener(new MapButtonListener(this, (byte) 3));
        crc.setOnClickListener(new MapButtonListener(this, (byte) 4));

        rootView.findViewById(R.id.report_ok).setOnClickListener(new MapButtonListener(this, (byte) 5));

        // The inset listener is set on a view found from the window root, not inside this
        // fragment's layout. requestApplyInsets then delivers the current insets to it right away.
        View mapContainer = rootView.getRootView().findViewById(R.id.map_container_view);
        CallbackAdapter listener = new CallbackAdapter((byte) 28);
        WeakHashMap registry = ViewTags.registry;
        InsetsHelper.setInsetsListener(mapContainer, listener);
        mapContainer.requestApplyInsets();

        // Created last, after all views exist; onDestroyView dereferences it and its panels
        // without a null check.
        this.cameraTracker = new RouteDisplay(rootView, this.radarRepository);

        return rootView;
    }

    /**
     * Returns the route's stored bounds when there is no map or the map view has no measured size,
     * and null when a map exists but the route has no bounds. Otherwise it widens the visible area
     * into a trapezoid pushed ahead along the camera bearing and includes the route endpoints.
     */
    public final LatLngBounds computeRouteBounds(RouteExtent routeData) {
        GoogleMapWrapper mapView = this.googleMap;
        LatLngBounds mapCameraController = routeData.bounds;
        if (mapView != null) {
            if (mapCameraController == null) {
                return null;
            }
            CameraState cameraState = mapView.getCameraState();
            // Takes the size of the map container when it is measured, otherwise the size of the
            // whole fragment view.
            View mv = (this.fragmentView != null) ? this.fragmentView.findViewById(R.id.map_container) : null;
            int ms = 0;
            if (mv != null && mv.getWidth() > 0) ms = mv.getWidth();
            else if (this.fragmentView != null) ms = this.fragmentView.getWidth();

            int sh = 0;
            if (mv != null && mv.getHeight() > 0) sh = mv.getHeight();
            else if (this.fragmentView != null) sh = this.fragmentView.getHeight();
            if (ms > 0 && sh > 0) {
                CameraPosition cp = this.googleMap.getCameraPosition();
                float cameraBearing = (cp != null) ? cp.bearing : 0;
                float wf = (cp != null) ? cp.tilt : 0;
                float app = (cp != null) ? cp.zoom : 15;
                // Samples seven points along each of the four screen edges, 28 in all, plus up to
                // four route points, so a capacity of 32 is enough.
                ArrayList<LatLng> candidates = new ArrayList<>(32);
                int vxSteps = 6;
                for (int i = 0; i <= vxSteps; i++) {
                    // Spreads the samples evenly, including both edges; with width 1080 and i = 3
                    // this is round(1079 * 3 / 6) = round(539.5) = 540.
                    int x = (int) Math.round((ms - 1.0) * i / vxSteps);
                    candidates.add(cameraState.fromScreenLocation(new Point(x, 0)));
                    candidates.add(cameraState.fromScreenLocation(new Point(x, sh - 1)));
                }
                int vySteps = 6;
                for (int i = 0; i <= vySteps; i++) {
                    int y = (int) Math.round((sh - 1.0) * i / vySteps);
                    candidates.add(cameraState.fromScreenLocation(new Point(0, y)));
                    candidates.add(cameraState.fromScreenLocation(new Point(ms - 1, y)));
                }
                if (routeData.routeStart != null) candidates.add(routeData.routeStart);
                if (routeData.routeEnd != null) candidates.add(routeData.routeEnd);
                if (routeData.origin != null) candidates.add(routeData.origin);
                if (routeData.destination != null) candidates.add(routeData.destination);
                BoundsBuilder seedBuilder = new BoundsBuilder();
                for (LatLng ll : candidates) if (ll != null) seedBuilder.include(ll);
                seedBuilder.build();
                int midX = ms / 2;
                LatLng top = cameraState.fromScreenLocation(new Point(midX, 0));
                LatLng bottom = cameraState.fromScreenLocation(new Point(midX, sh - 1));
                // Visible depth in meters from the top-center to the bottom-center of the screen,
                // or 800 if either point cannot be projected.
                double spanMeters = (top != null && bottom != null) ? GeoMath.distanceMeters(bottom, top) : 800.0;
                double tiltRad = Math.toRadians(wf);
                double sin = Math.sin(tiltRad);
                // Zoom is clamped to 5 to 21, and each level below 16 adds 0.08; zoom 13 gives
                // zoomFactor 0.24.
                double appClamped = Math.max(5.0f, Math.min(21.0f, app));
                double zoomNorm = Math.max(0.0, 16.0 - appClamped);
                double zoomFactor = 0.08 * zoomNorm;
                double aspect = (sh > 0) ? (ms / (double) sh) : 1.6;
                // Wide screens get wider flanks; aspect 2.0 gives 0.45 * 2.0 + 0.9 = 1.8, and any
                // aspect up to 1.2 gives 1.0.
                double widthFactor = aspect > 1.2 ? (0.45 * Math.min(2.2, aspect) + 0.9) : 1.0;
                // Forward reach from the top edge, kept between 900 m plus 2500 m times the sine
                // of the tilt and 16 km. With tilt 0, a 2000 m span and zoom 13 this is max(900,
                // 2000 * 0.89) = 1780.
                double coverMeters = Math.min(Math.max(900.0 + (2500.0 * sin), spanMeters * (0.65 + (1.6 * sin) + zoomFactor)), 16000.0);
                // Backward reach from the bottom edge, 500 m to 6 km; with tilt 0 and a 2000 m
                // span it is 900.
                double endMeters = Math.min(Math.max(500.0, spanMeters * (0.45 + (0.4 * sin))), 6000.0);
                // Half-width of the far edge, capped at 12 km; with tilt 0, a 2000 m span and
                // widthFactor 1.8 it is 1440.
                double flankMeters = Math.min(12000.0, (0.4 + (0.95 * sin)) * spanMeters * widthFactor);
                // The far point is pushed ahead along the bearing, and the near point behind it at
                // bearing plus 180.
                LatLng p0 = top != null ? GeoMath.offset(top, coverMeters, cameraBearing) : cameraState.fromScreenLocation(new Point(midX, 0));
                LatLng p1 = bottom != null ? GeoMath.offset(bottom, endMeters, cameraBearing + 180.0f) : cameraState.fromScreenLocation(new Point(midX, sh - 1));
                // Side points sit perpendicular to the bearing, at minus and plus 90 degrees from
                // the far point.
                LatLng f1 = GeoMath.offset(p0, flankMeters, cameraBearing - 90.0f);
                LatLng f2 = GeoMath.offset(p0, flankMeters, cameraBearing + 90.0f);
                // Rear flanks are 60 percent of the front ones, with at least 800 m; 1440 gives
                // 864.
                double flank2Meters = Math.max(flankMeters * 0.6, 800.0);
                LatLng b1 = GeoMath.offset(p1, flank2Meters, cameraBearing - 90.0f);
                LatLng b2 = GeoMath.offset(p1, flank2Meters, cameraBearing + 90.0f);
                BoundsBuilder finalBuilder = new BoundsBuilder();
                for (LatLng ll : candidates) if (ll != null) finalBuilder.include(ll);
                finalBuilder.include(f1);
                finalBuilder.include(f2);
                finalBuilder.include(b1);
                finalBuilder.include(b2);
                LatLngBounds out = finalBuilder.build();
                LatLng sw = out.southwest;
                LatLng ne = out.northeast;
                // Latitude is clamped to plus or minus 85 degrees, near the Web Mercator limit;
                // longitudes are left as built.
                double south = Math.max(-85.0, sw.latitude);
                double north = Math.min(85.0, ne.latitude);
                return new LatLngBounds(new LatLng(south, sw.longitude), new LatLng(north, ne.longitude));
            }
        }
        return mapCameraController;
    }

    /**
     * Builds bounds from the current location over the rest of the route, starting at the route
     * vertex nearest the location. Returns null for a null location, fewer than two route points,
     * a location off the route, or a failure.
     */
    public final LatLngBounds computeBoundsFromLocation(Location location) {
        GeoFence geofenceValidator = this.geofenceChecker;
        if (location == null) return null;
        try {
            LatLng currentPoint = new LatLng(location.getLatitude(), location.getLongitude());
            // Route points are taken from the geofence first, then from the route polylines, then
            // from the encoded polylines. Each later source is used only while fewer than two
            // points have been gathered.
            ArrayList<GeoPoint> routePoints = geofenceValidator.toLatLngList();
            ArrayList<LatLng> mapRoutePoints = new ArrayList<>();
            if (routePoints != null && routePoints.size() > 1) {
                for (GeoPoint g : routePoints) {
                    mapRoutePoints.add(new LatLng(g.latitude, g.longitude));
                }
            }
            if (mapRoutePoints.size() < 2 && this.routePolylines != null && this.routePolylines.length > 0) {
                for (RouteLine polyline : this.routePolylines) {
                    if (polyline != null) {
                        mapRoutePoints.addAll(polyline.getPoints());
                    }
                }
                try {
                    // Also reloads the geofence from the polylines; any error is swallowed so the
                    // points gathered so far still count.
                    geofenceValidator.setPolygons(this.routePolylines, this.radarRepository);
                } catch (Throwable ignored) {
                }
            }
            if (mapRoutePoints.size() < 2 && this.routeData != null && this.routeData.encodedPolylines != null) {
                for (String encodedPolyline : this.routeData.encodedPolylines) {
                    if (encodedPolyline != null && !encodedPolyline.isEmpty()) {
                        mapRoutePoints.addAll(RadarUtils.decodePolyline(encodedPolyline));
                    }
                }
                try {
                    // Likewise reloads the geofence from the encoded strings, ignoring failures.
                    geofenceValidator.loadPolygons(this.routeData.encodedPolylines, this.radarRepository);
                } catch (Throwable ignored) {
                }
            }
            if (mapRoutePoints.size() >= 2) {
                // The on-route tolerance radius is derived from the location itself.
                double radius = GeoFence.radiusForSpeed(location);
                if (geofenceValidator.isOnRoute(new LatLng(location.getLatitude(), location.getLongitude()), radius)) {
                    int nearestIndex = 0;
                    double nearestDistance = Double.MAX_VALUE;
                    for (int i = 0; i < mapRoutePoints.size(); i++) {
                        double d = GeoMath.distanceMeters(currentPoint, mapRoutePoints.get(i));
                        // Strict less-than keeps the earliest vertex when two are equally near.
                        if (d < nearestDistance) {
                            nearestDistance = d;
                            nearestIndex = i;
                        }
                    }
                    BoundsBuilder bb = new BoundsBuilder();
                    bb.include(currentPoint);
                    // Includes only the vertices from the nearest one onward, so parts of the
                    // route already passed are left out.
                    for (int i = nearestIndex; i < mapRoutePoints.size(); i++) {
                        bb.include(mapRoutePoints.get(i));
                    }
                    return bb.build();
                }
            }
        } catch (IllegalStateException ignored) {
        } catch (Throwable e) {
            // An IllegalStateException gives null silently; any other throwable is reported to the
            // crash reporter before null is returned.
            CrashReporter.getInstance().recordException(e);
        }
        return null;
    }

    @Override
    public final void onDestroy() {
        superCalled = true;

        RouteTracker tracker = this.alertRecorder;
        // The pending beep is removed before the tone generator is released, so no queued beep
        // runs against a released generator.
        tracker.handler.removeCallbacks(tracker.beepTask);
        ToneGenerator toneGenerator = tracker.toneGenerator;
        if (toneGenerator != null) {
            toneGenerator.release();
        }

        this.activeRoute = null;
        if (this.routeTask != null) {
            // The route load task is cancelled with interruption and the reference dropped.
            this.routeTask.cancel(true);
            this.routeTask = null;
        }

        if (this.alertQueue != null) {
            this.alertQueue.cancelRequest();
        }

        if (this.currentSpeedAnimator != null && this.currentSpeedAnimator.isRunning()) {
            this.currentSpeedAnimator.cancel();
        }

        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }

        if (this.routeAsyncTask != null) {
            this.routeAsyncTask.cancel(true);
            this.routeAsyncTask = null;
        }

        // The navigation shutdown below is skipped during a configuration change, so rotating does
        // not end navigation.
        if (this.navigating) {
            MainActivity activity = (MainActivity) this.getHostActivity();
            if (activity != null && !activity.isChangingConfigurations()) {
                // While the background service is running, navigation is left active.
                if (!BgService.running) {
                    activity.setNavigationActive(false);
                }

                // Drawer lock mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED; it is skipped when the
                // activity is finishing.
                if (!activity.isFinishing()) {
                    ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).setDrawerLockMode(0);
                }
            }
        }
    }

    /**
     * Posts the result to the main thread through a new main-looper Handler, not through
     * uiHandler, so pendingCallbacks does not track this runnable. Note that the runnable takes
     * country before alerts.
     */
    public final void postToMainThread(long lastMillis, List alerts, String country) {
        (new Handler(Looper.getMainLooper())).post(new RouteResultRunnable(this, lastMillis, country, alerts));
    }

    @Override
    public final void onDestroyView() {
        // Keeps the list reference before clearPendingCallbacks runs, so the removal loop below
        // can still walk it.
        ArrayList callbacks = this.pendingCallbacks;
        this.clearPendingCallbacks();

        ReverseGeocoder mapController2 = this.mapController2;
        if (mapController2 != null) {
            mapController2.cancel();
            this.mapController2 = null;
        }

        // Dismiss failures, such as a dialog whose window is already gone, are ignored and the
        // reference is still cleared.
        Dialog cameraController = this.cameraController;
        if (cameraController != null) {
            try {
                cameraController.dismiss();
            } catch (Exception ignored) {
            }
            this.cameraController = null;
        }
        RouteDisplay display = this.cameraTracker;
        View speedPanel = display.speedPanel;

        // Stops the panel's value animator, its ViewPropertyAnimator and any older-style view
        // animation, then the speedometer needle animator.
        if (display.panelAnimator != null) {
            display.panelAnimator.cancel();
        }

        display.panelAnimator = null;
        speedPanel.animate().cancel();
        speedPanel.clearAnimation();
        SpeedometerView speedometer = display.speedometer;
        if (speedometer.needleAnimator != null) {
            speedometer.needleAnimator.cancel();
        }

        speedometer.needleAnimator = null;
        if (this.routeTask2 != null) {
            this.routeTask2.cancel(true);
            this.routeTask2 = null;
        }

        // Incremented once per destroyed view.
        ++this.routeEpoch;

        try {
            // Removes each runnable from uiHandler before clearing the list; an exception stops
            // the loop and is ignored.
            int size = callbacks.size();
            int i = 0;
            while (i < size) {
                Runnable callback = (Runnable) callbacks.get(i);
                i++;
                this.uiHandler.removeCallbacks(callback);
            }
            callbacks.clear();
        } catch (Exception ignored) {
        }
        this.rootView = null;

        ItemSet repository = this.radarRepository;
        if (repository != null) {
            // Cancels the repository's load task with interruption, if one exists.
            AsyncTask loadTask = repository.loadTask;
            if (loadTask != null) {
                loadTask.cancel(true);
            }
        }

        this.infoPanel = null;
        // With googleMap null, computeRouteBounds falls back to the route's stored bounds.
        this.googleMap = null;

        superCalled = true;
    }
}
