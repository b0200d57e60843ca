/*
 * Shows radar items and driving routes on a Google map, and keeps the markers, route lines,
 * location updates and saved state in step with each other. Redraws are merged through
 * scheduleUpdate: the updatePending, updateRunning and updateRequested flags allow at most one
 * queued updateRunnable, and resetState clears those flags. applyRoute replaces the selected
 * route's lines, hands them to the geofence checker, starts background route loading and then
 * calls drawRoute for the alternatives. fitMapToRadars frames the camera on a random, evenly
 * spread sample of the repository when no other camera state applies.
 */
package unnamed;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.WorkSource;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import com.quatedor.radar.speedcam.MainActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

public class RadarMapFragment extends ItemListener implements
        CameraMoveListener, View.OnClickListener, Refreshable,
        DetectorListener, PositionListener {
    public LinearLayout bottomPanel;
    public TextView distanceText;
    public boolean followingLocation;
    public RelativeLayout mainLayer;
    public TextView timeText;
    public TextView overlayLabel;
    public View mapOverlayView;
    /**
     * Outline objects for each encoded segment of the selected route, index-aligned with
     * routePolylines; both are rebuilt together in applyRoute.
     */
    public fu3[] outlinePolylines;
    public ImageButton zoomInButton;
    public RouteLoadTask routeTask;
    /**
     * Objects drawn by drawRoute for each non-selected alternative route; ghostPolylines holds the
     * matching outline objects from the same loop.
     */
    public fu3[] altPolylines;
    public ImageButton cancelButton;
    public fu3[] ghostPolylines;
    public ImageButton zoomOutButton;
    public CachedEntry navigationSession;
    public ImageButton showAllRadarsButton;
    public RouteRenderer routeTask2;
    public AppCompatImageButton navigationButton;
    /**
     * Incremented only when a running routeTask2 is cancelled because a different route arrived.
     */
    public int routeEpoch;
    public View rootView;
    public RouteCandidatesView infoPanel;
    public boolean navigating;
    public boolean searchingMap;
    public boolean cameraFollowing;
    public String countryCode;
    public NavigationTarget mapController;
    public boolean arrowEnabled;
    public LocationInfo reviewPrompt;
    public boolean lowQualityMode;
    public Boolean autoCenter;
    public GoogleMapWrapper googleMap;
    public ItemSet radarRepository;
    public SpatialHolder cameraLayer;
    public boolean showOnlyNew;
    public LocationRequest locationRequest;
    public CameraSnapshot cameraState2;
    public NavigationParams routeData;
    public NavigationRequest navigationRequest;
    public fu3[] routePolylines;
    public boolean liveNewMarkers;
    public boolean isWaitingResult;
    public boolean dialogPending;
    public ImageButton actionButton;
    /**
     * Receives the current route lines and the radar repository from applyRoute every time a route
     * is drawn.
     */
    public final GeoFence geofenceChecker = new GeoFence();
    /**
     * Items currently shown. removeRadar first tries to remove by equality, then by exact position
     * and category.
     */
    public final LinkedHashSet radarSet = new LinkedHashSet<>();
    /**
     * Maps a shown item to a stored item; removeRadar reports success only when this map yields a
     * value.
     */
    public final LinkedHashMap markerCache = new LinkedHashMap<>();
    public final ArrayList markerBuffer = new ArrayList<>(128);
    public long lastUpdateTime = 0L;
    public boolean hasUpdate = false;
    /**
     * Used by showRoute as the bounds padding, with 200 taking its place when the value is
     * negative.
     */
    public final int alertRadiusMeters;
    public boolean isPaused;
    public boolean hasSpeedFix;
    public boolean hasRouteMarkers;
    public boolean externalNavLaunched;
    public boolean adsLoaded;
    public int cameraZoom;
    public int alertDistance;
    public int sessionSpeedExceedCount;
    public final ArrayList alertList;
    public final CopyOnWriteArrayList listeners;
    public String speedUnit;
    public double lastZoom;
    public MainActivity activity;
    public boolean dirty;
    public boolean updateInProgress;
    public boolean isLoading;
    /**
     * Last interval passed to requestLocationUpdates, in milliseconds.
     */
    public int defaultDelay;
    public final RouteReceiver locationListener;
    public final RouteReceiver locationCallback;
    public boolean recheckMap;
    /**
     * Handler that receives the posted update runnables, including those posted from background
     * threads.
     */
    public final Handler mainHandler;
    /**
     * True from the moment updateRunnable is posted; scheduleUpdate ignores further calls while it
     * is set.
     */
    public boolean updatePending;
    public boolean updateRunning;
    /**
     * Set when an update is asked for while one is running, in place of posting a second runnable.
     */
    public boolean updateRequested;
    public final ActionRunnable2 updateRunnable;
    /**
     * Set when fitMapToRadars is called before the repository is ready, so the fit can be
     * attempted again later.
     */
    public boolean fitPending;
    /**
     * The idle-tracking fields from here down are reset together in applyRoute whenever a route is
     * waiting for the user to pick it.
     */
    public int routeIdleCheckIndex;
    public long lastRouteIdleCheckTime;
    public LatLng lastRouteStartPoint;
    public long routeStartTime;
    public LatLng lastRoutePoint;

    /**
     * Uses the cached code when it is non-empty; otherwise reads the country preference and
     * returns "0" when there is no context or no stored value.
     */
    public final String getCountryCode() {
        String code = this.countryCode;
        if (code != null && !code.isEmpty()) {
            return this.countryCode;
        }
        Context context = getContext();
        if (context == null) {
            return "0";
        }
        // Reads from the app's default preferences file in private mode (0), keyed by the
        // pref_country string resource.
        return context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0)
                .getString(getString(com.quatedor.radar.speedcam.R.string.pref_country), "0");
    }

    /**
     * Builds a yes/cancel confirmation dialog; only the positive button gets a listener, tagged
     * 12.
     */
    public final void showDeleteDialog() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext(), 0);
        alertDialogBuilder.setTitle(getString(com.quatedor.radar.speedcam.R.string.correction_delete));
        alertDialogBuilder.setMessage(getString(com.quatedor.radar.speedcam.R.string.home_delete_subtitle));
        alertDialogBuilder.setNegativeButton(getString(com.quatedor.radar.speedcam.R.string.cancel));
        alertDialogBuilder.setPositiveButton(getString(com.quatedor.radar.speedcam.R.string.yes));
        alertDialogBuilder.positiveListener = new SpeedListener(this, (byte) 12);
        alertDialogBuilder.show();
    }

    @Override
    public final void onDestroyView2() {
        // Sets the inherited called flag directly and drops the activity reference, so nothing
        // here keeps the activity once the view is gone.
        called = true;
        this.activity = null;
    }

    /**
     * The item leaves the spatial index and both radar lists before the displayed sets, and the
     * redraw is posted rather than run inline, so it happens after every removal here.
     */
    public final void rejectCommunityRadar(MapItem item) {
        ItemSet repository = this.radarRepository;
        repository.spatialIndex().update(item, -1);
        repository.radars.removeIf(new ItemPredicate(item, (byte) 0));
        repository.routeRadars.removeIf(new ItemPredicate(item, (byte) 0));
        this.removeRadar(item);
        this.refreshRoute("community radar rejected");
        this.scheduleUpdate();
    }

    /**
     * Removes an item from the shown set and the marker cache. Each collection is first tried by
     * equality; if that misses, the first entry whose latitude, longitude and category are exactly
     * equal is removed instead. Returns true only when the cache gave back a value, so a match in
     * radarSet alone still returns false.
     */
    public final boolean removeRadar(MapItem item) {
        AbstractCollection set = this.radarSet;
        if (!set.remove(item)) {
            // No identical instance: fall back to the first item at the same position and category
            for (Object o : new ArrayList<>(set)) {
                MapItem candidate = (MapItem) o;
                if (candidate != null
                        && candidate.getLatitude() == item.getLatitude()
                        && candidate.getLongitude() == item.getLongitude()
                        && candidate.getCategory() == item.getCategory()) {
                    set.remove(candidate);
                    SpatialHolder holder = this.cameraLayer;
                    if (holder != null) {
                        holder.invalidate(candidate);
                    }
                    break;
                }
            }
        }
        LinkedHashMap cache = this.markerCache;
        MapItem removed = (MapItem) cache.remove(item);
        if (removed == null) {
            // Same fallback for the cache: the value of the first exactly matching key is kept so
            // it can be invalidated below.
            for (Object o : new ArrayList<>(cache.entrySet())) {
                Map.Entry entry = (Map.Entry) o;
                MapItem key = (MapItem) entry.getKey();
                if (key != null
                        && key.getLatitude() == item.getLatitude()
                        && key.getLongitude() == item.getLongitude()
                        && key.getCategory() == item.getCategory()) {
                    removed = (MapItem) entry.getValue();
                    cache.remove(key);
                    break;
                }
            }
        }
        // Both the cached value and the passed item are invalidated, because they can be different
        // instances for the same position.
        SpatialHolder holder = this.cameraLayer;
        if (holder != null) {
            if (removed != null) {
                holder.invalidate(removed);
            }
            this.cameraLayer.invalidate(item);
        }
        return removed != null;
    }

    /**
     * Scales by display density and rounds; with density 2.75, 16 dp gives 44 px. If the resources
     * cannot be read, for example while detached, dp is returned unchanged.
     */
    public final int dpToPx(int dp) {
        try {
            return Math.round(dp * getResources().getDisplayMetrics().density);
        } catch (Throwable e) {
            return dp;
        }
    }

    /**
     * Callers on other threads are re-posted to the main looper through PostedUpdate, so the flag
     * checks below only ever run on the main thread.
     */
    public final void scheduleUpdate() {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = this.mainHandler;
        if (looper != mainLooper) {
            handler.post(new PostedUpdate(this, (byte) 0));
            return;
        }
        // While a pass is running, the request is only recorded, which keeps a second runnable out
        // of the queue.
        if (this.updateRunning) {
            this.updateRequested = true;
            return;
        }
        // A runnable is already queued and will cover this request, so duplicates are dropped.
        if (this.updatePending) {
            return;
        }
        this.updatePending = true;
        handler.post(this.updateRunnable);
    }

    /**
     * Draws only the non-selected alternatives, and only when there are at least two routes;
     * releaseOverlays runs first even when nothing new is drawn. Each non-blank encoded path is
     * decoded once and added twice: an outline built from width + 7 and outlineColor, then a line
     * built from width and lineColor. Both are passed their route index i.
     */
    public final void drawRoute(NavigationParams route, float width) {
        this.releaseOverlays();
        if (this.googleMap != null && route != null && route.isValid()) {
            ArrayList routes = route.routes;
            if (routes != null && routes.size() > 1) {
                int selectedIndex = route.selectedIndex;
                ArrayList lines = new ArrayList<>();
                ArrayList outlines = new ArrayList<>();
                // Night mode picks lighter grey lines and a dark outline; by day the outline is
                // -1, which is opaque white as an Android colour int.
                int lineColor = this.isNightMode() ? Color.rgb(150, 168, 184) : Color.rgb(126, 139, 152);
                int outlineColor = this.isNightMode() ? Color.rgb(41, 48, 56) : -1;
                // Draw every non-selected alternative route
                for (int i = 0; i < routes.size(); i++) {
                    if (i != selectedIndex) {
                        String[] paths = ((Route) routes.get(i)).encodedPaths;
                        if (paths != null) {
                            for (String path : paths) {
                                if (path != null && !path.trim().isEmpty()) {
                                    ArrayList points = RadarUtils.decodePolyline(path);
                                    GoogleMapWrapper map = this.googleMap;
                                    ku3 outlineOptions = new ku3();
                                    outlineOptions.L(points);
                                    outlineOptions.b = width + 7.0F;
                                    outlineOptions.c = outlineColor;
                                    outlineOptions.d = 0.5F;
                                    outlineOptions.D = new CapStyle((byte) 1);
                                    outlineOptions.E = new CapStyle((byte) 1);
                                    outlineOptions.F = 2;
                                    fu3 outline = map.addPolyline(outlineOptions);
                                    outline.c(true);
                                    outline.f(i);
                                    outlines.add(outline);
                                    GoogleMapWrapper map1 = this.googleMap;
                                    ku3 lineOptions = new ku3();
                                    lineOptions.L(points);
                                    lineOptions.b = width;
                                    lineOptions.c = lineColor;
                                    lineOptions.d = 0.6F;
                                    lineOptions.D = new CapStyle((byte) 1);
                                    lineOptions.E = new CapStyle((byte) 1);
                                    lineOptions.F = 2;
                                    fu3 line = map1.addPolyline(lineOptions);
                                    line.c(true);
                                    line.f(i);
                                    lines.add(line);
                                }
                            }
                        }
                    }
                }
                // Replaced only on this branch, so with fewer than two routes the fields keep
                // whatever releaseOverlays left.
                this.altPolylines = (fu3[]) lines.toArray(new fu3[0]);
                this.ghostPolylines = (fu3[]) outlines.toArray(new fu3[0]);
            }
        }
    }

    /**
     * When enabled, asks for updates every 3000 ms for locationListener, then once per activity
     * sends a location settings check built from the current request. When disabled, passes the
     * same listener to the location client's i method.
     */
    public final void setLocationUpdates(boolean enabled) {
        RouteReceiver listener = this.locationListener;
        if (enabled) {
            this.requestLocationUpdates(102, 3000, 3000, listener);
            try {
                MainActivity mainActivity = (MainActivity) getActivity();
                // The flag is set before the request is sent, so a failed check is not retried for
                // this activity.
                if (mainActivity != null && !mainActivity.locationSettingsChecked) {
                    mainActivity.locationSettingsChecked = true;
                    ArrayList list = new ArrayList<>();
                    LocationRequest request = this.locationRequest;
                    // locationRequest is still null here if requestLocationUpdates returned early
                    // for lack of permission, in which case an empty list is sent.
                    if (request != null) {
                        list.add(request);
                    }
                    RequestContext requestContext = getActivity();
                    int apiVersion = BroadcastHelper.API_VERSION;
                    ApiClient client = new ib2(requestContext, requestContext, ib2.L, ClientOptions.NONE,
                            ApiSettings.DEFAULT);
                    LocationAccessRequest accessRequest = new LocationAccessRequest(list, false, false);
                    WorkRequestBuilder builder = WorkRequestBuilder.newBuilder();
                    builder.executor = new WorkRequestData(accessRequest, (byte) 3);
                    builder.methodKey = '\u097a';
                    client.execute(0, builder.build())
                            .addOnCompleteListener(new LocationSettingsListener(false, requestContext, false, false));
                }
                return;
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                return;
            }
        }
        BroadcastHelper.getClient(getActivity()).i(listener);
    }

    /**
     * Returns silently without location permission. Otherwise it builds a LocationRequest, stores
     * it in locationRequest during the call, and registers it with the given callback. Except for
     * priority 105, the minimum interval is capped at the interval: for intervals of 3000 and 5000
     * the minimum becomes 3000; for 105 it is kept as given.
     */
    public final void requestLocationUpdates(int priority, int intervalMillis, int minIntervalMillis, or2 callback) {
        Context context = getContext();
        if (!RadarHelper.hasLocationPermission(context, false)) {
            return;
        }
        ib2 client = BroadcastHelper.getClient(getActivity());
        client.i(this.locationCallback);
        this.defaultDelay = intervalMillis;
        long interval = intervalMillis;
        // The checks accept only a non-negative interval, and a minimum interval of -1 or any
        // non-negative value.
        Checks.requireState("intervalMillis must be greater than or equal to 0", interval >= 0L);
        Icons.validatePriority(priority);
        long minInterval = minIntervalMillis;
        Checks.requireState("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
                minInterval == -1L || minInterval >= 0L);
        LocationRequest request;
        client.j(this.locationRequest = request = new LocationRequest(priority, interval,
                priority != 105 ? Math.min(minInterval, interval) : minInterval, Math.max(0L, interval),
                Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0F, true, -1L, 0, 0, false,
                new WorkSource((WorkSource) null), null), callback, null);
    }

    /**
     * Works out camera bounds, draws the route, then fits the camera after the route sheet is
     * hidden. Any exception, such as a null origin when the route has no polylines, is logged and
     * shown as an "Error" toast.
     */
    public final void showRoute(NavigationParams route, GeoPoint origin, GeoPoint destination, boolean fitBounds) {
        this.searchingMap = false;
        try {
            // Negative values give way to 200 as the bounds padding.
            int padding = this.alertRadiusMeters;
            if (padding < 0) {
                padding = 200;
            }
            String[] encoded;
            LatLngBounds bounds;
            // Route geometry is preferred; without encoded polylines the bounds span just origin
            // and destination.
            if (fitBounds && route != null && (encoded = route.encodedPolylines) != null && encoded.length > 0) {
                bounds = boundsOfLine(route);
            } else if (fitBounds) {
                BoundsBuilder builder = new BoundsBuilder();
                builder.include(origin.toLatLng());
                builder.include(destination.toLatLng());
                bounds = builder.build();
            } else {
                bounds = null;
            }

            // Called with skipDrawing false, so a null route resets the route state instead of
            // drawing.
            this.applyRoute(route, false);

            if (fitBounds && bounds != null) {
                this.runAfterRouteSheetHidden(new BoundsTask(this, bounds, padding, (byte) 1));
            }

            // During navigation without location following, the navigation button is shown with
            // the route icon.
            if (this.navigating && !this.followingLocation) {
                this.navigationButton.setImageResource(com.quatedor.radar.speedcam.R.drawable.baseline_route_24);
                this.navigationButton.setVisibility(View.VISIBLE);
            }

            this.clearRoute();
        } catch (Exception e) {
            LogTree.error(new Object[0]);
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The queued runnable is removed and all three flags are cleared before the collections; a
     * leftover updatePending of true would make scheduleUpdate drop every later request.
     */
    public final void resetState() {
        this.mainHandler.removeCallbacks(this.updateRunnable);
        this.updatePending = false;
        this.updateRunning = false;
        this.updateRequested = false;
        this.radarSet.clear();
        this.markerCache.clear();
        this.markerBuffer.clear();
        this.hasUpdate = false;
        this.clearMarkers();
        this.onRouteIdle();
        this.clearRoutePoints();
    }

    @Override
    public final void onResume() {
        called = true;
        LogTree.debug(new Object[0]);

        // A pending dialog clears the waiting-for-result state once on return to the screen.
        if (this.dialogPending) {
            this.isWaitingResult = false;
            this.dialogPending = false;
        }

        // After an external navigator was launched, the pending UI is cleared once and the flag
        // reset so it does not repeat.
        if (this.externalNavLaunched) {
            this.externalNavLaunched = false;
            this.clearPendingUi();
        }

        this.setSystemBarsDark(this.isNightMode());

        // Logged as a screen_view event with the fixed screen name and this class's simple name.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Maps Fragment");
        bundle.putString("screen_class", this.getClass().getSimpleName());

        FirebaseAnalytics.getInstance(requireContext()).logEvent("screen_view", bundle);
    }

    /**
     * Draws the selected route and refreshes everything that depends on it. A null route or
     * skipDrawing true resets the route, clears isLoading and sets lowQualityMode. With no map or
     * no encoded polylines, lowQualityMode is set and nothing is drawn. The finally block clears
     * isLoading on every exit from the try, including the exception path.
     */
    public final void applyRoute(NavigationParams route, boolean skipDrawing) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && mainActivity.routeLoggingEnabled) {
            RouteLogger.log(mainActivity, route);
        }

        if (!skipDrawing && route != null) {
            try {
                GoogleMapWrapper map = this.googleMap;
                String[] encoded = route.encodedPolylines;
                if (map != null && encoded != null && encoded.length != 0) {
                    // Compared by identity with the previous route, before routeData is
                    // overwritten further down.
                    boolean routeChanged = route != this.routeData;
                    if (routeChanged) {
                        this.isPaused = false;
                    }
                    // A valid route shown outside navigation is pending selection, so the
                    // idle-tracking fields restart from zero.
                    boolean selectionPending = !this.navigating && route.isValid();
                    this.hasSpeedFix = selectionPending;
                    if (selectionPending) {
                        this.routeStartTime = 0L;
                        this.lastRoutePoint = null;
                        this.routeIdleCheckIndex = 0;
                        this.lastRouteStartPoint = null;
                        this.lastRouteIdleCheckTime = 0L;
                        this.isLoading = false;
                    }
                    this.lowQualityMode = false;
                    boolean night = this.isNightMode();
                    int color = getContext().getColor(night
                            ? com.quatedor.radar.speedcam.R.color.route_night_main
                            : com.quatedor.radar.speedcam.R.color.route_day_main);
                    int outlineColor = getContext().getColor(night
                            ? com.quatedor.radar.speedcam.R.color.route_night_outline
                            : com.quatedor.radar.speedcam.R.color.route_day_outline);
                    // Any running route load is cancelled on every redraw; routeTask2 is cancelled
                    // only when the route itself changed.
                    AsyncTask task = this.routeTask;
                    if (task != null && !task.isCancelled()) {
                        this.routeTask.cancel(true);
                    }
                    if (routeChanged) {
                        AsyncTask task1 = this.routeTask2;
                        if (task1 != null && !task1.isCancelled()) {
                            this.routeTask2.cancel(true);
                            this.routeTask2 = null;
                            this.routeEpoch++;
                        }
                    }

                    // Each previous line and outline object is passed through b() and its array
                    // dropped before new arrays are made for the new segments.
                    this.releaseOverlays();
                    fu3[] lines = this.routePolylines;
                    if (lines != null) {
                        for (fu3 line : lines) {
                            if (line != null) {
                                line.b();
                            }
                        }
                        this.routePolylines = null;
                    }
                    fu3[] outlines = this.outlinePolylines;
                    if (outlines != null) {
                        for (fu3 outline : outlines) {
                            if (outline != null) {
                                outline.b();
                            }
                        }
                        this.outlinePolylines = null;
                    }

                    CameraPosition position = map.cameraPosition();
                    // Uses the clamped current zoom, or 15 when there is no camera position; the
                    // same value is passed to drawRoute below.
                    float width = clampZoom(position != null ? position.zoom : 15.0F);
                    int length = encoded.length;
                    this.routePolylines = new fu3[length];
                    this.outlinePolylines = new fu3[length];
                    boolean valid = route.isValid();
                    int selectedIndex = route.selectedIndex;
                    LogTree.forest.tag("RouteFlow");
                    ArrayList routes = route.routes;
                    LogTree.debug(length, routes == null ? 0 : routes.size(), selectedIndex,
                            this.navigating, this.hasSpeedFix);
                    // One outline (6 + width) and one line (width) per encoded segment; on a valid
                    // route both are passed true and the selected route index.
                    for (int i = 0; i < length; i++) {
                        ArrayList points = RadarUtils.decodePolyline(encoded[i]);
                        fu3[] outlineArray = this.outlinePolylines;
                        ku3 outlineOptions = new ku3();
                        outlineOptions.L(points);
                        outlineOptions.b = 6.0F + width;
                        outlineOptions.c = outlineColor;
                        outlineOptions.d = 1.0F;
                        outlineOptions.D = new CapStyle((byte) 1);
                        outlineOptions.E = new CapStyle((byte) 1);
                        outlineOptions.F = 2;
                        outlineArray[i] = map.addPolyline(outlineOptions);
                        if (valid) {
                            this.outlinePolylines[i].c(true);
                            this.outlinePolylines[i].f(selectedIndex);
                        }
                        fu3[] lineArray = this.routePolylines;
                        ku3 lineOptions = new ku3();
                        lineOptions.L(points);
                        lineOptions.b = width;
                        lineOptions.c = color;
                        lineOptions.d = 2.0F;
                        lineOptions.D = new CapStyle((byte) 1);
                        lineOptions.E = new CapStyle((byte) 1);
                        lineOptions.F = 2;
                        lineArray[i] = map.addPolyline(lineOptions);
                        if (valid) {
                            this.routePolylines[i].c(true);
                            this.routePolylines[i].f(selectedIndex);
                        }
                    }

                    this.geofenceChecker.setPolygons(this.routePolylines, this.radarRepository);
                    View view = this.cancelButton;
                    if (view != null) {
                        view.setVisibility(this.navigating ? View.GONE : View.VISIBLE);
                    }
                    // Background loading of the route runs only when the route preference is on,
                    // which is the default when it is unset.
                    if (PrefsNames.getDefaultPreferences(getContext())
                            .getBoolean(getString(com.quatedor.radar.speedcam.R.string.pref_route), true)) {
                        (this.routeTask = new RouteLoadTask(this, false)).execute(new String[][]{encoded});
                    }

                    this.refreshOverlays();
                    // Stored before the activity is notified and before drawRoute, summary and
                    // submitChanges, which all receive this stored route.
                    this.routeData = route;
                    RequestContext host = getActivity();
                    if (host instanceof MainActivity) {
                        ((MainActivity) host).onRouteChanged(this.routeData);
                    }
                    this.drawRoute(this.routeData, width);
                    this.showRouteSummary(this.routeData);
                    this.submitChanges(this.routeData);
                    return;
                }
                // Reached when there is no map or no encoded polylines.
                this.lowQualityMode = true;
            } catch (Exception e) {
                this.resetRoute();
                this.lowQualityMode = true;
                CrashReporter.getInstance().recordException(e);
                return;
            } finally {
                this.isLoading = false;
            }
            return;
        }

        this.resetRoute();
        this.isLoading = false;
        this.lowQualityMode = true;
    }

    /**
     * Does nothing when the filter is already off. Otherwise clears it in both the fragment and
     * the activity, redraws through onCameraChanged and hides the show-all button.
     */
    public final void disableShowOnlyNew() {
        if (this.showOnlyNew) {
            this.showOnlyNew = false;
            ((MainActivity) getActivity()).showOnlyNew = false;
            this.onCameraChanged();
            View view = this.showAllRadarsButton;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The camera snapshot and review prompt are stored as parcelables, the flags under short keys,
     * and the pending external navigator by its name(), only when one is set.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("location", this.cameraState2);
        bundle.putBoolean("searchma", this.searchingMap);
        bundle.putBoolean("track", this.autoCenter);
        bundle.putBoolean("movetowcar", this.dirty);
        bundle.putParcelable("servrrspns", this.reviewPrompt);
        bundle.putBoolean("shwnrdsrs", this.showOnlyNew);
        bundle.putBoolean("showingAc", this.isWaitingResult);
        bundle.putBoolean("chckrebtmap", this.recheckMap);
        bundle.putBoolean("route_overview", this.followingLocation);
        bundle.putBoolean("route_chooser_visible", this.isInfoPanelVisible());
        bundle.putBoolean("route_selection_pending", this.hasSpeedFix);
        bundle.putBoolean("route_chooser_manually_hidden", this.isPaused);
        bundle.putBoolean("navigation_flow_active", this.hasRouteMarkers);
        bundle.putBoolean("external_navigator_launched", this.externalNavLaunched);

        NavigationTarget mapController = this.mapController;
        if (mapController != null) {
            bundle.putString("pending_external_navigation", mapController.name());
        }
    }

    /**
     * Frames the camera on stored radars only when nothing else owns the camera. Bail-outs: no
     * map, following, navigating, the dirty flag, or a saved location with both coordinates
     * non-zero. With an empty repository it shows the world at zoom 1; with one item it centres on
     * it at zoom 5. Otherwise it fits bounds around a sample of at most 96, 128 or 192 items,
     * depending on whether the size is up to 2000, up to 8000, or larger.
     */
    public final void fitMapToRadars() {
        if (this.googleMap == null) {
            return;
        }
        CameraSnapshot state = this.cameraState2;
        int included = 0;
        GeoPoint point;
        // A saved location at exactly 0 latitude or 0 longitude counts as none.
        boolean hasSavedLocation = state != null && (point = state.latLng) != null
                && point.latitude != 0.0 && point.longitude != 0.0;
        if (this.cameraFollowing || this.navigating || this.dirty || hasSavedLocation) {
            return;
        }

        ItemSet repository = this.radarRepository;
        // An unready repository defers the fit by setting fitPending rather than framing an empty
        // map.
        if (!repository.ready) {
            this.fitPending = true;
            return;
        }

        try {
            List items = repository.snapshot();
            if (items.isEmpty()) {
                this.googleMap.moveCamera(ComposerUpdater.latLngZoom(new LatLng(0.0, 0.0), 1.0F));
                return;
            }

            int size = items.size();
            int sampleSize;
            if (size <= 2000) {
                sampleSize = 96;
            } else if (size <= 8000) {
                sampleSize = 128;
            } else {
                sampleSize = 192;
            }

            if (size == 1) {
                MapItem item = (MapItem) items.get(0);
                LatLng position = item.getLatLng();
                this.googleMap.moveCamera(ComposerUpdater.latLngZoom(position, 5.0F));
                return;
            }

            ArrayList sample = new ArrayList<>(Math.min(size, sampleSize));
            // Splits the list into sampleSize slices and takes one random index from each. With
            // 200 items and 96 slices the step is about 2.083: slice 0 picks from 0..1, slice 1
            // from 2..3, and slice 95 from 197..199, so every index falls in some slice.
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
                    // Rounding can make a slice empty or run past the end; these clamps keep
                    // nextInt's bound at 1 or more.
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

            BoundsBuilder builder = new BoundsBuilder();
            for (Object o : sample) {
                MapItem item = (MapItem) o;
                LatLng position = item.getLatLng();
                double longitude = position.longitude;
                double latitude = position.latitude;
                // NaN positions and the exact point (0, 0) are skipped, so they never stretch the
                // bounds.
                if (!Double.isNaN(latitude) && !Double.isNaN(longitude) && (latitude != 0.0 || longitude != 0.0)) {
                    builder.include(position);
                    included++;
                }
            }

            GoogleMapWrapper map = this.googleMap;
            if (included > 0) {
                try {
                    // Padding is 60 px. This call can throw when the map has no size yet, which
                    // the catch handles with the root view's measured size.
                    map.moveCamera(ComposerUpdater.latLngBounds(builder.build(), 60));
                    return;
                } catch (Exception e) {
                    // Retry with an explicit size, as the map may not be laid out yet
                    View view = this.rootView;
                    if (view != null) {
                        int width = view.getWidth();
                        int height = this.rootView.getHeight();
                        // An unmeasured root view (zero width or height), or no root view at all,
                        // falls back to the world view at zoom 1.
                        if (width != 0 && height != 0) {
                            ny1 update = ComposerUpdater.latLngBoundsInView(builder.build(), width, height);
                            this.googleMap.moveCamera(update);
                            return;
                        }
                        this.googleMap.moveCamera(ComposerUpdater.latLngZoom(new LatLng(0.0, 0.0), 1.0F));
                        return;
                    }
                    this.googleMap.moveCamera(ComposerUpdater.latLngZoom(new LatLng(0.0, 0.0), 1.0F));
                    return;
                }
            }
            // Reached when every sampled item was skipped, so there are no bounds to fit.
            map.moveCamera(ComposerUpdater.latLngZoom(new LatLng(0.0, 0.0), 1.0F));
        } catch (Throwable e) {
            CrashReporter.getInstance().recordException(e);
        }
    }
}
