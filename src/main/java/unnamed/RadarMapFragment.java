package unnamed;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.collections.MarkerManager;
import com.quatedor.radar.speedcam.CorrectDialog.CorrectDialogActivity;
import com.quatedor.radar.speedcam.Directions.DirectionsActivity;
import com.quatedor.radar.speedcam.Directions.SearchActivity;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;
import com.quatedor.radar.speedcam.Navigation.NavigationAppSelectorActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Radars.RadarsActivity;
import com.quatedor.radar.speedcam.ShareActivity;
import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivity;
import com.quatedor.radar.speedcam.Widget.BgInfoActivity;
import com.quatedor.radar.speedcam.Widget.BgService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import navigation.RouteRequest;
import places.SavedLocation;

/**
 * The main map (MainActivity's fragment under the tag "map"): the chosen country's radars as
 * clustered markers filtered by type, my position, the parked car, home, search and long-press
 * markers, the radar actions (vote, correct, delete, share, report), a route from
 * DirectionsActivity with its sheet and rerouting, drive mode and the country switch; detection's
 * alerts run in BgService. What stays in RadarMapFragment.rest.java and the other slices uses
 * classes or members no file holds, has no caller in the build, or copies what is here (see the
 * README).
 */
public class RadarMapFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener,
        RouteListCallback {
    // Map cluster marker colors
    public static final int COLOR_DARK_RED = Color.rgb(184, 5, 10);
    public static final int COLOR_ORANGE = Color.rgb(224, 92, 18);
    public static final int COLOR_RED = Color.rgb(220, 36, 28);

    public MainActivity mainActivity;
    public GoogleMap googleMap;
    public ItemSet radarRepository;
    public ClusterManager<MapItem> cameraLayer;
    public MarkerManager.Collection markerFactory;
    public SpeedCamMarkerMapper cameraState;
    public String countryCode;
    public LocationInfo reviewPrompt;
    public CameraPosition startLocation;
    public Boolean trackMode;
    public boolean moveToCar;
    public boolean showNearbyRadars;
    public boolean checkMapReload;
    public boolean directionCheckEnabled;
    public boolean routeEnabled;
    public boolean navigating;
    public boolean nightMode;
    public boolean searchingMap;
    public boolean followUser;
    public boolean locationSelected;
    public boolean cameraFollowing;
    public boolean cameraReady;
    public boolean hasUpdate;
    public boolean isSetupDone;
    public boolean fitPending;
    public boolean isWaitingResult;
    public boolean showOnlyNew;
    public String pendingSetting;
    /** The navigation app chosen while the notification permission was asked for. */
    public NavigationTarget mapController;
    /** The notification permission's answer: a grant starts the pending navigation app, a refusal is counted and told. */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                NavigationTarget pendingTarget = mapController;
                mapController = null;
                if (granted && pendingTarget != null) {
                    startNavigation(pendingTarget);
                } else if (!granted) {
                    SharedPreferences preferences = PrefsNames.getDefaultPreferences(requireContext());
                    preferences.edit().putInt("times_ntf_dn", preferences.getInt("times_ntf_dn", 0) + 1).apply();
                    Toast.makeText(requireContext(), R.string.perm_notifications_body2, Toast.LENGTH_LONG).show();
                }
            });
    /** Shown types in RadarsActivity's order: fixed, mobile, traffic lights, others, sections. */
    public final boolean[] alertEnabled = {true, false, true, false, true};
    /** Clusters form above this many radars; a negative value clusters only when zoomed out to 6. */
    public int clusterSize;
    public final LinkedHashSet radarSet = new LinkedHashSet<>();
    public final ArrayList markerBuffer = new ArrayList<>(128);
    public final ArrayList<Polyline> routeLines = new ArrayList<>();
    public Location lastLocation;
    public MapItem currentCamera2;
    public Marker activeRoute;
    public Marker markerHolder;
    public Marker destinationMarker;
    public Marker carMarkerHolder;
    public SavedLocation homeMarker;
    public View rootView;
    public View bottomPanel;
    public View gpsPanel;
    public View correctButton;
    public View shareButton;
    public View zoomOutButton;
    public View locateButton;
    public View addRadarButton;
    public View deleteCarButton;
    /** "Both senses": the rotate buttons, the direction they started from and the radar's arrow. */
    public View reportButtonsLayout;
    public int stateCode;
    public Marker directionMarker;

    public static RadarMapFragment newInstance(CameraPosition location, boolean searchMode, int track, boolean moveToCar, LocationInfo response, boolean showNearby) {
        RadarMapFragment fragment = new RadarMapFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putParcelable("location", location);
        bundle.putBoolean("searchma", searchMode);
        // Any nonzero track value becomes true.
        bundle.putBoolean("track", track != 0);
        bundle.putBoolean("movetowcar", moveToCar);
        bundle.putParcelable("servrrspns", response);
        // This is true only when a response is present and reports nearby radars.
        bundle.putBoolean("shwnrdsrs", showNearby && response != null && response.getRadarCount() > 0);
        bundle.putBoolean("chckrebtmap", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void runAfterLayout(View view, Runnable runnable) {
        if (view == null) {
            return;
        }
        // The runnable is deferred to layout only when both dimensions are zero or less. A view
        // with any positive dimension gets a plain post.
        if (view.getWidth() <= 0 && view.getHeight() <= 0) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                // Runs once, at the next layout (the slices' LayoutOnceListener).
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        runnable.run();
                    }
                });
                return;
            }
            // A dead observer cannot take listeners, so the runnable is posted instead.
            view.post(runnable);
            return;
        }
        view.post(runnable);
    }

    public static float clampZoom(float zoom) {
        try {
            // Zoom is kept within 12 to 16. NaN passes through as NaN because Math.min and
            // Math.max return NaN for it.
            return Math.max(12.0F, Math.min(16.0F, zoom));
        } catch (Throwable e) {
            return Math.max(3.0F, Math.min(21.0F, zoom));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any host other than MainActivity throws at attach time.
        if (!(context instanceof MainActivity)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mainActivity = (MainActivity) context;
        radarRepository = mainActivity.itemSet;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Saved state takes precedence, and arguments are read only when there is none.
        Bundle state = savedState != null ? savedState : getArguments();
        if (state != null) {
            CameraPosition location = (CameraPosition) state.getParcelable("location");
            // A missing location keeps whatever startLocation already holds.
            if (location != null) {
                startLocation = location;
            }
            trackMode = state.getBoolean("track");
            moveToCar = state.getBoolean("movetowcar");
            searchingMap = state.getBoolean("searchma");
            reviewPrompt = (LocationInfo) state.getParcelable("servrrspns");
            showNearbyRadars = state.getBoolean("shwnrdsrs", false);
            checkMapReload = state.getBoolean("chckrebtmap", true);
        }
        savedRoute = savedState != null && savedState.getStringArray("line") != null ? savedState : null;
        // The route's lines and ends count before it is drawn again (Go's answer can come first).
        if (savedRoute != null) {
            routeData = savedRoute.getStringArray("line");
            routeOrigin = savedRoute.getParcelable("origin");
            routeDestination = savedRoute.getParcelable("destination");
        }
    }

    /** The route saved with the map (onSaveInstanceState), drawn again once the radars are loaded. */
    public Bundle savedRoute;
    /** An answer that came before the map (a searched place, drive mode's OK), applied once the radars are loaded. */
    public Runnable pendingResult;

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("location", googleMap != null ? googleMap.getCameraPosition() : startLocation);
        bundle.putBoolean("searchma", this.searchingMap);
        bundle.putBoolean("track", this.navigating);
        bundle.putBoolean("movetowcar", this.moveToCar);
        bundle.putParcelable("servrrspns", this.reviewPrompt);
        bundle.putBoolean("shwnrdsrs", this.showNearbyRadars);
        bundle.putBoolean("chckrebtmap", this.checkMapReload);
        bundle.putBoolean("route_chooser_manually_hidden", this.routeDismissed);
        // The drawn route: its lines, its ends and the route answer it was chosen from.
        bundle.putStringArray("line", routeData);
        bundle.putParcelable("origin", routeOrigin);
        bundle.putParcelable("destination", routeDestination);
        bundle.putParcelableArrayList("routes", routeCandidates);
        bundle.putInt("selected_route", selectedRoute);
    }

    /** Draws the saved route again (once), as it was chosen, and its sheet unless it was closed. */
    public final void restoreRoute() {
        Bundle state = savedRoute;
        if (state == null || googleMap == null) {
            return;
        }
        savedRoute = null;
        routeCandidates = state.getParcelableArrayList("routes");
        routeOrigin = state.getParcelable("origin");
        routeDestination = state.getParcelable("destination");
        if (routeCandidates != null) {
            selectRoute(state.getInt("selected_route"));
        } else {
            showRoute(state.getStringArray("line"), routeOrigin, routeDestination, state.getBoolean("fit"));
        }
        routeDismissed = state.getBoolean("route_chooser_manually_hidden");
        if (routeDismissed) {
            hideRouteSheet();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_maps, container, false);
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(getContext());
        this.countryCode = prefs.getString(getString(R.string.pref_country), "0");

        loadFilter(prefs);
        // The cluster size is stored as a string preference and parsed, with "6" as the default.
        this.clusterSize = Integer.parseInt(prefs.getString(getString(R.string.pref_cluster), "6"));
        this.automaticCountryEnabled = prefs.getBoolean(getString(R.string.pref_key_automatic_country), false);

        this.rootView = rootView;
        this.gpsPanel = rootView.findViewById(R.id.vote2);
        this.correctButton = rootView.findViewById(R.id.correct);
        this.shareButton = rootView.findViewById(R.id.share);
        this.zoomOutButton = rootView.findViewById(R.id.deleteRadar);
        this.locateButton = rootView.findViewById(R.id.submitRadar);
        this.addRadarButton = rootView.findViewById(R.id.homebutton);
        this.deleteCarButton = rootView.findViewById(R.id.mycar);
        this.bottomPanel = rootView.findViewById(R.id.ll_car);
        this.reportButtonsLayout = rootView.findViewById(R.id.report_buttonsrotate);
        rootView.findViewById(R.id.report_turn_left).setOnClickListener(new MapButtonListener(this, (byte) 3));
        rootView.findViewById(R.id.report_turn_Right).setOnClickListener(new MapButtonListener(this, (byte) 4));
        rootView.findViewById(R.id.report_ok).setOnClickListener(new MapButtonListener(this, (byte) 5));
        this.cameraTracker = new RouteDisplay(rootView, radarRepository);

        SupportMapFragment mapFragment;
        // Reuses a map fragment found by tag, then by container id. A new one is added only if
        // neither exists, so recreation never stacks a second map.
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag("google_route_map");
        if (existingFragment instanceof SupportMapFragment) {
            mapFragment = (SupportMapFragment) existingFragment;
        } else {
            existingFragment = getChildFragmentManager().findFragmentById(R.id.map_container);
            if (existingFragment instanceof SupportMapFragment) {
                mapFragment = (SupportMapFragment) existingFragment;
            } else {
                mapFragment = new SupportMapFragment();
                getChildFragmentManager().beginTransaction()
                        .add(R.id.map_container, mapFragment, "google_route_map").commit();
            }
        }
        mapFragment.getMapAsync(this);

        for (int id : new int[]{R.id.location, R.id.mycar, R.id.share, R.id.correct, R.id.newradar, R.id.up,
                R.id.down, R.id.deletecar, R.id.directionscar, R.id.nav_track, R.id.nav_map, R.id.deleteRadar,
                R.id.submitRadar, R.id.homebutton, R.id.map_search, R.id.map_directions}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    /** The type switches of RadarsActivity: preference keys "0" to "4". */
    public final void loadFilter(SharedPreferences prefs) {
        this.alertEnabled[0] = prefs.getBoolean("0", true);
        this.alertEnabled[1] = prefs.getBoolean("1", false);
        this.alertEnabled[2] = prefs.getBoolean("2", true);
        this.alertEnabled[3] = prefs.getBoolean("3", false);
        this.alertEnabled[4] = prefs.getBoolean("4", true);
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        googleMap = map;
        SharedPreferences sharedPreferences = PrefsNames.getDefaultPreferences(requireContext());

        googleMap.setIndoorEnabled(false);

        // UI
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);

        applyMapSettings(sharedPreferences);

        routeEnabled = sharedPreferences.getBoolean(getString(R.string.pref_route), true);

        // Long click
        googleMap.setOnMapLongClickListener(this::showSelectedLocation);
        googleMap.setOnMapClickListener(this::onParkCheck);

        MyCarMarkerListener markerListener = new MyCarMarkerListener(this, googleMap);
        cameraLayer = new ClusterManager<>(requireContext(), googleMap, markerListener);
        markerFactory = markerListener.newCollection();
        cameraState = new SpeedCamMarkerMapper(requireContext(), googleMap, cameraLayer, clusterSize);
        cameraLayer.setRenderer(cameraState);
        cameraLayer.setOnClusterItemClickListener(this::onItemSelected);
        RequestHandle infoWindow = new RequestHandle(requireContext(), true, isNightMode());
        markerFactory.setInfoWindowAdapter(infoWindow);
        cameraLayer.getMarkerCollection().setInfoWindowAdapter(infoWindow);

        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnCameraMoveStartedListener(this);

        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);

        // The camera starts where it was saved, else on the country's radars once they are loaded.
        if (startLocation != null) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(startLocation));
        } else {
            fitPending = true;
        }
        if (pendingSetting != null) {
            countryCode = pendingSetting;
            pendingSetting = null;
        }
        loadDatabase();

        SharedPreferences prefs = PrefsNames.getDefaultPreferences(requireContext());
        // The car position is stored as strings, and the "0" defaults stand for no parked car.
        double lat = Double.parseDouble(prefs.getString("carlatitude", "0"));
        double lng = Double.parseDouble(prefs.getString("carlongitude", "0"));
        long time = prefs.getLong("cardtime", 0L);
        if (lat != 0 && lng != 0) {
            LatLng latLng = new LatLng(lat, lng);
            String dateStr = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US).format(new Date(time));
            destinationMarker = markerFactory.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.round_directions_car))
                    .title(getString(R.string.mycar)).snippet(getString(R.string.parkedat) + " " + dateStr));
            destinationMarker.setTag("mypark");
            // With moveToCar the camera jumps to the car at zoom 15 and the bottom panel opens for it.
            if (moveToCar) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
                activeRoute = destinationMarker;
                currentCamera2 = new MapItem(latLng.latitude, latLng.longitude, getString(R.string.mycar), 100, 0, 0);
                bottomPanel.setVisibility(View.VISIBLE);
            }
            if (deleteCarButton != null && !navigating) {
                deleteCarButton.setVisibility(View.VISIBLE);
            }
            // The first-launch screen is shown once, guarded by previousparked, and only when no
            // screen stands over the map in R.id.container.
            if (!prefs.getBoolean("previousparked", false) && moveToCar && isAdded()
                    && getParentFragmentManager().findFragmentById(R.id.container) == this) {
                prefs.edit().putBoolean("previousparked", true).apply();
                alertEnabled[0] = true;
                getParentFragmentManager().beginTransaction().add(R.id.content_main_fore, new FirstLaunchFragment())
                        .commitAllowingStateLoss();
            }
        }
        updateHomeMarker(false);
    }

    /** Traffic and map type from Settings: on the map's start and on each return to it. */
    public final void applyMapSettings(SharedPreferences sharedPreferences) {
        // Traffic
        googleMap.setTrafficEnabled(sharedPreferences.getBoolean(getString(R.string.pref_traffic), false));

        // Map type
        String mapType = sharedPreferences.getString(getString(R.string.pref_maptype), "1");

        if (googleMap != null && !isNightMode()) {
            // Preference values map to map types as follows: "1" normal (1), "2" hybrid (4), "3"
            // satellite (2) and "4" terrain (3). Any other value leaves the type unchanged.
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
    }

    /** The screens over the map (Settings among them) hide it; coming back shows it again. */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && googleMap != null) {
            applyMapSettings(PrefsNames.getDefaultPreferences(requireContext()));
            // A map made while hidden (a rotation behind a screen) had no size to place its radars in.
            runAfterLayout(rootView, this::refreshVisibleMarkers);
        }
    }

    /** The radars are loaded again for countryCode; "0" loads nothing. */
    public final void loadDatabase() {
        if (!countryCode.equals("0") && radarRepository != null) {
            radarRepository.loadRadars(countryCode, 1, false, true, () -> {
                refreshVisibleMarkers();
                // The drawn route's radars are those of the radars now loaded.
                loadRouteCameras();
                restoreRoute();
                if (pendingResult != null) {
                    Runnable result = pendingResult;
                    pendingResult = null;
                    result.run();
                }
                fetchLiveReports();
                // fitPending is one-shot. It is cleared before fitting, so a later update does not
                // fit a second time.
                if (fitPending) {
                    fitPending = false;
                    fitMapToRadars();
                }
            });
        }
    }

    /**
     * Other users' live reports (ItemSet.fetchHeading mode 1), asked for as the car session asks:
     * only while their type (slot 3) is shown and none are loaded. The answer fills the other
     * radars, which then show on the map.
     */
    public final void fetchLiveReports() {
        if (alertEnabled[3] && radarRepository != null && radarRepository.getPendingOtherRadars().isEmpty()) {
            radarRepository.fetchHeading(countryCode, 1, items -> {
                isSetupDone = true;
                refreshVisibleMarkers();
            });
        }
    }

    /**
     * Frames the map around the known radars on first display. It does nothing when the user or
     * navigation already controls the camera, or when a saved camera point exists.
     */
    public final void fitMapToRadars() {
        if (this.googleMap == null) {
            return;
        }
        CameraPosition state = this.startLocation;
        int included = 0;
        LatLng point;
        // A saved point counts only if both coordinates are non-zero. A point exactly on the
        // equator or on the prime meridian is treated as no saved location.
        boolean hasSavedLocation = state != null && (point = state.target) != null
                && point.latitude != 0.0 && point.longitude != 0.0;
        if (this.cameraFollowing || this.navigating || this.moveToCar || hasSavedLocation) {
            return;
        }

        ItemSet repository = this.radarRepository;
        // fitPending records that the fit was skipped because the repository was not ready yet.
        if (!repository.dataReady) {
            this.fitPending = true;
            return;
        }

        try {
            List items = new ArrayList();
            for (List list : new List[]{repository.speedCameras, repository.mobileRadars, repository.trafficLights,
                    repository.otherRadars, repository.tutorRadars}) {
                items.addAll(list);
            }
            if (items.isEmpty()) {
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0.0, 0.0), 1.0F));
                return;
            }

            int size = items.size();
            int sampleSize;
            // Sample size grows with the data set: 1 500 items give 96, 5 000 give 128 and 20 000
            // give 192. The sample bounds the work done on the main thread.
            if (size <= 2000) {
                sampleSize = 96;
            } else if (size <= 8000) {
                sampleSize = 128;
            } else {
                sampleSize = 192;
            }

            // A single item cannot form a useful bounds box, so the camera centres on it at zoom 5
            // instead.
            if (size == 1) {
                MapItem item = (MapItem) items.get(0);
                LatLng position = item.getLatLng();
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 5.0F));
                return;
            }

            ArrayList sample = new ArrayList<>(Math.min(size, sampleSize));
            if (size <= sampleSize) {
                sample.addAll(items);
            } else {
                // Pick one random item from each of sampleSize equal slices
                double step = (double) size / sampleSize;
                int slice = 0;
                while (slice < sampleSize) {
                    int start = (int) Math.floor(slice * step);
                    slice++;
                    int end = (int) Math.floor(slice * step) - 1;
                    // nextInt needs a positive bound. Forcing end to at least start keeps span at
                    // 1 or more, and the clamps keep both ends inside the list.
                    if (end < start) {
                        end = start;
                    }
                    if (start >= size) {
                        start = size - 1;
                    }
                    if (end >= size) {
                        end = size - 1;
                    }
                    int span = end - start + 1;
                    int index = start + ThreadLocalRandom.current().nextInt(span);
                    if (index >= 0 && index < size) {
                        sample.add((MapItem) items.get(index));
                    }
                }
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Object o : sample) {
                MapItem item = (MapItem) o;
                LatLng position = item.getLatLng();
                double longitude = position.longitude;
                double latitude = position.latitude;
                // NaN points and points at exactly (0, 0) are left out so they cannot stretch the
                // bounds. If every sampled point is dropped, the camera falls back to the
                // whole-world view at zoom 1.
                if (!Double.isNaN(latitude) && !Double.isNaN(longitude) && (latitude != 0.0 || longitude != 0.0)) {
                    builder.include(position);
                    included++;
                }
            }

            GoogleMap map = this.googleMap;
            if (included > 0) {
                try {
                    // The 60 is padding in pixels around the bounds.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 60));
                    return;
                } catch (Exception e) {
                    // Retry with an explicit size, as the map may not be laid out yet
                    View view = this.rootView;
                    if (view != null) {
                        int width = view.getWidth();
                        int height = this.rootView.getHeight();
                        // A zero width or height means the root view has not been measured either.
                        // In that case the whole-world view is used instead of bounds that cannot
                        // be fitted.
                        if (width != 0 && height != 0) {
                            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, 0);
                            this.googleMap.moveCamera(update);
                            return;
                        }
                        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0.0, 0.0), 1.0F));
                        return;
                    }
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0.0, 0.0), 1.0F));
                    return;
                }
            }
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0.0, 0.0), 1.0F));
        } catch (Throwable e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Gathers the groups enabled in alertEnabled; the fourth group also needs isSetupDone. Does
     * nothing when there is no repository or no alerts.
     */
    public final void refreshVisibleMarkers() {
        if (this.radarRepository == null) {
            return;
        }
        List first_alerts_list = this.alertEnabled[0] ? this.radarRepository.speedCameras : null;
        List second_alerts_list = this.alertEnabled[1] ? this.radarRepository.mobileRadars : null;
        List danger_alerts_list = this.alertEnabled[2] ? this.radarRepository.trafficLights : null;
        List environment_alerts_list = (this.alertEnabled[3] && this.isSetupDone) ? this.radarRepository.otherRadars : null;
        List marked_alerts_list = this.alertEnabled[4] ? this.radarRepository.tutorRadars : null;

        ArrayList<MapItem> active_alerts = new ArrayList<>(16);
        for (List list : new List[]{first_alerts_list, second_alerts_list, danger_alerts_list,
                environment_alerts_list, marked_alerts_list}) {
            if (list != null && !list.isEmpty()) {
                active_alerts.addAll(list);
            }
        }
        zoomToMarkers(active_alerts);
    }

    /** updateMarkers works on a copy of the list, over the visible region. */
    public final void zoomToMarkers(final List list) {
        if (this.googleMap == null || list == null) {
            return;
        }
        updateMarkers(this.googleMap.getProjection().getVisibleRegion().latLngBounds, new ArrayList<>(list));
        cameraLayer.cluster();
    }

    public final void updateMarkers(LatLngBounds bounds, ArrayList markers) {
        if (bounds == null || cameraLayer == null) return;

        int added = 0;
        int removed = 0;

        // ADD PHASE
        for (Object obj : markers) {
            MapItem ua = (MapItem) obj;
            LatLng p = (ua != null) ? ua.getLatLng() : null;
            if (p != null && bounds.contains(p)) {
                // add() returns false for an item that is already shown, so a marker is never
                // added to the layer twice.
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

    /** The markers follow the camera: the ones in view are shown and the clusters recomputed. */
    @Override
    public final void onCameraIdle() {
        if (cameraLayer != null) {
            refreshVisibleMarkers();
            cameraLayer.onCameraIdle();
        }
    }

    @Override
    public final void onCameraMove() {
    }

    /** A gesture (reason 1) stops the camera following the position. */
    @Override
    public final void onCameraMoveStarted(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            followUser = false;
        }
    }

    /** A tapped radar becomes the selection and its panel shows. */
    public final boolean onItemSelected(MapItem mapItem) {
        cameraFollowing = true;
        currentCamera2 = mapItem;
        addRadarButton.setVisibility(View.GONE);
        if (!navigating) {
            // Types 4 and up (reports) may be deleted in states 10 (own) and 20 (confirmed); types
            // below 4 may be corrected in states 0, 20 and -20, except mobile radars (type 2).
            int state = radarRepository.findActionOf(mapItem);
            boolean settled = state == 0 || state == 20 || state == -20;
            zoomOutButton.setVisibility(mapItem.getType() >= 4 && (state == 10 || state == 20) ? View.VISIBLE : View.GONE);
            correctButton.setVisibility(mapItem.getType() < 4 && mapItem.getType() != 2 && settled ? View.VISIBLE : View.GONE);
            // An own report (state 10) may go to the report screen while the country's radar file is ready.
            locateButton.setVisibility(mapItem.getType() >= 4 && state == 10 && reviewPrompt != null && reviewPrompt.isActive() ? View.VISIBLE : View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }
        gpsPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.GONE);
        return false;
    }

    /**
     * Drops a "search" marker at the picked point, hides the per-radar buttons and centers the
     * camera there.
     */
    public final void showSelectedLocation(LatLng latLng) {
        Marker marker = this.markerFactory.addMarker(new MarkerOptions().position(latLng)
                .title(getString(R.string.selected_location)));
        marker.setTag("search");
        this.activeRoute = marker;
        marker.showInfoWindow();

        correctButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
        clearRoute();
        locateButton.setVisibility(View.GONE);

        // Placeholder item for the picked point, with an empty label and zero id.
        currentCamera2 = new MapItem(latLng.latitude, latLng.longitude, "", 200, 0, 0);
        locationSelected = true;
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        // Adding a radar is offered only when there is no home marker and no map search is
        // running.
        if (homeMarker == null && !searchingMap) {
            addRadarButton.setVisibility(View.VISIBLE);
        } else {
            addRadarButton.setVisibility(View.GONE);
        }
    }

    /** A tapped marker's place becomes the selection unless that place is already selected. */
    public final void setCurrentLocation(final LatLng latLng) {
        if (this.currentCamera2 == null || this.currentCamera2.getLatitude() != latLng.latitude) {
            this.currentCamera2 = new MapItem(latLng.latitude, latLng.longitude, "", 0, 0, 0);
        }
    }

    /** Hides the vote panel of a previously selected radar. */
    public final void clearRoute() {
        gpsPanel.setVisibility(View.GONE);
    }

    /** The saved home gets its marker (title "home", snippet its name); with b it becomes the selection. */
    public final void updateHomeMarker(final boolean b) {
        this.homeMarker = SavedLocation.load(getContext());
        if (this.carMarkerHolder != null) {
            this.carMarkerHolder.remove();
            this.carMarkerHolder = null;
        }
        if (this.homeMarker == null || this.googleMap == null) {
            return;
        }
        final Marker carMarkerHolder = markerFactory.addMarker(new MarkerOptions().title(getString(R.string.home_add))
                .position(new LatLng(this.homeMarker.getLatitude(), this.homeMarker.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(2131230943)));
        carMarkerHolder.setTitle("home");
        carMarkerHolder.setTag("home");
        carMarkerHolder.setSnippet(this.homeMarker.getName());
        // The previous active marker is kept when its tag is null or "mypark", or while searching
        // the map.
        if (this.activeRoute != null && this.activeRoute.getTag() != null && !this.activeRoute.getTag().equals("mypark") && !this.searchingMap) {
            this.activeRoute.remove();
        }
        this.carMarkerHolder = carMarkerHolder;
        if (b) {
            this.activeRoute = carMarkerHolder;
            this.currentCamera2 = new MapItem(this.homeMarker.getLatitude(), this.homeMarker.getLongitude(), "", 300, 0, 0);
        }
    }

    /** The selected place (a long press or a search result) becomes home, named by its marker's title. */
    public final void saveHome(AlertDialogBuilder dialog) {
        dialog.close(false);
        MapItem item = currentCamera2;
        // A zero latitude or longitude counts as no position. Saving home also needs an
        // active marker with a title.
        if (item == null || item.getLatitude() == 0.0d || item.getLongitude() == 0.0d || activeRoute == null || activeRoute.getTitle() == null) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        } else {
            homeMarker = new SavedLocation(item.getLatitude(), item.getLongitude(), activeRoute.getTitle());
            homeMarker.save(getContext());
            updateHomeMarker(true);
            currentCamera2.setTitle(homeMarker.getName());
            addRadarButton.setVisibility(View.GONE);
            if (carMarkerHolder != null) {
                carMarkerHolder.showInfoWindow();
            }
        }
    }

    /** The camera moves to the saved home, whose marker becomes the selection. */
    public final void focusHome() {
        updateHomeMarker(true);
        if (carMarkerHolder != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carMarkerHolder.getPosition(), 15.0F));
            carMarkerHolder.showInfoWindow();
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.location) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null && activity.checkLocationPermission(11)) {
                LocationServices.getFusedLocationProviderClient(activity).getLastLocation()
                        .addOnSuccessListener(this::onLocationFix);
            }
        } else if (id == R.id.mycar) {
            Marker car = this.destinationMarker;
            if (car != null && googleMap != null) {
                cameraFollowing = true;
                // The camera centres on the car at zoom 16 with no tilt and north up.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(car.getPosition(), 16.0F, 0.0F, 0.0F)));
                this.activeRoute = car;
                car.showInfoWindow();
                gpsPanel.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                addRadarButton.setVisibility(View.GONE);
                correctButton.setVisibility(View.GONE);
                this.currentCamera2 = new MapItem(car.getPosition().latitude, car.getPosition().longitude,
                        getString(R.string.mycar), 100, 0, 0);
            }
        } else if (id == R.id.deletecar) {
            Marker selected = this.activeRoute;
            // A search marker is only removed and deselected. It never clears the stored parked
            // car.
            if (selected != null && selected.getTag() != null && selected.getTag().toString().contains("search")) {
                selected.remove();
                this.activeRoute = null;
            } else {
                // A home marker leads to focusHome and returns early.
                if (selected != null && selected.getTag() != null && selected.getTag().toString().contains("home")) {
                    focusHome();
                    return;
                }
                // Any other selection, including none, clears the stored parked car and removes
                // its marker.
                PrefsNames.getDefaultPreferences(getContext()).edit().remove("carlatitude").remove("carlongitude")
                        .remove("cardtime").apply();
                Marker car = this.destinationMarker;
                if (car != null) {
                    car.remove();
                    this.destinationMarker = null;
                    deleteCarButton.setVisibility(View.GONE);
                }
            }
            bottomPanel.setVisibility(View.GONE);
            addRadarButton.setVisibility(View.GONE);
        } else if (id == R.id.directionscar) {
            // A route from the last fix to the selected search or home place, else to the parked
            // car; the place's address (RadarMapFragment.8) is kept by no route of the build.
            if (mainActivity.checkLocationPermission(1)) {
                LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation()
                        .addOnSuccessListener(new RouteLookupCallback(this, null));
            }
        } else if (id == R.id.nav_track) {
            prepareTracking();
            if (mainActivity.checkLocationPermission(1)) {
                toggleNavigation(true);
            }
        } else if (id == R.id.nav_map) {
            Intent intent = new Intent(getContext(), RadarsActivity.class);
            intent.putExtra("isSelected", alertEnabled);
            intent.putExtra("nightMode", isNightMode());
            ItemSet repository = this.radarRepository;
            if (repository != null) {
                // Each of these extras is true when that radar list is empty.
                intent.putExtra("fixed", repository.speedCameras.isEmpty());
                intent.putExtra("mobile", repository.mobileRadars.isEmpty());
                intent.putExtra("tl", repository.trafficLights.isEmpty());
                intent.putExtra("tramo", repository.tutorRadars.isEmpty());
                intent.putExtra("route", !routeLines.isEmpty());
                intent.putExtra("showonlynew", showOnlyNew);
            }
            isWaitingResult = true;
            // Request code 6 marks the markers map screen's result.
            startActivityForResult(intent, 6);
        } else if (id == R.id.homebutton) {
            // Focusing home needs both the saved place and its marker. Otherwise the user is
            // offered to make the selected place home.
            if (homeMarker != null && carMarkerHolder != null) {
                focusHome();
                return;
            }
            AlertDialogBuilder dialog = new AlertDialogBuilder(getContext(), 0);
            dialog.setTitleText(getString(R.string.home_add));
            dialog.setContentText(getString(R.string.home_add_text));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setConfirmText(getString(R.string.yes));
            dialog.confirmClickListener = (AlertDialogBuilder.ClickListener) this::saveHome;
            dialog.show();
        } else if (id == R.id.map_search || id == R.id.map_directions) {
            // Place search and directions start from the last fix; their answers reach MainActivity.onActivityResult.
            Intent intent = new Intent(getContext(), id == R.id.map_search ? SearchActivity.class : DirectionsActivity.class);
            if (lastLocation != null) {
                intent.putExtra("lat", lastLocation.getLatitude()).putExtra("lng", lastLocation.getLongitude());
            }
            mainActivity.startActivityForResult(intent, id == R.id.map_search ? 3 : 4);
        } else if (id == R.id.newradar) {
            // A report here needs a known position; the help screen goes over the map.
            if (lastLocation == null) {
                Toast.makeText(getActivity(), getString(R.string.indirizzisu), Toast.LENGTH_LONG).show();
                return;
            }
            SubmitHelpFragment help = new SubmitHelpFragment();
            Bundle args = new Bundle();
            args.putDouble("speed", lastLocation.getSpeed());
            help.setArguments(args);
            mainActivity.showFragment(help, "submithelp");
        } else {
            onRadarButton(id);
        }
    }

    /**
     * The last known fix: the camera recentres on it at zoom 15, the position marker moves there
     * and every action panel hides.
     */
    public final void onLocationFix(Location location) {
        if (location != null) {
            lastLocation = location;
        }
        if (lastLocation == null || googleMap == null) {
            return;
        }
        LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        drawPosition(latLng);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        cameraReady = true;
        gpsPanel.setVisibility(View.GONE);
        correctButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        addRadarButton.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
        locateButton.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        if (activeRoute != null) {
            activeRoute.hideInfoWindow();
        }
        currentCamera2 = null;
        onCameraIdle();
    }

    /** The position marker, turned to the last usable bearing (SpeedListener kind 1). */
    public final void drawPosition(LatLng latLng) {
        // The marker is created once, then only moved. It is flat with a 0.5/0.5 anchor so it
        // turns about its centre, and its icon follows night mode.
        if (markerHolder == null) {
            markerHolder = markerFactory.addMarker(new MarkerOptions().position(latLng).flat(true).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(isNightMode() ? 2131231216 : 2131231215)));
        } else {
            markerHolder.setPosition(latLng);
        }
        if (!Float.isNaN(bearing)) {
            markerHolder.setRotation(bearing);
        }
        markerHolder.setVisible(true);
    }

    // ---- the own position while the map is in front (slices .3, .4, .5, .6) ----

    /** The request of the last requestLocationUpdates, and the accuracy circle of the last fix. */
    public LocationRequest locationRequest;
    public Circle accuracyCircle;
    /** NaN until updateBearing finds a usable bearing. */
    public float bearing = Float.NaN;
    /** The updates while the map is in front and not driving: each fix moves the position. */
    public final LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            Location location = result.getLastLocation();
            if (location == null) {
                return;
            }
            onNewLocation(location);
            updateBearing(location);
            if (googleMap != null && markerFactory != null) {
                drawPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                drawAccuracyCircle(location);
            }
        }
    };

    /**
     * Enabling asks for balanced-power updates (priority 102) every 3 seconds, and once per
     * activity for the location settings they need. Disabling removes locationListener.
     */
    public final void setLocationUpdates(boolean enabled) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (!enabled) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationListener);
            return;
        }
        requestLocationUpdates(102, 3000, 3000, locationListener);
        try {
            // The flag is set before the request, so a failed check is not retried.
            if (mainActivity != null && !mainActivity.locationSettingsChecked && locationRequest != null) {
                mainActivity.locationSettingsChecked = true;
                LocationServices.getSettingsClient(mainActivity)
                        .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build())
                        .addOnCompleteListener(new VolumeAlertResultListener(false, mainActivity, false, false));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * An earlier registration of callback is removed before the new request. Without location
     * permission nothing is asked. Except for passive priority (105), the minimum interval is capped
     * at the interval.
     */
    public final void requestLocationUpdates(int priority, int intervalMillis, int minIntervalMillis, LocationCallback callback) {
        Context context = getContext();
        if (context == null || !RadarHelper.hasLocationPermission(context, false)) {
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        client.removeLocationUpdates(callback);
        locationRequest = new LocationRequest.Builder(priority, intervalMillis)
                .setMinUpdateIntervalMillis(priority != 105 ? Math.min(minIntervalMillis, intervalMillis) : minIntervalMillis)
                .build();
        client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper());
    }

    /**
     * A fix of the map's own updates is kept; the first one centres the map on it (zoom 11, or
     * tilted at zoom 13 while driving) unless the user took the camera, the map opened on the
     * parked car or on a saved camera (both coordinates non-zero).
     */
    public final void onNewLocation(Location location) {
        this.lastLocation = location;
        if (cameraReady || cameraFollowing || moveToCar || googleMap == null || location.getLatitude() == 0.0) {
            return;
        }
        LatLng saved = startLocation != null ? startLocation.target : null;
        if (saved != null && saved.latitude != 0.0 && saved.longitude != 0.0) {
            return;
        }
        cameraReady = true;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.moveCamera(navigating ? CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 13.0f, 60.0f, 0.0f))
                : CameraUpdateFactory.newLatLngZoom(latLng, 11.0f));
    }

    /**
     * The bearing of the fix counts when it is fresh (15 s at most) and either the speed is above
     * 0.8 m/s or its accuracy is within 60 degrees; else the camera's bearing is taken. Without
     * either, the last bearing stays.
     */
    public final void updateBearing(Location location) {
        Location src = location != null ? location : lastLocation;
        float target = Float.NaN;
        if (src != null && src.hasBearing()) {
            boolean speedOk = src.hasSpeed() && src.getSpeed() > 0.8f;
            // A NaN accuracy counts as not OK.
            boolean accuracyOk = src.hasBearingAccuracy() && src.getBearingAccuracyDegrees() <= 60f;
            // A negative age means the fix is ahead of the clock; it counts as fresh.
            long ageMs = (SystemClock.elapsedRealtimeNanos() - src.getElapsedRealtimeNanos()) / 1_000_000L;
            if ((speedOk || accuracyOk) && ageMs <= 15_000L) {
                target = src.getBearing();
            }
        }
        if (Float.isNaN(target) && googleMap != null) {
            target = googleMap.getCameraPosition().bearing;
        }
        if (!Float.isNaN(target)) {
            // Maps any angle into [0, 360): -30 gives 330, 725 gives 5.
            bearing = (target % 360f + 360f) % 360f;
        }
    }

    /** Replaces the accuracy circle with a 20 m circle at the fix, added hidden (as RadarMapFragment.6 adds it). */
    public final void drawAccuracyCircle(Location location) {
        if (googleMap == null) {
            return;
        }
        if (accuracyCircle != null) {
            accuracyCircle.remove();
        }
        accuracyCircle = googleMap.addCircle(new CircleOptions().center(new LatLng(location.getLatitude(), location.getLongitude()))
                .radius(20.0).visible(false).clickable(true).fillColor(0x8800CCFF).strokeColor(0xFF0000FF).strokeWidth(1.0F));
    }

    /**
     * With location granted (MainActivity's permission answer): the map's location layer and its
     * updates; a given fix moves the camera there (zoom 14) unless the user took the camera.
     */
    public final void updateLocation(Location location) {
        if (googleMap == null || !RadarHelper.hasLocationPermission(requireContext(), true)) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        if (location != null) {
            lastLocation = location;
            if (!cameraFollowing) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14.0F));
            }
        }
        setLocationUpdates(true);
    }

    /**
     * @param latitude  Latitude of location
     * @param longitude Longitude of location
     * @param name      Label of the search marker
     * @param isArea    Should the marker be big radius or small
     */
    public final void showSearchResult(double latitude, double longitude, String name, boolean isArea) {
        searchingMap = true;
        followUser = false;
        LatLng markerPosition = new LatLng(latitude, longitude);

        // Points with a zero latitude or longitude are ignored.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        // A place that reaches a map made anew (MainActivity recreated behind SearchActivity) is
        // shown once its radars load.
        if (googleMap == null) {
            boolean area = isArea;
            pendingResult = () -> showSearchResult(latitude, longitude, name, area);
            return;
        }

        // A place searched while driving ends drive mode, whose next fix would take the camera back.
        if (navigating) {
            toggleNavigation(false);
        }

        // A result at exactly the car marker's position is shown as an area using the car marker,
        // instead of adding a second marker on top of it.
        if (destinationMarker != null
                && latitude == destinationMarker.getPosition().latitude
                && longitude == destinationMarker.getPosition().longitude) {
            isArea = true;
        }

        bottomPanel.setVisibility(View.GONE);
        addRadarButton.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
        clearRoute();
        locateButton.setVisibility(View.GONE);
        currentCamera2 = new MapItem(latitude, longitude, "", isArea ? 300 : 200, 0, 0);
        // Zoom 15 with no tilt and no bearing.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(markerPosition, 15, 0, 0)));

        if (!isArea) {
            Marker marker = markerFactory.addMarker(new MarkerOptions().position(markerPosition).title(name));
            activeRoute = marker;
            marker.setTag("search");
            marker.showInfoWindow();
        } else {
            activeRoute = destinationMarker;
            activeRoute.showInfoWindow();
        }
        bottomPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the route's encoded polylines (outline under the main line) and, with fitBounds, fits
     * the camera to them, or to origin and destination when there are none.
     */
    public final void showRoute(String[] encoded, GeoPoint origin, GeoPoint destination, boolean fitBounds) {
        this.searchingMap = false;
        if (googleMap == null) {
            // A route that reaches a map made anew (MainActivity recreated behind DirectionsActivity)
            // is drawn once its radars load, as a saved one.
            savedRoute = new Bundle();
            savedRoute.putStringArray("line", encoded);
            savedRoute.putParcelable("origin", origin);
            savedRoute.putParcelable("destination", destination);
            savedRoute.putBoolean("fit", fitBounds);
            return;
        }
        resetRoute();
        // A new route shows its sheet again, even after the last one's was closed.
        if (encoded != routeData) {
            routeDismissed = false;
        }
        // Drive mode follows this route.
        routeData = encoded;
        routeOrigin = origin;
        routeDestination = destination;
        geoFence.loadPolygons(encoded, radarRepository);
        loadRouteCameras();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int mainColor = requireContext().getColor(isNightMode() ? R.color.route_night_main : R.color.route_day_main);
        int outlineColor = requireContext().getColor(isNightMode() ? R.color.route_night_outline : R.color.route_day_outline);
        boolean any = false;
        if (encoded != null) {
            for (String line : encoded) {
                List<LatLng> points = PolyUtil.decode(line);
                if (points.isEmpty()) {
                    continue;
                }
                for (LatLng point : points) {
                    builder.include(point);
                }
                any = true;
                routeLines.add(googleMap.addPolyline(new PolylineOptions().addAll(points).width(18f).color(outlineColor)
                        .startCap(new RoundCap()).endCap(new RoundCap()).zIndex(1f)));
                routeLines.add(googleMap.addPolyline(new PolylineOptions().addAll(points).width(12f).color(mainColor)
                        .startCap(new RoundCap()).endCap(new RoundCap()).zIndex(2f)));
            }
        }
        if (!any && origin != null && destination != null) {
            builder.include(origin.toLatLng());
            builder.include(destination.toLatLng());
            any = true;
        }
        if (fitBounds && any) {
            LatLngBounds bounds = builder.build();
            // The camera fit waits for the map's layout, since bounds need the view's size; a view
            // torn down meanwhile (onDestroyView) has no map to fit.
            runAfterLayout(rootView, () -> {
                if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            });
        }
        showRouteSheet();
    }

    /** Removes the drawn route. */
    public final void resetRoute() {
        for (Polyline line : routeLines) {
            line.remove();
        }
        routeLines.clear();
    }

    /**
     * Needs the map, the camera layer and an earlier country code. Otherwise the code is only kept
     * in pendingSetting.
     */
    public final void setCountry(String code, LocationInfo info) {
        if (info != null) {
            reviewPrompt = info;
        }
        if (countryCode != null && googleMap != null && cameraLayer != null) {
            SharedPreferences preferences = PrefsNames.getDefaultPreferences(getContext());
            // The new code must be in place before loadDatabase, which reads countryCode.
            countryCode = code;
            preferences.edit().putBoolean("0", true).putBoolean("2", true).putBoolean("4", true).apply();
            boolean[] enabled = this.alertEnabled;
            enabled[0] = true;
            enabled[2] = true;
            enabled[4] = true;
            // For these codes slot 3 is also turned on and saved. Other codes leave slot 3 as it
            // was.
            if (code.equals("70") || code.equals("69") || code.equals("61") || code.equals("62") || code.equals("33") || code.equals("35")) {
                enabled[3] = true;
                preferences.edit().putBoolean("3", true).apply();
            }
            // This method only ever turns the direction check on, so switching to another country
            // does not turn it off here.
            if (code.equals("4") || code.equals("12") || code.equals("11")) {
                directionCheckEnabled = true;
            }
            refreshRadars();
            loadDatabase();
            return;
        }
        // The map is not ready yet: remember the country for later
        pendingSetting = code;
    }

    /** Drops every radar marker, so the next refresh rebuilds them. */
    public final void refreshRadars() {
        radarSet.clear();
        if (cameraLayer != null) {
            cameraLayer.clearItems();
            cameraLayer.cluster();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.isWaitingResult = false;
        if (requestCode == NavigationAppSelectorActivity.requestCode) {
            onNavigationAppChosen(resultCode, data);
        }
        if (requestCode == 8719 && resultCode == -1) {
            // Back from drive mode's info: drive mode starts.
            toggleNavigation(false);
        }
        if (requestCode == 6) {
            // Back from the radar types: reload the toggles and rebuild the markers.
            loadFilter(PrefsNames.getDefaultPreferences(requireContext()));
            refreshRadars();
            // Other users' live reports, just switched on, are asked for (once).
            fetchLiveReports();
            // The drawn route's radars are counted again for the types now shown (the first commit
            // resubmits the route here).
            if (routeData != null) {
                loadRouteCameras();
                for (Object route : routeCandidates != null ? routeCandidates : new ArrayList<>()) {
                    ((Route) route).poiCount = -1;
                }
                routeTask2 = null;
                showRouteSheet();
            }
            // A positive clusterSize refreshes the markers; otherwise the camera's next idle does.
            if (this.clusterSize > 0) {
                this.refreshVisibleMarkers();
            }
        } else if (requestCode == 30) {
            onCorrectionResult(resultCode, data);
        } else if (requestCode == 224 && resultCode == -1 && this.currentCamera2 != null) {
            // The report screen confirmed the radar: it counts as reported (state 20).
            this.radarRepository.updateVote(this.currentCamera2, 20);
            this.locateButton.setVisibility(View.GONE);
            this.gpsPanel.setVisibility(View.GONE);
        }
    }

    public final boolean isNightMode() {
        return nightMode;
    }

    // ---- the selected radar's buttons

    /** share, correct, up, down, deleteRadar and submitRadar act on the selected radar, currentCamera2. */
    public final void onRadarButton(int id) {
        MapItem item = this.currentCamera2;
        if (item == null) {
            return;
        }
        if (id == R.id.share) {
            ShareActivity.startShare(item, getContext(), googleMap, rootView.findViewById(R.id.circul), countryCode);
        } else if (id == R.id.correct) {
            if (((MainActivity) getActivity()).requireLogin(getString(R.string.correction_title))) {
                int state = this.radarRepository.findActionOf(item);
                // Only states 0, 20 and -20 allow a new correction.
                if (state != 0 && state != 20 && state != -20) {
                    new AlertDialogBuilder(getActivity(), 3).setTitleText(getString(R.string.alreadyadded)).show();
                    return;
                }
                Intent intent = new Intent(getContext(), CorrectDialogActivity.class);
                intent.putExtra("resultitemcode", item.getIdItem());
                intent.putExtra("typeitemcode", item.getTypeItem());
                intent.putExtra("extra_dark_theme", isNightMode());
                isWaitingResult = true;
                // Request code 30 marks the correction screen's result.
                startActivityForResult(intent, 30);
            }
        } else if (id == R.id.up) {
            confirmVote(1);
        } else if (id == R.id.down) {
            confirmVote(-1);
        } else if (id == R.id.submitRadar) {
            if (((MainActivity) getActivity()).requireLogin(getString(R.string.report_submit))) {
                DialogReportAndCheck.open(item, this);
            }
        } else if (id == R.id.deleteRadar) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity(), 3);
            dialog.setTitleText(getString(R.string.deleteTitle));
            dialog.setContentText(getString(R.string.deleteconfirm));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setConfirmText(getString(R.string.perm_ok_button));
            dialog.showCancelButton(true);
            dialog.confirmClickListener = confirmed -> deleteSelectedRadar((AlertDialogBuilder) confirmed);
            dialog.show();
        }
    }

    /**
     * One vote per radar: a radar already in VotedRadarStore gets the already-added dialog. A vote
     * needs a signed-in user; -1 takes the radar off the map, 1 counts on its marker. Only 1 and
     * -1 reach the server.
     */
    public final void confirmVote(int v) {
        MapItem item = this.currentCamera2;
        if (this.radarRepository.findActionOf(item) != 0) {
            new AlertDialogBuilder(getActivity(), 3).setMessage(getString(R.string.alreadyadded)).show();
        } else {
            if (!((MainActivity) getActivity()).requireLogin(getString(R.string.nav_review))) {
                return;
            }
            this.radarRepository.updateVote(item, v);
            if (v == -1) {
                rejectCommunityRadar(item);
            }
            if (v == 1) {
                new HttpTask(getActivity()).increaseCount(item.getLatitude(), item.getLongitude(), item.getName(),
                        item.getStatus(), 0, 0, null);
            } else if (v == -1) {
                new HttpTask(getActivity()).decreaseCount(item.getLatitude(), item.getLongitude(), item.getName(),
                        item.getStatus(), 0, 0, null);
            }
            if (v == -1) {
                if (activeRoute != null) {
                    activeRoute.hideInfoWindow();
                }
                clearRoute();
                zoomOutButton.setVisibility(View.GONE);
                locateButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                correctButton.setVisibility(View.GONE);
            } else {
                // A positive v adds to the upvotes, a negative one to the downvotes.
                if (v > 0) {
                    item.setUpvotes(item.getUpvotes() + v);
                } else {
                    item.setDownvotes(item.getDownvotes() - v);
                }
                // The marker's snippet carries the new counts into its info window.
                Marker marker = cameraState.getMarker(item);
                if (marker != null) {
                    marker.setSnippet(cameraState.createMarker(item, getContext()).getSnippet());
                    marker.showInfoWindow();
                }
            }
        }
        rootView.findViewById(R.id.vote2).setVisibility(View.GONE);
    }

    /** The item leaves the repository's lists and the map. */
    public final void rejectCommunityRadar(MapItem item) {
        for (List list : new List[]{radarRepository.speedCameras, radarRepository.mobileRadars,
                radarRepository.trafficLights, radarRepository.otherRadars, radarRepository.tutorRadars}) {
            list.remove(item);
        }
        removeRadar(item);
    }

    /** Takes the item's marker off the map; true when it was shown. */
    public final boolean removeRadar(MapItem item) {
        boolean shown = radarSet.remove(item);
        cameraLayer.removeItem(item);
        cameraLayer.cluster();
        return shown;
    }

    /** The user's own radar (state 10) joins the other radars and the map. */
    public final void addRadar(MapItem item) {
        // A report that reaches a map made anew (a rotation behind the report screen) joins it once loaded.
        if (googleMap == null) {
            pendingResult = () -> addRadar(item);
            return;
        }
        this.alertEnabled[3] = true;
        this.isSetupDone = true;
        this.radarSet.add(item);
        this.radarRepository.updateVote(item, 10);
        this.radarRepository.otherRadars.add(item);
        this.cameraLayer.addItem(item);
        this.cameraLayer.cluster();
    }

    /** Confirmed deletion: the dialog waits while the server deletes, then the radar leaves the map. */
    public final void deleteSelectedRadar(AlertDialogBuilder dialog) {
        Marker marker = this.activeRoute;
        MapItem item = this.currentCamera2;
        if (marker == null || item == null) {
            return;
        }
        dialog.setTitleText(getString(R.string.deleting));
        dialog.setContentText(getString(R.string.please_wait));
        dialog.showCancelButton(false);
        dialog.confirmClickListener = null;
        dialog.changeType(5, false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        AccountApi.deleteRadar((MainActivity) getActivity(), marker.getPosition().latitude, marker.getPosition().longitude,
                item.getType(), Integer.parseInt(countryCode), () -> {
                    rejectCommunityRadar(item);
                    marker.remove();
                    zoomOutButton.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                    dialog.dismiss();
                }, () -> {
                    dialog.setTitleText(getString(R.string.error_subtitle));
                    dialog.showContentText(false);
                    dialog.changeType(1, false);
                    dialog.setCancelable(true);
                });
    }

    /**
     * Request 30: RESULT_OK brings the corrected type and speed, and the marker is redrawn with
     * them (type -5, a deletion, leaves it off the map); result 1 opens SpeedDialogActivity for the
     * speed, with its answer back under 30.
     */
    public final void onCorrectionResult(int resultCode, Intent data) {
        MapItem current = this.currentCamera2;
        if (current == null) {
            return;
        }
        if (resultCode == -1) {
            if (data != null) {
                int cameraType = data.getIntExtra("resultitadfadfsemco423de", 0);
                int rawSpeed = data.getIntExtra("naspeedundle", 0);
                MapItem updated = new MapItem(current.getLatitude(), current.getLongitude(), Integer.toString(rawSpeed),
                        cameraType, rawSpeed, current.getDirection());
                removeRadar(current);
                this.radarRepository.replaceItem(updated, current);
                if (cameraType != -5) {
                    radarSet.add(updated);
                    cameraLayer.addItem(updated);
                    cameraLayer.cluster();
                } else {
                    clearRoute();
                }
                this.currentCamera2 = updated;
            }
            this.correctButton.setVisibility(View.GONE);
        } else if (resultCode == 1) {
            Intent intent = new Intent(getActivity(), SpeedDialogActivity.class);
            intent.putExtra("resultitemcode", new GeoPoint(current.getLatitude(), current.getLongitude()));
            intent.putExtra("resultitadfadfsemco423de", current.getType());
            intent.putExtra("reasultiteadfasdmcode", 1);
            intent.putExtra("extra_dark_theme", isNightMode());
            this.isWaitingResult = true;
            startActivityForResult(intent, 30);
        } else if (resultCode == 42) {
            // A wrong direction: one sense (confirmed, then sent as direction 0) or both senses.
            AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity(), 0);
            dialog.setTitleText(getString(R.string.direction_choose));
            dialog.setMessageText(getString(R.string.report_text_dialog));
            dialog.setPositiveText(getString(R.string.report_bothsenses));
            dialog.setNegativeText(getString(R.string.report_singlesens));
            dialog.setCancelableFlag(true);
            dialog.positiveListener = chosen -> {
                chosen.dismiss();
                showRotateButtons();
            };
            dialog.negativeListener = chosen -> {
                chosen.dismiss();
                confirmDirectionCorrection(0, null);
            };
            dialog.show();
        }
    }

    /**
     * "Both senses" (SpeedListener kind 7): the rotate buttons show with the radar's arrow at zoom
     * 17; its direction (0 becomes 99) is kept in stateCode for a cancel.
     */
    public final void showRotateButtons() {
        if (currentCamera2.getDirection() == 0) {
            currentCamera2.setDirection(99);
        }
        stateCode = currentCamera2.getDirection();
        refreshRouteMarker();
        reportButtonsLayout.setVisibility(View.VISIBLE);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentCamera2.getPosition(), 17.0f));
    }

    /** The selected radar's arrow, turned by its direction (DirectionMarkerFactory, as on My radars). */
    public final void refreshRouteMarker() {
        MarkerOptions arrow = new DirectionMarkerFactory(getContext()).createMarker(currentCamera2, null, directionMarker);
        if (arrow != null) {
            if (directionMarker != null) {
                directionMarker.remove();
            }
            directionMarker = googleMap.addMarker(arrow);
        }
    }

    /** Cancel or back on the rotate buttons (SpeedListener kind 16): the direction kept in stateCode comes back. */
    public final void cancelRotation() {
        if (currentCamera2 != null) {
            currentCamera2.setDirection(stateCode);
        }
        hideRotateButtons();
    }

    /** The rotate buttons and the radar's arrow leave the map. */
    public final void hideRotateButtons() {
        reportButtonsLayout.setVisibility(View.GONE);
        if (directionMarker != null) {
            directionMarker.remove();
            directionMarker = null;
        }
    }

    /** Asks to confirm a new direction for the selected radar; a cancel runs onCancel when given. */
    public final void confirmDirectionCorrection(int direction, Runnable onCancel) {
        AlertDialogBuilder confirm = new AlertDialogBuilder(getActivity(), 3);
        confirm.setTitleText(getString(R.string.correction_confirmation_title));
        confirm.setContentText(getString(R.string.correction_confirmation_text));
        confirm.setCancelText(getString(R.string.cancel));
        confirm.setConfirmText(getString(R.string.yes));
        if (onCancel != null) {
            confirm.negativeListener = cancelled -> {
                cancelled.dismiss();
                onCancel.run();
            };
        }
        confirm.positiveListener = confirmed -> sendDirectionCorrection((AlertDialogBuilder) confirmed, direction);
        confirm.show();
    }

    /**
     * The selected radar takes the new direction (0 for one sense, the turned one's opposite from
     * the rotate buttons, SpeedListener kind 17), sent to the server as a "bearing" correction.
     */
    public final void sendDirectionCorrection(AlertDialogBuilder dialog, int direction) {
        MapItem item = this.currentCamera2;
        item.setDirection(direction);
        clearRoute();
        hideRotateButtons();
        this.radarRepository.replaceItem(item, item);
        this.correctButton.setVisibility(View.GONE);
        new HttpTask(getActivity()).sendCorrection(item.getLatitude(), item.getLongitude(), item.getType(),
                Integer.parseInt(countryCode), item.getSpeedLimit(), item.getDirection(), "bearing");
        dialog.dismiss();
    }

    // ---- drive mode, route following and rerouting (from slices .6 and .10) ----

    /** The route's shape for on-route checks and progress (the slices' GeoFence). */
    public final NavigationState geoFence = new NavigationState();
    public String[] routeData;
    public GeoPoint routeOrigin;
    public GeoPoint routeDestination;
    /** The radars on the route: {MapItem, metres along the route}, in route order. */
    public final ArrayList<Object[]> routeCameras = new ArrayList<>();
    /** The candidates of the last route answer (Route, best first) and the one shown. */
    public ArrayList routeCandidates;
    public int selectedRoute;
    /** The Route button's route lookup (RouteLookupCallback). */
    public DirectionsTask routeAsyncTask;
    /** The route sheet's radar count of the candidates (RouteComputeTask2) and its request number. */
    public RouteComputeTask2 routeTask2;
    public int routeEpoch;
    public RouteDisplay cameraTracker;
    public boolean infoActivityLaunched;
    public boolean offlineRouting;
    public boolean routeCheckRunning;
    public int offRouteCount;
    public long lastRouteCheckTime;
    public LatLng lastRouteCheckPoint;
    public long rerouteGraceStart;
    public LatLng graceStartPoint;
    /** The trip's detector session store and the token of the session this trip holds. */
    public DetectorSession radarFilter;
    public SessionToken radarFilterContext;
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            processLocation(result.getLastLocation());
        }
    };

    /**
     * Drive mode on or off. With showInfo and the info not switched off, BgInfoActivity (type 2)
     * explains it first and its OK comes back as request 8719, which starts it.
     */
    public final void toggleNavigation(boolean showInfo) {
        SharedPreferences preferences = PrefsNames.getDefaultPreferences(requireContext());
        if (showInfo && preferences.getBoolean("show_again_sp2", true) && !navigating) {
            preferences.edit().putBoolean("show_again_sp2", true).apply();
            Intent intent = new Intent(requireContext(), BgInfoActivity.class);
            intent.putExtra("nightMode", isNightMode());
            intent.putExtra("type", 2);
            infoActivityLaunched = true;
            startActivityForResult(intent, 8719);
            return;
        }
        if (googleMap == null) {
            // The info's OK reaching a map made anew (MainActivity recreated behind it) starts it once loaded.
            pendingResult = () -> toggleNavigation(false);
            return;
        }
        bottomPanel.setVisibility(View.GONE);
        hideRouteSheet();
        correctButton.setVisibility(View.GONE);
        gpsPanel.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        addRadarButton.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
        locateButton.setVisibility(View.GONE);
        Context context = requireContext();
        if (!navigating) {
            rootView.findViewById(R.id.newradar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.location).setVisibility(View.INVISIBLE);
            if (carMarkerHolder != null) {
                deleteCarButton.setVisibility(View.GONE);
            }
            navigating = true;
            cameraFollowing = true;
            // A cluster limit of 1 to 9 doubles from clusterSize while driving; the trip's end restores it.
            if (cameraState.minSpeedLimit > 0 && cameraState.minSpeedLimit < 10) {
                cameraState.minSpeedLimit = clusterSize * 2;
            }
            // While driving, the banner hides and the drawer stays closed.
            mainActivity.findViewById(R.id.banner_container_main).setVisibility(View.GONE);
            ((DrawerLayout) mainActivity.findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The trip's detector session: a live one is reused, else one is opened for this country.
            if (radarFilter == null) {
                radarFilter = DetectorSession.getInstance(context);
            }
            if (radarFilterContext == null || !radarFilter.isValid(radarFilterContext)) {
                radarFilterContext = radarFilter.startSession(MapSource.MAPS, countryCode);
            }
            mainActivity.detectorSessionId = (String) radarFilterContext.sessionId;
            // A reminder of the last trip's radars is withdrawn when a new trip starts.
            if (Features.historyEnabled) {
                androidx.work.WorkManager.getInstance(context).cancelUniqueWork("radar_history");
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(77128);
            }
            loadRouteCameras();
            // Location updates every 1000 ms for the trip instead of the map's own; stopping
            // unregisters locationCallback.
            setLocationUpdates(false);
            requestLocationUpdates(100, 1000, 1000, locationCallback);
            // The location settings the trip needs are checked; then a low alert volume is shown.
            LocationServices.getSettingsClient(mainActivity)
                    .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build())
                    .addOnCompleteListener(new VolumeAlertResultListener(true, mainActivity, false, false));
            Toast.makeText(context, getString(R.string.aspeetandoGPS), Toast.LENGTH_LONG).show();
            // Replays the last known location so the screen shows a position before the first new fix.
            processLocation(lastLocation);
            return;
        }
        navigating = false;
        cameraFollowing = false;
        cameraState.minSpeedLimit = clusterSize;
        mainActivity.refreshAdState();
        ((DrawerLayout) mainActivity.findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
        setLocationUpdates(true);
        if (radarFilter != null && radarFilterContext != null) {
            radarFilter.endSession(radarFilterContext);
            radarFilterContext = null;
        }
        cameraTracker.reset();
        offRouteCount = 0;
        offlineRouting = false;
        lastRouteCheckPoint = null;
        lastRouteCheckTime = 0L;
        routeCheckRunning = false;
        CameraPosition position = googleMap.getCameraPosition();
        LatLng target = lastLocation != null ? new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())
                : position.target;
        // Zooms out two levels, not below 0, with tilt and bearing reset.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(target, Math.max(0.0F, position.zoom - 2.0F), 0.0F, 0.0F)));
        rootView.findViewById(R.id.newradar).setVisibility(View.GONE);
        rootView.findViewById(R.id.location).setVisibility(View.VISIBLE);
        if (carMarkerHolder != null) {
            deleteCarButton.setVisibility(View.VISIBLE);
        }
        // The route still drawn shows its sheet again.
        showRouteSheet();
        Toast.makeText(context, getString(R.string.GPSdissativato), Toast.LENGTH_SHORT).show();
        // The trip is over: the history reminder comes after it.
        if (Features.historyEnabled) {
            new StartupInitializer(context, (byte) 1).scheduleHistoryWork();
        }
    }

    /**
     * Drive mode runs with detection: before it starts, BgService starts for the route shown (its
     * lines and destination); before it ends, BgService is asked to stop.
     */
    public final void prepareTracking() {
        Context context = requireContext().getApplicationContext();
        if (navigating) {
            BgService.requestStop(context);
        } else {
            BgService.tryStartService(context, routeData == null ? null : new RouteRequest(routeData), routeDestination, 0);
        }
    }

    /**
     * One drive-mode fix: the map follows it, the route's progress moves on, off-route fixes are
     * counted, and the panel shows the next radar ahead on the route and the distance left.
     */
    public final void processLocation(Location location) {
        if (!navigating || location == null || googleMap == null) {
            return;
        }
        try {
            onLocationFix(location);
            checkRouteDeviation(location);
            RoutePolyline route = geoFence.route;
            if (route == null) {
                cameraTracker.reset();
                return;
            }
            geoFence.isOnRoute(new LatLng(location.getLatitude(), location.getLongitude()),
                    NavigationState.radiusForSpeed(location));
            double done = Math.max(0.0, route.lastPosition);
            double total = route.cumulative[route.cumulative.length - 1];
            MapItem next = null;
            double ahead = 0.0;
            for (Object[] entry : routeCameras) {
                if ((double) entry[1] > done) {
                    next = (MapItem) entry[0];
                    ahead = (double) entry[1] - done;
                    break;
                }
            }
            String description = next == null ? null
                    : new RadarHelper(requireContext()).getRadarTypeName(next.getType(), next.getSpeedLimit(), "");
            cameraTracker.show(next, description, ahead, total - done, countryCode);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            cameraTracker.reset();
        }
    }

    /** The shown radars within the route's tolerance (50 m), ordered along the route. */
    public final void loadRouteCameras() {
        routeCameras.clear();
        RoutePolyline route = geoFence.route;
        if (route == null || radarRepository == null) {
            return;
        }
        List[] lists = {alertEnabled[0] ? radarRepository.speedCameras : null, alertEnabled[1] ? radarRepository.mobileRadars : null,
                alertEnabled[2] ? radarRepository.trafficLights : null, alertEnabled[3] ? radarRepository.otherRadars : null,
                alertEnabled[4] ? radarRepository.tutorRadars : null};
        for (List list : lists) {
            if (list == null) {
                continue;
            }
            for (Object o : new ArrayList<>(list)) {
                MapItem item = (MapItem) o;
                ProjectionResult hit = NavigationState.projectOntoRoute(route, item.getLatLng(), 0, route.points.size());
                if (hit != null && hit.distanceFromRoute <= NavigationState.radiusForSpeed(null)) {
                    routeCameras.add(new Object[]{item, hit.distanceAlongRoute});
                }
            }
        }
        routeCameras.sort((a, b) -> Double.compare((double) a[1], (double) b[1]));
    }

    /**
     * Counts off-route checks: a check runs when the interval (the time to cover 60 % of the
     * tolerance, 1000–2500 ms) has passed or the position moved 60 % of the tolerance; a fix
     * within max(tolerance, accuracy × 1.25 up to 120 m) of the route clears the count. The second
     * off-route check in a row drops the route and asks MainActivity for a new one (online) or
     * switches to offline routing. After a reroute, fixes count again only once they are
     * trustworthy (accuracy within 75 m and moving 1.5 m/s or 120 m from the first), or after 30 s.
     */
    public final void checkRouteDeviation(Location location) {
        if ((routeData == null && !offlineRouting) || routeCheckRunning) {
            return;
        }
        double tolerance = NavigationState.radiusForSpeed(location);
        float speed = location.hasSpeed() && location.getSpeed() > 0.5F ? location.getSpeed() : 1.0F;
        int checkInterval = (int) Math.max(1000.0, Math.min(2500.0, tolerance / speed * 0.6 * 1000.0));
        if (offlineRouting) {
            checkInterval *= 5;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        long now = System.currentTimeMillis();
        boolean intervalElapsed = now - lastRouteCheckTime >= checkInterval;
        if (offlineRouting && !intervalElapsed) {
            lastRouteCheckPoint = position;
            lastRouteCheckTime = now;
            return;
        }
        boolean movedFar = lastRouteCheckPoint == null
                || SphericalUtil.computeDistanceBetween(lastRouteCheckPoint, position) >= tolerance * 0.6;
        if (!intervalElapsed && !movedFar) {
            return;
        }
        routeCheckRunning = true;
        lastRouteCheckPoint = position;
        lastRouteCheckTime = now;
        if (routeData != null) {
            double radius = location.hasAccuracy()
                    ? Math.max(tolerance, Math.min(120.0, location.getAccuracy() * 1.25)) : tolerance;
            if (geoFence.isOnRoute(position, radius)) {
                rerouteGraceStart = 0L;
                graceStartPoint = null;
                offRouteCount = 0;
                routeCheckRunning = false;
                return;
            }
            if (rerouteGraceStart > 0L) {
                if (graceStartPoint == null) {
                    graceStartPoint = position;
                }
                boolean poorAccuracy = location.hasAccuracy() && location.getAccuracy() > 75.0F;
                boolean moving = location.hasSpeed() && location.getSpeed() >= 1.5F;
                boolean leftStart = SphericalUtil.computeDistanceBetween(graceStartPoint, position) >= 120.0;
                boolean confirmed = location.hasAccuracy() && !poorAccuracy && (moving || leftStart);
                if ((now - rerouteGraceStart < 30000L && !confirmed) || poorAccuracy || !(moving || leftStart)) {
                    offRouteCount = 0;
                    routeCheckRunning = false;
                    return;
                }
            }
        }
        offRouteCount++;
        if (offRouteCount < 2) {
            routeCheckRunning = false;
            return;
        }
        offRouteCount = 0;
        if (NetworkUtils.hasConnection(requireContext())) {
            // routeCheckRunning stays set until the new route arrives (onRoutesResult).
            dismissRoute();
            mainActivity.requestReroute(location, false);
        } else {
            if (routeData != null) {
                dismissRoute();
                offlineRouting = true;
            }
            routeCheckRunning = false;
        }
    }

    /** Out of front, the map follows no location: neither its own updates nor drive mode's run. */
    @Override
    public final void onPause() {
        super.onPause();
        setLocationUpdates(false);
        LocationServices.getFusedLocationProviderClient(requireContext()).removeLocationUpdates(locationCallback);
    }

    /** The route sheet's radar count ends with the view, and a late answer finds no map. */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (routeTask2 != null) {
            routeTask2.cancel(true);
            routeTask2 = null;
        }
        // Work holding the previous epoch can tell that this view was torn down.
        ++routeEpoch;
        googleMap = null;
    }

    /** The route lookup is cancelled and the trip's detector session ends with the map. */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (routeAsyncTask != null) {
            routeAsyncTask.cancel(true);
            routeAsyncTask = null;
        }
        if (navigating && radarFilter != null && radarFilterContext != null) {
            radarFilter.endSession(radarFilterContext);
            radarFilterContext = null;
        }
    }

    public boolean automaticCountryEnabled;
    public int countryCheckCounter;
    public boolean countryChangePending;
    public boolean countryToastShown;

    @Override
    public final void onResume() {
        super.onResume();
        // Back on the map while driving, the trip's session is taken up again by the id the
        // activity keeps; a new one is started only when none can be reused.
        if (navigating && radarFilter != null && mainActivity != null) {
            SessionToken token = radarFilter.getOrCreateSession(MapSource.MAPS, countryCode, mainActivity.detectorSessionId);
            radarFilterContext = token != null ? token : radarFilter.startSession(MapSource.MAPS, countryCode);
            mainActivity.detectorSessionId = (String) radarFilterContext.sessionId;
        }
        // Drive mode runs with detection: once BgService has stopped (its notification's Close) or
        // is paused, drive mode ends on coming back to the map.
        if (navigating && (!BgService.serviceActive || BgService.isPaused)) {
            toggleNavigation(false);
        } else if (navigating) {
            // Still driving: the trip's updates, stopped by onPause, run again.
            requestLocationUpdates(100, 1000, 1000, locationCallback);
        } else {
            setLocationUpdates(true);
            // The drawer's lock is kept with the activity's views: a map made anew after driving
            // (a rotation, the activity reclaimed in the background) is not driving.
            ((DrawerLayout) requireActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // Back on the map while driving, the country is checked at once.
        if (navigating && cameraLayer != null && googleMap != null) {
            try {
                // The automatic country as the country picker last set it.
                automaticCountryEnabled = PrefsNames.getDefaultPreferences(requireContext())
                        .getBoolean(getString(R.string.pref_key_automatic_country), false);
                countryCheckCounter = 50;
                checkCountryChange();
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Every 31st call with the automatic country on: in another of the app's countries, its push
     * topics and radar file are asked for, and CountryChangeCallback (kind 25) switches the map.
     */
    public final boolean checkCountryChange() {
        if (!automaticCountryEnabled || ++countryCheckCounter <= 30) {
            return false;
        }
        countryCheckCounter = 0;
        if (radarRepository == null || cameraLayer == null || googleMap == null) {
            return false;
        }
        CountryDetector detector = new CountryDetector(getContext(), false);
        CountryInfo c = detector.detect();
        // countryChangePending blocks a second change from starting while one is in progress.
        if (c == null || c.id.equals(countryCode) || countryChangePending) {
            return false;
        }
        countryChangePending = true;
        if (!countryToastShown) {
            countryToastShown = true;
            Toast.makeText(getContext(), getString(R.string.changingcountry) + " " + c.name, Toast.LENGTH_LONG).show();
        }
        new TopicSubscriber((byte) 1).updateSubscription(getContext(), c.id);
        detector.change(countryCode, c.id, new CountryChangeCallback(this, detector, (byte) 25));
        return true;
    }

    /**
     * A tap on the map while stopped (3 m/s or less) offers to park the car there; confirming is
     * CountryChangeCallback kind 27. Only latitude is compared: a tap at the parked car's latitude
     * does not ask again.
     */
    public final void onParkCheck(LatLng place) {
        Location location = lastLocation;
        if (location != null && !(location.getSpeed() > 3.0f)
                && (destinationMarker == null || destinationMarker.getPosition().latitude != place.latitude)) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(getContext(), 0);
            dialog.setTitleText(getString(R.string.park_here));
            dialog.setContentText(getString(R.string.park_here_text));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setConfirmText(getString(R.string.yes));
            dialog.positiveListener = new CountryChangeCallback(this, place, (byte) 27);
            dialog.show();
        }
    }

    /** Removes the drawn route and its shape; the destination stays for a new route. */
    public final void dismissRoute() {
        resetRoute();
        routeData = null;
        geoFence.loadPolygons(null, radarRepository);
        routeCameras.clear();
        hideRouteSheet();
    }

    /** A route answer (rerouting): its candidates are kept and the best one is drawn. */
    @Override
    public final void onRoutesResult(boolean cancelled, ArrayList routes, GeoPoint origin, GeoPoint destination) {
        routeCheckRunning = false;
        if (cancelled || routes == null || routes.isEmpty() || googleMap == null) {
            return;
        }
        routeCandidates = routes;
        offlineRouting = false;
        routeOrigin = origin;
        selectRoute(0);
        rerouteGraceStart = System.currentTimeMillis();
        graceStartPoint = null;
    }

    /**
     * Draws candidate index of the last route answer as the route followed, and the other
     * candidates in grey under it, tagged with their index: tapping one selects it.
     */
    public final void selectRoute(int index) {
        if (routeCandidates == null || index < 0 || index >= routeCandidates.size()) {
            return;
        }
        selectedRoute = index;
        showRoute(((Route) routeCandidates.get(index)).points, routeOrigin, routeDestination, false);
        int lineColor = isNightMode() ? Color.rgb(150, 168, 184) : Color.rgb(126, 139, 152);
        for (int i = 0; i < routeCandidates.size(); i++) {
            if (i == index) {
                continue;
            }
            for (String path : ((Route) routeCandidates.get(i)).points) {
                if (path != null && !path.trim().isEmpty()) {
                    Polyline line = googleMap.addPolyline(new PolylineOptions().addAll(PolyUtil.decode(path)).width(12f)
                            .color(lineColor).clickable(true).zIndex(0.5f));
                    line.setTag(i);
                    routeLines.add(line);
                }
            }
        }
        googleMap.setOnPolylineClickListener(line -> {
            if (line.getTag() instanceof Integer) {
                selectRoute((Integer) line.getTag());
            }
        });
    }

    // ---- the route sheet's Go and navigating with another app (from MapFragment) ----

    /** The route sheet: the route's cards (the candidates of a route answer) and Go. */
    public RouteCandidatesView infoPanel;
    /** The user closed the drawn route's sheet (back): it stays closed until another route is drawn. */
    public boolean routeDismissed;

    /**
     * Shows the drawn route on the route sheet, not while driving. The cards are the route
     * answer's candidates when the drawn route is one of them, else the drawn route alone; only
     * the drawn route's radars are counted.
     */
    public final void showRouteSheet() {
        if (navigating || routeData == null || routeDismissed || !(rootView instanceof FrameLayout)) {
            hideRouteSheet();
            return;
        }
        if (infoPanel == null) {
            infoPanel = new RouteCandidatesView(requireContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, 0, 0, Math.round(14.0f * getResources().getDisplayMetrics().density));
            ((FrameLayout) rootView).addView(infoPanel, params);
            infoPanel.listener = new RouteSheetListener() {
                @Override
                public void onCandidateSelected(int index) {
                    selectRoute(index);
                }

                @Override
                public void onGo() {
                    startActivityForResult(new Intent(requireContext(), NavigationAppSelectorActivity.class),
                            NavigationAppSelectorActivity.requestCode);
                }
            };
        }
        ArrayList<RouteCandidate> cards = new ArrayList<>();
        boolean fromAnswer = routeCandidates != null && selectedRoute < routeCandidates.size()
                && ((Route) routeCandidates.get(selectedRoute)).points == routeData;
        boolean counting = false;
        for (int i = 0; fromAnswer && i < routeCandidates.size(); i++) {
            Route route = (Route) routeCandidates.get(i);
            counting |= route.poiCount < 0;
            cards.add(new RouteCandidate(route.duration, route.distance, route.hasTolls, route.roadRefs,
                    route.poiCount >= 0 || i != selectedRoute ? route.poiCount : routeCameras.size(), route.poiIcons,
                    route.hasMorePois));
        }
        // The candidates' radars are counted once per drawn route, off the main thread.
        if (counting && radarRepository != null && (routeTask2 == null || routeTask2.request != routeData)) {
            if (routeTask2 != null) {
                routeTask2.cancel(true);
            }
            routeTask2 = new RouteComputeTask2(this, routeData, alertEnabled.clone(), new ArrayList(routeCandidates),
                    ++routeEpoch, null);
            routeTask2.execute();
        }
        if (!fromAnswer) {
            cards.add(new RouteCandidate(-1, -1, null, null, routeCameras.size(), new int[0], false));
        }
        infoPanel.candidates = cards;
        infoPanel.selectedIndex = fromAnswer ? selectedRoute : 0;
        infoPanel.nightModeOverride = isNightMode();
        infoPanel.updateCandidates();
        // The map controls the sheet covers are hidden, their visibility kept for hideRouteSheet.
        if (infoPanel.getVisibility() != View.VISIBLE) {
            for (int i = 0; i < SHEET_COVERED.length; i++) {
                coveredVisibility[i] = rootView.findViewById(SHEET_COVERED[i]).getVisibility();
                rootView.findViewById(SHEET_COVERED[i]).setVisibility(View.GONE);
            }
        }
        infoPanel.setVisibility(View.VISIBLE);
    }

    private static final int[] SHEET_COVERED = {R.id.vote2, R.id.ll_car};
    private final int[] coveredVisibility = new int[SHEET_COVERED.length];

    public final void hideRouteSheet() {
        if (infoPanel != null && infoPanel.getVisibility() == View.VISIBLE) {
            infoPanel.setVisibility(View.GONE);
            for (int i = 0; i < SHEET_COVERED.length; i++) {
                // A panel shown meanwhile (a radar tapped while the sheet was up) stays shown.
                View covered = rootView.findViewById(SHEET_COVERED[i]);
                covered.setVisibility(covered.getVisibility() == View.VISIBLE ? View.VISIBLE : coveredVisibility[i]);
            }
        }
    }

    public final boolean isInfoPanelVisible() {
        RouteCandidatesView panel = infoPanel;
        // A visible panel with no candidates counts as not visible.
        return panel != null && panel.getVisibility() == View.VISIBLE && !panel.candidates.isEmpty();
    }

    /**
     * Back on the map (MainActivity): closes the route sheet, else hides the selected radar's
     * buttons when no route is drawn, else ends the route. Returns true only when nothing was
     * consumed; false means the back press was handled here.
     */
    public final boolean handleBack() {
        // Close the open panel first
        if (isInfoPanelVisible()) {
            routeDismissed = true;
            hideRouteSheet();
            return false;
        }

        // No route: hide the rotate buttons, else the radar's buttons, if they are shown
        if (routeData == null) {
            if (reportButtonsLayout.getVisibility() == View.VISIBLE) {
                cancelRotation();
                return false;
            }
            if (gpsPanel != null && gpsPanel.getVisibility() == View.VISIBLE) {
                for (View button : new View[]{gpsPanel, correctButton, shareButton, zoomOutButton, locateButton}) {
                    button.setVisibility(View.GONE);
                }
                return false;
            }
            return true;
        }

        // A route is present: end it
        dismissRoute();
        return false;
    }

    /**
     * The navigation-app choice came back (SpeedListener kind 20): this app drives the route in
     * drive mode, another app gets the destination once location and notifications are granted; a cancel or an
     * unknown name does nothing.
     */
    public final void onNavigationAppChosen(int resultCode, Intent data) {
        NavigationTarget target = null;
        if (resultCode == -1 && data != null && data.getStringExtra("navigation_target") != null) {
            try {
                target = NavigationTarget.valueOf(data.getStringExtra("navigation_target"));
            } catch (IllegalArgumentException e) {
                target = null;
            }
        }
        if (target == NavigationTarget.IN_APP) {
            hideRouteSheet();
            prepareTracking();
            toggleNavigation(true);
        } else if (target != null && ((MainActivity) requireActivity()).checkLocationPermission(1)) {
            // Another app needs detection running, which needs the notification permission from API 33.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                startNavigation(target);
            } else {
                mapController = target;
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Hands the route's destination to the chosen app: routeDestination, or the last point of the
     * route's last decodable line when the destination is unusable.
     */
    public final void startNavigation(NavigationTarget target) {
        LatLng destination = routeDestination != null ? routeDestination.toLatLng() : null;
        if (destination == null || !Double.isFinite(destination.latitude) || !Double.isFinite(destination.longitude)
                || Math.abs(destination.latitude) > 90.0 || Math.abs(destination.longitude) > 180.0
                || destination.latitude == 0.0 && destination.longitude == 0.0) {
            destination = null;
            for (int i = routeData == null ? -1 : routeData.length - 1; i >= 0 && destination == null; i--) {
                if (routeData[i] != null && !routeData[i].isEmpty()) {
                    List<LatLng> points = PolyUtil.decode(routeData[i]);
                    destination = points.isEmpty() ? null : points.get(points.size() - 1);
                }
            }
        }
        if (destination == null) {
            Toast.makeText(requireContext(), R.string.error_launching_navigation, Toast.LENGTH_SHORT).show();
            return;
        }
        launchExternalNavigation(target, destination.latitude, destination.longitude);
    }

    /**
     * Opens the chosen app on the destination once detection runs for the route; when the app
     * cannot be opened, detection started for it stops again.
     */
    public final void launchExternalNavigation(NavigationTarget target, double lat, double lng) {
        Context context = requireContext();
        String packageName = NavigationIntents.resolvePackage(context, target, lat, lng);
        if (packageName == null) {
            Toast.makeText(context, R.string.error_launching_navigation, Toast.LENGTH_SHORT).show();
            return;
        }
        Context appContext = context.getApplicationContext();
        boolean hadRunning = BgService.serviceActive;
        if (!BgService.tryStartService(appContext, new RouteRequest(routeData), new GeoPoint(lat, lng), 0)) {
            return;
        }
        try {
            startActivity(NavigationIntents.buildIntent(target, lat, lng, packageName));
            hideRouteSheet();
        } catch (ActivityNotFoundException e) {
            if (!hadRunning) {
                BgService.requestStop(appContext);
            }
            Toast.makeText(context, R.string.error_launching_navigation, Toast.LENGTH_LONG).show();
        }
    }
}
