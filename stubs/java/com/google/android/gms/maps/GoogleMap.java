/*
 * Keeps every shape, camera field and setting in its own fields, and each change calls redraw,
 * which only invalidates the MapView so that draw paints everything again on the next frame. Each
 * call to getProjection builds a new Projection from the current camera, view size, padding and
 * density. Taps are tested in order against the open info window, then markers from highest
 * z-index, then clickable polylines, then clickable circles, and only then fall through to a map
 * click. Unlike the real map, no map tiles, labels, traffic or location dot are drawn.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for play-services-maps' GoogleMap (the real one drives a map inside Google Play services,
 * which the host lacks). It keeps the markers, polylines and circles, the camera, the settings and the
 * listeners itself, and its MapView draws them: a plain background, circles, polylines as lines and each
 * visible marker's icon at its projected place. Listener calls are posted on the main thread as the real
 * map delivers them: a camera move fires move-started, move and then camera-idle; an animation lands on
 * the next turn of the main loop (its CancelableCallback then hears onFinish, or onCancel when another
 * move or stopAnimation comes first). The jar's GoogleMap and its nested interfaces are left out of
 * target/classes by .ci/aapt.
 * Test hooks (stand-in only): getMarkers, getPolylines, getCircles, performMarkerClick,
 * performInfoWindowClick, performPolylineClick, performMapClick, performMapLongClick.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final int[] padding = new int[4];
    private final Runnable idle = () -> {
        if (this.cameraIdleListener != null) {
            this.cameraIdleListener.onCameraIdle();
        }
    };
    private int nextId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private float minZoomPreference = MIN_ZOOM;
    private float maxZoomPreference = MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    private String contentDescription;
    private Marker infoWindowMarker;
    private View infoWindow;
    private final RectF infoWindowBounds = new RectF();
    private Runnable animation;
    private CancelableCallback animationCallback;

    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    /**
     * Only stored: nothing in this stub ever calls the drag listener. On the real map, a long
     * press on a draggable marker starts a drag that reports start, drag and end.
     */
    private OnMarkerDragListener markerDragListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private OnPolylineClickListener polylineClickListener;
    private OnCircleClickListener circleClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveCanceledListener cameraMoveCanceledListener;
    private OnCameraIdleListener cameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view, GoogleMapOptions options) {
        this.view = view;
        if (options != null) {
            if (options.getCamera() != null) {
                camera = options.getCamera();
            }
            if (options.getMapType() != -1) {
                mapType = options.getMapType();
            }
            if (options.getMinZoomPreference() != null) {
                minZoomPreference = options.getMinZoomPreference();
            }
            if (options.getMaxZoomPreference() != null) {
                maxZoomPreference = options.getMaxZoomPreference();
            }
        }
    }

    // ---- shapes

    public final Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Position must be specified for marker");
        }
        Marker marker = new Marker(this, "m" + nextId++, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, "pl" + nextId++, options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, "ci" + nextId++, options);
        circles.add(circle);
        redraw();
        return circle;
    }

    /** Removes every marker, polyline and circle. */
    public final void clear() {
        showInfoWindow(null);
        markers.clear();
        polylines.clear();
        circles.clear();
        redraw();
    }

    /** Stand-in only: called by a marker, polyline or circle that removes itself. */
    public final void detach(Object shape) {
        if (shape == infoWindowMarker) {
            showInfoWindow(null);
        }
        if (markers.remove(shape) | polylines.remove(shape) | circles.remove(shape)) {
            redraw();
        }
    }

    /** Stand-in only: draws the map again after a change. */
    public final void redraw() {
        view.invalidate();
    }

    /** Stand-in only: the markers on the map, in the order they were added. */
    public final List<Marker> getMarkers() { return new ArrayList<>(markers); }

    /** Stand-in only: the polylines on the map. */
    public final List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    /** Stand-in only: the circles on the map. */
    public final List<Circle> getCircles() { return new ArrayList<>(circles); }

    // ---- camera

    public final CameraPosition getCameraPosition() { return camera; }

    public final float getMaxZoomLevel() { return maxZoomPreference; }

    public final float getMinZoomLevel() { return minZoomPreference; }

    public void setMinZoomPreference(float zoom) {
        minZoomPreference = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        maxZoomPreference = Math.max(maxZoomPreference, minZoomPreference);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoomPreference = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        minZoomPreference = Math.min(minZoomPreference, maxZoomPreference);
    }

    public void resetMinMaxZoomPreference() {
        minZoomPreference = MIN_ZOOM;
        maxZoomPreference = MAX_ZOOM;
    }

    public final void moveCamera(CameraUpdate update) {
        CameraPosition to = update.move.apply(this);
        stopAnimation();
        moveTo(to, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void animateCamera(CameraUpdate update) { animateCamera(update, null); }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) { animateCamera(update, 0, callback); }

    /** The update is worked out now; the camera gets there on the next turn of the main loop. */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // Here durationMs is only checked for its sign and then ignored. The camera jumps to its
        // target in one step, with one onCameraMove call, whereas the real map passes through
        // in-between positions over the duration.
        if (durationMs < 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        CameraPosition to = update.move.apply(this);
        stopAnimation();
        animationCallback = callback;
        animation = () -> {
            animation = null;
            animationCallback = null;
            moveTo(to, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            if (callback != null) {
                handler.post(callback::onFinish);
            }
        };
        handler.post(animation);
    }

    /** Cancels a running animation: its callback hears onCancel. */
    public final void stopAnimation() {
        if (animation == null) {
            return;
        }
        handler.removeCallbacks(animation);
        CancelableCallback callback = animationCallback;
        animation = null;
        animationCallback = null;
        handler.post(() -> {
            if (cameraMoveCanceledListener != null) {
                cameraMoveCanceledListener.onCameraMoveCanceled();
            }
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    private void moveTo(CameraPosition to, int reason) {
        float zoom = Math.max(minZoomPreference, Math.min(maxZoomPreference, to.zoom));
        double latitude = Math.max(-85.05112878, Math.min(85.05112878, to.target.latitude));
        camera = new CameraPosition(new LatLng(latitude, to.target.longitude), zoom, to.tilt, to.bearing);
        redraw();
        handler.post(() -> {
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(reason);
            }
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
        });
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    public final Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), padding, density());
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    /** The view's width and height less the padding. */
    int[] paddedSize() {
        return new int[] {view.getWidth() - padding[0] - padding[2], view.getHeight() - padding[1] - padding[3]};
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    // ---- settings

    public final UiSettings getUiSettings() { return uiSettings; }

    public final int getMapType() { return mapType; }

    public final void setMapType(int type) { mapType = type; redraw(); }

    /** Keeps the style; the stand-in draws no map features for it to colour. */
    public boolean setMapStyle(MapStyleOptions style) {
        // Always returns true in this stub. The real map returns false when the style options have
        // problems, such as JSON that can't be parsed or unknown feature types.
        mapStyle = style;
        return true;
    }

    public final boolean isTrafficEnabled() { return trafficEnabled; }

    /**
     * Only the flag is kept; no traffic layer is drawn in this stub.
     */
    public final void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public final boolean isBuildingsEnabled() { return buildingsEnabled; }

    public final void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }

    public final boolean isIndoorEnabled() { return indoorEnabled; }

    public final boolean setIndoorEnabled(boolean enabled) {
        // Always returns true in this stub, whereas the real map reports whether the change
        // succeeded. No indoor floor plans are drawn either way.
        indoorEnabled = enabled;
        return true;
    }

    public final boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * This stub checks no permission and draws no location dot. The real map throws a
     * SecurityException when no location permission has been granted.
     */
    public final void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public final void setContentDescription(String description) {
        contentDescription = description;
        view.setContentDescription(description);
    }

    // ---- listeners

    public final void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) { mapLongClickListener = listener; }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDragListener = listener; }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) { infoWindowLongClickListener = listener; }

    public final void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) { infoWindowCloseListener = listener; }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) { polylineClickListener = listener; }

    public final void setOnCircleClickListener(OnCircleClickListener listener) { circleClickListener = listener; }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { cameraMoveStartedListener = listener; }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListener = listener; }

    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) { cameraMoveCanceledListener = listener; }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    /** The callback hears onMapLoaded once the map view has been laid out with a size. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        onLaidOut();
    }

    void onLaidOut() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        if (callback != null && view.getWidth() > 0 && view.getHeight() > 0) {
            mapLoadedCallback = null;
            handler.post(callback::onMapLoaded);
        }
    }

    // ---- info window

    /** Marker.showInfoWindow and hideInfoWindow (null) end here; the adapter makes the window now. */
    public final void showInfoWindow(Marker marker) {
        Marker closed = infoWindowMarker;
        infoWindowMarker = null;
        infoWindow = null;
        if (marker != null) {
            View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
                window = frame(contents, marker);
            }
            if (window != null) {
                infoWindowMarker = marker;
                infoWindow = window;
            }
        }
        if (closed != null && closed != infoWindowMarker && infoWindowCloseListener != null) {
            infoWindowCloseListener.onInfoWindowClose(closed);
        }
        redraw();
    }

    /** Stand-in only: the marker whose info window shows, or null. */
    public final Marker getShownInfoWindow() { return infoWindowMarker; }

    /** Stand-in only: the open info window's view (the adapter's, framed), or null. */
    public final View getShownInfoWindowView() { return infoWindow; }

    private View frame(View contents, Marker marker) {
        if (contents == null && marker.getTitle() == null) {
            return null;
        }
        Context context = view.getContext();
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setBackgroundColor(Color.WHITE);
        int pad = Math.round(8 * density());
        frame.setPadding(pad, pad, pad, pad);
        if (contents != null) {
            if (contents.getParent() instanceof ViewGroup) {
                ((ViewGroup) contents.getParent()).removeView(contents);
            }
            frame.addView(contents);
        } else {
            for (String text : new String[] {marker.getTitle(), marker.getSnippet()}) {
                if (text != null) {
                    TextView line = new TextView(context);
                    line.setTextColor(Color.BLACK);
                    line.setText(text);
                    frame.addView(line);
                }
            }
        }
        return frame;
    }

    // ---- taps

    /** A tap on the view at (x, y): an info window, a marker, a clickable polyline or circle, else the map. */
    void tap(float x, float y) {
        if (infoWindowMarker != null && infoWindowBounds.contains(x, y)) {
            performInfoWindowClick(infoWindowMarker);
            return;
        }
        Projection projection = getProjection();
        List<Marker> sorted = getMarkers();
        sorted.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            RectF bounds = iconBounds(marker, projection);
            if (marker.isVisible() && bounds != null && bounds.contains(x, y)) {
                performMarkerClick(marker);
                return;
            }
        }
        for (Polyline polyline : getPolylines()) {
            if (polyline.isVisible() && polyline.isClickable() && near(polyline, projection, x, y)) {
                performPolylineClick(polyline);
                return;
            }
        }
        for (Circle circle : getCircles()) {
            if (circle.isVisible() && circle.isClickable()) {
                Point center = projection.toScreenLocation(circle.getCenter());
                if (Math.hypot(center.x - x, center.y - y) <= radiusPixels(circle)) {
                    if (circleClickListener != null) {
                        circleClickListener.onCircleClick(circle);
                    }
                    return;
                }
            }
        }
        performMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    void longPress(float x, float y) {
        if (infoWindowMarker != null && infoWindowBounds.contains(x, y)) {
            if (infoWindowLongClickListener != null) {
                infoWindowLongClickListener.onInfoWindowLongClick(infoWindowMarker);
            }
            return;
        }
        performMapLongClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    /** Stand-in only: a tap on the marker. Unless the listener takes it, the info window opens and the camera centres on it. */
    public final void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** Stand-in only: a tap on the marker's info window. */
    public final void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** Stand-in only: a tap on the polyline. */
    public final void performPolylineClick(Polyline polyline) {
        if (polylineClickListener != null) {
            polylineClickListener.onPolylineClick(polyline);
        }
    }

    /** Stand-in only: a tap on the map away from markers; an open info window closes. */
    public final void performMapClick(LatLng point) {
        showInfoWindow(null);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Stand-in only: a long press on the map. */
    public final void performMapLongClick(LatLng point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(point);
        }
    }

    /** A drag of the view by (dx, dy) pixels, when scroll gestures are on. */
    void drag(float dx, float dy) {
        if (uiSettings.isScrollGesturesEnabled()) {
            stopAnimation();
            moveTo(CameraUpdateFactory.scrollBy(dx, dy).move.apply(this), OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    private boolean near(Polyline polyline, Projection projection, float x, float y) {
        List<LatLng> points = polyline.getPoints();
        float reach = Math.max(polyline.getWidth(), 24 * density()) / 2;
        for (int i = 1; i < points.size(); i++) {
            Point a = projection.toScreenLocation(points.get(i - 1));
            Point b = projection.toScreenLocation(points.get(i));
            double length2 = (double) (b.x - a.x) * (b.x - a.x) + (double) (b.y - a.y) * (b.y - a.y);
            double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * (b.x - a.x) + (y - a.y) * (b.y - a.y)) / length2));
            if (Math.hypot(a.x + t * (b.x - a.x) - x, a.y + t * (b.y - a.y) - y) <= reach) {
                return true;
            }
        }
        return false;
    }

    // ---- drawing

    private RectF iconBounds(Marker marker, Projection projection) {
        Bitmap icon = BitmapDescriptorFactory.toBitmap(marker.getIcon(), view.getContext());
        if (icon == null) {
            return null;
        }
        Point at = projection.toScreenLocation(marker.getPosition());
        float left = at.x - marker.getAnchorU() * icon.getWidth();
        float top = at.y - marker.getAnchorV() * icon.getHeight();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    private double radiusPixels(Circle circle) {
        double metersPerWorld = 40075016.686 * Math.cos(Math.toRadians(circle.getCenter().latitude));
        return circle.getRadius() / metersPerWorld * Projection.worldSize(camera.zoom, density());
    }

    /** Draws the map on a canvas of the view's size: background, circles, polylines, markers, info window. */
    void draw(Canvas canvas) {
        // Each map type becomes a single flat colour in this stub, and the kept map style changes
        // nothing. The real map draws road, satellite or terrain tiles instead.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE || mapType == MAP_TYPE_HYBRID ? 0xFF3B4A35
                : mapType == MAP_TYPE_TERRAIN ? 0xFFDDE3C8 : mapType == MAP_TYPE_NONE ? 0xFFF0F0F0 : 0xFFEAE6DC);
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        List<Circle> circleOrder = getCircles();
        circleOrder.sort(Comparator.comparingDouble(Circle::getZIndex));
        for (Circle circle : circleOrder) {
            if (circle.isVisible()) {
                Point center = projection.toScreenLocation(circle.getCenter());
                float radius = (float) radiusPixels(circle);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(center.x, center.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(center.x, center.y, radius, paint);
            }
        }
        List<Polyline> lineOrder = getPolylines();
        lineOrder.sort(Comparator.comparingDouble(Polyline::getZIndex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : lineOrder) {
            List<LatLng> points = polyline.getPoints();
            if (polyline.isVisible() && points.size() > 1) {
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    Point p = projection.toScreenLocation(points.get(i));
                    if (i == 0) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                // The start cap alone sets the cap at both ends, so a different end cap is
                // ignored. A round start cap gives round ends and anything else gives butt ends,
                // and joints are always round.
                paint.setStrokeCap(polyline.getStartCap() instanceof RoundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
                paint.setStrokeWidth(polyline.getWidth());
                paint.setColor(polyline.getColor());
                canvas.drawPath(path, paint);
            }
        }
        List<Marker> markerOrder = getMarkers();
        markerOrder.sort(Comparator.comparingDouble(Marker::getZIndex));
        Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (Marker marker : markerOrder) {
            RectF bounds = marker.isVisible() ? iconBounds(marker, projection) : null;
            if (bounds != null) {
                float pivotX = bounds.left + marker.getAnchorU() * bounds.width();
                float pivotY = bounds.top + marker.getAnchorV() * bounds.height();
                canvas.save();
                canvas.rotate(marker.isFlat() ? marker.getRotation() - camera.bearing : marker.getRotation(), pivotX, pivotY);
                iconPaint.setAlpha(Math.round(marker.getAlpha() * 255));
                canvas.drawBitmap(BitmapDescriptorFactory.toBitmap(marker.getIcon(), view.getContext()), null, bounds, iconPaint);
                canvas.restore();
            }
        }
        drawInfoWindow(canvas, projection);
    }

    private void drawInfoWindow(Canvas canvas, Projection projection) {
        Marker marker = infoWindowMarker;
        RectF icon = marker == null || !marker.isVisible() ? null : iconBounds(marker, projection);
        if (icon == null) {
            infoWindowBounds.setEmpty();
            return;
        }
        View window = infoWindow;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        window.measure(unspecified, unspecified);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        float anchorX = icon.left + marker.getInfoWindowAnchorU() * icon.width();
        float anchorY = icon.top + marker.getInfoWindowAnchorV() * icon.height();
        infoWindowBounds.set(anchorX - window.getWidth() / 2f, anchorY - window.getHeight(), anchorX + window.getWidth() / 2f, anchorY);
        canvas.save();
        canvas.translate(infoWindowBounds.left, infoWindowBounds.top);
        window.draw(canvas);
        canvas.restore();
    }

    /** The map as a bitmap of the view's size, handed to the callback on the main thread. */
    public final void snapshot(SnapshotReadyCallback callback) { snapshot(callback, null); }

    public final void snapshot(SnapshotReadyCallback callback, Bitmap bitmap) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap image = bitmap != null && bitmap.isMutable() && bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(image));
        handler.post(() -> callback.onSnapshotReady(image));
    }

    // ---- the interfaces of the real API

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface InfoWindowAdapter {
        View getInfoContents(Marker marker);

        View getInfoWindow(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
