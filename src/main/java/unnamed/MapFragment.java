/*
 * Map screen logic that draws radar and alert markers, shows route choices in a bottom sheet and
 * hands a chosen route to an in-app or external navigation flow. Five displayModes flags pick
 * which of the radar repository's groups refreshVisibleMarkers merges and passes to zoomToMarkers.
 * syncRouteMarkers keeps markerCache, which maps each activeRadarGroup point to its drawn copy in
 * cameraLayer, in step with the group and the current zoom. routeData is shared state:
 * showRouteSummary lists its routes, and startNavigation checks and rewrites its name and
 * coordinates before building a NavigationPlan. That plan then either waits behind a loading
 * dialog and a Cancellable job, or goes to launchExternalNavigation, which starts BgService before
 * opening the external app.
 */
package unnamed;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import places.SavedLocation;

public class MapFragment extends BaseFragment implements
        CameraMoveListener, View.OnClickListener,
        RouteListener, DetectorListener, SessionListener {

    public LinearLayout bottomPanel;
    public RelativeLayout averageSpeedLayout;
    public ImageButton zoomInButton;
    public ImageButton closeButton;
    public RouteSheet infoPanel;
    public AppCompatImageButton navigationButton;
    public View rootView;
    public RouteStepList radarSource;
    public boolean navigating;
    public boolean searchingMap;
    public boolean cameraFollowing;
    public boolean carMarkerShown;
    public Cancellable mapController2;
    public boolean arrowEnabled;
    public AlertDialogBuilder cameraController;
    public MapItem cameraOverlay;
    public MapHandle googleMap;
    public RadarSource radarRepository;
    public ItemView destinationMarker;
    public String lineName;
    public SavedLocation homeMarker;
    public CameraLayer cameraLayer;
    public MarkerFactory markerFactory;
    public ItemView activeRoute;
    public RouteRequest routeData;
    public ItemView carMarkerHolder;
    public boolean isSetupDone;
    public MapItem currentCamera2;
    public boolean strictAlerts;
    public int displayMode;
    public Outcome currentAlert;
    public RouteCache routeCache;
    public LinearLayout gpsPanel;
    public ImageButton zoomOutButton;
    /**
     * Indexes 0 to 4 switch the first to fifth repository groups on or off in
     * refreshVisibleMarkers; groups 0, 2 and 4 start on, and group 3 also needs isSetupDone.
     */
    public final boolean[] displayModes = {true, false, true, false, true};
    /**
     * Raw set read as MapItem in syncRouteMarkers; its items are the keys of markerCache, so their
     * equals and hashCode decide which drawn marker is reused.
     */
    public final LinkedHashSet activeRadarGroup = new LinkedHashSet<>();
    /**
     * Key is the source MapItem from activeRadarGroup, value is the marker that was added to
     * cameraLayer for it at a given zoom.
     */
    public final LinkedHashMap markerCache = new LinkedHashMap<>();
    /**
     * A nonzero value turns on the navigation throttle in refresh.
     */
    public long lastUpdateTime = 0L;
    public long lastCameraTime = 0L;
    /**
     * refresh compares the current time with this value to skip calls that come less than 800 ms
     * apart.
     */
    public long lastRefreshMillis = 0L;
    /**
     * When true, showRouteSummary hides the sheet instead of filling it.
     */
    public boolean routeSheetBlocked;
    public boolean hasSpeedFix;
    public boolean hasRouteMarkers;
    public boolean externalNavLaunched;
    public boolean isPaused;
    /**
     * Set the first time the four control visibilities are stored, so later showRouteSummary calls
     * don't store them again.
     */
    public boolean isLoading2;
    /**
     * This and the next three fields hold the values hideViewAndGetVisibility returned for
     * buttons_location, bottons_left, ll_car and vote2, in that order.
     */
    public int buttonsLocationId;
    public int bottomLeftId;
    public int alertDistance;
    public int vote2Id;
    public final ArrayList alertList;
    public final RouteTracker alertRecorder;
    public final CopyOnWriteArrayList listeners;
    public double lastZoom;
    public final AlertFilter cameraFilter;
    public boolean countryLoadScheduled;
    public boolean isLoading;
    public boolean followSuspended;

    /**
     * Returns true at once for a point that is not off route; otherwise Coroutines.shouldDisplay
     * decides from the point's kind, strictAlerts, segment data and the current alert.
     */
    public final boolean shouldUpdateForLocation(MapItem location, Location loc, RouteLocationInfo info) {
        if (!isOffRoute(location)) {
            return true;
        }
        boolean hasSegment = info.hasSegment();
        // Without segment data there is no direction to test, so the call passes null as the
        // direction and false for both the alert and selected flags.
        if (!hasSegment) {
            return Coroutines.shouldDisplay(location.getKind(), this.strictAlerts, hasSegment, null, false, false);
        }
        // A kind of -1 is passed to findNearestSegment as a boolean flag.
        SegmentResult r = findNearestSegment(location, loc, location.getKind() == -1, info);
        Outcome seg = r.outcome;
        // Three-state direction: TRUE when a nearest segment outcome exists, FALSE when none
        // exists but the result is final, and null when neither holds.
        Boolean direction = (seg != null) ? Boolean.TRUE : (r.isFinal ? Boolean.FALSE : null);
        Outcome alert = this.currentAlert;
        // The point counts as selected only when a current alert exists and equals the segment
        // outcome just found.
        boolean selected = alert != null && alert.equals(seg);
        return Coroutines.shouldDisplay(location.getKind(), this.strictAlerts, true, direction, this.currentAlert != null, selected);
    }

    @Override
    public final void clearPendingFlag() {
        // Only resets the follow flag; the camera itself is not moved.
        cameraFollowing = false;
    }

    /**
     * Collects the enabled repository groups into one list and zooms to it; nothing happens when
     * there is no repository or every enabled group is empty.
     */
    public final void refreshVisibleMarkers() {
        if (this.radarRepository == null) {
            return;
        }
        List first_alerts_list = this.displayModes[0] ? this.radarRepository.getFirstGroup() : null;
        List second_alerts_list = this.displayModes[1] ? this.radarRepository.getSecondGroup() : null;
        List danger_alerts_list = this.displayModes[2] ? this.radarRepository.getThirdGroup() : null;
        // The fourth group also needs setup to be finished, so with isSetupDone false it stays out
        // even when displayModes[3] is true.
        List environment_alerts_list = (this.displayModes[3] && this.isSetupDone) ? this.radarRepository.getFourthGroup() : null;
        List marked_alerts_list = this.displayModes[4] ? this.radarRepository.getFifthGroup() : null;

        // Totals the enabled group sizes so the merged list is sized once, for example 3 + 0 + 5 =
        // 8.
        int expected = 0;
        if (first_alerts_list != null)
            expected += first_alerts_list.size();
        if (second_alerts_list != null)
            expected += second_alerts_list.size();
        if (danger_alerts_list != null)
            expected += danger_alerts_list.size();
        if (environment_alerts_list != null)
            expected += environment_alerts_list.size();
        if (marked_alerts_list != null)
            expected += marked_alerts_list.size();

        // Capacity never goes below 16, so the 8 items above still get room for 16.
        ArrayList<MapItem> active_alerts = new ArrayList<>(Math.max(16, expected));
        if (first_alerts_list != null && !first_alerts_list.isEmpty())
            active_alerts.addAll(first_alerts_list);
        if (second_alerts_list != null && !second_alerts_list.isEmpty())
            active_alerts.addAll(second_alerts_list);
        if (danger_alerts_list != null && !danger_alerts_list.isEmpty())
            active_alerts.addAll(danger_alerts_list);
        if (environment_alerts_list != null && !environment_alerts_list.isEmpty())
            active_alerts.addAll(environment_alerts_list);
        if (marked_alerts_list != null && !marked_alerts_list.isEmpty())
            active_alerts.addAll(marked_alerts_list);
        // An empty merge leaves the camera where it is.
        if (!active_alerts.isEmpty())
            zoomToMarkers(active_alerts);
    }

    /**
     * Shows or hides gpsPanel and bottomPanel from the kind of currentCamera2 and of the given
     * point, then records the flag in carMarkerShown; with no currentCamera2 nothing changes, not
     * even carMarkerShown.
     */
    public final void setRouteVisibility(final boolean b, final MapItem geoPoint2) {
        if (this.currentCamera2 == null) {
            return;
        }
        // Kinds 100, 200 and 300 take the else branch; updateHomeMarker sets kind 300 for the home
        // marker.
        if (this.currentCamera2.getKind() != 100 && this.currentCamera2.getKind() != 200 && this.currentCamera2.getKind() != 300) {
            // Kinds below 4 and kind 50, the kind used for the overlay markers drawn here, hide
            // both panels whatever b is; 8 is the View.GONE value.
            if (geoPoint2.getKind() < 4 || geoPoint2.getKind() == 50) {
                this.gpsPanel.setVisibility(8);
                this.bottomPanel.setVisibility(8);
            } else {
                if (!b) {
                    this.gpsPanel.setVisibility(8);
                    this.bottomPanel.setVisibility(8);
                } else {
                    // Only gpsPanel is touched here; bottomPanel keeps its visibility. For
                    // example, with current kind 0, point kind 7, b true and countFor returning 2,
                    // gpsPanel becomes GONE.
                    View gpsPanel = this.gpsPanel;
                    int visibility;
                    if (radarRepository.countFor(geoPoint2) != 0) {
                        visibility = View.GONE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                    gpsPanel.setVisibility(visibility);
                }
            }
        } else {
            // For the special kinds bottomPanel follows b and gpsPanel is always hidden.
            if (!b) {
                this.bottomPanel.setVisibility(8);
            } else {
                this.bottomPanel.setVisibility(View.VISIBLE);
            }
            this.gpsPanel.setVisibility(8);
        }
        this.carMarkerShown = b;
    }

    /**
     * Replaces the single overlay for currentCamera2: the old one is removed first, so only one is
     * ever in cameraLayer, then onRouteIdle runs before the new one is added.
     */
    public final void refreshRouteMarker() {
        if (this.cameraOverlay != null) {
            cameraLayer.remove(this.cameraOverlay);
            this.cameraOverlay = null;
        }
        onRouteIdle();
        // An icon resource of 0 means no overlay is drawn and no update is scheduled.
        if (this.currentCamera2 != null && this.currentCamera2.getIconRes() != 0) {
            // The overlay stores zoom times 100 as an int, for example zoom 15.37 becomes 1537,
            // with kind 50 and a day or night style string.
            MapItem overlay = new MapItem(currentCamera2.getLatitude(), currentCamera2.getLongitude(),
                    isNightMode() ? "night" : "day", 50,
                    Math.round(this.googleMap.getCameraPosition().zoom * 100.0F), currentCamera2.getIconRes());
            this.cameraOverlay = overlay;
            this.cameraLayer.add(overlay);
            scheduleUpdate();
        }
    }

    /**
     * Moves the camera to fit every point in the list; items must be GeoPoint instances. A null or
     * empty list asks for the country name instead of moving.
     */
    public final void fitCameraToRoute(final ArrayList locations, final boolean animate) {
        if (this.googleMap == null) {
            return;
        }
        if (locations == null || locations.isEmpty()) {
            requestCountryName();
            return;
        }
        final BoundsBuilder latLngBounds = new BoundsBuilder();
        for (final Object location : locations) {
            latLngBounds.include(((GeoPoint) location).toLatLng());
        }
        final LatLngBounds bounds = latLngBounds.build();
        // 60 is the padding passed with the bounds.
        final CameraMove obtainCameraUpdateBounds = CameraUpdates.newLatLngBounds(bounds, 60);
        try {
            if (animate) {
                this.googleMap.animate(obtainCameraUpdateBounds);
            } else {
                this.googleMap.move(obtainCameraUpdateBounds);
            }
        } catch (Exception ex) {
            View rootView = this.rootView;
            if (rootView != null) {
                int measuredWidth = rootView.getWidth();
                int measuredHeight = this.rootView.getHeight();
                if (measuredWidth != 0 && measuredHeight != 0) {
                    this.googleMap.animate(CameraUpdates.newLatLngBoundsWithSize(bounds, measuredWidth, measuredHeight));
                }
            }
        }
    }

    @Override
    public final void refresh() {
        // The throttle applies only while navigating and after lastUpdateTime has been set;
        // otherwise every call goes through.
        if (this.navigating && this.lastUpdateTime != 0L) {
            final long currentTimeMillis = System.currentTimeMillis();
            // Throttle camera-driven refreshes while navigating
            if (!this.followSuspended) {
                final long elapsed = currentTimeMillis - this.lastRefreshMillis;
                // For example, 500 ms since lastRefreshMillis returns here, while 900 ms goes on;
                // with followSuspended true this check is skipped.
                if (elapsed < 800L) {
                    LogTree.debug(elapsed, 800L);
                    return;
                }
            }
            // Also returns when there is no camera position and the clock reading is below 5000
            // ms.
            if (getCameraPosition() == null && currentTimeMillis < 5000L) {
                LogTree.debug(new Object[0]);
                return;
            }
        }
        // Order kept: camera change handling first, then markers cleared, then the idle handling
        // that runs after the camera has settled.
        this.onCameraChanged();
        this.clearMarkers();
        this.onRouteIdle();
    }

    /**
     * Keeps markerCache in step with activeRadarGroup, which maps each source point to its drawn
     * marker. With the arrow disabled, every cached marker is removed. Otherwise new points are
     * drawn, markers from an old zoom are redrawn, and points that left the group lose their
     * marker. Lookups rely on MapItem equals and hashCode.
     */
    public final void syncRouteMarkers() {
        if (this.cameraOverlay != null) {
            cameraLayer.remove(this.cameraOverlay);
            this.cameraOverlay = null;
        }
        if (cameraLayer == null) {
            return;
        }
        // With the arrow off, all cached markers leave cameraLayer and the cache is emptied;
        // scheduleUpdate runs only when something was actually removed.
        if (!this.arrowEnabled) {
            if (!markerCache.isEmpty()) {
                for (Object p : new ArrayList<>(markerCache.values()))
                    cameraLayer.remove((MapItem) p);
                markerCache.clear();
                this.scheduleUpdate();
            }
            this.clearMarkers();
            return;
        }
        this.clearMarkers();
        // Zoom is stored as round(zoom × 100), for example 12.5 gives 1250; without a map it stays
        // 0.
        int zl = 0;
        if (this.googleMap != null) {
            zl = Math.round(this.googleMap.getCameraPosition().zoom * 100.0F);
        }

        // Null items and items whose icon resource is 0 are dropped, so they never get a marker
        // and any old marker for them is removed below.
        LinkedHashSet<MapItem> visible = new LinkedHashSet<>();
        for (MapItem it : (LinkedHashSet<MapItem>) activeRadarGroup) {
            if (it != null && it.getIconRes() != 0) {
                visible.add(it);
            }
        }

        for (MapItem p : visible) {
            MapItem cached = (MapItem) markerCache.get(p);
            if (cached == null) {
                final MapItem m = new MapItem(p.getLatitude(), p.getLongitude(), this.isNightMode() ? "night" : "day", 50, zl, p.getIconRes());
                cameraLayer.add(m);
                markerCache.put(p, m);
            } else if (cached.getZoomLevel() != zl) {
                cameraLayer.remove(cached);
                final MapItem m = new MapItem(p.getLatitude(), p.getLongitude(), this.isNightMode() ? "night" : "day", 50, zl, p.getIconRes());
                cameraLayer.add(m);
                markerCache.put(p, m);
            }
        }

        // Keys are collected first and removed after the loop, because removing from a
        // LinkedHashMap while iterating its entrySet throws ConcurrentModificationException.
        ArrayList<MapItem> toRemove = new ArrayList<>();
        for (Map.Entry<MapItem, MapItem> entry : (Set<Map.Entry<MapItem, MapItem>>) markerCache.entrySet()) {
            if (!visible.contains(entry.getKey())) {
                cameraLayer.remove(entry.getValue());
                toRemove.add(entry.getKey());
            }
        }
        for (MapItem k : toRemove)
            markerCache.remove(k);
    }

    /**
     * The labeled block build yields a NavigationPlan or null; a null plan or a missing context
     * ends in an error toast, apart from the context check, and clearPendingUi.
     */
    public final void startNavigation(final NavigationTarget navigationTarget) {
        final Context context = this.getHostContext();
        final RouteRequest routeData = this.routeData;
        NavigationPlan navigationPlan;
        build: {
            final String[] points;
            // A route with no encoded points gives no plan.
            if (routeData != null && (points = routeData.points) != null && points.length != 0) {
                final RouteStepList radarSource = this.radarSource;
                final RouteSnapshot routeSnapshot;
                if (radarSource == null) {
                    routeSnapshot = null;
                } else {
                    routeSnapshot = (RouteSnapshot) radarSource.routeHolder.get();
                }
                double n;
                // Coordinates from the route holder's snapshot, when there is one, take priority
                // over those stored in routeData.
                if (routeSnapshot != null) {
                    n = routeSnapshot.latitude;
                } else {
                    n = routeData.latitude;
                }
                double n2;
                if (routeSnapshot != null) {
                    n2 = routeSnapshot.longitude;
                } else {
                    n2 = routeData.longitude;
                }
                // Fall back to the last decodable point of the route when the destination is unusable
                if (!Double.isFinite(n) || !Double.isFinite(n2) || !(n >= -90.0) || !(n <= 90.0) || !(n2 >= -180.0)
                        || !(n2 <= 180.0) || n == 0.0 && n2 == 0.0) {
                    final String[] points2 = routeData.points;
                    // Scans points from the last entry back to the first and takes the last
                    // decoded point of the first entry that decodes to something; for example, if
                    // the last entry is empty and the one before decodes to five points, the fifth
                    // of those is used.
                    int i = points2.length - 1;
                    LatLng latLng;
                    while (true) {
                        if (i < 0) {
                            latLng = null;
                            break;
                        }
                        final String s = points2[i];
                        if (s != null && !s.isEmpty()) {
                            try {
                                final ArrayList decodePolyline = PolylineUtils.decodePolyline(s);
                                if (!decodePolyline.isEmpty()) {
                                    latLng = (LatLng) decodePolyline.get(decodePolyline.size() - 1);
                                    break;
                                }
                            } catch (IllegalArgumentException ex) {
                                LogTree.forest.tag("RouteFlow");
                                LogTree.error();
                            }
                        }
                        --i;
                    }
                    // When no entry gives a point there is no plan.
                    if (latLng == null) {
                        navigationPlan = null;
                        break build;
                    }
                    n = latLng.latitude;
                    n2 = latLng.longitude;
                }
                final Context hostContext = this.getHostContext();
                final String title;
                if (routeSnapshot != null) {
                    title = routeSnapshot.title;
                } else {
                    title = null;
                }
                final String appLabel;
                if (hostContext != null) {
                    appLabel = hostContext.getApplicationInfo().loadLabel(hostContext.getPackageManager()).toString();
                } else {
                    appLabel = null;
                }
                final String name = routeData.name;
                final String appName;
                if (hostContext != null) {
                    appName = hostContext.getString(R.string.app_name);
                } else {
                    appName = null;
                }
                final String label;
                // Label priority: routeData.name, then the snapshot title, each only if
                // LabelUtils.isCustomLabel accepts it, else the coordinates with five decimals in
                // Locale.US, for example 48.1234567 and 11.5 give "48.12346, 11.50000".
                if (LabelUtils.isCustomLabel(name, appName, appLabel)) {
                    label = name.trim();
                } else if (LabelUtils.isCustomLabel(title, appName, appLabel)) {
                    label = title.trim();
                } else {
                    label = String.format(Locale.US, "%.5f, %.5f", Double.valueOf(n), Double.valueOf(n2));
                }
                // The dialog path is chosen when isCustomLabel rejects the label finally picked.
                final boolean needsDialog = !LabelUtils.isCustomLabel(label,
                        hostContext != null ? hostContext.getString(R.string.app_name) : null, appLabel);
                final boolean unchanged = TextUtils.equals(routeData.name, label);
                final boolean renamed = !unchanged;
                // routeData is rewritten in place with the label and the checked coordinates, so
                // later readers such as launchExternalNavigation see the corrected values.
                routeData.name = label;
                routeData.latitude = n;
                routeData.longitude = n2;
                // MainActivity is told about the route only when the name actually changed.
                if (!unchanged) {
                    final AppContext hostActivity = this.getHostActivity();
                    if (hostActivity instanceof MainActivity) {
                        ((MainActivity) hostActivity).onRouteChanged(routeData);
                    }
                }
                LogTree.forest.tag("RouteFlow");
                LogTree.debug(routeData.points.length, renamed);
                navigationPlan = new NavigationPlan(routeData, new LatLng(n, n2), needsDialog, (byte) 3);
            } else {
                navigationPlan = null;
            }
        }
        if (context != null && navigationPlan != null) {
            // Dialog path: any earlier dialog is dismissed, ignoring errors from dismiss, and a
            // non-cancelable loading dialog is shown while a Cancellable job started for the
            // destination reports back through NavigationCallback.
            if (navigationPlan.needsDialog) {
                final Context hostContext = this.getHostContext();
                final AppContext hostActivity = this.getHostActivity();
                if (hostContext != null && hostActivity != null) {
                    final Dialog dialog = this.cameraController;
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex2) {}
                        this.cameraController = null;
                    }
                    final AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity, 5);
                    builder.setTitleText(this.getStringRes(R.string.loading));
                    builder.setMessageText(this.getStringRes(R.string.promo_checking_content));
                    this.cameraController = builder;
                    builder.setCancelable(false);
                    this.cameraController.show();
                    final Context applicationContext = hostContext.getApplicationContext();
                    final LatLng point = (LatLng) navigationPlan.point;
                    final GeoPoint target = new GeoPoint(point.latitude, point.longitude);
                    final NavigationCallback callback = new NavigationCallback(this, navigationPlan, navigationTarget, (byte) 13);
                    this.mapController2 = new Cancellable(applicationContext, target, null, callback);
                } else {
                    this.clearPendingUi();
                }
                return;
            }
            // A plan with a usable label goes straight to the external launch.
            this.launchExternalNavigation(navigationTarget, navigationPlan);
            return;
        }
        if (context != null) {
            Toast.makeText(context, R.string.error_launching_navigation, 0).show();
        }
        this.clearPendingUi();
    }

    /**
     * Fills the route sheet from routeData; an invalid route, a blocked sheet, active navigation
     * or loading hides the sheet instead.
     */
    public final void showRouteSummary(final RouteRequest routeData) {
        if (routeData == null || !routeData.isValid() || routeSheetBlocked || navigating || isLoading) {
            this.hideRouteSheet(false);
            return;
        }
        if (this.infoPanel == null && getHostContext() != null) {
            final View view = this.rootView;
            // The sheet is created once and only when the root view is a FrameLayout; otherwise
            // the method returns below without showing anything.
            if (view != null && view instanceof FrameLayout) {
                final ViewGroup rootView = (FrameLayout) view;
                // Lets the sheet draw outside the root's bounds.
                rootView.setClipChildren(false);
                final Context hostContext = this.getHostContext();
                this.infoPanel = new RouteSheet(hostContext);
                // Full width, wrapped height, gravity 81 (bottom and horizontally centered), and a
                // 14 dp bottom margin, for example 14 × 2.75 = 38.5 which rounds to 39 px.
                final FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(-1, -2);
                mParams.gravity = 81;
                mParams.setMargins(0, 0, 0, Math.round(14.0f * getResourcesRef().getDisplayMetrics().density));
                if (this.infoPanel != null) {
                    this.infoPanel.reset();
                }
                rootView.addView(this.infoPanel, mParams);
            }
        }
        if (this.infoPanel == null) {
            return;
        }
        // Remember the visibility of the map controls before the sheet covers them
        if (!this.isLoading2 && this.rootView != null) {
            this.isLoading2 = true;
            this.buttonsLocationId = this.hideViewAndGetVisibility(R.id.buttons_location);
            this.bottomLeftId = this.hideViewAndGetVisibility(R.id.bottons_left);
            this.alertDistance = this.hideViewAndGetVisibility(R.id.ll_car);
            this.vote2Id = this.hideViewAndGetVisibility(R.id.vote2);
        }
        if (this.infoPanel != null) {
            this.infoPanel.reset();
        }

        final ArrayList routes = routeData.routes;
        final ArrayList<RouteCandidate> list = new ArrayList<RouteCandidate>(routes.size());
        // Each Route is copied field by field into a RouteCandidate; routes must not be null.
        for (int i = 0; i < routes.size(); ++i) {
            final Route route = (Route) routes.get(i);
            Integer.toString(i);
            final double latitude = route.latitude;
            final double longitude = route.longitude;
            final Boolean speedFlag = route.speedFlag;
            final String[] tags = route.tags;
            final int segmentIndex = route.segmentIndex;
            final int[] indexes = route.indexes;
            final boolean speedHit = route.flagged;
            list.add(new RouteCandidate(latitude, longitude, speedFlag, tags, segmentIndex, indexes, speedHit));
        }
        final int selectedIndex = routeData.selectedIndex;
        final RouteSheet sheet = this.infoPanel;
        final boolean nightMode = isNightMode();
        final RouteSheetAction action = new RouteSheetAction(this, (byte) 12);
        sheet.candidates = new ArrayList<>(list);
        // Clamps the index into the list: 5 with three candidates gives 2, -1 gives 0, and an
        // empty list gives 0.
        sheet.selectedIndex = Math.max(0, Math.min(selectedIndex, Math.max(0, list.size() - 1)));
        sheet.initialized = true;
        sheet.nightMode = nightMode;
        sheet.listener = action;
        // State is applied before the views refresh, and the sheet is shown only when there is at
        // least one candidate.
        sheet.applyState(sheet.state);
        sheet.refreshViews();
        sheet.setVisibility(list.isEmpty() ? 8 : View.VISIBLE);
        if (!list.isEmpty()) {
            sheet.requestApplyInsets();
        }
        LogTree.forest.tag("RouteFlow");
        LogTree.debug(routes.size(), selectedIndex);
        // Queues a DelayedRunnable to run once the route sheet is hidden.
        this.runAfterRouteSheetHidden(new DelayedRunnable(this, (byte) 2));
    }

    /**
     * Reloads the saved home place on every call and redraws its marker; with no saved place or no
     * map, the old marker is only removed.
     */
    public final void updateHomeMarker(final boolean b) {
        this.homeMarker = SavedLocation.load(this.getHostContext());
        if (this.carMarkerHolder != null) {
            this.carMarkerHolder.remove();
            this.carMarkerHolder = null;
        }
        if (this.homeMarker == null || this.googleMap == null) {
            return;
        }
        final MarkerFactory e1 = this.markerFactory;
        final MarkerSpec markerSpec = new MarkerSpec();
        markerSpec.title = this.getStringRes(R.string.home_add);
        markerSpec.position = new LatLng(this.homeMarker.getLatitude(), this.homeMarker.getLongitude());
        markerSpec.icon = ContextSwitcher.resolveIcon(2131230943);
        final ItemView carMarkerHolder = e1.create(markerSpec);
        carMarkerHolder.setTitle("home");
        carMarkerHolder.setSnippet(this.homeMarker.getName());
        // The current route marker is removed unless its tag is null or "mypark" or a map search
        // is in progress.
        if (this.activeRoute != null && this.activeRoute.getTag() != null && !this.activeRoute.getTag().equals("mypark") && !this.searchingMap) {
            this.activeRoute.remove();
        }
        this.carMarkerHolder = carMarkerHolder;
        // When b is true, the home marker becomes activeRoute and currentCamera2 gets kind 300,
        // which setRouteVisibility handles in its special-kind branch.
        if (b) {
            this.activeRoute = carMarkerHolder;
            this.currentCamera2 = new MapItem(this.homeMarker.getLatitude(), this.homeMarker.getLongitude(), "", 300, 0, 0);
        }
    }

    /**
     * Opens the chosen external navigation app.
     */
    public final void launchExternalNavigation(final NavigationTarget target, final NavigationPlan params) {
        final Context context = this.getHostContext();
        if (context == null) {
            clearPendingUi();
            return;
        }
        final LatLng point = (LatLng) params.point;
        final double lat = point.latitude;
        final double lng = point.longitude;
        Intent intent = null;
        // IN_APP never gets an intent here, so it always ends in the error toast below.
        if (target != NavigationTarget.IN_APP) {
            final String packageName = NavigationIntents.resolvePackage(context, target, lat, lng);
            if (packageName != null) {
                final Intent launchIntent = NavigationIntents.buildIntent(target, lat, lng, packageName);
                final PackageManager packageManager = context.getPackageManager();
                // The intent is used only when some activity on the device can handle it.
                if (launchIntent.resolveActivity(packageManager) != null) {
                    intent = launchIntent;
                }
            }
        }
        if (intent == null) {
            Toast.makeText(context, R.string.error_launching_navigation, 0).show();
            clearPendingUi();
            return;
        }
        // Ensure navigation monitoring is active before launching external app
        final Context appCtx = context.getApplicationContext();
        // Records whether the service was already running or starting, so a failure is reported
        // only when this call started it.
        final boolean hadRunning = BgService.isRunning || BgService.isStarting;
        boolean monitorStarted = false;
        try {
            final RouteRequest request = (RouteRequest) params.request;
            final LatLng destination = (LatLng) params.point;
            monitorStarted = BgService.startNavigationService(appCtx, request,
                    new GeoPoint(destination.latitude, destination.longitude), 0);
            // If the monitoring service cannot start, the external app is not opened and the user
            // sees the notification permission message.
            if (!monitorStarted) {
                Toast.makeText(context, R.string.perm_notifications_body2, Toast.LENGTH_LONG).show();
                clearPendingUi();
                return;
            }
            // Only after the activity starts are the sheet hidden and externalNavLaunched set.
            context.startActivity(intent);
            this.hideRouteSheet(true);
            this.externalNavLaunched = true;
            LogTree.forest.tag("RouteFlow");
            LogTree.debug(target.name(), ((RouteRequest) params.request).selectedIndex);
        } catch (ActivityNotFoundException ex2) {
            if (!hadRunning && monitorStarted) BgService.reportFailure(appCtx, "externalNavigationLaunchFailed");
            LogTree.forest.tag("RouteFlow");
            LogTree.error();
            Toast.makeText(context, R.string.error_launching_navigation, Toast.LENGTH_LONG).show();
            this.clearPendingUi();
        } catch (Exception ex3) {
            if (!hadRunning && monitorStarted) BgService.reportFailure(appCtx, "externalNavigationLaunchFailed");
            CrashReporter.getInstance().recordException(ex3);
            LogTree.forest.tag("RouteFlow");
            LogTree.error();
            Toast.makeText(context, R.string.error_launching_navigation, Toast.LENGTH_LONG).show();
            this.clearPendingUi();
        }
    }

    /**
     * Acts only when the host is MainActivity and location is granted (checkLocationPermission(1)). With no route data, -1
     * is logged as the index. A NullPointerException is recorded, not rethrown.
     */
    public final void resumeNavigation() {
        try {
            final AppContext activity = getHostActivity();
            if (activity instanceof MainActivity && ((MainActivity) activity).checkLocationPermission(1)) {
                LogTree.forest.tag("RouteFlow");
                final RouteRequest routeData = this.routeData;
                int selectedIndex;
                if (routeData == null) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = routeData.selectedIndex;
                }
                LogTree.debug(selectedIndex);
                // Order kept: the sheet and the route chooser are hidden before navigation is
                // turned on.
                this.hideRouteSheet(true);
                this.hideRouteChooser();
                this.toggleNavigation(true);
            }
        } catch (NullPointerException ex) {
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Chooses the bounds to pass to updateMarkers: the visible region when not navigating,
     * otherwise navigation bounds if the map has a nonzero size and getNavigationBounds returns
     * some.
     */
    public final void zoomToMarkers(final List list) {
        if (this.googleMap == null || list == null || list.isEmpty()) {
            return;
        }
        try {
            // updateMarkers gets a copy, so later changes to the caller's list do not reach it.
            final ArrayList copy = new ArrayList<>(list);
            final MapRegion region = this.googleMap.getProjection().getVisibleRegion();
            final LatLngBounds visibleBounds = region.bounds;
            if (!this.navigating) {
                updateMarkers(visibleBounds, copy);
                return;
            }
            final View contentView = this.contentView;
            if (contentView == null) {
                updateMarkers(visibleBounds, copy);
                return;
            }
            final View mapContainer = contentView.findViewById(R.id.map_container);
            // The size of map_container is used when that view exists, else the size of the
            // content view.
            final int width = mapContainer != null ? mapContainer.getWidth() : contentView.getWidth();
            final int height = mapContainer != null ? mapContainer.getHeight() : contentView.getHeight();
            if (width > 0 && height > 0) {
                final LatLngBounds bounds = getNavigationBounds(region);
                if (bounds == null) {
                    updateMarkers(visibleBounds, copy);
                    return;
                }
                updateMarkers(bounds, copy);
                return;
            }
            updateMarkers(visibleBounds, copy);
        } catch (ConcurrentModificationException ex) {
            CrashReporter.getInstance().recordException(ex);
            try {
                zoomToMarkers(Arrays.asList((MapItem[]) list.toArray(new MapItem[0])));
            } catch (Exception ex2) {
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Replaces currentCamera2 with a kind 0 point only when the coordinates differ exactly; the
     * same coordinates keep the old object and its kind, for example a home point of kind 300.
     */
    public final void setCurrentLocation(final LatLng latLng) {
        if (this.currentCamera2 == null || this.currentCamera2.getLatitude() != latLng.latitude
                || this.currentCamera2.getLongitude() != latLng.longitude) {
            this.currentCamera2 = new MapItem(latLng.latitude, latLng.longitude, "", 0, 0, 0);
        }
        // Assumes the host is MainActivity; tracker states 1 to 4 and above 5 show the close
        // button, while 0, negative values and 5 leave it as it is, so it is never hidden here.
        final int n = ((MainActivity) this.getHostActivity()).locationTracker.getState();
        if (n != 5 && n >= 1) {
            this.closeButton.setVisibility(View.VISIBLE);
        }
    }
}
