/*
 * Shows speed cameras on a map and reacts to location, search, voting and theme changes around
 * them. Location fixes go to onLocationUpdate, which decides on alerts, and to onPositionChanged,
 * which drives the detector and its trip state. updateMarkers keeps radarSet and cameraLayer
 * holding the same items inside the visible bounds. submitChanges hashes each route into a
 * signature and starts a RouteRenderer only for changed routes. applyMapNightMode picks day or
 * night from a preference and then calls setNightColors and setSystemBarsDark; most methods return
 * early while the map, repository or layers they need are still null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the camera-move, click, refresh, detector and position listener interfaces, so those
 * sources call straight into this fragment.
 */
public class RadarMapFragment extends BaseFragment implements CameraMoveListener, View.OnClickListener, Refreshable, DetectorListener, PositionListener {

    public ImageButton locateButton;
    public DetectorSessionState activeSession;
    public ImageButton shareButton;
    public ValueAnimator animator;
    public LinearLayout searchPanel;
    public TextView currentSpeedText;
    public TextView currentSpeedUnits;
    public RelativeLayout navigationLayout;
    public RelativeLayout gpsPanel;
    public MapItem currentCamera;
    public TextView distanceText;
    public boolean isRerouting;
    public TextView averageSpeedUnits;
    public View mapOverlayView;
    public ImageButton closeButton;
    /**
     * The route build now in flight; submitChanges cancels it and replaces it when the set of
     * changed routes differs.
     */
    public RouteRenderer routeTask2;
    /**
     * Incremented before each new RouteRenderer and passed to it, so every build carries its own
     * epoch number.
     */
    public int routeEpoch;
    public View rootView;
    public boolean navigating;
    public boolean followUser;
    public boolean chronoActive;
    public String countryCode;
    public RequestHandle pendingRequest;
    public boolean automaticCountryEnabled;
    public boolean nightMode;
    public boolean countryChangePending;
    public AlertDialogBuilder alertDialog;
    public boolean countryToastShown;
    public LocationInfo reviewPrompt;
    public int stateCode;
    public RelativeLayout reportButtonsLayout;
    public MapController googleMap;
    public ItemSet radarRepository;
    public SpeedCamMarkerMapper cameraState;
    public SpatialHolder cameraLayer;
    public boolean cameraReady;
    public MarkerFactory markerFactory;
    public CachedEntry activeRoute;
    public NavigationParams routeData;
    public CachedEntry carMarkerHolder;
    public boolean isSetupDone;
    /**
     * The item picked by a search result or being voted on, kept apart from currentCamera, which
     * onLocationUpdate uses for alerts.
     */
    public MapItem currentCamera2;
    public RouteLine[] routePolylines;
    public Location lastLocation;
    public boolean isCameraMoving;
    public MapItem pendingCamera;
    public long eventCounter;
    public int maxZoom;
    public RadarCircle currentAlert;
    public OverpassRoadFetcher roadFetcher;
    public boolean startupFlag;
    public RouteCache cameraController2;
    public boolean resumeFlag;
    public DetectorState cameraUpdater;
    public LinearLayout bottomPanel;
    public ImageButton addRadarButton;
    public ImageButton closeListeners;
    public SessionManager radarFilter;
    public ImageButton zoomOutButton;
    public RadarFilterContext radarFilterContext;
    public final GeoFence geofenceChecker = new GeoFence();
    /**
     * Base flags copied into a fresh mask on each submitChanges call; the copy is edited, never
     * this array.
     */
    public final boolean[] alertEnabledArray = {true, false, true, false, true};
    /**
     * Items currently added to cameraLayer; the return values of add and remove tell updateMarkers
     * whether anything really changed.
     */
    public final LinkedHashSet radarSet = new LinkedHashSet<>();
    public final LinkedHashMap markerCache = new LinkedHashMap<>();
    /**
     * Scratch list reused by updateMarkers to gather removals, so radarSet is not changed while it
     * is being iterated.
     */
    public final ArrayList markerBuffer = new ArrayList<>(128);
    /**
     * True when the last updateMarkers call added or removed at least one item.
     */
    public boolean hasUpdate = false;
    public final int distanceAlert;
    public boolean dialogPending;
    public int pendingCount;
    public int retryCount;
    public final ArrayList alertList;
    public final CopyOnWriteArrayList listeners;
    public double currentSpeed;
    public double alertDistance2;
    public boolean trackingEnabled;
    public double lastZoom;
    public final RouteTracker alertRecorder;
    public boolean speedObtained;
    public long lastWarningTime;
    public double lastHeading;
    public boolean alertSent;
    public long lastAlertTime;
    /**
     * Counts calls to checkCountryChange so that country detection runs only every 31st call.
     */
    public int countryCheckCounter;
    public boolean searchingMap;
    public boolean hasPendingAlert;
    /**
     * Runnables posted to uiHandler that clearPendingCallbacks can cancel as a group.
     */
    public final ArrayList pendingCallbacks;
    public final Handler uiHandler;

    /**
     * Does nothing unless a context and all four text views exist, so it can run before or after
     * the view is built.
     */
    public final void setNightColors(boolean isNight) {
        if (getContext() != null && currentSpeedText != null && currentSpeedUnits != null && distanceText != null && averageSpeedUnits != null) {
            int bgResId = isNight ? R.drawable.rounded_button_dark : R.drawable.rounded_button_white;
            // A colour int of -1 is 0xFFFFFFFF, opaque white, used for text on the dark
            // background.
            int textColor = isNight ? -1 : getContext().getColor(R.color.black);
            int accentColor = getContext().getColor(R.color.activity_purple);
            int bottomBarColor = getContext().getColor(R.color.activity_purple);

            currentSpeedText.setBackgroundResource(bgResId);
            currentSpeedText.setTextColor(textColor);
            currentSpeedUnits.setTextColor(textColor);

            distanceText.setBackgroundResource(bgResId);
            distanceText.setTextColor(accentColor);
            averageSpeedUnits.setTextColor(accentColor);

            if (mapOverlayView != null) {
                mapOverlayView.setBackgroundColor(bottomBarColor);
            }
        }
    }

    public final void centerCamera(MapPoint point) {

        // Ignored while navigating, with no map or no point; otherwise zooms to level 15 at the
        // point.
        if (navigating || googleMap == null || point == null) return;

        searchingMap = true;
        googleMap.moveCamera(CameraUpdates.zoomTo(point.getLatLng(), 15f));

    }

    /**
     * Gives each route a SHA-256 signature built from its names and the current flag mask. A route
     * is rebuilt when the signature differs from route.signature, its index is negative or it has
     * no data; one RouteRenderer then gets every changed route.
     */
    public final void submitChanges(NavigationParams params) {


        if (params == null || !params.isReady() || radarRepository == null) return;

        final boolean[] v = alertEnabledArray;
        final boolean[] nav = new boolean[v.length];
        System.arraycopy(v, 0, nav, 0, v.length);
        // Index 3 stays on only once isSetupDone is true, so finishing setup changes the mask and
        // with it every signature.
        nav[3] &= isSetupDone; // mask active navigation index

        ArrayList changesList = new ArrayList();

        // Key of the routes that are about to be rebuilt, used to tell whether
        // a running build already covers the same work.
        StringBuilder keyBuilder = new StringBuilder();

        for (Object o : params.routes) {

            Route route = (Route) o;

            // Routes with no names are skipped and can never be rebuilt through this path.
            if (route == null || route.names == null) continue;

            String signature;

            try {

                MessageDigest digest = MessageDigest.getInstance("SHA-256");

                // each name, prefixed by its length
                for (String element : route.names) {

                    // A null name is hashed as a zero-length entry, so null and "" produce the
                    // same signature.
                    byte[] b = (element == null)
                            ? new byte[0]
                            : element.getBytes(StandardCharsets.UTF_8);

                    // The 4-byte length prefix keeps name boundaries apart: ["ab","c"] and
                    // ["a","bc"] would otherwise hash the same bytes "abc".
                    digest.update(ByteBuffer.allocate(4).putInt(b.length).array());
                    digest.update(b);

                }

                // mask
                ByteBuffer maskBuf = ByteBuffer.allocate(4);

                int mask = 0;

                // Sets bit j for each true flag, capped at 32 because the mask is an int; for
                // {true,false,true,false,true} the mask is 1+4+16 = 21.
                for (int j = 0;
                     j < Math.min(nav.length, 32);
                     j++) {

                    if (nav[j]) {
                        mask |= (1 << j);
                    }

                }

                // The mask is hashed after the names, so the same names under other flags give a
                // different signature.
                digest.update(maskBuf.putInt(mask).array());

                byte[] hash = digest.digest();

                // Each byte becomes two lowercase hex digits, high nibble first, so a 32-byte
                // digest gives a 64-character string.
                StringBuilder hex = new StringBuilder(hash.length * 2);

                for (byte b : hash) {

                    hex.append(Character.forDigit((b >>> 4) & 0xF, 16));
                    hex.append(Character.forDigit(b & 0xF, 16));

                }

                signature = hex.toString();

            } catch (NoSuchAlgorithmException e) {
                Logger2.logError("SHA-256 is unavailable", e);
                // Returns from the whole call, so routes already collected are not built either.
                return;
            }

            if (!signature.equals(route.signature)
                    || route.index < 0
                    || route.data == null) {

                changesList.add(new RouteChange(route, signature));

                // The key lists "id:signature;" for each changed route in iteration order, so two
                // calls agree only when the same routes changed in the same way.
                keyBuilder.append(route.id).append(':').append(signature).append(';');

            }
        }


        if (!changesList.isEmpty()) {
            // Only (re)build when something changed, and never restart a
            // build that is still running for the same key.
            String buildKey = keyBuilder.toString();
            RouteRenderer existingTask = this.routeTask2;
            // Counted as the same build only when it is not cancelled, holds this very params
            // object (compared by reference) and has an equal key.
            boolean alreadyRunning = existingTask != null
                    && !existingTask.isCancelled()
                    && existingTask.params == params
                    && existingTask.key.equals(buildKey);
            if (!alreadyRunning) {
                RouteRenderer prev = this.routeTask2;
                // The old build is cancelled before the epoch moves on and its replacement starts.
                if (prev != null) prev.cancel(true);
                this.routeEpoch++;
                this.routeTask2 = new RouteRenderer(this, params, nav, changesList, routeEpoch, buildKey);
                this.routeTask2.execute();
            }
        }

    }

    /**
     * Moves the map to the given location and marks it.
     *
     * @param latitude  Latitude of location
     * @param longitude Longitude of location
     * @param name      Label of the search marker
     * @param isArea    Should the marker be big radius or small
     */
    public final void showSearchResult(double latitude, double longitude, String name, boolean isArea) {

        // These flags are set before the coordinate check, so even a rejected result stops the map
        // from following the user.
        searchingMap = true;
        followUser = false;
        LatLng markerPosition = new LatLng(latitude, longitude);

        // A latitude or longitude of exactly zero counts as no result and nothing is shown.
        if (latitude == 0 || longitude == 0 || googleMap == null) {
            return;
        }

        if (navigating) {
            toggleNavigation(false);
        }

        // Exact double equality with the car marker's position switches to area mode, which reuses
        // the car marker instead of adding a search marker.
        if (carMarkerHolder != null
                && latitude == carMarkerHolder.getPosition().latitude
                && longitude == carMarkerHolder.getPosition().longitude) {
            isArea = true;
        }

        bottomPanel.setVisibility(View.GONE);
        addRadarButton.setVisibility(View.GONE);
        closeListeners.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
        clearRoute();
        locateButton.setVisibility(View.GONE);
        // The value passed is 300 in area mode and 200 otherwise.
        currentCamera2 = new MapItem(
                latitude,
                longitude,
                "",
                isArea ? 300 : 200, 0, 0
        );
        // Target, zoom 15, tilt 0 and bearing 0, so the map always ends upright and flat on the
        // result.
        googleMap.moveCamera(
                CameraUpdates.fromPosition(
                        new CameraPosition(
                                markerPosition,
                                15,
                                0,
                                0
                        )
                )
        );

        if (!isArea) {
            MarkerSpec spec = new MarkerSpec();
            spec.position = markerPosition;
            spec.label = name;
            CachedEntry marker = markerFactory.create(spec);
            activeRoute = marker;
            // The "search" tag marks this marker apart from camera markers; it also becomes
            // activeRoute, which later steps work on.
            marker.setTag("search");
            marker.setOptions(new RequestBuilder().withParams(new ItemParams()));
            marker.load();
        } else {
            activeRoute = carMarkerHolder;
            if (activeRoute != null) {
                activeRoute.load();
            }
        }

        searchPanel.setVisibility(View.VISIBLE);
        // The panel is shown first, then the location is stored and the route view turned on for
        // currentCamera2.
        setCurrentLocation(markerPosition);
        setRouteVisibility(true, currentCamera2);

    }

    public final void onLocationUpdate(Location location) {

        double s = currentSpeed;
        MapItem camera = currentCamera;

        /* Step 1: Alert Check */

        if (radarRepository != null) {
            TripSettings settings = new TripSettings();
            // A camera counts as active only when it exists and its status is neither -1 nor -2.
            settings.cameraActive = camera != null
                    && camera.getStatus() != -1
                    && camera.getStatus() != -2;
            settings.alertSent = alertSent;
            settings.heading = lastHeading;
            settings.lastAlertTime = lastAlertTime;
            settings.now = SystemClock.elapsedRealtime();
            settings.speed = s;
            settings.count = camera == null ? 0 : camera.getCount();
            settings.hasSpeed = location.hasSpeed();
            // The fix speed is multiplied by lastZoom and clamped at zero; with no speed on the
            // fix the value is 0.
            settings.measuredSpeed = location.hasSpeed()
                    ? Math.max(0d, location.getSpeed() * lastZoom)
                    : 0d;
            settings.speakEnabled = TTSService.speakEnabled;
            settings.nearRoute = camera != null
                    && ItemSet.isNearRoute(camera, location);

            // Alerts only when the evaluation of these settings matches 5.
            boolean shouldAlert = CameraUpdates.evaluate(settings).matches(5);

            if (shouldAlert) {
                // Stored so the next evaluation receives alertSent as true.
                alertSent = true;

                if (radarFilter != null && radarFilterContext != null) {
                    radarFilter.markPaused(radarFilterContext);
                }

                MainActivity activity = (MainActivity) getActivity();
                boolean activeNav = activity != null && activity.active;

                radarRepository.notifyState(

                        camera.getCount(),
                        MainActivity.navMode == 2,
                        activeNav

                );
            }

        }

        /* Step 2: Statistics */

        if (alertDistance2 > currentSpeed) {
            // Keeps the lowest currentSpeed seen, as a running minimum.
            alertDistance2 = currentSpeed;
        }

        /* Step 3: Tracker */

        if (currentCamera != null
                && radarFilter != null) {
            // Only runs when both a current camera and the filter exist.
            radarFilter.updateDuration(
                    radarFilterContext,
                    toRouteSummary(currentCamera),
                    currentSpeed
            );
        }

    }

    public final void clearPendingCallbacks() {

        // Each runnable is removed from uiHandler before the list is emptied, so none of them can
        // run later.
        for (Object r : pendingCallbacks) {

            uiHandler.removeCallbacks((Runnable) r);

        }

        pendingCallbacks.clear();

    }

    public final void requestNearby(int radius, NearbyCallback callback) {

        // Without a repository nothing is cleared or loaded.
        if (radarRepository == null) return;

        if (cameraLayer != null) {

            // Clears the shown set, the layer and the cache together so updateMarkers adds items
            // from scratch after the load; reviewPrompt must be non-null for the region argument
            // below.
            radarSet.clear();
            cameraLayer.clearItems();
            markerCache.clear();

        }

        radarRepository.loadCameras(
                countryCode,
                radius,
                reviewPrompt.getRegion(),
                true,
                new CountryChangeCallback(
                        this,
                        callback,
                        (byte) 26
                )
        );

    }

    public final void updateMarkers(LatLngBounds bounds, ArrayList markers) {

        // Adds markers that fall inside bounds and are not shown yet, then removes shown items
        // that are outside bounds or have no position. Example: three markers in bounds with one
        // already shown and two old ones now outside gives added 2, removed 2, hasUpdate true.
        if (bounds == null || cameraLayer == null) return;

        int added = 0;
        int removed = 0;

        // ADD PHASE
        for (Object obj : markers) {
            MapItem ua = (MapItem) obj;

            LatLng p = (ua != null) ? ua.getLatLng() : null;

            if (p != null && bounds.contains(p)) {
                // add returns false for an item already present, so each item goes into
                // cameraLayer only once.
                if (radarSet.add(ua)) {
                    cameraLayer.addItem(ua);
                    added++;
                }
            }
        }

        // REMOVE PHASE
        markerBuffer.clear();

        for (Object obj : radarSet) {
            MapItem ua = (MapItem) obj;

            LatLng p = (ua != null) ? ua.getLatLng() : null;

            if (p == null || !bounds.contains(p)) {
                // Null entries in radarSet are removed here as well, since they have no position.
                markerBuffer.add(ua);
            }
        }

        for (Object obj : markerBuffer) {
            MapItem ua = (MapItem) obj;
            cameraLayer.removeItem(ua);

            if (radarSet.remove(ua)) {
                removed++;
            }
        }

        hasUpdate = added != 0 || removed != 0;
    }

    public final void onPositionChanged(Location loc) {

        // Tracking needs the camera moving, the timer on and a current alert; otherwise the
        // detector's partial state is reset to -1, 0 and -1.
        if (!isCameraMoving || !chronoActive || currentAlert == null) {

            // Forget any partial detection while tracking is off
            if (cameraUpdater != null) {
                cameraUpdater.startTime = -1L;
                cameraUpdater.count = 0;
                cameraUpdater.lastTime = -1L;
            }

            return;
        }

        if (radarFilter != null
                && radarFilterContext != null
                && !radarFilter.isValid(radarFilterContext)) {
            // A filter context that is no longer valid stops processing without resetting detector
            // state.
            return;
        }

        if (cameraController2 == null) {
            // Built once from the currentAlert present at that moment and reused on later fixes.
            cameraController2 = new RouteCache(currentAlert);
        }

        if (cameraUpdater == null) {
            cameraUpdater = new DetectorState();
        }

        Double distance =
                cameraController2.lookup(
                        loc.getLatitude(),
                        loc.getLongitude()
                );

        Double accuracy =
                loc.hasAccuracy()
                        ? Double.valueOf(loc.getAccuracy())
                        : null;

        // Uses the fix's own timestamp converted from nanoseconds, so 5_000_000_000 ns becomes
        // 5000 ms; a zero timestamp falls back to the current elapsed realtime.
        long time = loc.getElapsedRealtimeNanos() > 0
                ? loc.getElapsedRealtimeNanos() / 1_000_000
                : SystemClock.elapsedRealtime();

        boolean triggered =
                cameraUpdater.update(
                        distance,
                        accuracy,
                        time
                );

        if (triggered) {

            LogTree.forest.tag("TutorSection");
            LogTree.debug(distance);

            resetTrip();

            boolean s = isOffRoute(currentCamera);
            boolean timedOut = isOffRoute(pendingCamera);

            // && binds tighter than ||, so this reads timedOut || (s && hasPendingAlert &&
            // pendingCamera == null).
            if (timedOut || s && hasPendingAlert && pendingCamera == null) {

                eventCounter++;

                if (timedOut) {
                    // Added at most once, so repeated timeouts on one camera do not duplicate it.
                    if (!listeners.contains(pendingCamera)) {
                        listeners.add(pendingCamera);
                    }
                }

                pendingCamera = null;
                hasPendingAlert = false;

                if (roadFetcher != null) {
                    roadFetcher.cancelRequest();
                }

            }

            if (activeSession != null
                    && activeSession.key != null) {

                int status = activeSession.key.status;

                // A session whose key has status -1 or -2 is dropped and, with a filter present,
                // activity is recorded.
                if (status == -1 || status == -2) {

                    activeSession = null;

                    if (radarFilter != null
                            && radarFilterContext != null) {

                        radarFilter.recordActivity(
                                radarFilterContext
                        );
                    }
                }
            }

            // Runs only when isOffRoute reports true for currentCamera; the recorder is flagged
            // for refresh only if it is already running.
            if (s) {

                refreshRouteMarker();

                if (alertRecorder.running) {
                    alertRecorder.refreshPending =
                            true;
                }

                MainActivity activity =
                        (MainActivity) getActivity();

                if (activity != null) {

                    activity.alertHelper.refresh(
                            activity.getApplicationContext(),
                            false
                    );
                }
            }
        }
    }

    public final void updateViewVisibility() {

        boolean hasCamera = currentCamera != null;

        if (navigationLayout != null) {
            // The navigation layout is shown exactly while navigating.
            navigationLayout.setVisibility(navigating ? View.VISIBLE : View.GONE);
        }

        if (gpsPanel != null) {
            // The GPS panel needs the timer on, plus either navigation or no current camera.
            boolean visible = chronoActive && (navigating || !hasCamera);
            gpsPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public final boolean checkCountryChange() {

        if (!automaticCountryEnabled) return false;
        // Pre-increment means detection runs on the 31st call and then the counter restarts.
        if (++countryCheckCounter <= 30) return false;

        // Reset before the null checks, so a call that returns early still waits another 30 calls.
        countryCheckCounter = 0;

        if (radarRepository == null || cameraLayer == null || googleMap == null) return false;

        String prevCode = countryCode;
        CountryDetector detector = new CountryDetector(getContext(), false);
        CountryInfo c = detector.detect();

        if (c == null) return false;

        String newCode = c.code;

        // A null previous code never equals the new one, so the first detection counts as a
        // change; no new change starts while countryChangePending is true.
        if (!newCode.equals(prevCode) && !countryChangePending) {

            countryChangePending = true;

            if (!countryToastShown) {
                // The toast is shown at most once for this fragment instance, even across several
                // country changes.
                countryToastShown = true;
                Toast.makeText(
                        getContext(),
                        getString(R.string.changingcountry) + " " + c.name,
                        Toast.LENGTH_LONG
                ).show();
            }

            TopicSubscriber subscriber = new TopicSubscriber((byte) 1);
            subscriber.updateSubscription(getContext(), newCode);

            detector.checkChange(
                    prevCode,
                    newCode,
                    new CountryChangeCallback(this, detector, (byte) 25)
            );

            // True only when a country change was actually started.
            return true;
        }

        return false;
    }

    public final void setSystemBarsDark(boolean dark) {

        // Check if Android 15 or higher
        if (Build.VERSION.SDK_INT >= 35) {
            // Only while attached
            if (!isAdded()) {
                return;
            }
        } else {

            return;

        }

        Window window = requireActivity().getWindow();

        // Navigation bar colour follows the map theme
        window.setNavigationBarColor(dark ? 0xFF1A1A1A : 0xFFFFFFFF);

        View decorView = window.getDecorView();

        CameraState keyboardState = new CameraState(decorView);

        int sdk = Build.VERSION.SDK_INT;
        BarsController controller;
        if (sdk >= 35) {
            controller = new WindowBarsController35(window, keyboardState, (byte) 1);
        } else if (sdk >= 30) {
            controller = new WindowBarsController(window, keyboardState, (byte) 1);
        } else if (sdk >= 26) {
            controller = new WindowBarsController26(window, keyboardState, (byte) 0);
        } else {
            controller = new WindowBarsController(window, keyboardState, (byte) 0);
        }

        // Light bars use dark icons, so they are requested only for the light theme.
        controller.setLightStatusBars(!dark);
        controller.setLightNavigationBars(!dark);

    }

    public final void applyMapNightMode() {

        try {

            // Preference values are "0" off, "1" on and "2" automatic, with "0" as default; any
            // other value leaves the state as it is.
            switch (PrefsNames.getDefaultPreferences(getContext()).getString(getString(R.string.pref_key_map_night), "0")) {

                case "0": // Off
                    nightMode = false;

                    // Clear the activity's night override
                    ((MainActivity) getActivity()).nightModeOverride = false;

                    setNightColors(false);

                    if (pendingRequest != null) {

                        pendingRequest.active = false;

                    }

                    // Light system bars for day mode
                    try {
                        // Failures while styling the bars are swallowed so the switch to day still
                        // completes.
                        setSystemBarsDark(false);
                    } catch (Throwable ignored) {
                    }

                    break;

                case "1": // On

                    enableNightMode();

                    break;

                case "2": // Automatic

                    // Falls back to the activity's last known location and caches it in
                    // lastLocation for later calls.
                    Location location = lastLocation;

                    if (location == null) {

                        location = ((MainActivity) getActivity()).lastKnownLocation;

                        lastLocation = location;

                    }

                    if (location == null) {
                        // With no location yet, isRerouting marks the wait and no theme change
                        // happens on this call.
                        isRerouting = true;
                        return; // Wait for GPS
                    }

                    if (location != null) {
                        isRerouting = false;
                    }

                    BillingHolder solor = new BillingHolder(location.getLatitude(), location.getLongitude());
                    BillingHolder sun = new BillingHolder(solor, TimeZone.getDefault(), (byte) 23);

                    Calendar cal = Calendar.getInstance();
                    // Both times are computed on a Calendar for the current day, each from a fresh
                    // instance.
                    Calendar sunset = BillingHolder.toCalendar(sun.computeTime(TimeMode.STANDARD, cal, false), cal);

                    cal = Calendar.getInstance();
                    Calendar sunrise = BillingHolder.toCalendar(sun.computeTime(TimeMode.STANDARD, cal, true), cal);

                    // Night outside the stored daytime window: with sunrise 06:30 and sunset
                    // 19:45, 21:00 or 05:00 gives night and 12:00 gives day.
                    if (System.currentTimeMillis() > sunset.getTimeInMillis() || System.currentTimeMillis() < sunrise.getTimeInMillis()) {

                        enableNightMode();

                    } else {

                        nightMode = false;

                        // Clear the activity's night override
                        ((MainActivity) getActivity()).nightModeOverride = false;

                        setNightColors(false);

                        if (pendingRequest != null) {

                            pendingRequest.active = false;

                        }

                        // Light system bars for day mode
                        try {
                            setSystemBarsDark(false);
                        } catch (Throwable ignored) {
                        }

                    }

                    break;

                default:
                    return;

            }

        } catch (NullPointerException e) {

            // Missing views, activity or preferences surface as NullPointerException, which is
            // reported instead of crashing.
            CrashReporter.getInstance().recordException(e);

        }

    }

    /**
     * Returns true only when nothing was handled: no info panel, no route and no visible report
     * buttons.
     */
    public final boolean handleBack() {
        // Close the open panel first
        if (isInfoPanelVisible()) {
            LogTree.forest.tag("RouteFlow");
            LogTree.debug();
            hideRouteSheet(true);
            return false;
        }

        // No route: hide the report buttons if they are shown
        if (routePolylines == null && routeData == null) {
            if (reportButtonsLayout != null && reportButtonsLayout.getVisibility() == View.VISIBLE) {
                if (currentCamera2 != null) {
                    // Restores the saved stateCode on the selected item and redraws it before the
                    // buttons are hidden.
                    currentCamera2.setStateCode(stateCode);
                    redrawSelection();
                }
                reportButtonsLayout.setVisibility(View.GONE);
                return false;
            }
            return true;
        }

        // A route is present: end it
        onRouteError("back");
        return false;
    }
    public final void confirmVote(int v) {

        // Already voted on this camera
        if (radarRepository.countOf(currentCamera2) != 0) {

            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), 3);
            builder.setMessage(getString(R.string.alreadyadded));
            builder.show();

        } else {

            // The review feature must be available
            MainActivity activity = (MainActivity) getActivity();
            // Returning here also skips hiding the vote view at the end.
            if (!activity.ensureFeature(getString(R.string.nav_review))) return;

            // -1 rejects the item; any other value is recorded as a vote of that size.
            if (v == -1) {

                rejectCommunityRadar(currentCamera2);

            } else {

                // Actual vote case
                radarRepository.addVote(currentCamera2, v);

            }

            // Only 1 and -1 reach the server count, through increaseCount and decreaseCount.
            if (v == 1) {

                new HttpTask(getActivity()).increaseCount(

                        currentCamera2.getLatLng().latitude,
                        currentCamera2.getLatLng().longitude,
                        currentCamera2.getName(),
                        currentCamera2.getStatus(),
                        0,
                        0,
                        new SpeedListener(this, (byte) 10)
                );

            } else if (v == -1) {

                new HttpTask(getActivity()).decreaseCount(

                        currentCamera2.getLatLng().latitude,
                        currentCamera2.getLatLng().longitude,
                        currentCamera2.getName(),
                        currentCamera2.getStatus(),
                        0,
                        0,
                        new SpeedListener(this, (byte) 11)
                );

            }

            // A rejection removes the marker and hides every camera control.
            if (v == -1) {

                activeRoute.reset();
                clearRoute();

                zoomOutButton.setVisibility(View.GONE);
                locateButton.setVisibility(View.GONE);

                closeListeners.setVisibility(View.GONE);

                shareButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);

            } else {

                MapItem camera = currentCamera2;

                // Positive votes add to upvotes and negative ones add their magnitude to
                // downvotes, so v = -2 adds 2; v = 0 changes nothing.
                if (v > 0) {
                    camera.setUpvotes(camera.getUpvotes() + v);
                } else {
                    camera.setDownvotes(camera.getDownvotes() - v);

                }
                MarkerSpec m = cameraState.createMarker(currentCamera2, getContext());

                ItemParams existingParams =
                        (ItemParams) new RequestBuilder().readAs(activeRoute.getOptions(), new ClassToken<>(ItemParams.class));

                ItemParams incomingParams =
                        (ItemParams) new RequestBuilder().readAs(m.data, new ClassToken<>(ItemParams.class));

                // Keeps the existing marker id so the rebuilt options still refer to the same
                // marker.
                if (existingParams != null && existingParams.getId() != null) {
                    incomingParams.setId(existingParams.getId());
                }

                activeRoute.setOptions(new RequestBuilder().withParams(incomingParams));
                activeRoute.setTitle(m.label);

                // Cleared before loading so the marker is redrawn with the new title and counts.
                activeRoute.clear();
                activeRoute.load();
            }
        }

        rootView.findViewById(R.id.vote2).setVisibility(View.GONE);
    }

}
