/*
 * Drives a map screen that shows radar markers, a parked-car marker, route choices and a heading
 * that follows the device. When the map controller arrives, onMapReady applies the style and UI
 * settings and builds the marker and cluster layers around one shared RequestHandle. It then loads
 * the database and restores the parked-car and home markers from stored preferences. Location
 * fixes feed updateBearing for heading and updateLocationInterval for how often updates are
 * requested. Route state lives in routeData and is changed by selectRoute and resetRoute.
 * updateMapPadding fits the map's usable area around the overlays and reads the same navigating
 * and followingLocation flags as the camera callbacks.
 */
package unnamed;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.model.LatLng;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import places.SavedLocation;

public class RadarMapFragment extends BaseFragment implements MapReadyCallback, View.OnClickListener, CameraIdleListener, CameraMoveListener, CameraMoveStartedListener {

    /**
     * Built in onMapReady on the same MyCarMarkerListener as cameraLayer, and used there to add
     * the parked-car marker.
     */
    public RadarClusterer markerFactory;
    /**
     * Created in onMapReady; its marker layer gets the same pendingRequest as markerFactory, and
     * its item and cluster clicks share one listener.
     */
    public SpatialHolder cameraLayer;
    public View rootView;
    public int clusterSize;

    public SpeedCamMarkerMapper cameraState;
    /**
     * Parked-car marker tagged "mypark"; removed and set to null when both stored coordinates are
     * zero.
     */
    public CachedEntry destinationMarker;
    /**
     * Fallback source for updateBearing when it is called with a null location.
     */
    public Location lastLocation;
    /**
     * currentCamera2 is built from the parked car when dirty is set; while currentCamera is
     * non-null, updateLocationInterval does nothing.
     */
    public MapItem currentCamera2, currentCamera;
    public CachedEntry activeRoute;
    public boolean isWaitingResult;
    public boolean carMarkerShown;
    public SavedLocation homeMarker;
    public Boolean autoCenter;
    public final ArrayList listeners;
    public final CopyOnWriteArrayList callbacks;
    public final LinkedHashMap markerCache;

    public ItemSet radarRepository;
    public MainActivity activity;
    public MapController googleMap;

    /**
     * dirty makes onMapReady center on the parked car and possibly show the first-launch screen;
     * recheckMap makes it restart map-load tracking.
     */
    public boolean dirty, recheckMap;
    /**
     * Set by enableNightMode; isNightMode also treats a "night" theme on cameraState2 as night
     * mode.
     */
    public boolean nightMode;
    // Layout containers
    public LinearLayout bottomPanel;
    public LinearLayout gpsPanel;
    public ImageButton closeButton, addRadarButton, deleteCarButton, shareButton, showAllRadarsButton, zoomOutButton;
    public AppCompatImageButton navigationButton;
    /**
     * Entry 0 is forced to true the first time the parked car is shown while dirty is set.
     */
    public final boolean[] alertEnabled = {true, false, true, false, true};
    public int radarCount;
    public int alertCount;
    /**
     * Its theme is set to "night" by enableNightMode and read back by isNightMode.
     */
    public CameraSnapshot cameraState2;
    public int cameraZoom;
    public NavigationParams routeData;
    public RouteCandidatesView infoPanel;
    public boolean routeEnabled;
    public boolean routeRequested;
    public boolean routeAdjusted;
    public boolean layoutReady;
    /**
     * Last location interval in milliseconds passed to requestLocationUpdates; changes smaller
     * than 200 ms are not applied.
     */
    public int defaultDelay;
    /**
     * All three entries are overwritten with the same normalized heading whenever updateBearing
     * finds one.
     */
    public final float[] sensorValues = {0.0F, 0.0F, 0.0F};
    /**
     * Stays NaN until updateBearing finds either a usable fix bearing or a camera bearing.
     */
    public float bearing = Float.NaN;

    /**
     * Receives the same normalized heading as bearing in updateBearing, and is what gets logged
     * when no heading is available.
     */
    public float baseZoom;

    public boolean followingLocation;
    public boolean cameraAutoFollow;
    /**
     * Moving average of the fix speed that drives the interval choice in updateLocationInterval.
     */
    public float smoothedSpeed;   // vitesse pour intervalle
    /**
     * Consulted only when no arrival time exists and the smoothed speed is at most 0.5; compared
     * against thresholds from 200 to 3000.
     */
    public float maxAvgSpeed;
    /**
     * Positive infinity means no arrival estimate, which switches updateLocationInterval to its
     * fallback.
     */
    public float minArrivalTime;

    /**
     * These three are reset in onMapReady when recheckMap is set, with the start time taken from
     * the uptime clock.
     */
    public int loadAttempts;
    public long loadStartTime;
    public boolean mapLoadTimedOut;

    /**
     * Created in onMapReady before the marker layers so that markerFactory and cameraLayer can
     * keep the same reference; enableNightMode sets its night flag.
     */
    public RequestHandle pendingRequest;
    public RouteComputeTask routeTask2;
    /**
     * Bumped on every resetRoute call.
     */
    public int routeEpoch;

    public boolean navigating;
    public boolean followSuspended;
    public CachedEntry currentLocationMarker;

    public RoutePolyline[] outlinePolylines;
    public CachedEntry markerHolder;
    /**
     * Guard that makes a nested updateMapPadding call return at once; always cleared in the
     * finally block.
     */
    public boolean updatingPadding;
    public boolean hasLocationOverlay;

    public final LocationHelper locationHelper;
    public final LocationUpdateCallback locationCallback;

    /**
     * Chooses a heading and writes it, normalized to [0, 360), into baseZoom, every sensorValues
     * entry and bearing. A fix bearing is used only when it is fresh and either the speed or the
     * reported accuracy backs it. Otherwise the current camera bearing is used. If neither exists,
     * the previous values are kept and a warning is logged.
     */
    public final void updateBearing(Location location) {

        // --- Choisir la meilleure source de bearing ---
        Location src = (location != null) ? location : lastLocation;

        float liveBearing = Float.NaN;
        boolean hasBearing = false;
        float speed = 0f;
        float bearingAccuracy = Float.NaN;
        // Starts true so that, where accuracy cannot be read, the check passes and a fresh bearing
        // needs no minimum speed.
        boolean bearingAccOk = true;
        long ageMs = -1;
        boolean fresh = false;

        if (src != null) {
            hasBearing = src.hasBearing();
            if (hasBearing) {
                liveBearing = src.getBearing();
            }

            speed = src.hasSpeed() ? src.getSpeed() : 0f;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    bearingAccuracy = src.getBearingAccuracyDegrees();
                    // A NaN accuracy counts as not OK, just like one above 60 degrees.
                    bearingAccOk = !Float.isNaN(bearingAccuracy) && bearingAccuracy <= 60f;
                } catch (Throwable t) {
                    // ignore
                }
            }

            try {
                // Age is taken on the elapsed-realtime clock. A fix stamped in the future gives
                // -1, which is treated as fresh; so is any failure to read the clock. Example: a
                // 20,000 ms old fix is not fresh.
                long ageNs = SystemClock.elapsedRealtimeNanos() - src.getElapsedRealtimeNanos();
                ageMs = ageNs >= 0 ? (ageNs / 1_000_000L) : -1;
                fresh = (ageMs < 0) || (ageMs <= 15_000L);
            } catch (Throwable t) {
                fresh = true;
            }

            // condition robuste : bearing + (précision OK OU vitesse > 0.8 m/s) + fraîcheur
            boolean speedOk = speed > 0.8f; // m/s
            // Example: bearing 90, speed 0.5 m/s, accuracy 75 degrees gives NaN because neither
            // test passes; the same fix at 3 m/s keeps 90.
            float reliableBearing = (hasBearing && (speedOk || bearingAccOk) && fresh) ? liveBearing : Float.NaN;

            Object[] params = new Object[]{
                    hasBearing, (hasBearing ? liveBearing : Float.NaN),
                    speed, bearingAccuracy, bearingAccOk, ageMs, fresh, !Float.isNaN(reliableBearing)
            };

            LogTree.debug(params);

            // From here only the filtered value counts, so an unreliable bearing falls through to
            // the camera fallback.
            liveBearing = reliableBearing; // ignorer le bearing de GMS si non fiable

        } else {
            Object[] params = new Object[]{};

            LogTree.debug(params);
        }

        // --- Fallback sur orientation caméra si aucun bearing fiable ---
        float target = liveBearing;
        if (Float.isNaN(target)) {
            try {
                if (googleMap != null) {
                    // Any exception here is swallowed and leaves target as NaN.
                    target = googleMap.getCameraPosition().bearing;
                    Object[] params = new Object[]{
                            target
                    };

                    LogTree.debug(params);
                }
            } catch (Throwable ignore) {
            }
        }

        if (!Float.isNaN(target)) {
            // Example: -30 gives (-30 + 360) % 360 = 330, and 370 gives (10 + 360) % 360 = 10.
            target = (target % 360f + 360f) % 360f; // normalisation [0..360)
            baseZoom = target;
            if (sensorValues != null) Arrays.fill(sensorValues, target);
            bearing = target;

            Object[] params = new Object[]{
                    target
            };

            LogTree.debug(params);
        } else {
            Object[] params = new Object[]{
                    baseZoom
            };

            // Nothing is overwritten here, so the last good heading stays in effect.
            LogTree.warn(params);
        }
    }

    /**
     * Raises routeEpoch and cancels and drops any running compute task. When routes exist, it then
     * clears each route's polyline, steps and step index while keeping the route list, and hands
     * the result to submitChanges. With no routes only the epoch and task change. The reason is
     * used only for logging.
     */
    public final void resetRoute(String reason) {
        // Invalidate any in-flight work and background computation
        routeEpoch++;
        if (routeTask2 != null) {
            routeTask2.cancel(true);
            routeTask2 = null;
        }

        if (routeData != null && routeData.hasRoutes()) {
            NavigationParams r = routeData;

            ArrayList<Route> routes = r.routes;
            if (routes != null) {
                for (Route route : routes) {
                    if (route != null) {
                        route.overviewPolyline = null;
                        route.stepIndex = -1;
                        route.steps = null;
                        route.stepsReady = false;
                    }
                }

                Object[] params = new Object[]{
                        reason,
                };

                LogTree.debug(params);

                submitChanges(r);
            }
        }
    }

    /**
     * Out-of-range indexes and a null route list are ignored without any effect.
     */
    public final void selectRoute(int index) {
        NavigationParams r = routeData;
        if (r != null) {
            ArrayList routes = r.routes;
            if (routes != null && index >= 0 && index < routes.size()) {
                r.selectedIndex = index;
                Route selected = r.getSelectedRoute();
                if (selected != null) {
                    // Copies the chosen route's geometry, distance and duration into the top-level
                    // fields, so readers of routeData see the selection.
                    r.points = selected.points;
                    r.distance = selected.distance;
                    r.duration = selected.duration;
                }
                Route current = routeData.getSelectedRoute();
                LogTree.forest.tag("RouteFlow");
                LogTree.debug(index, current == null ? "unknown" : current.summary,
                        current == null ? 0.0 : current.distance, current != null ? current.duration : 0.0,
                        Boolean.FALSE);
                // Cleared before redrawing so the newly selected route starts unadjusted.
                routeAdjusted = false;
                displayRoute(routeData, false);
            }
        }
    }

    /**
     * Does nothing until the map exists. It switches to the normal map type with a raw-resource
     * style and falls back to the default style if the style is rejected or missing. It then flags
     * the activity, the colors and pendingRequest for night.
     */
    public final void enableNightMode() {
        if (googleMap == null) return;
        nightMode = true;

        if (cameraState2 != null) cameraState2.theme = "night";
        googleMap.setMapType(1); // normal
        boolean drawable = false;
        try {
            if (!googleMap.setMapStyle(StyleResources.loadRawResourceStyle(requireContext(), R.raw.style_json))) {
                LogTree.forest.tag("MapLoading");
                LogTree.warn();
                googleMap.setMapStyle(null);
            }
        } catch (Resources.NotFoundException ex) {
            CrashReporter.getInstance().recordException(ex);
            // Fall back to default style if the file is missing
            googleMap.setMapStyle(null);
        }

        googleMap.setBuildingsEnabled(false);
        ((MainActivity) getActivity()).nightStyleApplied = true;

        setNightColors(true);

        if (pendingRequest != null) {
            pendingRequest.night = true;
        }
        if (markerHolder != null) {
            try {
                RemoteProxy remoteMap = (RemoteMap) markerHolder.delegate;
                // The icon is swapped only when the reply's first int is nonzero. A
                // RemoteException returns early, which skips the route-color and system-bar
                // updates below.
                Parcel parcel = remoteMap.transact(remoteMap.obtainData(), 15);
                int state = Parcels.state;
                drawable = parcel.readInt() != 0;
                parcel.recycle();
            } catch (RemoteException remoteException) {
                Log2.report(remoteException);
                return;
            }
            if (drawable) {
                markerHolder.setIcon(ContextSwitcher.fromResource(R.drawable.round_plus));
            }
        }

        // Failures in these two cosmetic updates are ignored so that the theme switch itself still
        // completes.
        try {
            updateRouteColors();
        } catch (Throwable ignored) {
        }

        try {
            setSystemBarsDark(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * googleMap is assigned first because enableNightMode and updateMapPadding return early while
     * it is null. Later steps depend on order: pendingRequest must exist before the layers copy
     * it, and cameraState needs cameraLayer before being set back on it through setMapper.
     */
    @Override
    public final void onMapReady(MapController map) {
        googleMap = map;

        // Restarts load tracking: pending callbacks are cleared, counters reset, a load callback
        // registered, and a delayed check scheduled after 3.5 s when online or 12 s when offline.
        if (recheckMap) {
            try {
                clearPendingCallbacks();
            } catch (Throwable ignored) {
            }
            mapLoadTimedOut = false;
            loadAttempts = 0;
            loadStartTime = android.os.SystemClock.uptimeMillis();
            googleMap.setOnMapLoadedCallback(new MapLoadCallback(this, (byte) 1));
            LogTree.forest.tag("MapLoading");
            LogTree.debug();
            if (NetworkUtils.isOnline(requireContext())) {
                scheduleDelayedTask(3500L);
            } else {
                scheduleDelayedTask(12000L);
            }

        }

        SharedPreferences sharedPreferences = PrefsNames.getDefaultPreferences(requireContext());

        // Style
        if (isNightMode()) enableNightMode();
        else applyMapNightMode();

        updateMapPadding();

        googleMap.setIndoorEnabled(false);

        // UI
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);

        // Traffic
        googleMap.setTrafficEnabled(sharedPreferences.getBoolean(getString(R.string.pref_traffic), false));

        // Map type
        String mapType = sharedPreferences.getString(getString(R.string.pref_maptype), "1");

        // Skipped in night mode, which keeps the normal type set by enableNightMode; unknown
        // preference values leave the type unchanged.
        if (googleMap != null && !isNightMode()) {
            switch (mapType) {
                case "1":
                    googleMap.setMapType(1); // normal
                    break;
                case "2":
                    googleMap.setMapType(4); // hybrid
                    break;
                case "3":
                    googleMap.setMapType(2); // satellite
                    break;
                case "4":
                    googleMap.setMapType(3); // terrain
                    break;
            }
        }

        // Route display defaults to on when the preference is missing.
        routeEnabled = sharedPreferences.getBoolean(getString(R.string.pref_route), true);

        // Long click
        googleMap.setOnMapLongClickListener(new MapTapListener(this, (byte) 1));
        pendingRequest = new RequestHandle(requireContext(), true, isNightMode());
        // Runs after pendingRequest is created and before the layers below are built.
        resetState();

        MyCarMarkerListener markerListener = new MyCarMarkerListener(this, googleMap);
        cameraLayer = new SpatialHolder(requireContext(),
                googleMap,
                markerListener);
        markerFactory = new RadarClusterer(markerListener);
        markerFactory.requestHandle = pendingRequest;
        cameraLayer.markerLayer.requestHandle = pendingRequest;
        cameraState = new SpeedCamMarkerMapper(requireContext(),
                googleMap, cameraLayer, clusterSize);
        cameraLayer.setMapper(cameraState);

        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnCameraMoveStartedListener(this);
        googleMap.setOnMapClickListener(new SpeedListener(this, (byte) 13));

        StructureCompat settings = googleMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);

        googleMap.setOnPolylineClickListener(new RouteOptionListener(this, (byte) 1));
        googleMap.setOnInfoWindowClickListener(new SpeedListener(this, (byte) 14));

        SpeedListener itemListener = new SpeedListener(this, (byte) 15);
        cameraLayer.itemClickListener = itemListener;
        cameraLayer.clusterLayer.clickListener = itemListener;

        // Called only after every listener and layer is wired.
        refreshCameraView();

        loadDatabase(new SpeedListener(this, (byte) 9));

        if (googleMap != null) {
            SharedPreferences prefs = PrefsNames.getDefaultPreferences(requireContext());
            // Stored coordinates are strings defaulting to "0"; both zero means no parked car.
            double lat = Double.parseDouble(prefs.getString("carlatitude", "0"));
            double lng = Double.parseDouble(prefs.getString("carlongitude", "0"));
            long time = prefs.getLong("cardtime", 0L);
            // A marker is drawn only when both coordinates are nonzero and there is no marker yet
            // or the stored latitude differs. If exactly one coordinate is zero, neither branch
            // runs and any existing marker stays.
            if ((lat != 0 && lng != 0) && (destinationMarker == null || destinationMarker.getPosition().latitude != lat)) {
                if (destinationMarker != null)
                    destinationMarker.remove();

                LatLng latLng = new LatLng(lat, lng);

                // Format date
                String dateStr = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US).format(new Date(time));


                // Build options
                MyCarMarkerOptions options = new MyCarMarkerOptions();
                options.position = latLng;
                options.icon = ContextSwitcher.fromResource(R.drawable.round_directions_car);
                options.title = getString(R.string.mycar);
                options.snippet = new TextStyleBuilder()
                        .build(new SpannedText
                                (getString(R.string.parkedat) + " " + dateStr));

                // Create marker
                destinationMarker = markerFactory.addMarker(options);

                destinationMarker.setTag("mypark");

                // Centers at zoom 15 on the car, makes it the active target with a MapItem, opens
                // the bottom panel and posts a deferred action 300 ms later on the main thread.
                if (dirty) {
                    googleMap.moveCamera(CameraUpdates.newLatLngZoom(latLng, 15.0F));
                    setCurrentLocation(latLng);
                    activeRoute = destinationMarker;
                    currentCamera2 = new MapItem(
                            activeRoute.getPosition().latitude,
                            activeRoute.getPosition().longitude,
                            getString(R.string.mycar),
                            100, 0, 0
                    );
                    bottomPanel.setVisibility(View.VISIBLE);
                    setRouteVisibility(true, currentCamera2);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new DeferredAction(this, (byte) 3), 300L);

                }

                // The delete button stays hidden during navigation.
                if (deleteCarButton != null && !navigating) {
                    deleteCarButton.setVisibility(View.VISIBLE);
                }

                // Shows the first-launch fragment at most once: the "previousparked" flag is
                // written before the commit, and the fragment is added only while attached and
                // with nothing in the container. Commit failures are recorded.
                if (!prefs.getBoolean("previousparked", false) && dirty && isAdded()
                        && getHostManager().findFragmentById(R.id.container) == null) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("previousparked", true);
                    alertEnabled[0] = true;
                    edit.apply();
                    FirstLaunchFragment nextFrag = new FirstLaunchFragment();
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        try {
                            FragmentHostManager fragmentManager = activity.getFragmentHostManager();
                            FragmentOperation transaction6 = new FragmentOperation(fragmentManager);
                            transaction6.add(R.id.content_main_fore, nextFrag, null, 1);
                            transaction6.commit(true);
                        } catch (Exception e) {
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                }
            } else if (lat == 0 && lng == 0) {
                // Both coordinates are zero, so the car was cleared: the marker and the delete
                // button are removed.
                if (destinationMarker != null) {
                    destinationMarker.remove();
                    destinationMarker = null;
                }
                if (deleteCarButton != null) {
                    deleteCarButton.setVisibility(View.GONE);
                }
            }
        }

        // Runs for every map-ready call, whatever happened to the parked car.
        homeMarker = SavedLocation.load(requireContext());
        updateHomeMarker(false);
    }

    /**
     * Picks a location-request interval, in milliseconds, from two sources: the smoothed speed,
     * and the arrival estimate (or the maxAvgSpeed fallback). It takes the smaller of the two and
     * re-requests updates only when the change is at least 200 ms.
     */
    public final void updateLocationInterval(Location location) {
        if (currentCamera != null) return;

        // --- Vitesse courante (m/s) ---
        float speedKmh = location.hasSpeed() ? location.getSpeed() : 0f;

        // --- Lissage pour intervalle ---
        if (Float.isNaN(smoothedSpeed)) smoothedSpeed = speedKmh;
        // Example: smoothed 10 and new speed 20 give 7 + 6 = 13, so currentPref becomes 1300.
        smoothedSpeed = 0.7f * smoothedSpeed + 0.3f * speedKmh;

        // --- Choisir l’intervalle selon vitesse actuelle ---
        int currentPref = 2000;
        if (smoothedSpeed >= 25f) currentPref = 1000;
        else if (smoothedSpeed >= 18f) currentPref = 1200;
        else if (smoothedSpeed >= 13f) currentPref = 1300;
        else if (smoothedSpeed >= 8f) currentPref = 1400;
        else if (smoothedSpeed >= 5f) currentPref = 1600;
        else if (smoothedSpeed >= 2f) currentPref = 2000;
        else if (smoothedSpeed >= 1f) currentPref = 2300;
        else currentPref = 3000; // vitesse très faible ou arrêt

        // --- Choisir l’intervalle selon le temps d'arrivée si dispo ---
        int avgPref = 2000;
        // Example: an arrival time of 30 gives 1500; min(1300, 1500) = 1300.
        if (minArrivalTime < Float.POSITIVE_INFINITY) {
            if (minArrivalTime <= 10f) avgPref = 1000;        // fin de trajet
            else if (minArrivalTime <= 20f) avgPref = 1200;
            else if (minArrivalTime <= 40f) avgPref = 1500;
            else if (minArrivalTime <= 80f) avgPref = 2000;
            else if (minArrivalTime <= 150f) avgPref = 2500;
            else avgPref = 3000; // trajet long
        } else if (maxAvgSpeed < Float.MAX_VALUE && smoothedSpeed <= 0.5f) {
            // fallback : si on n’a pas de temps d’arrivée
            if (maxAvgSpeed <= 200f) avgPref = 1000;
            else if (maxAvgSpeed <= 500f) avgPref = 1200;
            else if (maxAvgSpeed <= 1000f) avgPref = 1500;
            else if (maxAvgSpeed <= 2000f) avgPref = 2000;
            else if (maxAvgSpeed <= 3000f) avgPref = 2500;
            else avgPref = 3000;
        } else {
            // With neither source usable the value is 3000, so the speed-based interval decides
            // through the min.
            avgPref = 3000;
        }

        // --- Prendre le min entre instantané et prévision ---
        int desired = Math.min(currentPref, avgPref);

        // --- Appliquer si gain significatif ---
        if (Math.abs(desired - defaultDelay) >= 200) {
            // Example: a stored 1400 and a desired 1300 differ by only 100, so nothing is
            // re-requested.
            defaultDelay = desired;
            requestLocationUpdates(100, desired, 1000, locationCallback);

        }
    }

    /**
     * Sets the map padding from the system-bar insets plus the overlays that are currently shown.
     * It then gives gpsPanel and bottomPanel only the extra beyond those insets. Any required view
     * that still has zero size gets a deferred action queued for when it is laid out, and the
     * padding is left untouched this round.
     */
    public final void updateMapPadding() {
        if (updatingPadding) return; // évite la réentrance
        updatingPadding = true;
        try {

            if (googleMap == null || !isAdded() || rootView == null)
                return;

            View radioGroup = rootView.findViewById(R.id.radio_group_list_selector);
            View mapContainer = rootView.findViewById(R.id.map_container);
            View fab = rootView.findViewById(R.id.fabGroup);
            View speedometer = rootView.findViewById(R.id.currenSpeed);

            int radioHeight = radioGroup != null ? radioGroup.getHeight() : 0;
            int mapHeight = mapContainer != null ? mapContainer.getHeight() : 0;
            int orientation = getResources().getConfiguration().orientation;

            // Wait for layout if needed
            boolean needsLayout = false;
            if (mapContainer != null && mapContainer.getHeight() == 0) {
                needsLayout = true;
                postWhenLaidOut(mapContainer, new DeferredAction(this, (byte) 2));
            }
            if (radioGroup != null && radioGroup.getHeight() == 0) {
                needsLayout = true;
                postWhenLaidOut(radioGroup, new DeferredAction(this, (byte) 2));
            }
            if (followingLocation
                    && fab != null
                    && fab.getVisibility() == View.VISIBLE
                    && (fab.getHeight() == 0 || fab.getWidth() == 0)) {
                needsLayout = true;
                postWhenLaidOut(fab, new DeferredAction(this, (byte) 2));
            }
            if (followingLocation
                    && orientation == Configuration.ORIENTATION_LANDSCAPE
                    && speedometer != null && speedometer.getVisibility() == View.VISIBLE
                    && speedometer.getWidth() == 0) {
                needsLayout = true;
                postWhenLaidOut(speedometer, new DeferredAction(this, (byte) 2));
            }
            if (isInfoPanelVisible() && infoPanel != null && infoPanel.getHeight() == 0) {
                needsLayout = true;
                postWhenLaidOut(infoPanel, new DeferredAction(this, (byte) 2));
            }
            // One or more deferred actions were queued above, one per unmeasured view.
            if (needsLayout) {

                return;
            }

            // récupère les insets système (barre de statut + bottom)
            WindowInsetsValues baseInsets = WindowInsetsHelper.getSystemBarInsets(rootView);
            int left = baseInsets.left;
            int top = baseInsets.top;    // barre de statut
            int right = baseInsets.right;
            int bottom = baseInsets.bottom; // gesture bar

            int leftPadding = left;
            int topPadding = top;
            int rightPadding = right;
            int bottomPadding = bottom;

            // A route sheet height replaces the bottom inset rather than adding to it.
            int bottomPanelHeight = getRouteSheetHeight();
            if (bottomPanelHeight > 0) {
                // hauteur du panneau de route si présent
                bottomPadding = bottomPanelHeight;
            }

            // Landscape while following: the sides reserve the speedometer and fab widths plus 12
            // dp each, and the top padding is 0. Otherwise the left side reaches the radio group's
            // right edge.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (followingLocation) {
                    int speedoW = speedometer != null ? speedometer.getWidth() : 0;
                    int fabW = fab != null ? fab.getWidth() : 0;
                    leftPadding = left + speedoW + dpToPx(12);
                    rightPadding = right + fabW + dpToPx(12);
                    topPadding = 0;
                } else {
                    leftPadding = left + (radioGroup != null ? radioGroup.getRight() : 0);
                    topPadding = top;
                }
            } else {
                // Portrait : top = insets + hauteur du sélecteur
                topPadding = top + radioHeight;
                // Portrait while following: 16 dp side margins, plus the fab height and 12 dp at
                // the bottom when no route sheet is shown.
                if (followingLocation) {
                    leftPadding = left + dpToPx(16);
                    rightPadding = right + dpToPx(16);
                    if (bottomPanelHeight == 0 &&
                            orientation == Configuration.ORIENTATION_PORTRAIT) {
                        int fabH = fab != null ? fab.getHeight() : 0;
                        bottomPadding += fabH + dpToPx(12);
                    }
                } else {
                    leftPadding = left;
                    rightPadding = right;
                }
            }

            if (navigating && !followingLocation) {
                // Example: a 2000 px map forces at least 960 px of top padding, which pushes the
                // visible center lower during navigation.
                topPadding = Math.max((int) (mapHeight * 0.48000002f), topPadding);
            }
            boolean shouldHideControls = navigating && !followingLocation;

            googleMap.getUiSettings().setMyLocationButtonEnabled(!shouldHideControls);
            googleMap.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

            // Example: a top inset of 80 and a map top padding of 200 give the panels 120. Each
            // value is clamped at 0.
            int padL = Math.max(0, leftPadding - left);
            int padT = Math.max(0, topPadding - top);
            int padR = Math.max(0, rightPadding - right);
            int padB = Math.max(0, bottomPadding - bottom);
            if (gpsPanel != null) {
                gpsPanel.setPadding(padL, padT, padR, padB);
            }
            if (bottomPanel != null) {
                bottomPanel.setPadding(padL, padT, padR, padB);
            }

        } catch (Exception e) {
            // On failure the exception is recorded and the map keeps its previous padding.
            CrashReporter.getInstance().recordException(e);
        } finally {
            updatingPadding = false;
        }
    }

    @Override
    public final void onPositionChanged(int reason) {
        if (carMarkerShown && currentCamera2 != null) {
            setRouteVisibility(false, currentCamera2);
        }

        if (navigating && reason == 1) {
            if (!followingLocation) followSuspended = true;
            cameraAutoFollow = false;
            navigationButton.setVisibility(View.VISIBLE);
            navigationButton.setImageResource(R.drawable.outline_navigation_24);
        }
    }

    public final boolean isNightMode() {
        // Either the nightMode flag or a "night" snapshot theme counts as night mode.
        return nightMode || (cameraState2 != null && "night".equals(cameraState2.theme));
    }

    public final boolean isInfoPanelVisible() {
        RouteCandidatesView panel = infoPanel;
        // An empty candidate list counts as hidden; updateMapPadding waits for the panel's layout
        // only when this returns true.
        return panel != null && panel.getVisibility() == View.VISIBLE && !panel.candidates.isEmpty();
    }
}
