package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for play-services-maps' CameraUpdateFactory (the real one needs Google Play services to be
 * initialized, which the host lacks). Each update is worked out by the stand-in GoogleMap when it is
 * applied, on the Web Mercator of the stand-in Projection. The jar's class is left out of target/classes
 * by .ci/aapt.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        });
    }

    /** Fits the bounds in the map view less the padding; throws while the view has no size yet. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            int[] size = map.paddedSize();
            if (size[0] <= 0 || size[1] <= 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
            }
            return fit(map, bounds, size[0] - 2 * padding, size[1] - 2 * padding);
        });
    }

    /** Fits the bounds in a box of the given size (less the padding) at the centre of the map. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> fit(map, bounds, width - 2 * padding, height - 2 * padding));
    }

    public static CameraUpdate zoomIn() { return zoomBy(1); }

    public static CameraUpdate zoomOut() { return zoomBy(-1); }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
        });
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(camera.target, camera.zoom + amount, camera.tilt, camera.bearing);
        });
    }

    /** Zooms so that the place under the focus point stays there. */
    public static CameraUpdate zoomBy(float amount, Point focus) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            Projection projection = map.getProjection();
            Point center = projection.toScreenLocation(camera.target);
            double keep = 1 - Math.pow(2, -amount);
            LatLng target = projection.fromScreenLocation(new Point(
                    (int) Math.round(center.x + (focus.x - center.x) * keep), (int) Math.round(center.y + (focus.y - center.y) * keep)));
            return new CameraPosition(target, camera.zoom + amount, camera.tilt, camera.bearing);
        });
    }

    /** Moves the camera by the given pixels on the screen. */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            Projection projection = map.getProjection();
            Point center = projection.toScreenLocation(camera.target);
            LatLng target = projection.fromScreenLocation(new Point(Math.round(center.x + xPixel), Math.round(center.y + yPixel)));
            return new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        });
    }

    private static CameraPosition fit(GoogleMap map, LatLngBounds bounds, int width, int height) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double spanX = Projection.worldX(bounds.northeast.longitude) - west;
        if (spanX < 0) {
            spanX += 1;
        }
        double north = Projection.worldY(bounds.northeast.latitude);
        double spanY = Projection.worldY(bounds.southwest.latitude) - north;
        double unit = Projection.worldSize(0, map.density());
        double scale = Math.min(Math.max(width, 1) / (spanX * unit), Math.max(height, 1) / (spanY * unit));
        float zoom = (float) (Math.log(scale) / Math.log(2));
        if (Float.isNaN(zoom) || zoom > map.getMaxZoomLevel()) {
            zoom = map.getMaxZoomLevel();
        }
        return new CameraPosition(Projection.fromWorld(west + spanX / 2, north + spanY / 2), zoom, 0, 0);
    }
}
