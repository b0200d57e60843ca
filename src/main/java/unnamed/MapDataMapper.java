/*
 * Function whose kind byte selects one conversion: reading a profiling file into an Optional,
 * turning a list of Outcome items into route data with coordinate bounds, or reading one property
 * of a Voice. Each route conversion takes points from ItemSet.points, drops any item with fewer
 * than 2 points both before and after coordinate filtering, and pairs the kept points with a box
 * that encloses them. Kind 0 builds RequestBundle objects from GeoPoint lists and a BoundsBuilder
 * filled field by field. Kind 2 builds IndexedRoute objects and every unlisted kind builds
 * RouteShape objects, both from LatLng lists with the item index and a built LatLngBounds.
 */
package unnamed;

import android.speech.tts.Voice;
import android.util.JsonReader;
import android.util.Log;

import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public final class MapDataMapper implements Function {

    /**
     * Selects the branch of apply: values 0 to 5 have their own case, and every other value runs
     * the route code after the switch.
     */
    public final byte kind;

    public MapDataMapper(byte kind) {
        this.kind = kind;
    }

    /**
     * Each branch casts param to the type it expects, so passing the wrong type for the kind
     * throws ClassCastException.
     */
    @Override
    public final Object apply(Object param) {
        switch (kind) {
            case 1: {
                File fileInput = (File) param;

                Optional profilingInitialsJson = null;

                // Any IOException from reading or parsing is logged as a warning and turned into
                // Optional.empty(), so this branch does not pass the exception on to the caller.
                try {
                    String value = ProfilingStore.readFile(fileInput);

                    ProfilingInfo info;
                    try {
                        StringReader reader = new StringReader(value);

                        // try-with-resources closes the JsonReader whether parse returns or
                        // throws.
                        try (JsonReader jsonReader = new JsonReader(reader)) {
                            info = ProfilingManagerParser.parse(jsonReader);
                        }

                    } catch (IllegalStateException illegalStateException) {

                        // Wrapping lets a malformed-JSON IllegalStateException reach the same
                        // IOException handler below.
                        throw new IOException(illegalStateException);
                    }
                    profilingInitialsJson = Optional.of(info);
                } catch (IOException e) {
                    Log.w("FirebaseCrashlytics", "Unable to read the Profiling Manager file ", e);

                    profilingInitialsJson = Optional.empty();
                }

                return profilingInitialsJson;
            }
            case 0: {
                List regularizedPoints = (List) param;

                boolean serviceEnabled = BgService.enabled;

                // Capacity is set to the input size, but skipped items leave the result shorter,
                // and RequestBundle stores no index, so result positions need not match input
                // positions.
                ArrayList<RequestBundle> pointsPerSegment = new ArrayList<>(regularizedPoints.size());

                for (int itemIndex = 0; itemIndex < regularizedPoints.size(); itemIndex++) {

                    Outcome currentItem = (Outcome) regularizedPoints.get(itemIndex);
                    ArrayList<GeoPoint> invertedPoints = ItemSet.points(currentItem);

                    // An item needs at least 2 points to form a segment, so shorter ones are
                    // dropped before any filtering.
                    if (invertedPoints.size() < 2) {

                        continue;
                    }

                    ArrayList<GeoPoint> validPoints = new ArrayList<>(invertedPoints.size());

                    // Keep points inside the coordinate range, skipping the 0,0 placeholder
                    for (GeoPoint segment : invertedPoints) {
                        // Null points are skipped instead of failing the whole item.
                        if (segment == null) {

                            continue;
                        }

                        double latitude = segment.latitude;

                        // The range check is negated so that a NaN latitude, which fails every
                        // comparison, is skipped as well.
                        if (!(latitude >= -90.0 && latitude <= 90.0)) {
                            continue;
                        }

                        double longitude = segment.longitude;

                        if (!(longitude >= -180.0 && longitude <= 180.0)) {
                            continue;
                        }

                        if (latitude == 0.0 && longitude == 0.0) {

                            continue;
                        }

                        validPoints.add(segment);
                    }

                    // The count is checked again because filtering can drop an item below 2
                    // points; e.g. 3 points, one null and one at 0,0, leave 1, so the item is
                    // skipped.
                    if (validPoints.size() < 2) {

                        continue;
                    }

                    // Starting at +infinity and -infinity lets the first point set both the
                    // minimum and the maximum; points (10, 20) and (12, 18) end as latitude 10..12
                    // and longitude 18..20.
                    double minLatitude = Double.POSITIVE_INFINITY;
                    double minLongitude =
                            minLatitude;

                    double maxLatitude = Double.NEGATIVE_INFINITY;
                    double maxLongitude =
                            maxLatitude;

                    for (GeoPoint validSegment : validPoints) {

                        double latitude = validSegment.latitude;
                        double longitude =
                                validSegment.longitude;

                        minLatitude = Math.min(minLatitude, latitude);
                        minLongitude = Math.min(minLongitude, longitude);

                        maxLatitude = Math.max(maxLatitude, validSegment.latitude);
                        maxLongitude = Math.max(maxLongitude, longitude);
                    }

                    // The box is written straight into the builder's fields, using the extremes
                    // computed above.
                    BoundsBuilder boundBuilder = new BoundsBuilder(0);
                    boundBuilder.minLatitude = minLatitude;
                    boundBuilder.minLongitude = minLongitude;
                    boundBuilder.maxLatitude = maxLatitude;
                    boundBuilder.maxLongitude = maxLongitude;

                    RequestBundle segmentPath = new RequestBundle(
                            currentItem, validPoints, boundBuilder
                    );

                    pointsPerSegment.add(segmentPath);
                }

                return pointsPerSegment;
            }

            case 2: {

                List pointsToPlot = (List) param;
                int routeSegments = WidgetMap.ROUTE_SEGMENTS;

                ArrayList pointsPerSegment = new ArrayList(
                        pointsToPlot.size()
                );

                // segmentIndex counts input positions, skipped items included, so each
                // IndexedRoute records where its item sat in the input list.
                for (int segmentIndex = 0; segmentIndex < pointsToPlot
                        .size(); segmentIndex++) {
                    Outcome itemSet = (Outcome) pointsToPlot
                            .get(segmentIndex);

                    List route = ItemSet.points(itemSet);
                    if (route.size() < 2) {

                        continue;
                    }

                    ArrayList routePoints = new ArrayList(route.size());

                    for (Object point : route) {
                        GeoPoint geoPoint = (GeoPoint) point;

                        // Validity here comes from WidgetMap.isValidCoordinate, not from the
                        // inline checks of kind 0, and the points that are kept are converted to
                        // LatLng.
                        if (WidgetMap.isValidCoordinate(geoPoint)) {
                            routePoints.add(new LatLng(
                                    geoPoint.latitude, geoPoint.longitude)
                            );
                        }
                    }

                    // Checked again after filtering, with the same rule of at least 2 points.
                    if (routePoints.size() < 2) {

                        continue;
                    }

                    // Bounds covering every point of the route
                    BoundsBuilder boundsBuilder = new BoundsBuilder();
                    for (Object point : routePoints) {
                        boundsBuilder.include((LatLng) point);
                    }
                    LatLngBounds bounds = boundsBuilder.build();

                    IndexedRoute cameraUpdate
                            = new IndexedRoute(segmentIndex,
                                                                            itemSet,
                                                                            routePoints,
                                                                            bounds
                    );

                    pointsPerSegment.add(cameraUpdate);
                }

                return pointsPerSegment;
            }
            case 3: {

                Voice in = (Voice) param;

                // True only when the voice reports a feature set that contains "notInstalled"; a
                // null set gives false instead of throwing.
                return in.getFeatures() != null && in.getFeatures().contains("notInstalled");
            }
            case 4:
                // Kind 4 returns whether the voice needs a network connection, boxed as a Boolean.
                return ((Voice) param).isNetworkConnectionRequired();
            case 5: {

                // Kind 5 returns the voice's name.
                return ((Voice) param).getName();
            }
        }

        // Reached for every kind other than 0 to 5, because each case above returns. The route
        // shaping matches kind 2, but validity comes from MapCoordinates.isValidCoordinate and the
        // Outcome is not stored.
        List items = (List) param;

        ArrayList routes = new ArrayList(items.size());

        for (int j = 0; j < items.size(); j++) {
            ArrayList itemSet = ItemSet.points(
                    (Outcome) items.get(j)
            );

            if (itemSet.size() < 2) {

                continue;
            }

            ArrayList list = new ArrayList(itemSet.size());
            for (Object element : itemSet) {
                GeoPoint point = (GeoPoint) element;
                if (MapCoordinates.isValidCoordinate(point)) {
                    LatLng coordinate = new LatLng(point.latitude, point.longitude);

                    list.add(coordinate);
                }
            }

            if (list.size() < 2) {

                continue;
            }

            // Bounds covering every point of the route
            BoundsBuilder boundsBuilder = new BoundsBuilder();
            for (Object coordinate : list) {
                boundsBuilder.include((LatLng) coordinate);
            }
            LatLngBounds routeBounds = boundsBuilder.build();
            // RouteShape keeps the input index j, so indexes have gaps wherever items were
            // skipped.
            RouteShape position = new RouteShape(
                    j,
                    list, routeBounds);

            routes.add(position);
        }

        return routes;
    }

    /**
     * The first argument is ignored, and only the byte is kept.
     */
    public MapDataMapper(Object param, byte byOne) {

        this.kind = byOne;
    }
}
