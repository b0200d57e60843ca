/*
 * Draws a moving location marker, a navigation route and coloured route overlays on a Google map,
 * and steers its camera. Fixes enter through onLocationChanged, which calls updateLocation. That
 * method builds the marker once, samples bearings, may run a one-time camera animation and hands
 * off to moveToLocation, which animates the marker toward a point ahead of the fix. loadRoute
 * draws route lines into the parallel polylines and outlines arrays, and resetRoute removes them;
 * both end in updateOverlays, which rebuilds the overlays list from currentData. visibleItems is
 * guarded by lock, which a caller can share by passing its own owner object.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

public final class WidgetMap {

    /**
     * The three overlay colours of updateOverlays: red for every route while navigating, dark red
     * for the route nearest the selected item, orange for the rest.
     */
    public static final int COLOR_RED = Color.rgb(220, 36, 28);
    public static final int COLOR_DARK_RED = Color.rgb(184, 5, 10);
    public static final int COLOR_ORANGE = Color.rgb(224, 92, 18);

    /**
     * Set on overlay lines only while a route is being navigated (isNavigating in updateOverlays).
     */
    public static final List DASH_PATTERN =
            Arrays.asList(new dq3[]{new DotPattern((byte) 0), new DotPattern((byte) 1)});

    public final Context context;
    /**
     * Guards visibleItems and the list refilled in resetRoute; a caller passing its own owner
     * shares this lock with its own code, otherwise the constructor makes a private one.
     */
    public final Object lock;
    public GoogleMapWrapper map;
    public MapView mapView;
    /**
     * Created by the first updateLocation that has a map; moveToLocation returns early while it is
     * null.
     */
    public CachedEntry marker;

    public Location lastLocation;
    /**
     * lastCenter, lastZoom and lastCameraTime record the camera after each full updateOverlays
     * pass, and shouldMoveCamera compares against them.
     */
    public LatLng lastCenter;
    /**
     * Parallel arrays built by loadRoute, one road line and one outline per encoded polyline at
     * the same index; resetRoute nulls both, and a non-empty polylines array is what
     * updateOverlays treats as navigating.
     */
    public fu3[] polylines;
    public fu3[] outlines;
    public SpeedCamMarkerMapper markerFilter;
    public SpatialHolder clusterer;
    public DirectionsTask navigation;

    /**
     * When false, updateLocation stores the fix in pendingLocation and moves the marker with seq
     * 0; when true, moveCamera keeps the live zoom and tilt.
     */
    public boolean following = false;
    public String lastStatus = null;
    /**
     * loading is cleared at the end of resetRoute and loadRoute; needsRefresh is set when
     * loadRoute clears or fails and reset when it starts drawing.
     */
    public boolean loading;
    public boolean needsRefresh;
    public Location pendingLocation = null;

    public ValueAnimator moveAnimator;
    public ValueAnimator rotateAnimator;
    /**
     * moveCamera does nothing while this is false, and the one-time camera animation in
     * updateLocation needs it true.
     */
    public boolean autoCamera = true;
    public boolean locked = false;

    /**
     * Ring of the last three bearings from fixes faster than 1.4; bearingIndex cycles 0, 1, 2, 0,
     * and the ring starts as zeros, so the first arrays passed to ItemSet.c still hold zeros.
     */
    public final float[] bearingSamples = {0f, 0f, 0f};
    public int bearingIndex = 0;
    /**
     * Heading used when a fix has no bearing, in moveToLocation and in the initial camera
     * animation.
     */
    public float lastBearing = 0f;

    /**
     * RouteOverlay entries currently on the map; rebuilt by updateOverlays and emptied by
     * clearOverlays.
     */
    public final java.util.ArrayList overlays = new java.util.ArrayList();
    /**
     * Items last given to setItems and emptied by clearItems; updateOverlays checks it when
     * collecting hiddenCameras.
     */
    public final java.util.ArrayList visibleItems = new java.util.ArrayList();

    /**
     * Receives currentData.m through q on every updateOverlays call, and its g result is the raw
     * route list.
     */
    public final AlertFilter pathDecoder = new AlertFilter(
            new WidgetMapCallback(this, (byte) 6));

    public ItemSet currentData;
    /**
     * nightChecked makes onLocationChanged choose the style once; nightMode picks the marker icon,
     * the outline colour and the item style in setItems; showRoutes enables the extra items added
     * there.
     */
    public boolean nightChecked, nightMode, showRoutes;
    /**
     * routeStart, routeTimestamp and routeIndex are reset together by resetRoute and loadRoute.
     */
    public LatLng routeStart = null;
    public long routeTimestamp = 0L;

    public FrameLayout container;

    // ====== state ======
    public CameraTracker cameraTracker;
    /**
     * NaN until the first full updateOverlays pass, which makes shouldMoveCamera return true until
     * then.
     */
    public float lastZoom = Float.NaN;
    public long lastCameraTime = 0L;
    /**
     * Time of the last accepted moveToLocation; 0 disables the throttle for the first call.
     */
    public long lastAnimateTime = 0L;
    /**
     * Heading of the last handled fix; while NaN, moveToLocation starts from the marker's b()
     * value.
     */
    public float lastHeading = Float.NaN;

    /**
     * Set when the initial 650 ms camera animation starts; moveCamera returns early while it is
     * true.
     */
    public boolean animating = false;
    public boolean initialCameraMove = false;
    /**
     * Zoom and tilt captured from the map before the initial animation; once savedCamera is true,
     * moveCamera uses them instead of reading the camera. The 15 and 60 defaults match
     * moveCamera's own fallbacks.
     */
    public float savedZoom = 15f;
    public float savedTilt = 60f;
    public boolean savedCamera = false;

    public MapItem selectedItem = null;
    /**
     * Heading that distanceToRoute uses to score routes against the selected item; null makes the
     * score distance only.
     */
    public Float selectedHeading = null;

    // ====== route rendering ======
    public final GeoFence routeRenderer = new GeoFence();
    public int routeIndex = 0;
    public RouteComputeTask routeTask;
    /**
     * Target coordinates of the last drawn route, stored by loadRoute.
     */
    public double routeLat, routeLng;

    // ====== route style ======
    public static float strokeWidth(float zoom, boolean disabled, boolean selected) {
        // Selected (navigating) lines use routeWidth. Others clamp zoom to 9..18 and grow 0.65 per
        // level from 3, capped at 9: zoom 15 gives (15-9)*0.65+3 = 6.9, and the nearest route adds
        // 1.2 for 8.1; zoom 5 gives 3 and zoom 20 gives 8.85.
        if (selected) return routeWidth(zoom);
        float base = (Math.max(9f, Math.min(18f, zoom)) - 9f) * 0.65f + 3f;
        base = Math.max(3f, Math.min(9f, base));
        if (disabled) base += 1.2f;
        return base;
    }

    public static float routeWidth(float zoom) {
        // Zoom is clamped to 10..18 and grows 1.25 per level from 6, within 6..16: zoom 15 gives
        // 12.25, zoom 18 gives 16, zoom 8 gives 6. loadRoute uses it for the road line and adds 6
        // for its outline.
        float w = (Math.max(10f, Math.min(18f, zoom)) - 10f) * 1.25f + 6f;
        return Math.max(6f, Math.min(16f, w));
    }

    public WidgetMap(Context context, Object lockOwner) {
        this.context = context;
        // A null owner gets a private lock object, so the synchronized blocks never lock on null.
        this.lock = lockOwner != null ? lockOwner : new Object();
    }

    public static boolean isNear(LatLng a, LatLng b) {
        try {
            // True when GeoMath.j of the two points is at most 35, the same limit distanceToRoute
            // uses; a null b, or any exception from GeoMath.j, yields false.
            return b != null && GeoMath.j(a, b) <= 35.0;
        } catch (Exception ex) {
            return false;
        }
    }

    public void setItems(List selectedItems, List allItems) {
        // The selected list wins over the full list; if both are null, visibleItems ends empty.
        synchronized (lock) {
            visibleItems.clear();
            if (selectedItems != null) visibleItems.addAll(selectedItems);
            else if (allItems != null) visibleItems.addAll(allItems);
        }
        if (clusterer != null) {
            // The clusterer's cache is bracketed by e() and h(), with h() in finally so it runs
            // even when an item check throws. allItems is iterated here, so it must not be null
            // when a clusterer is set.
            ClearCacheTask key = clusterer.e;
            key.e();
            try {
                PrefetchSetCache b = key.b;
                ClusterAlgorithm source = b.b;
                boolean any = false;
                for (Object item : allItems)
                    if (source.g0((MapItem) item)) any = true;
                // m(-1) runs once, and only if g0 returned true for at least one item.
                if (any) b.c.m(-1);
            } finally {
                key.h();
            }
            clusterer.c();
        }
        // For each item with a non-zero b(), a derived MapItem is added, tagged with the day or
        // night style and the zoom times 100 rounded: zoom 15.5 gives 1550.
        if (showRoutes && map != null && map.g() != null) {
            Iterator it = allItems.iterator();
            while (it.hasNext()) {
                MapItem item = (MapItem) it.next();
                if (item.b() != 0) {
                    String style = nightMode ? "night" : "day";
                    int intensity = Math.round(map.g().zoom * 100.0F);
                    clusterer.a(new MapItem(item.c(), item.d(), style, 50, intensity, item.b()));
                }
            }
        }
    }

    public static boolean isRouteItem(MapItem ui) {
        // l() values of -1 and -2 mark route items; updateOverlays counts -1 as a start match and
        // -2 as an end match.
        return ui != null && (ui.l() == -1 || ui.l() == -2);
    }

    public static void removeOverlays(ArrayList overlays) {
        // Removes each overlay line through its a field but leaves the list itself; clearOverlays
        // empties it.
        if (overlays == null || overlays.isEmpty()) return;
        for (Object ov : overlays) {
            RouteOverlay overlay = (RouteOverlay) ov;
            if (overlay != null) overlay.a.b();
        }
    }

    public static boolean isValidCoordinate(GeoPoint p) {
        if (p == null) return false;
        double lat = p.a, lng = p.b;
        // Both ranges are inclusive and the exact point 0,0 is rejected: (91, 0) and (0, 0) fail,
        // (0, 0.1) passes.
        return lat >= -90.0 && lat <= 90.0 && lng >= -180.0 && lng <= 180.0 && (lat != 0.0 || lng != 0.0);
    }

    public static Double normalizeDegrees(double value) {
        // NaN and infinities give null. Java's % keeps the dividend's sign, so a negative
        // remainder is shifted up: -30 gives 330, and 725 gives 5.
        if (!Double.isFinite(value)) return null;
        double norm = value % 360.0;
        return norm < 0.0 ? norm + 360.0 : norm;
    }

    public static void setPolylineWidth(fu3 line, float newWidth) {
        if (line == null) return;
        try {
            float current;
            try {
                // reads the current width through the polyline's binder delegate
                k16 del = (ou6) line.a;
                Parcel p = del.m0(del.I0(), 6);
                current = p.readFloat();
                p.recycle();
            } catch (RemoteException ex) {
                RemoteErrorHandler.l(ex);
                // If the read fails, current becomes 0, so any new width of 0.5 or more is
                // written.
                current = 0.0F;
            }
            // Writes only when the width changes by 0.5 or more: current 12.3 with new 12.25 skips
            // the write, while new 13 performs it. A NaN current also writes, since the negated
            // comparison is then true.
            if (!(Math.abs(current - newWidth) < 0.5f)) {
                line.g(newWidth);
            }
        } catch (OutOfMemoryError err) {
            throw err;
        } catch (Throwable ignored) {
            // best-effort
        }
    }

    public static DistanceResult distanceToRoute(LatLng center,
                                                 ArrayList path,
                                                 boolean forward,
                                                 Float heading) {
        // Scores one end of the path: forward uses the first point and its neighbour, backward the
        // last point and the one before it, so path needs at least two points (updateOverlays
        // checks this). DistanceResult.c is returned when the end is more than 35 away or the
        // heading differs by more than 75 degrees.
        DistanceResult none = DistanceResult.c;
        int edgeStart = forward ? 0 : path.size() - 1;
        int edgeStop = forward ? 1 : path.size() - 2;
        LatLng endPt = (LatLng) path.get(edgeStart);
        double dist = GeoMath.j(center, endPt);
        if (dist > 35.0) return none;
        if (heading != null) {
            double routeHeading = GeoMath.k(endPt, (LatLng) path.get(edgeStop));
            // The angle difference is folded into 0..180: heading 350 against route 10 gives 340,
            // folded to 20, which passes. With the end 10 away, the score is 10 + 20*2 = 50, so
            // each degree of turn weighs as much as 2 units of distance.
            double delta = Math.abs(heading - routeHeading) % 360.0;
            if (delta > 180.0) delta = 360.0 - delta;
            if (delta > 75.0) return none;
            return new DistanceResult(dist + delta * 2.0);
        }
        return new DistanceResult(dist);
    }

    public void setSelected(MapItem sel, Location center) {
        // Only route items stay selected. The heading prefers the fix's bearing, then a non-zero
        // b() of sel, else null. center must be non-null, and sel must be non-null when center has
        // no bearing.
        selectedItem = isRouteItem(sel) ? sel : null;
        if (center.hasBearing()) {
            selectedHeading = center.getBearing();
        } else if (sel.b() != 0) {
            selectedHeading = (float) sel.b();
        } else {
            selectedHeading = null;
        }
        // Redraws so that the nearest-route highlight follows the new selection.
        updateOverlays(currentData);
    }

    public void moveToLocation(Location loc, int seq) {
        // Animates the marker to a point ahead of the fix along its heading, sized by speed and
        // interval, while rotating it the short way round.
        if (loc == null) return;
        LatLng newPos = new LatLng(loc.getLatitude(), loc.getLongitude());
        float heading = loc.hasBearing() ? loc.getBearing() : lastBearing;
        float speed = loc.hasSpeed() ? loc.getSpeed() : -1f;
        CachedEntry m = marker;
        if (m == null) return;

        // seq sets the expected fix interval in ms, clamped to 1000..3000, with 1500 for zero or
        // less: seq 500 gives 1000, seq 5000 gives 3000.
        int gpsInterval = Math.max(1000, Math.min(seq > 0 ? seq : 1500, 3000));
        long nowTime = System.currentTimeMillis();
        if (lastAnimateTime != 0L) {
            // Throttle: a call that comes sooner than max(300, 0.66 × interval) after the last
            // accepted one is logged and dropped, e.g. under 990 ms for a 1500 interval.
            int minGap = Math.max(300, (int) (gpsInterval * 0.66f));
            int diff = (int) (nowTime - lastAnimateTime);
            if (diff < minGap) {
                LogTree.forest.tag("WidgetMap");
                LogTree.debug(diff, minGap);
                return;
            }
        }
        lastAnimateTime = nowTime;
        if (speed <= 0f && lastLocation != null && lastLocation.hasSpeed())
            speed = lastLocation.getSpeed();

        // Both headings are brought into 0..360, and their difference into -180..180, before its
        // size is taken.
        float startHeading = Float.isNaN(lastHeading) ? m.b() : lastHeading;
        float targetHeading = (heading % 360f + 360f) % 360f;
        float delta = targetHeading
                - ((startHeading % 360f + 360f) % 360f);
        if (delta > 180f) delta -= 360f;
        float absDelta = Math.abs(delta < -180f ? delta + 360f : delta);
        // lead is reduced while the heading is turning quickly
        float turnFactor = 1f - Math.min(1f, Math.max(0f,
                (1000f / Math.max(1, gpsInterval) * absDelta - 5f) / 35f));

        // turnFactor falls from 1 to 0 as the turn rate (1000/interval × absDelta) goes from 5 to
        // 40: with interval 1500 and a 30 degree turn, rate 20 gives 1-15/35 = 0.571. Above speed
        // 1, the extra time is a tenth of the interval clamped to 60..160, scaled by turnFactor:
        // 150 × 0.571 gives 85 ms.
        int extraMs = (int) ((speed > 1f
                ? (int) Math.max(60f, Math.min(160f, gpsInterval * 0.1f)) : 0) * turnFactor);

        LatLng target = newPos;
        if (speed > 0f) {
            // The lead is speed times (extra + interval) in seconds, halved at a full turn: speed
            // 10 with 85 and 1500 gives 15.85, times 0.5×0.571+0.5 = 0.786 gives about 12.45,
            // passed to GeoMath.l with the heading; below 0.01 the fix itself is the target.
            double totalInterval = (turnFactor * 0.5 + 0.5) * (speed * (extraMs + gpsInterval) / 1000.0);
            if (totalInterval < 0.01) totalInterval = 0.0;
            if (totalInterval > 0.0) target = GeoMath.l(newPos, totalInterval, heading);
        }
        LatLng current = m.a();
        double dist = GeoMath.j(current, target);
        // Below 0.5 the marker is set directly and the camera follows at once, with no animation.
        if (dist < 0.5) {
            m.j(target);
            moveCamera(m.a(), heading);
            lastHeading = heading;
            return;
        }
        int dur = Math.max(300, gpsInterval);
        // Running animations are cancelled so that only the new pair drives the marker; both last
        // the interval, at least 300 ms, at a linear rate.
        if (moveAnimator != null && moveAnimator.isRunning()) moveAnimator.cancel();
        if (rotateAnimator != null && rotateAnimator.isRunning()) rotateAnimator.cancel();

        moveAnimator = ValueAnimator.ofObject(new LatLngEvaluator(),
                new double[]{current.latitude, current.longitude},
                new double[]{target.latitude, target.longitude});
        moveAnimator.setDuration(dur);
        moveAnimator.setInterpolator(new LinearInterpolator());
        moveAnimator.addUpdateListener(new PositionUpdateListener(m, (byte) 1));

        float startRot = m.b();
        // Rotation takes the short way: from 350 to heading 10 the difference is -340, wrapped to
        // 20, so the end value is 370 rather than 10, a 20 degree turn instead of 340.
        float shortest = targetHeading
                - ((startRot % 360f + 360f) % 360f);
        if (shortest > 180f) shortest -= 360f;
        float endRot = (shortest < -180f ? shortest + 360f : shortest) + startRot;

        rotateAnimator = ValueAnimator.ofFloat(startRot, endRot);
        rotateAnimator.setDuration(dur);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new RotationUpdateListener(this, m, (byte) 4));

        moveAnimator.start();
        rotateAnimator.start();
        lastHeading = heading;
    }

    public void clearItems() {
        synchronized (lock) {
            visibleItems.clear();
        }
        // Unlike setItems, this calls only the clusterer's b(), without the e()/h() cache bracket.
        if (clusterer != null) clusterer.b();
    }

    public void moveCamera(LatLng position, float bearing) {
        // Skipped while autoCamera is off, the map is missing, or the initial animation is
        // running. Zoom and tilt come from the saved values after the initial animation, else from
        // the live camera when following, else 15 and 60.
        if (!autoCamera) return;
        if (map == null || animating) return;
        float zoomLevel;
        float tiltAngle;
        if (savedCamera) {
            zoomLevel = savedZoom;
            tiltAngle = savedTilt;
        } else {
            CameraPosition camPos = map.g();
            zoomLevel = following ? camPos.zoom : 15f;
            tiltAngle = following ? camPos.tilt : 60f;
        }
        Checks.r(position, "location must not be null.");
        CameraPosition target = new CameraPosition(position, zoomLevel, tiltAngle, bearing);
        map.k(ComposerUpdater.x(target));
    }

    public void updateLocation(Location loc, ItemSet data, int seq) {
        // A null data keeps the previous currentData.
        if (loc == null || map == null) return;
        if (data != null) currentData = data;

        CachedEntry m = marker;
        if (m == null) {
            // The first fix with a map builds the marker through map.a from options carrying the
            // position, the fix's bearing and the day or night icon; later calls reuse it.
            qz2 opt = new qz2();
            opt.a = new LatLng(loc.getLatitude(), loc.getLongitude());
            opt.E = true;
            opt.e = 0.5f;
            opt.f = 0.5f;
            opt.F = loc.getBearing();
            opt.d = IconFactory.r(nightMode
                    ? com.quatedor.radar.speedcam.R.drawable.marker_icon_hybrid
                    : com.quatedor.radar.speedcam.R.drawable.marker_icon);
            m = map.a(opt);
            marker = m;
        }
        m.o(true);
        lastLocation = loc;
        // shouldMoveCamera gates the overlay redraw here: it is skipped while the camera has
        // barely moved within the last 5 seconds.
        if (shouldMoveCamera())
            updateOverlays(data);

        // ---- اگر اولین حرکت دویدن باشه و هنوز دوربین جابجا نشده ----
        if (initialCameraMove && following && autoCamera) {
            // Runs once per initialCameraMove: the flag is cleared first and savedCamera set, so
            // from here on moveCamera keeps the zoom and tilt read now. The bearing prefers the
            // marker's b(), then the fix, then lastBearing.
            GoogleMapWrapper genericMap = map;
            if (genericMap != null) {
                initialCameraMove = false;
                CameraPosition oldPos = genericMap.g();
                float oldZoom = oldPos.zoom;
                float oldTilt = oldPos.tilt;
                savedZoom = oldZoom;
                savedTilt = oldTilt;
                savedCamera = true;

                LatLng newPos = new LatLng(loc.getLatitude(), loc.getLongitude());
                CachedEntry currentMarker = marker;
                float bearing;
                if (currentMarker != null) bearing = currentMarker.b();
                else if (loc.hasBearing()) bearing = loc.getBearing();
                else bearing = lastBearing;

                CameraPosition endPos = new CameraPosition(newPos, oldZoom, oldTilt, bearing);
                animating = true;
                // animating blocks moveCamera during this 650 ms animation; the callback is given
                // this map.
                map.d(ComposerUpdater.x(endPos), 650, new CameraAnimationCallback(this, (byte) 20));
            }
        }

        // Only fixes with a bearing and speed above 1.4 feed the ring; with data present,
        // lastBearing is ItemSet.c over all three slots, else the raw bearing.
        if (loc.hasBearing() && loc.getSpeed() > 1.4f) {
            bearingSamples[bearingIndex] = loc.getBearing();
            lastBearing = (data != null) ? ItemSet.c(bearingSamples) : loc.getBearing();
            if (++bearingIndex == 3) bearingIndex = 0;
        }

        System.currentTimeMillis();

        // Not following: the fix is also kept as pendingLocation and moved with seq 0, the 1500 ms
        // default.
        if (!following) {
            pendingLocation = loc;
            moveToLocation(loc, 0);
            return;
        }

        LatLng posNow = new LatLng(loc.getLatitude(), loc.getLongitude());
        CachedEntry m2 = marker;
        if (m2 != null) {
            double distMeters = GeoMath.j(m2.a(), posNow);
            float cleanSpeed = Math.max(loc.getSpeed(), 1f);
            if (distMeters <= 50.0 && cleanSpeed >= 1f)
                Math.round(distMeters / cleanSpeed * 1000.0);
        }

        moveToLocation(loc, seq);
    }

    public void logStatus(String text) {
        // Only a change of message is logged, so repeated overlay passes with the same outcome log
        // nothing.
        if (text.equals(lastStatus)) return;
        lastStatus = text;
        LogTree.forest.tag("WidgetMap");
        LogTree.debug(text);
    }

    public boolean shouldMoveCamera() {
        // Returns false without data, map or camera, and true when no earlier pass is recorded.
        // Within 5000 ms of the last pass and with a zoom change under 0.35, it is true only if
        // GeoMath.j from lastCenter to the camera target reaches 120: zoom 15 to 15.2 two seconds
        // later with 80 gives false. An exception from that check falls through to true.
        if (currentData == null || map == null || map.g() == null) return false;
        CameraPosition pos = map.g();
        long nowTime = System.currentTimeMillis();

        if (lastCenter != null && !Float.isNaN(lastZoom)) {
            boolean smallMove = !(Math.abs(pos.zoom - lastZoom) >= 0.35f);
            if (smallMove && nowTime - lastCameraTime < 5000L) {
                try {
                    double dist = GeoMath.j(lastCenter, pos.target);
                    return dist >= 120.0;
                } catch (Exception ex) {
                    // proceed
                }
            }
        }
        return true;
    }

    public void resetRoute(ItemSet data, List out) {
        GoogleMapWrapper m = map;
        if (m == null) return;
        if (outlines != null) {
            // Lines are taken off the map through b() before the arrays are dropped.
            for (fu3 ln : outlines) if (ln != null) ln.b();
            outlines = null;
        }
        if (polylines != null) {
            for (fu3 ln : polylines) if (ln != null) ln.b();
        }
        GeoFence fence = routeRenderer;
        fence.a = null; fence.b = null;
        polylines = null;
        routeStart = null;
        routeTimestamp = 0L;
        routeIndex = 0;
        // With data, the item lists are rebuilt: clearItems, W(false) on data, out refilled by
        // collectFilteredItems under lock, then setItems and updateOverlays. polylines is already
        // null here, so updateOverlays draws without the route filter.
        if (data != null) {
            clearItems();
            data.W(false);
            synchronized (lock) {
                out.clear();
                collectFilteredItems(data, out);
            }
            setItems(out, out);
            updateOverlays(data);
        }
        if (clusterer != null) clusterer.h();
        loading = false;
    }

    public void loadRoute(String[] polylines, double targetLat, double targetLng,
                          boolean shouldClear, ItemSet data, List filterOut) {
        Context ctx = context;
        if (map == null) return;
        currentData = data;
        // A clear request, a null array or an empty one all reset the route and set needsRefresh.
        if (shouldClear || polylines == null || polylines.length == 0) {
            resetRoute(data, filterOut);
            loading = false;
            needsRefresh = true;
            return;
        }
        routeLat = targetLat;
        routeLng = targetLng;
        try {
            needsRefresh = false;
            // A still-running RouteComputeTask is cancelled, so only the newest route computes.
            if (routeTask != null && !routeTask.isCancelled())
                routeTask.cancel(true);

            // From here on, polylines is the encoded-string parameter, while this.polylines is the
            // field of drawn lines.
            int count = polylines.length;
            int hexColor = Color.parseColor("#1A73E8");
            int transWhite = Color.argb(200, 255, 255, 255);
            // Outline colour: translucent black at night, translucent white by day.
            int transBlack = nightMode ? Color.argb(170, 0, 0, 0) : transWhite;

            CameraPosition camPos = map.g();
            float zoomNow = camPos != null ? camPos.zoom : 15f;
            // Road width comes from routeWidth and outlines are 6 wider, e.g. 12.25 and 18.25 at
            // zoom 15.
            float newWidth = routeWidth(zoomNow);

            ArrayList decoded = new ArrayList(count);
            for (int i = 0; i < polylines.length; i++)
                decoded.add(RadarUtils.decodePolyline(polylines[i]));

            // When both arrays already match the new count, the existing lines get new points,
            // width and colour in place; otherwise all old lines are removed and both arrays
            // rebuilt, outline first and road second at each index.
            if (this.polylines != null && outlines != null
                    && this.polylines.length == count
                    && outlines.length == count) {
                for (int j = 0; j < count; j++) {
                    List pts = (List) decoded.get(j);
                    fu3 out = outlines[j];
                    fu3 road = this.polylines[j];
                    if (out != null) {
                        out.e(pts);
                        setPolylineWidth(out, newWidth + 6.0F);
                        out.d(transBlack);
                    }
                    if (road != null) {
                        road.e(pts);
                        setPolylineWidth(road, newWidth);
                        road.d(hexColor);
                    }
                }
            } else {
                if (this.polylines != null)
                    for (fu3 l : this.polylines)
                        if (l != null) l.b();
                if (outlines != null)
                    for (fu3 l : outlines)
                        if (l != null) l.b();

                this.polylines = new fu3[count];
                outlines = new fu3[count];

                for (int k = 0; k < count; k++) {
                    List pts = (List) decoded.get(k);
                    ku3 outlineOpt = new ku3();
                    outlineOpt.L(pts);
                    outlineOpt.b = newWidth + 6.0F;
                    outlineOpt.c = transBlack;
                    outlineOpt.d = 1.0F;
                    outlineOpt.D = new LineCap((byte) 1);
                    outlineOpt.E = new LineCap((byte) 1);
                    outlineOpt.F = 2;
                    outlines[k] = map.b(outlineOpt);
                    ku3 roadOpt = new ku3();
                    roadOpt.L(pts);
                    roadOpt.b = newWidth;
                    roadOpt.c = hexColor;
                    roadOpt.d = 2.0F;
                    roadOpt.D = new LineCap((byte) 1);
                    roadOpt.E = new LineCap((byte) 1);
                    roadOpt.F = 2;
                    this.polylines[k] = map.b(roadOpt);
                }
            }

            // routeRenderer gets the decoded paths, and the route progress fields start over.
            routeRenderer.g(decoded, data);
            routeStart = null;
            routeTimestamp = 0L;
            routeIndex = 0;

            // RouteComputeTask runs only when the route preference is on, which is the default; it
            // receives the same encoded strings.
            if (PrefsNames.getDefaultPreferences(ctx)
                    .getBoolean(ctx.getString(com.quatedor.radar.speedcam.R.string.pref_route), true)) {
                routeTask = new RouteComputeTask(this, data, filterOut);
                routeTask.execute(new String[][]{polylines});
            }
            updateOverlays(data);
        } catch (OutOfMemoryError e) {
            try {
                resetRoute(data, filterOut);
            } catch (Throwable ignored) {
                // best-effort
            }
            needsRefresh = true;
            CrashReporter.getInstance().recordException(e);
        } catch (Exception e) {
            resetRoute(data, filterOut);
            needsRefresh = true;
            CrashReporter.getInstance().recordException(e);
        } finally {
            loading = false;
        }
    }

    public void onDestroy() {
        // Overlays go first. Then the MapView's delegate gets pause, stop and destroy in that
        // order; when no delegate exists, the helper's c is called with 5, 4 and 1 instead.
        clearOverlays();
        if (mapView != null) {
            MapLifecycleHelper helper = mapView.a;
            MapLifecycleDelegate delegate = helper.a;
            if (delegate != null) delegate.onPause();
            else helper.c(5);
            MapLifecycleHelper helper1 = mapView.a;
            MapLifecycleDelegate delegate1 = helper1.a;
            if (delegate1 != null) delegate1.onStop();
            else helper1.c(4);
            MapLifecycleHelper helper2 = mapView.a;
            MapLifecycleDelegate delegate2 = helper2.a;
            if (delegate2 != null) delegate2.onDestroy();
            else helper2.c(1);
        }
        if (moveAnimator != null && moveAnimator.isRunning()) moveAnimator.cancel();
        if (rotateAnimator != null && rotateAnimator.isRunning()) rotateAnimator.cancel();
    }

    public void clearOverlays() {
        removeOverlays(overlays);
        overlays.clear();
    }

    public void updateOverlays(ItemSet itemSet) {
        // pathDecoder always gets the current list before any early return, even when the map is
        // missing.
        if (itemSet != null) currentData = itemSet;
        List decodedList = (currentData == null)
                ? Collections.emptyList() : currentData.m;
        pathDecoder.q(decodedList);
        // Each early exit below clears the overlays and logs its reason, so no exit leaves lines
        // from an earlier pass.
        if (map == null || currentData == null) { clearOverlays(); return; }

        SharedPreferences p = PrefsNames.getDefaultPreferences(context);
        if (!isFilterEnabled(p, 4)) {
            logStatus("disabled: tutor filter=false");
            clearOverlays();
            return;
        }
        if (decodedList == null || decodedList.isEmpty()) {
            logStatus("empty: tutor filter=true");
            clearOverlays();
            return;
        }
        List rawRoutes = pathDecoder.g(decodedList);
        if (rawRoutes.isEmpty()) {
            logStatus("decoded empty: raw=" + decodedList.size());
            clearOverlays();
            return;
        }
        // Navigating means a non-empty polylines array. In that case a route is kept only if some
        // -1 item and some -2 item each lie within 35 of its start or end, and no route items at
        // all leaves nothing to draw. E.g. a -1 item 20 from the start and a -2 item 10 from the
        // end keep the route; two -1 items do not.
        boolean isNavigating = polylines != null && polylines.length > 0;
        List finalRoutes = rawRoutes;
        if (isNavigating) {
            List routeItems = (currentData != null) ? currentData.D() : null;
            if (routeItems != null && !routeItems.isEmpty()) {
                ArrayList filtered = new ArrayList();
                for (Object rObj : rawRoutes) {
                    DecodedPath r = (DecodedPath) rObj;
                    if (r == null) continue;
                    ArrayList path = r.b;
                    if (path.size() < 2 || routeItems.isEmpty()) continue;
                    LatLng start = (LatLng) path.get(0);
                    LatLng end = (LatLng) ListUtils.h(1, path);
                    boolean startMatch = false, endMatch = false;
                    for (Object itemObj : routeItems) {
                        MapItem item = (MapItem) itemObj;
                        if (!isRouteItem(item)) continue;
                        LatLng pos = item.h();
                        if (isNear(pos, start) || isNear(pos, end)) {
                            if (item.l() == -1) startMatch = true;
                            else if (item.l() == -2) endMatch = true;
                        }
                    }
                    if (startMatch && endMatch) filtered.add(r);
                }
                finalRoutes = filtered;
            } else {
                finalRoutes = Collections.emptyList();
            }
        }

        if (finalRoutes.isEmpty()) {
            logStatus("empty after route filter: raw=" + decodedList.size()
                    + " decoded=" + rawRoutes.size() + " route=" + isNavigating);
            clearOverlays();
            return;
        }
        CameraPosition camPos2 = map.g();
        float camZoom = (camPos2 != null) ? camPos2.zoom : 15f;
        LatLngBounds viewport = null;

        // The viewport comes from the map's CameraState; any failure leaves it null, and then no
        // route is skipped as offscreen.
        try {
            GoogleMapWrapper gw = map;
            CameraState state = (gw != null) ? gw.i() : null;
            if (state != null) {
                pt5 region = state.j();
                if (region != null) viewport = region.e;
            }
        } catch (Exception ignored) {}

        // Collects visible route items that sit in clusters markerFilter shows at the current
        // zoom. If the cluster read throws, the fallback instead takes visible route items that
        // have no entry in renderer.j.b.
        Set<MapItem> hiddenCameras = new LinkedHashSet<>();
        if (clusterer != null && markerFilter != null) {
            GoogleMapWrapper gm = map;
            if (gm != null) {
                try {
                    ClearCacheTask cache = clusterer.e;
                    float z = gm.g().zoom;
                    Set<ClusterGroup> groups = (Set<ClusterGroup>) cache.b.g0(z);
                    for (ClusterGroup g : groups) {
                        if (g == null || !markerFilter.shouldShow(g)) continue;
                        for (MapItem item : (Collection<MapItem>) g.a()) {
                            if (isRouteItem(item) && visibleItems.contains(item))
                                hiddenCameras.add(item);
                        }
                    }
                } catch (Exception ex) {
                    synchronized (lock) {
                        for (Object itemObj : visibleItems) {
                            MapItem item = (MapItem) itemObj;
                            if (!isRouteItem(item)) continue;
                            if (item != null) {
                                MarkerRenderer renderer = markerFilter;
                                if (renderer != null) {
                                    CachedEntry shown;
                                    try {
                                        shown = (CachedEntry) ((HashMap) renderer.j.b).get(item);
                                    } catch (Exception e) {
                                        shown = null;
                                    }
                                    if (shown != null) continue;
                                }
                            }
                            hiddenCameras.add(item);
                        }
                    }
                }
            }
        }

        // The old overlays are set aside and removed only after the new lines are added.
        ArrayList oldOv = new ArrayList(overlays);
        overlays.clear();

        MapItem selected = selectedItem;
        int nearestIndex = -1;
        // For a selected route item, each path's score is the better of its two ends from
        // distanceToRoute, and the lowest score picks nearestIndex, the path's a.
        if (isRouteItem(selected) && !finalRoutes.isEmpty()) {
            LatLng center = selected.h();
            Iterator it = finalRoutes.iterator();
            double best = Double.MAX_VALUE;
            while (it.hasNext()) {
                DecodedPath r = (DecodedPath) it.next();
                if (r == null) continue;
                ArrayList path = r.b;
                if (path.size() < 2) continue;
                DistanceResult dF = distanceToRoute(center, path, true, selectedHeading);
                DistanceResult dB = distanceToRoute(center, path, false, selectedHeading);
                double score = (dF.a <= dB.a) ? dF.a : dB.a;
                if (score < best) {
                    best = score;
                    nearestIndex = r.a;
                }
            }
        }

        Iterator itr = finalRoutes.iterator();
        int rendered = 0, skippedHiddenCamera = 0, skippedOffscreen = 0;
        while (itr.hasNext()) {
            DecodedPath r = (DecodedPath) itr.next();
            boolean offscreen = false;
            if (r != null && viewport != null) {
                LatLngBounds b = r.c;
                // Box overlap test against the viewport with inclusive edges, so a route whose
                // bounds only touch the view still counts as on screen.
                offscreen = !(b.southwest.latitude <= viewport.northeast.latitude
                        && b.northeast.latitude >= viewport.southwest.latitude
                        && b.southwest.longitude <= viewport.northeast.longitude
                        && b.northeast.longitude >= viewport.southwest.longitude);
            }
            if (offscreen) { skippedOffscreen++; continue; }
            ArrayList path = r.b;
            // A route is hidden when any hidden camera is within 35 of its start or end; the loop
            // clears the flag after each miss and breaks on a hit.
            boolean hiddenByCamera = !path.isEmpty() && !hiddenCameras.isEmpty();
            if (hiddenByCamera) {
                LatLng start = (LatLng) path.get(0);
                LatLng end = (LatLng) ListUtils.h(1, path);
                for (MapItem cam : hiddenCameras) {
                    LatLng pos = cam.h();
                    if (isNear(pos, start) || isNear(pos, end)) {
                        hiddenByCamera = true;
                        break;
                    }
                    hiddenByCamera = false;
                }
            }
            if (hiddenByCamera) { skippedHiddenCamera++; continue; }

            // While navigating, every drawn route uses the red dashed style and routeWidth;
            // otherwise the nearest route is dark red and 1.2 wider.
            boolean disabled = r.a == nearestIndex;
            boolean selectedRoute = isNavigating;
            if (path.size() >= 2 && map != null) {
                ku3 opt = new ku3();
                opt.L(path);
                opt.b = strokeWidth(camZoom, disabled, selectedRoute);
                opt.c = selectedRoute ? COLOR_RED : (disabled ? COLOR_DARK_RED : COLOR_ORANGE);
                opt.d = disabled ? 3.2f : (selectedRoute ? 3.1f : 3f);
                opt.D = new LineCap((byte) 1);
                opt.E = new LineCap((byte) 1);
                opt.F = 2;
                if (selectedRoute) opt.G = DASH_PATTERN;

                fu3 ln = map.b(opt);
                overlays.add(new RouteOverlay(ln, disabled, selectedRoute));
            }
            // Counts each route that passed both skips, including any with fewer than two points.
            rendered++;
        }

        removeOverlays(oldOv);
        // These values feed the throttle in shouldMoveCamera.
        if (map != null && map.g() != null) {
            CameraPosition pos = map.g();
            lastCenter = pos.target;
            lastZoom = pos.zoom;
            lastCameraTime = System.currentTimeMillis();
        }
        logStatus("update raw=" + decodedList.size()
                + " decoded=" + rawRoutes.size()
                + " rendered=" + rendered
                + " clusterHidden=" + skippedHiddenCamera
                + " viewportHidden=" + skippedOffscreen
                + " route=" + isNavigating);
    }

    public void onLocationChanged(Location location, ItemSet data, int seq) {
        updateLocation(location, data, seq);
        // nightChecked is set before the preference is read, so the choice is made once, even when
        // mode 2 has no location or the read throws.
        if (nightChecked) return;
        nightChecked = true;
        Context ctx = context;
        String mode;
        try {
            mode = PrefsNames.getDefaultPreferences(ctx).getString(
                    ctx.getString(com.quatedor.radar.speedcam.R.string.pref_key_map_night), "0");
            // "1" always applies the night style. "2" applies it when now is after the first
            // computed time or before the second, both from a BillingHolder built for the fix's
            // position and the default time zone. Other values keep the day style.
            switch (mode) {
                case "1":
                    applyNightStyle();
                    return;
                case "2":
                    if (location == null) return;
                    BillingHolder point = new BillingHolder(location.getLatitude(), location.getLongitude());
                    TimeZone localTz = TimeZone.getDefault();
                    BillingHolder calculator = new BillingHolder(point, localTz, (byte) 23);
                    Calendar now = Calendar.getInstance();
                    SolarAngle angle = SolarAngle.b;
                    Calendar cal = BillingHolder.D(calculator.l(angle, now, false), now);
                    Calendar now2 = Calendar.getInstance();
                    Calendar cal2 = BillingHolder.D(calculator.l(angle, now2, true), now2);
                    if (System.currentTimeMillis() > cal.getTimeInMillis()
                            || System.currentTimeMillis() < cal2.getTimeInMillis())
                        applyNightStyle();
            }
        } catch (NullPointerException ex) {
            // no-op
        }
    }

    public void applyNightStyle() {
        GoogleMapWrapper m = map;
        if (m == null) return;
        // Setting nightMode first selects the night outline colour below.
        nightMode = true;
        m.q(1);
        m.p(MapStyle.L(context, com.quatedor.radar.speedcam.R.raw.style_json));
        m.n(false);

        CachedEntry mk = marker;
        if (mk != null) mk.i(IconFactory.r(com.quatedor.radar.speedcam.R.drawable.marker_icon_hybrid));
        // Without both route arrays, only the map style and the marker icon change.
        if (polylines == null || outlines == null) return;

        int hex = Color.parseColor("#1A73E8");
        int transWhite = Color.argb(200, 255, 255, 255);
        int transBlack = nightMode ? Color.argb(170, 0, 0, 0) : transWhite;

        // Each road line gets its colour again, and the outline at the same index, when present,
        // gets the night colour.
        for (int i = 0; i < polylines.length; i++) {
            fu3 p = polylines[i];
            if (p != null) p.d(hex);
            if (outlines != null && outlines.length > i && outlines[i] != null)
                outlines[i].d(transBlack);
        }
    }
}
