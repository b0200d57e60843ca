package unnamed;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Route polygons and the merged route polyline: point-on-route checks and
 * projection of a position onto the route within a look-back/look-ahead window.
 */
public final class NavigationState {

    /** Simplified polygons with padded bounding boxes. */
    public volatile GeoPolygon[] polygons;

    /** All polygon points merged into one polyline with cumulative distances. */
    public volatile RoutePolyline route;

    /** Tolerance in metres from the current speed (speed × 5), clamped to 50..100 m; 50 m without a speed. */
    public static double radiusForSpeed(Location location) {
        double r;
        r = (location != null && location.hasSpeed())
                ? (double) location.getSpeed() * 5.0d
                : 50.0d;
        if (r < 50.0) return 50.0;
        if (r > 100.0) return 100.0;
        return r;
    }

    /**
     * Binary search for the first index whose cumulative distance is not below the target.
     * Returns 0 for a target ≤ 0 and the last index if the target ≥ the total length.
     */
    public static int findSegment(double[] cumulative, double target) {
        if (target <= 0) return 0;
        if (target >= cumulative[cumulative.length - 1]) return cumulative.length - 1;
        int lo = 0, hi = cumulative.length - 1;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (cumulative[mid] < target) lo = mid + 1;
            else hi = mid;
        }
        return lo;
    }

    /**
     * Project the user position onto the segments route[fromIdx..toIdx].
     * Returns the distance from the route and the distance along the route of the
     * closest point, or null if the window holds no segment.
     */
    public static ProjectionResult projectOntoRoute(
            RoutePolyline r, LatLng user, int fromIdx, int toIdx) {

        ArrayList<LatLng> pts = r.points;
        int end = Math.min(toIdx, pts.size() - 1);
        if (fromIdx < 0) fromIdx = 0;

        double bestPerp = Double.MAX_VALUE;
        int bestSeg = -1;
        double bestT = 0;

        double mPerDegLat = 111320.0;
        double mPerDegLng = 111320.0 * Math.cos(Math.toRadians(user.latitude));

        // Prologue: prime ax/ay with first point
        if (fromIdx >= end) return null;
        LatLng start = pts.get(fromIdx);
        double ax = (start.longitude - user.longitude) * mPerDegLng;
        double ay = (start.latitude - user.latitude) * mPerDegLat;

        for (int i = fromIdx; i < end; i++) {
            LatLng b = pts.get(i + 1);
            double bx = (b.longitude - user.longitude) * mPerDegLng;
            double by = (b.latitude - user.latitude) * mPerDegLat;

            double dx = bx - ax, dy = by - ay;
            double segLen2 = dx * dx + dy * dy;
            double t = 0;
            if (segLen2 > 1e-9) {
                t = -(ax * dx + ay * dy) / segLen2;
                if (t < 0) t = 0;
                else if (t > 1) t = 1;
            }

            double cx = ax + t * dx, cy = ay + t * dy;
            double perpSq = cx * cx + cy * cy;

            if (perpSq < bestPerp) {
                bestPerp = perpSq;
                bestSeg = i;
                bestT = t;
            }
            ax = bx;
            ay = by;
        }

        if (bestSeg < 0) return null;

        ProjectionResult out = new ProjectionResult();
        out.distanceFromRoute = Math.sqrt(bestPerp);
        out.distanceAlongRoute = r.cumulative[bestSeg] + (r.cumulative[bestSeg + 1] - r.cumulative[bestSeg]) * bestT;
        return out;
    }

    /**
     * Bounding-box test, then proximity to the polygon's polyline. On a hit the
     * position along the route is updated as well.
     */
    public final boolean isOnRoute(LatLng pos, double toleranceMetres) {
        GeoPolygon[] coveredPolygons = this.polygons;
        if (coveredPolygons == null || coveredPolygons.length == 0) return false;

        for (GeoPolygon poly : coveredPolygons) {
            if (poly == null) continue;
            if (!(pos.latitude >= poly.minLat && pos.latitude <= poly.maxLat
                    && pos.longitude >= poly.minLng && pos.longitude <= poly.maxLng)) continue;

            // Tolerance plus 5 m; the polygon spread counts at most 100 m
            double threshold = 5.0 + Math.max(toleranceMetres, Math.min(100.0, poly.spread));
            if (PolyUtil.isLocationOnPath(pos, poly.points, false, threshold)) {

                double approxDistForward = toleranceMetres + 10.0;

                RoutePolyline r = this.route;
                if (r != null) {
                    if (r.lastPosition < 0) {
                        // No position yet: scan the full route
                        ProjectionResult sl = projectOntoRoute(r, pos, 0, r.points.size());
                        if (sl != null && sl.distanceFromRoute <= approxDistForward) {
                            r.lastPosition = sl.distanceAlongRoute;
                            r.missCount = 0;
                        }
                    } else {
                        // Windowed look: [BACK 800m, FWD 3000m]
                        ProjectionResult sl = projectOntoRoute(r, pos,
                                Math.max(0, findSegment(r.cumulative, r.lastPosition - 800.0) - 1),
                                findSegment(r.cumulative, r.lastPosition + 3000.0) + 1);

                        if (sl != null && sl.distanceFromRoute <= approxDistForward) {
                            if (sl.distanceAlongRoute > r.lastPosition) r.lastPosition = sl.distanceAlongRoute;
                            r.missCount = 0;
                        } else {
                            // After 3 consecutive misses, re-anchor with a full scan
                            if (++r.missCount >= 3) {
                                r.missCount = 0;
                                ProjectionResult sl2 = projectOntoRoute(r, pos, 0, r.points.size());
                                if (sl2 != null && sl2.distanceFromRoute <= approxDistForward) {
                                    r.lastPosition = sl2.distanceAlongRoute;
                                }
                            }
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /** All polygon points as GeoPoints; null when there are no polygons. */
    public final ArrayList<GeoPoint> toLatLngList() {
        GeoPolygon[] coveredPolygons = this.polygons;
        if (coveredPolygons == null || coveredPolygons.length == 0) return null;
        ArrayList<GeoPoint> res = new ArrayList<>();
        for (GeoPolygon p : coveredPolygons) {
            if (p != null && p.points != null) {
                for (LatLng ll : p.points) res.add(GeoPoint.fromLatLng(ll));
            }
        }
        return res;
    }

    /** Decode encoded polylines and build polygons and route. */
    public final void loadPolygons(String[] encodedStrings, ItemSet simplifier) {
        if (encodedStrings == null || encodedStrings.length == 0) {
            polygons = null;
            route = null;
            return;
        }
        ArrayList<List<LatLng>> raw = new ArrayList<>(encodedStrings.length);
        for (String enc : encodedStrings) raw.add(PolyUtil.decode(enc));
        buildPolygonsAndRoute(raw, simplifier);
    }

    /** Take the points of each overlay polyline and rebuild. */
    public final void setPolygons(Polyline[] geoArr, ItemSet simplifier) {
        if (geoArr == null || geoArr.length == 0) {
            polygons = null;
            route = null;
            return;
        }
        ArrayList<List<LatLng>> raw = new ArrayList<>(geoArr.length);
        for (Polyline p : geoArr) raw.add(p.getPoints());
        buildPolygonsAndRoute(raw, simplifier);
    }

    /** Simplify polylines, compute spread and padded bounding boxes, then merge all points into the route. */
    public final void buildPolygonsAndRoute(ArrayList<List<LatLng>> rawPolys, ItemSet simplifier) {
        if (rawPolys.isEmpty()) {
            polygons = null;
            route = null;
            return;
        }
        GeoPolygon[] result = new GeoPolygon[rawPolys.size()];

        for (int pi = 0; pi < rawPolys.size(); pi++) {
            List<LatLng> raw = rawPolys.get(pi);
            ArrayList<GeoPoint> geoPoints = new ArrayList<>(raw.size());
            for (LatLng ll : raw) geoPoints.add(GeoPoint.fromLatLng(ll));

            double spread = ItemSet.toleranceForRoute(geoPoints);
            ArrayList<GeoPoint> simplified = ItemSet.simplifyPath(geoPoints, spread);

            ArrayList<LatLng> points = new ArrayList<>(simplified.size());
            double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
            double sumLat = 0;
            int cnt = 0;
            for (GeoPoint p : simplified) {
                LatLng ll = new LatLng(p.latitude, p.longitude);
                points.add(ll);
                if (ll.latitude < minLat) minLat = ll.latitude;
                if (ll.latitude > maxLat) maxLat = ll.latitude;
                if (ll.longitude < minLng) minLng = ll.longitude;
                if (ll.longitude > maxLng) maxLng = ll.longitude;
                sumLat += ll.latitude;
                cnt++;
            }

            // Bounding box padded by max(120 m, 1.5 × spread)
            double avgLat = cnt > 0 ? sumLat / cnt : 0;
            double bufM = Math.max(120, spread * 1.5);
            double dLat = bufM / 111320.0;
            double dLng = bufM / (111320.0 * Math.cos(Math.toRadians(avgLat)));

            GeoPolygon gp = new GeoPolygon();
            gp.points = points.isEmpty() ? raw : points;
            gp.minLat = minLat - dLat; gp.maxLat = maxLat + dLat;
            gp.minLng = minLng - dLng; gp.maxLng = maxLng + dLng;
            gp.spread = spread;

            result[pi] = gp;
        }
        this.polygons = result;

        // Merge all polygon segments into a single route polyline
        ArrayList<LatLng> mergedRoutePoints = new ArrayList<>();
        for (List<LatLng> pRaw : rawPolys) {
            if (pRaw != null) mergedRoutePoints.addAll(pRaw);
        }
        RoutePolyline newRoute = null;
        if (mergedRoutePoints.size() >= 2) {
            double[] cum = new double[mergedRoutePoints.size()];
            for (int i = 1; i < mergedRoutePoints.size(); i++) {
                LatLng prev = mergedRoutePoints.get(i - 1);
                LatLng curr = mergedRoutePoints.get(i);
                double avgLat = (prev.latitude + curr.latitude) * 0.5;
                double dy = (curr.latitude - prev.latitude) * 111320.0;
                double dx = Math.cos(Math.toRadians(avgLat)) * 111320.0 * (curr.longitude - prev.longitude);
                cum[i] = cum[i - 1] + Math.sqrt(dx * dx + dy * dy);
            }
            newRoute = new RoutePolyline(mergedRoutePoints, cum);
        }
        this.route = newRoute;
    }

}
