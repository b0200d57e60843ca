package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for play-services-maps' Projection (the real one wraps a Google Play services binder, which
 * the host lacks): Web Mercator over the map view, taken from the camera when the projection is made.
 * The world is 256 dp wide at zoom 0; the camera target sits at the centre of the view less its
 * padding, and the bearing turns the map around it (tilt is not drawn). The jar's class is left out of
 * target/classes by .ci/aapt.
 */
public final class Projection {
    private final LatLng target;
    private final double scale;
    private final double cos;
    private final double sin;
    private final float centerX;
    private final float centerY;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        target = camera.target;
        scale = worldSize(camera.zoom, density);
        double bearing = Math.toRadians(camera.bearing);
        cos = Math.cos(bearing);
        sin = Math.sin(bearing);
        left = padding[0];
        top = padding[1];
        right = width - padding[2];
        bottom = height - padding[3];
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
    }

    /** Width of the whole world in pixels at the zoom. */
    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Longitude as a share of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a share of the world's height, 0 at the top. */
    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        y = Math.max(0, Math.min(1, y));
        double latitude = 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(latitude, x * 360 - 180);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - worldX(target.longitude);
        if (dx > 0.5) {
            dx -= 1;
        } else if (dx < -0.5) {
            dx += 1;
        }
        dx *= scale;
        double dy = (worldY(location.latitude) - worldY(target.latitude)) * scale;
        return new Point((int) Math.round(centerX + dx * cos + dy * sin), (int) Math.round(centerY - dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - centerX;
        double sy = point.y - centerY;
        double dx = (sx * cos - sy * sin) / scale;
        double dy = (sx * sin + sy * cos) / scale;
        return fromWorld(worldX(target.longitude) + dx, worldY(target.latitude) + dy);
    }

    /** The part of the map inside the padding. */
    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(left, bottom));
        LatLng nearRight = fromScreenLocation(new Point(right, bottom));
        LatLng farLeft = fromScreenLocation(new Point(left, top));
        LatLng farRight = fromScreenLocation(new Point(right, top));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
