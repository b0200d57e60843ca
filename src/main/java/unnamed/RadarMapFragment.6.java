/*
 * Runs a speed-camera map screen: it shows or clears the current alert item, switches between a
 * browsing mode and a navigation mode, applies a country's alert settings and database, converts
 * speeds to the chosen unit, and adds new radar items to the map layers. Most methods share public
 * fields such as navigating, currentAlert, radarFilter with radarFilterContext, and cameraUpdater,
 * so one method's changes are read by the next. The RouteReceiver session is opened when
 * navigation starts, then either finished by showRadar, reset by clearRadar, or closed when
 * navigation stops. setCountry only acts once the map parts exist and otherwise stores the code in
 * pendingSetting.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.drawerlayout.widget.DrawerLayout;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgInfoActivityCompose;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One object receives camera moves, clicks, refresh requests, detector events and position
 * updates, so every callback sees the same field state. Many UI fields are dereferenced without
 * null checks below, so they must be bound before the methods that touch them run.
 */
public class RadarMapFragment extends ItemListener implements CameraMoveListener, View.OnClickListener, Refreshable, DetectorListener, PositionListener {
    public ImageButton locateButton;
    public DetectorSessionState activeSession;
    public ImageButton addRadarButton;
    public ValueAnimator animator;
    public LinearLayout gpsPanel;
    public TripRecorder gpsTracker;
    public ValueAnimator currentSpeedAnimator;
    public TextView currentSpeedText;
    public RouteDisplay cameraTracker;
    public TextView currentSpeedUnits;
    public RelativeLayout searchPanel;
    public boolean alertFlag;
    public MapItem currentCamera;
    public TextView distanceText;
    public TextView averageSpeedUnits;
    public ImageButton zoomInButton;
    public ImageButton routeButton;
    public ImageButton optionsButton;
    public CachedEntry markerHolder;
    public AppCompatImageButton navigationButton;
    public boolean needsLocation;
    public View rootView;
    public boolean navigating;
    public boolean searchingMap;
    public boolean cameraReady;
    public boolean locationSelected;
    public String countryCode;
    public boolean directionCheckEnabled;
    public MapWrapper mapWrapper;
    public LocationHelper locationHelper;
    public LocationInfo reviewPrompt;
    public Boolean autoCenter;
    public MapController cameraUpdater;
    public ItemSet radarRepository;
    public CachedEntry carMarkerHolder;
    public SpeedCamMarkerMapper cameraState;
    public String lineName;
    public HomeEntry homeMarker;
    public SpatialHolder cameraLayer;
    public MarkerFactory markerFactory;
    public LocationRequest locationRequest;
    public CircleHolder circleHolder;
    public DataSource dataSource;
    public CachedEntry activeRoute;
    public RouteData routeData;
    public CachedEntry destinationMarker;
    public boolean isSetupDone;
    public MapItem currentCamera2;
    public String pendingSetting;
    public RouteLine[] routePolylines;
    public Location lastLocation;
    public boolean hasUpdate;
    public Integer speedLimit;
    public int displayMode;
    public Outcome currentAlert;
    public boolean infoActivityLaunched;
    public RouteCache cameraController2;
    public boolean trackingStarted;
    public DetectorState detectorState;
    public LinearLayout bottomPanel;
    public ImageButton correctButton;
    public ImageButton shareButton;
    public Location lastAverageLocation;
    public ImageButton deleteCarButton;
    public RouteReceiver radarFilter;
    public ImageButton zoomOutButton;
    public SessionToken radarFilterContext;
    /**
     * Flags by alert index, mirrored in preferences under the keys "0" to "4": setCountry forces
     * 0, 2 and 4 on and sometimes 3, and addRadar turns 3 on.
     */
    public final boolean[] alertEnabled = {true, false, true, false, true};
    /**
     * Only the first value is read here, where it is logged together with azimuth when navigation
     * starts.
     */
    public final float[] sensorValues = {0.0F, 0.0F, 0.0F};
    /**
     * Keeps insertion order, and an item already present (by equals) is not added a second time.
     */
    public final LinkedHashSet radarSet = new LinkedHashSet<>();
    public long lastUpdateTime = 0L;
    public long lastCameraTime = 0L;
    /**
     * Starts at 1100 ms, but both directions of toggleNavigation set it to 1500 ms.
     */
    public int updateIntervalMs = 1100;
    public boolean pendingRefresh = false;
    /**
     * NaN stands for "no bearing yet". Each navigation start and stop restores it.
     */
    public float bearing = Float.NaN;
    public boolean speedingFlag;
    public boolean followingLocation;
    public boolean isWaitingResult;
    public boolean hasSpeedFix;
    public int buttonsLocationId;
    public int alertDistance;
    public final ArrayList alertList = new ArrayList<>();
    /**
     * Iteration works on a snapshot, so clearing it in toggleNavigation does not break another
     * pass that is already iterating over it.
     */
    public final CopyOnWriteArrayList activeAlerts = new CopyOnWriteArrayList<>();
    public int lastSpeed;
    public int lastStage;
    public double currentSpeed;
    public double alertDistance2;
    public boolean cameraFollowing;
    public String speedUnit;
    public double speedFactor;
    public int clusterSize;
    public float azimuth;
    public final RouteTracker alertRecorder;
    public boolean mapTouched;
    public int alertLevel;
    public double distance;
    public boolean hasRouteSession;
    public long lastWarningTime;
    public boolean startRequested;
    public int locationInterval;
    public boolean warningFlag;
    public boolean autoStarted;
    public final LocationUpdateCallback locationCallback;
    public int consecutiveFixes;
    public long lastFixTime;
    public LatLng lastPoint;
    public long routeStartTime;
    public LatLng lastRoutePoint;

    /**
     * Replaces the alert state with one built from item. speedLimit is kept only when it is
     * positive. currentAlert comes from findNearestSegment, and the per-alert helpers
     * cameraController2 and detectorState are created fresh whenever there is an outcome. The
     * method then resets the running averages and warning timer, marks the camera as ready, and
     * reports the result to the open RouteReceiver session.
     */
    public final void showRadar(MapItem item, Location location, RouteLocationInfo locationInfo) {
        hasUpdate = true;

        // For example, an item with limit 0 gives null here, so finishWithResult later receives a
        // null speed limit.
        speedLimit = (item != null && item.getSpeedLimit() > 0)
                ? Integer.valueOf(item.getSpeedLimit()) : null;

        // The outcome itself can be null. In that case no helpers are built, and the session is
        // finished without a result even though an item was passed.
        currentAlert = (item == null) ? null :
                findNearestSegment(item, location, true, locationInfo).outcome;
        cameraController2 = (currentAlert == null) ? null :
                new RouteCache(currentAlert);

        detectorState = (currentAlert == null) ? null :
                new DetectorState();

        MainActivity mainActivity = (MainActivity) host();
        if (mainActivity != null) {
            // false is passed here, whereas clearRadar passes its off-route decision.
            mainActivity.bannerManager.refresh(mainActivity.getApplicationContext(), false);
        }

        // These resets make averages and warnings for the new alert start from nothing, instead of
        // carrying over values from the previous one.
        lastAverageLocation = null;
        lastWarningTime = 0L;
        hasRouteSession = false;

        distance = 0.0;
        alertLevel = 0;

        cameraReady = true;

        // A result is reported only when both the receiver and its token exist. Otherwise the
        // session is left untouched.
        if (radarFilter != null && radarFilterContext != null) {
            if (item != null && currentAlert != null) {
                radarFilter.finishWithResult(radarFilterContext, currentAlert, speedLimit);
            } else {
                radarFilter.finishSession(radarFilterContext);
            }
        }

        // The placeholder "-" stays until a later distance update overwrites it.
        if (distanceText != null) {
            distanceText.setText("-");
        }

        // Runs after cameraReady and hasUpdate change, so the visibility it works out reflects the
        // new alert.
        updateViewVisibility();
        if (zoomInButton != null) {
            // The zoom-in button is shown only during navigation.
            zoomInButton.setVisibility(navigating ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts a marker tagged "search" at the chosen point and keeps it in activeRoute. It then hides
     * the correction, share, zoom-out and locate controls and clears any route. A MapItem is built
     * from the coordinates so the point counts as the current selection, and the camera moves
     * there.
     */
    public final void showSelectedLocation(LatLng latLng) {
        MarkerRequest request = new MarkerRequest();
        request.setPosition(latLng);
        request.title = getStringRes(R.string.selected_location);
        CachedEntry marker = this.markerFactory.create(request);
        marker.setTag("search");
        marker.setCallback((new SearchOptionsBuilder()).withFilter(new ResultFilter()));
        this.activeRoute = marker;
        marker.start();

        // These controls are hidden before clearRoute, so the screen shows only the selection
        // while the route is being removed.
        correctButton.setVisibility(View.GONE);

        shareButton.setVisibility(View.GONE);


        zoomOutButton.setVisibility(View.GONE);
        clearRoute();
        locateButton.setVisibility(View.GONE);

        currentCamera2 = new MapItem(latLng.latitude, latLng.longitude, "", 200, 0, 0);
        locationSelected = true;
        cameraUpdater.moveCamera(ComposerUpdater.newLatLng(latLng));

        // The add-radar button is offered only when no home marker exists and no map search is in
        // progress.
        if (homeMarker == null && !searchingMap) {
            addRadarButton.setVisibility(View.VISIBLE);
        } else {
            addRadarButton.setVisibility(View.GONE);
        }

        // Runs after the camera move, with the same coordinates.
        setCurrentLocation(latLng);
    }

    /**
     * Starts a database update for the current country, using the version stored under "dbversion"
     * plus the code. For example, code "12" reads "dbversion12", and it defaults to 0 when the key
     * was never written. countryCode must be non-null here. The code "0" skips loading entirely.
     */
    public final void loadDatabase(DatabaseCallback databaseCallback) {
        if (!countryCode.equals("0")) {
            int version = PrefsNames.getDefaultPreferences(context()).getInt("dbversion" + countryCode, 0);
            ItemSet listProvider = radarRepository;
            // When an update is already running, this call is dropped rather than queued, so
            // databaseCallback will not be invoked for it.
            if (!listProvider.updating) {
                listProvider.update(countryCode, version, reviewPrompt.getLastUpdate(), true, databaseCallback);
            }
        }
    }

    /**
     * Undoes showRadar: all alert fields are nulled and the session is reset, not finished. The
     * previous outcome is captured first, so that when removeHistory is true it can still be
     * removed from RadarHistory after the field is cleared.
     */
    public final void clearRadar(boolean removeHistory) {
        Outcome previousAlert = this.currentAlert;
        boolean showOffRoute = false;
        this.hasUpdate = false;
        speedLimit = null;
        this.currentAlert = null;
        cameraController2 = null;
        detectorState = null;
        cameraReady = false;
        // Called straight after cameraReady becomes false, so the views reflect the cleared alert
        // even though later steps continue.
        this.updateViewVisibility();
        this.hasRouteSession = false;

        lastWarningTime = 0L;
        lastAverageLocation = null;

        if (this.radarFilter != null && this.radarFilterContext != null) {
            this.radarFilter.resetSession(this.radarFilterContext);
        }

        if (removeHistory && previousAlert != null) {
            RadarHistory.INSTANCE.remove(previousAlert);
        }

        // During navigation, the banner is told the user is off route when there is no current
        // camera or isOffRoute reports the camera as off route.
        if (this.navigating) {
            MapItem camera = currentCamera;
            if (camera == null || isOffRoute(camera)) {
                showOffRoute = true;
            }
        }

        MainActivity mainActivity = (MainActivity) this.host();
        if (mainActivity != null) {
            mainActivity.bannerManager
                    .refresh(mainActivity.getApplicationContext(), showOffRoute);
        }

    }

    /**
     * Sets searchingMap, posts a runnable to the main looper that runs 200 ms later, and starts
     * animating to the place at zoom 15. The runnable is posted before the animation starts, so it
     * fires while the animation may still be running. Nothing happens at all when the map
     * controller is missing.
     */
    public final void moveCameraTo(SearchPlace place) {
        if (this.cameraUpdater != null) {
            this.searchingMap = true;
            (new Handler(Looper.getMainLooper()))
                    .postDelayed(new DispatchRunnable(this, place, (byte) 2), 200L);

            this.cameraUpdater.animateCamera(ComposerUpdater.newLatLngZoom(place.toLatLng(), 15.0F));
        }
    }

    /**
     * info replaces reviewPrompt only when it is non-null. The country is applied only when a
     * country code, map controller and camera layer already exist. For this reason the first call,
     * made while countryCode is still null, always takes the deferred path.
     */
    public final void setCountry(String code, LocationInfo info) {
        if (info != null) {
            reviewPrompt = info;
        }
        if (countryCode != null && cameraUpdater != null && cameraLayer != null) {
            Object[] args = new Object[0];
            LogTree.forest.getClass();
            LogTree.debug(args);
            SharedPreferences preferences = PrefsNames.getDefaultPreferences(context());
            // Assigned before clearRadar and loadDatabase, so the database version key and the
            // update use the new code.
            countryCode = code;
            clearRadar(true);
            // apply writes asynchronously, so the in-memory alertEnabled array is updated right
            // away as well instead of being re-read from preferences.
            preferences.edit().putBoolean("0", true).putBoolean("2", true).putBoolean("4", true).apply();
            boolean[] enabled = this.alertEnabled;
            enabled[0] = true;
            enabled[2] = true;
            enabled[4] = true;
            // For the listed codes, index 3 is switched on and persisted. For any other code it
            // keeps whatever value it had before.
            if (code.equals("70") || code.equals("69") || code.equals("61") || code.equals("62") || code.equals("33") || code.equals("35")) {
                enabled[3] = true;
                preferences.edit().putBoolean("3", true).apply();
            }
            if (code.equals("4") || code.equals("12") || code.equals("11")) {
                // The flag is only ever set to true in this method, so switching to another
                // country does not turn it off here.
                directionCheckEnabled = true;
            }
            // Order matters: the database load is started, then the radars are refreshed and the
            // unit labels reloaded from the same preferences.
            loadDatabase(new SpeedListener(this, (byte) 6));
            refreshRadars();
            loadUnits(preferences);
            return;
        }
        // The map is not ready yet: remember the country for later
        pendingSetting = code;
        Object[] args = new Object[0];
        LogTree.forest.getClass();
        LogTree.debug(args);
    }

    /**
     * When showInfo is true, the stored flag is set and navigation is not active, the method only
     * opens the info screen for a result and returns without toggling. Otherwise it clears the
     * current camera and alerts. When a map controller exists, it then either starts navigation
     * (when navigating is false) or stops it, and each branch reverses what the other one sets.
     */
    public final void toggleNavigation(boolean showInfo) {
        SharedPreferences preferences = PrefsNames.getDefaultPreferences(host());
        if (showInfo && preferences.getBoolean("show_again_sp322", true) && !navigating) {
            // The flag is written back as true, so later starts keep showing the info screen
            // unless something else changes the key.
            preferences.edit().putBoolean("show_again_sp322", true).apply();
            Intent intent = new Intent(host(), BgInfoActivityCompose.class);
            intent.putExtra("nightMode", isNightMode());
            intent.putExtra("type", 2);
            infoActivityLaunched = true;
            startActivityForResult(intent, 8719);
            return;
        }
        startRequested = false;
        if (autoStarted) {
            autoStarted = false;
        }
        // The recorder is reset only when a camera was active, while activeAlerts is cleared in
        // every case.
        if (currentCamera != null) {
            clearActiveCamera();
            this.alertRecorder.reset();
        }
        this.activeAlerts.clear();
        // Without a map controller, only the alert cleanup above happens and the navigating flag
        // stays as it was.
        if (cameraUpdater != null) {
            ImageView btn = (ImageButton) rootView.findViewById(R.id.nav_track);
            bottomPanel.setVisibility(View.GONE);
            correctButton.setVisibility(View.GONE);
            gpsPanel.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            addRadarButton.setVisibility(View.GONE);
            this.zoomOutButton.setVisibility(View.GONE);
            clearRoute();
            locateButton.setVisibility(View.GONE);
            hideSearchViews();
            // The state is captured before any change, because navigating is overwritten inside
            // the start branch.
            boolean wasNavigating = navigating;
            RouteReceiver receiver = this.radarFilter;
            float noValue = Float.NaN;
            if (!wasNavigating) {
                if (receiver != null) {
                    SessionToken token = this.radarFilterContext;
                    // An existing token is reused only while the receiver still reports it as
                    // active. Otherwise a new MAPS session is opened, and its value becomes the
                    // activity's session name.
                    if (token == null || !receiver.isActive(token)) {
                        this.radarFilterContext = this.radarFilter.open(SessionSource.MAPS, getSessionName());
                    }
                    MainActivity activity = (MainActivity) host();
                    if (activity != null) {
                        activity.sessionName = (String) this.radarFilterContext.value;
                    }
                }
                applyNavigationUi(true);
                speedingFlag = false;
                warningFlag = false;
                alertFlag = false;
                Context context = requireContext();
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean interactive = pm != null && pm.isInteractive();
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                boolean locked = km != null && km.isKeyguardLocked();
                // The overlay is hidden only when the screen is on and unlocked, meaning the user
                // is looking at the app.
                if (interactive && !locked) {
                    BgService.hideOverlay(context);
                }
                rootView.findViewById(R.id.newradar).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.location).setVisibility(View.INVISIBLE);
                if (carMarkerHolder != null) {
                    deleteCarButton.setVisibility(View.GONE);
                }
                // Normal updates are switched off on start and back on at stop. While navigating,
                // updates come through locationCallback instead.
                setLocationUpdates(false);
                searchPanel.setVisibility(View.VISIBLE);
                zoomInButton.setVisibility(View.VISIBLE);
                routeButton.setVisibility(View.GONE);
                btn.setColorFilter(context().getColor(R.color.colorPrimaryActivity),
                        PorterDuff.Mode.SRC_IN);
                if (this.routeData == null) {
                    navigationButton.setVisibility(View.GONE);
                } else {
                    navigationButton.setVisibility(View.VISIBLE);
                    navigationButton.setImageResource(R.drawable.baseline_route_24);
                }
                navigating = true;
                // With a route, the route timer starts now and the fix counters are cleared.
                // Without one, the timer is zeroed.
                if (this.routeData == null) {
                    routeStartTime = 0L;
                    lastRoutePoint = null;
                } else {
                    routeStartTime = System.currentTimeMillis();
                    lastRoutePoint = null;
                    consecutiveFixes = 0;
                    lastPoint = null;
                    lastFixTime = 0L;
                }
                bearing = Float.NaN;
                lastUpdateTime = 0L;
                lastCameraTime = 0L;
                updateIntervalMs = 1500;
                // Pushes the last known fix through the update path immediately, so the screen
                // does not wait for the first new fix.
                onLocationUpdate(this.lastLocation);
                Object[] args = {azimuth, this.sensorValues != null ? this.sensorValues[0] : noValue};
                LogTree.forest.getClass();
                LogTree.debug(args);
                this.autoCenter = Boolean.TRUE;
                SpeedCamMarkerMapper mapper = this.cameraState;
                int radius = mapper.clusterRadius;
                // The cluster radius is doubled only when it is between 1 and 9. For example, with
                // clusterSize 5 and radius 5 it becomes 10, while 0 or 12 are left as they are.
                // Stopping navigation restores it to clusterSize.
                if (radius > 0 && radius < 10) {
                    mapper.clusterRadius = clusterSize * 2;
                }
                MainActivity activity = (MainActivity) host();
                if (activity != null) {
                    MainActivity.navigationState = 1;
                    ((FrameLayout) activity.findViewById(R.id.banner_container_main))
                            .setVisibility(View.GONE);
                    activity.setNavigationMode(true);
                    ((DrawerLayout) activity.findViewById(R.id.drawer_layout))
                            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                // Notification channels only exist from Android O, so the channel is created only
                // there. Pending history notifications are then cancelled by tag and by id.
                if (RadarHistory.historyEnabled) {
                    Context notificationContext = context();
                    notificationContext.getClass();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        new NotificationChannels(notificationContext).createRadarHistoryChannel();
                    }
                    Notifier.from(notificationContext).cancel("radar_history");
                    Object service = notificationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    service.getClass();
                    ((NotificationManager) service).cancel(77128);
                }
                trackingStarted = true;
                // The startup block runs only while displayMode is 0. It is incremented at the end
                // and reset to 0 only when navigation stops, so each start runs the block at most
                // once.
                if (displayMode == 0) {
                    currentCamera2 = null;
                    MainActivity hostActivity = (MainActivity) host();
                    boolean history = hostActivity != null ? hostActivity.historyEnabled : false;
                    radarRepository.setHistoryEnabled(history);
                    gpsTracker.startTrip();
                    BroadcastHelper.getInstance(context())
                            .requestLocation()
                            .addOnSuccessListener(new SpeedListener(this, (byte) 1));
                    locationInterval = 1000;
                    // The same callback is unregistered through BroadcastHelper when navigation
                    // stops.
                    requestLocationUpdates(100, 1000, 1000, locationCallback);
                    navigating = true;
                    Toast.makeText(context(), getStringRes(R.string.aspeetandoGPS), Toast.LENGTH_LONG).show();
                    displayMode++;

                    // The settings check uses the stored request when there is one, and an empty
                    // request list otherwise.
                    ArrayList requests = new ArrayList<>();
                    if (this.locationRequest != null) {
                        requests.add(this.locationRequest);
                    }

                    // Ask for the location settings needed by the request
                    RequestContext requestContext = host();
                    ApiClient client = new LocationApi(requestContext, requestContext,
                            LocationApi.API,
                            ApiOptions.NONE,
                            ApiSettings.DEFAULT);

                    LocationRequestSet settingsRequest = new LocationRequestSet(requests, false, false);

                    SettingsRequestBuilder builder = SettingsRequestBuilder.create();
                    builder.callback = new RequestCallback(settingsRequest, (byte) 3);
                    builder.methodKey = '\u097a';
                    // The outcome of the location-settings check is handled by
                    // VolumeAlertResultListener once the call completes.
                    client.call(0, builder.build())
                            .addOnCompleteListener(new VolumeAlertResultListener(true, requestContext, false, false));
                    return;
                }
            } else {
                // The session token is closed and dropped along with activeSession, so the next
                // start opens a fresh session.
                if (receiver != null) {
                    SessionToken token = this.radarFilterContext;
                    if (token != null) {
                        receiver.close(token);
                        this.radarFilterContext = null;
                        activeSession = null;
                    }
                }
                routeStartTime = 0L;
                lastRoutePoint = null;
                // The overlay comes back only when both service flags allow it.
                if (BgService.overlayEnabled && BgService.overlayAllowed) {
                    BgService.showOverlay(context());
                }

                this.navigating = false;
                this.navigationButton.setVisibility(View.GONE);
                if (this.currentSpeedAnimator != null) {
                    this.currentSpeedAnimator.cancel();
                    this.currentSpeedAnimator = null;
                }

                if (this.animator != null) {
                    this.animator.cancel();
                    this.animator = null;
                }

                this.lastUpdateTime = 0L;
                this.lastCameraTime = 0L;
                this.updateIntervalMs = 1500;
                this.bearing = Float.NaN;
                this.cameraState.clusterRadius = this.clusterSize;
                this.updateMapPadding();
                // The marker is removed from the map before the reference is dropped. Nulling it
                // alone would leave the marker drawn.
                if (this.markerHolder != null) {
                    this.markerHolder.remove();
                }

                this.markerHolder = null;
                if (RadarHelper.hasLocationPermission(this.requireContext(), true)) {
                    this.cameraUpdater.setLocationEnabled(true);
                }

                if (this.animator != null && this.animator.isRunning()) {
                    this.animator.cancel();
                }

                if (this.currentSpeedAnimator != null && this.currentSpeedAnimator.isRunning()) {
                    this.currentSpeedAnimator.cancel();
                }

                // Target priority is the last fix, then the current camera target, then 0,0. The
                // zoom drops by 2 and is clamped at 0, while tilt and bearing return to 0. For
                // example, zoom 16 becomes 14, and zoom 1 becomes 0.
                CameraPosition position = this.cameraUpdater.getCameraPosition();
                LatLng target;
                if (this.lastLocation != null) {
                    target = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
                } else if (position != null) {
                    target = position.target;
                } else {
                    target = new LatLng(0.0D, 0.0D);
                }

                float zoom;
                if (position != null) {
                    zoom = position.zoom;
                } else {
                    zoom = 15.0F;
                }

                Checks.notNull(target, "location must not be null.");
                float newZoom = Math.max(0.0F, zoom - 2.0F);
                CameraPosition zoomedOut = new CameraPosition(target, newZoom, 0.0F, 0.0F);
                this.cameraUpdater.moveCamera(ComposerUpdater.newCameraPosition(zoomedOut));
                this.currentSpeed = 0.0D;
                this.alertDistance2 = 2.0E9D;
                this.rootView.findViewById(R.id.newradar).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.location).setVisibility(View.VISIBLE);

                // The navigation callback must be unregistered before normal updates resume, or
                // both sources would keep delivering fixes.
                BroadcastHelper.getInstance(this.context()).unregister(this.locationCallback);
                this.setLocationUpdates(true);
                // The tracker is reset and its pending camera cleared, so a later navigation does
                // not reuse a stale camera.
                this.cameraTracker.reset();

                RouteDisplay tracker = this.cameraTracker;
                tracker.added = false;
                tracker.pendingCamera = null;
                this.zoomInButton.setVisibility(View.GONE);

                if (this.carMarkerHolder != null) {
                    this.deleteCarButton.setVisibility(View.VISIBLE);
                }

                this.routeButton.setVisibility(this.routeData == null ? View.GONE : View.VISIBLE);
                this.refreshRouteButton();
                RadarHistory.INSTANCE.clear();
                this.activeAlerts.clear();
                Toast.makeText(this.context(), this.getStringRes(R.string.GPSdissativato), Toast.LENGTH_SHORT).show();

                btn.setColorFilter(this.context().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                this.autoCenter = Boolean.FALSE;
                MainActivity activity = (MainActivity) this.host();
                MainActivity.navigationState = 0;
                if (activity != null) {
                    // The banner is restored only in states 3 or 8. An existing view tagged 1 is
                    // made visible, and otherwise a new banner ad is requested.
                    int state = activity.bannerState.getState();
                    if (state == 3 || state == 8) {
                        FrameLayout banner = (FrameLayout) activity.findViewById(R.id.banner_container_main);
                        if (banner.findViewWithTag(1) != null) {
                            banner.setVisibility(View.VISIBLE);
                        } else {
                            activity.showBannerAd();
                        }
                    }

                    activity.setNavigationMode(false);
                    ((DrawerLayout) activity.findViewById(R.id.drawer_layout))
                            .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }

                // These resets make the next start begin at displayMode 0, so the startup block
                // runs again, and the speed readout shows "-".
                this.cameraFollowing = false;
                this.displayMode = 0;
                this.lastStage = 0;
                this.lastSpeed = 0;
                this.currentSpeedText.setText("-");
                this.searchPanel.setVisibility(View.GONE);

                if (RadarHistory.historyEnabled) {
                    (new StartupInitializer(this.context(), (byte) 1))
                            .scheduleHistoryWork();
                }
                // The trip begun in the start branch is ended here with false.
                this.gpsTracker.endTrip(false);
                runOnMainThread(new SheetHiddenCallback(this, (byte) 1));
            }
        }
    }

    /**
     * Replaces the accuracy circle through remote map calls. The old circle is removed with a
     * one-way transaction, and if that throws, the method returns without drawing a new one. The
     * new circle is centred on the location with a fixed 20 m radius, whatever the fix accuracy
     * is. It is created hidden and clickable. A RemoteException leaves circleHolder unchanged, and
     * nothing happens without a map controller.
     */
    public final void drawAccuracyCircle(Location location) {
        if (this.cameraUpdater == null) {
            return;
        }
        // Remove the previous accuracy circle
        CircleHolder circle = this.circleHolder;
        if (circle != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                RemoteProxy proxy = (DelegateProxy) circle.delegate;
                proxy.transactOneway(proxy.obtainParcel(), 1);
            } catch (RemoteException e) {
                RemoteErrors.handle(e);
                return;
            }
        }
        CircleSpec spec = new CircleSpec();
        CircleDelegate delegate = null;
        spec.center = null;
        spec.radius = 0.0;
        spec.strokeWidth = 10.0F;
        spec.strokeColor = -16777216;
        spec.fillColor = 0;
        spec.zIndex = 0.0F;
        spec.visible = true;
        spec.clickable = false;
        spec.strokePattern = null;
        // The defaults set above are overwritten field by field here, so the values below are the
        // ones actually sent.
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        spec.center = new LatLng(latitude, longitude);
        spec.radius = 20.0;
        spec.visible = false;
        spec.clickable = true;
        spec.fillColor = -2013213441;
        spec.strokeColor = -16776961;
        spec.strokeWidth = 1.0F;
        MapController map = this.cameraUpdater;
        map.getClass();
        CircleHolder holder;
        try {
            RemoteProxy remote = map.remote;
            Parcel data = remote.obtainParcel();
            ParcelUtils.write(data, spec);
            // The map returns a binder for the new circle. A delegate from the same process is
            // used directly, and otherwise it is wrapped in a proxy.
            Parcel reply = remote.transact(data, 35);
            IBinder binder = reply.readStrongBinder();
            int stubVersion = CircleStub.VERSION;
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                delegate = local instanceof CircleDelegate ? (CircleDelegate) local
                        : new DelegateProxy(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate", (byte) 5);
            }
            // The binder is read before the reply parcel is recycled, because a recycled parcel
            // can no longer be read. A null binder gives a holder with a null delegate.
            reply.recycle();
            holder = new CircleHolder(delegate);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
            return;
        }
        this.circleHolder = holder;
    }

    /**
     * Maps the stored unit choice to a label and a factor that converts metres per second. The
     * default is "1", meaning km/h. For example, 10 m/s × 3.6 = 36 km/h and 10 × 2.2369 ≈ 22.4
     * mph. An unrecognised value keeps the previous unit and factor, which are null and 0 if they
     * were never set. Both unit labels must already be bound.
     */
    public final void loadUnits(SharedPreferences preferences) {
        String units = preferences.getString(
                this.getStringRes(R.string.pref_units), "1");
        units.getClass();

        switch (units) {
            case "0":
                this.speedUnit = "m/s";
                speedFactor = 1.0D;
                break;
            case "1":
                this.speedUnit = "km/h";
                speedFactor = 3.6D;
                break;
            case "-1":
                this.speedUnit = "mph";
                speedFactor = 2.2369D;
                break;
            default:
                break;
        }
        averageSpeedUnits.setText(this.speedUnit);
        currentSpeedUnits.setText(this.speedUnit);
    }

    /**
     * Acts only when a map controller exists and location permission is granted. A fix is stored,
     * and the camera animates to zoom 14 unless the user has touched the map. A null fix instead
     * sets needsLocation so centring can happen later. Normal updates are switched on in both
     * cases.
     */
    public final void updateLocation(Location location) {
        if (this.cameraUpdater != null && RadarHelper.hasLocationPermission(context(), true)) {
            this.cameraUpdater.setLocationEnabled(true);
            if (location != null) {
                this.lastLocation = location;
                if (!mapTouched) {
                    this.cameraUpdater.animateCamera(ComposerUpdater.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14.0F));
                }
            } else {
                needsLocation = true;
            }

            setLocationUpdates(true);
        }
    }

    /**
     * Registers a new item in every collection: the insertion-ordered set, the repository, its
     * item list and the camera layer. Index 3 of alertEnabled is forced on. While navigating, a
     * second MapItem is added at the same point carrying the day/night theme and the zoom times
     * 100; for example, zoom 15.5 gives 1550. A missing camera position skips that second item.
     * The update is scheduled after all additions.
     */
    public final void addRadar(MapItem item) {
        this.alertEnabled[3] = true;
        this.radarSet.add(item);
        this.radarRepository.add(item, 10);
        this.radarRepository.getItems().add(item);
        this.cameraLayer.add(item);
        this.trackEvent("radar added");
        if (this.navigating) {
            CameraPosition position = getCameraPosition();
            if (position != null) {
                this.cameraLayer.add(new MapItem(item.getLatitude(), item.getLongitude(),
                        this.isNightMode() ? "night" : "day", 50,
                        Math.round(position.zoom * 100.0F), item.getId()));
            }
        }

        scheduleUpdate();
    }

    /**
     * A repeated name is ignored, so only changes are stored and logged. s must be non-null
     * because equals is called on it. lineName starts as null, so the first call is always stored.
     */
    public final void updateTitle(String s) {
        if (s.equals(this.lineName)) {
            return;
        }
        this.lineName = s;
        Object[] args = new Object[]{s};
        LogTree.forest.getClass();
        LogTree.debug(args);
    }
}
