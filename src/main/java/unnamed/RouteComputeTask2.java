/*
 * Computes, off the main thread, a radar summary for each pending Route and writes it onto the
 * route if the owning fragment still wants it. doInBackground decodes and resamples each polyline
 * and asks the owner's radarRepository for nearby items in five lists. It merges those lists
 * across polylines, keeps the ones enabled in filterFlags, orders items by distance along the path
 * and keeps one per category group. The result is a count, up to four icon ids and a more-groups
 * flag. onPostExecute applies these only if the fragment is attached and requestId and request
 * still match owner.routeEpoch and owner.routeData; both it and onCancelled clear
 * owner.routeTask2.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Tarea en segundo plano que resume, para cada ruta, los puntos de interés
 * cercanos a su trazado sin bloquear el hilo principal.
 */
public final class RouteComputeTask2 extends AsyncTask {

    /**
     * Supplies the Context and radarRepository. Its routeTask2, routeEpoch and routeData fields
     * decide whether results are applied.
     */
    public final RadarMapFragment owner;
    /**
     * Read only in onPostExecute, where it is compared by reference with owner.routeData.
     */
    public final String[] request;
    /**
     * Indexed 0 to 4, one flag per radar list, so it needs at least five entries.
     */
    public final boolean[] filterFlags;
    /**
     * Route objects handled in list order. The results list keeps that order and may be shorter if
     * the task is cancelled.
     */
    public final ArrayList pendingEntries;
    /**
     * Must equal owner.routeEpoch when onPostExecute runs, or the results are dropped.
     */
    public final int requestId;
    public final String travelMode;

    public RouteComputeTask2(RadarMapFragment owner, String[] request, boolean[] filterFlags,
                             ArrayList pendingEntries, int requestId, String travelMode) {
        super();
        this.owner = owner;
        this.request = request;
        this.filterFlags = filterFlags;
        this.pendingEntries = pendingEntries;
        this.requestId = requestId;
        this.travelMode = travelMode;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ArrayList results = new ArrayList();
        RadarMapFragment owner = this.owner;
        Context ctx = owner.getContext();
        // No repository or no Context gives an empty list. onPostExecute still accepts that list,
        // so showRouteSheet can run with no route updated.
        if (owner.radarRepository == null || ctx == null) {
            return results;
        }

        ArrayList entries = this.pendingEntries;
        int entryCount = entries.size();
        int entryIndex = 0;

        while (entryIndex < entryCount) {
            Route route = (Route) entries.get(entryIndex);
            entryIndex++;
            // Cancellation is checked once per route, before any work on it, so a route already
            // started runs to its end.
            if (this.isCancelled()) {
                return results;
            }

            String[] polylines = route.points;
            ItemSet repository = owner.radarRepository;
            // Collects the items of every polyline of this route. Steps are merged into it only
            // after all polylines have been searched.
            ResultBuilder combined = new ResultBuilder((byte) 4);
            ArrayList steps = new ArrayList();
            // A route with no polylines or no repository still gets a RouteResult, with count 0,
            // no icons and hasMore false.
            if (polylines != null && polylines.length != 0 && repository != null) {
                for (int index = 0; index < polylines.length; ++index) {
                    String polyline = polylines[index];
                    RouteStep step = null;
                    if (polyline != null && !polyline.trim().isEmpty()) {
                        RouteSegments segments = null;
                        if (!polyline.trim().isEmpty()) {
                            // Uses the same first argument 5 as the full-path decoding further
                            // down, so both passes decode polylines alike.
                            ArrayList points = ItemSet.decodePolyline(5, polyline);
                            if (!points.isEmpty()) {
                                double spacing = ItemSet.toleranceForRoute(points);
                                // A tolerance that is NaN, infinite, zero or negative falls back
                                // to 60.
                                if (!Double.isFinite(spacing) || spacing <= 0.0) {
                                    spacing = 60.0;
                                }

                                ArrayList resampled = ItemSet.simplifyPath(points, spacing);
                                if (!resampled.isEmpty()) {
                                    // The search radius is at least 120: spacing 60 gives max(120,
                                    // 90) = 120, and spacing 100 gives 150.
                                    double maxDistance = Math.max(120.0, spacing * 1.5);
                                    segments = new RouteSegments(resampled, maxDistance);
                                }
                            }
                        }

                        if (segments != null) {
                            ResultBuilder builder = new ResultBuilder((byte) 4);

                            // Lists 1, 2, 3 and 5 are filled before collectAlongRoute, and
                            // putIfAbsent keeps an item's first list. An item returned both by
                            // collectByType for type 1 and by collectAlongRoute therefore stays in
                            // list 1; only items new to the map land in list 4.
                            builder.addCategory(1, repository.collectByType(segments.points, 1, segments.maxDistance));
                            builder.addCategory(2, repository.collectByType(segments.points, 2, segments.maxDistance));
                            builder.addCategory(3, repository.collectByType(segments.points, 3, segments.maxDistance));
                            builder.addCategory(5, repository.collectByType(segments.points, 5, segments.maxDistance));

                            builder.mergeInto(repository.collectAlongRoute(segments.points, segments.maxDistance), builder.entries);
                            Primitive grouped = builder.build();

                            step = new RouteStep(index, (ArrayList) grouped.firstItems, (ArrayList) grouped.secondItems,
                                    (ArrayList) grouped.thirdItems, (ArrayList) grouped.fourthItems, (ArrayList) grouped.fifthItems);
                        }
                    }

                    if (step != null) {
                        steps.add(step);
                    }
                }
            }

            // Steps are merged in polyline order with the same first-wins rule. An item found near
            // two polylines is counted once, in the list it got from the earlier polyline.
            int stepCount = steps.size();
            int stepIndex = 0;
            while (stepIndex < stepCount) {
                RouteStep step = (RouteStep) steps.get(stepIndex);
                stepIndex++;
                combined.addCategory(1, step.firstItems);
                combined.addCategory(2, step.secondItems);
                combined.addCategory(3, step.thirdItems);
                combined.mergeInto(step.fourthItems, combined.entries);
                combined.addCategory(5, step.fifthItems);
            }

            Primitive grouped = combined.build();
            ArrayList firstItems = (ArrayList) grouped.firstItems;
            ArrayList secondItems = (ArrayList) grouped.secondItems;
            ArrayList thirdItems = (ArrayList) grouped.thirdItems;
            ArrayList fourthItems = (ArrayList) grouped.fourthItems;
            ArrayList fifthItems = (ArrayList) grouped.fifthItems;
            ArrayList filtered = new ArrayList();
            boolean[] flags = this.filterFlags;
            // Only the lists the radar-type filter shows count.
            ArrayList[] lists = {firstItems, secondItems, thirdItems, fourthItems, fifthItems};
            for (int listIndex = 0; listIndex < lists.length; listIndex++) {
                if (flags[listIndex]) {
                    filtered.addAll(lists[listIndex]);
                }
            }

            // The full path joins every non-blank polyline without resampling. The gap from one
            // polyline's last point to the next one's first therefore counts in the cumulative
            // distance.
            ArrayList pathPoints = new ArrayList();
            if (polylines != null) {
                for (String polyline : polylines) {
                    if (polyline != null && !polyline.trim().isEmpty()) {
                        pathPoints.addAll(ItemSet.decodePolyline(5, polyline));
                    }
                }
            }

            // Distancia acumulada a lo largo del trazado hasta cada punto
            int pointCount = pathPoints.size();
            // Java zero-fills the array, so cumulative[0] is 0. Legs of 100 m and 50 m give 0,
            // 100, 150.
            double[] cumulative = new double[pointCount];
            for (int pointIndex = 1; pointIndex < pathPoints.size(); ++pointIndex) {
                int previousIndex = pointIndex - 1;
                double previousDistance = cumulative[previousIndex];
                GeoPoint from = (GeoPoint) pathPoints.get(previousIndex);
                GeoPoint to = (GeoPoint) pathPoints.get(pointIndex);
                float[] distance = new float[1];
                Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, distance);
                cumulative[pointIndex] = distance[0] + previousDistance;
            }

            ArrayList distances = new ArrayList(filtered.size());
            int filteredCount = filtered.size();
            int filteredIndex = 0;
            while (filteredIndex < filteredCount) {
                MapItem item = (MapItem) filtered.get(filteredIndex);
                filteredIndex++;
                if (item != null) {
                    // Stays Double.MAX_VALUE when the path is empty, so such items sort after all
                    // others.
                    double alongDistance = Double.MAX_VALUE;
                    if (!pathPoints.isEmpty() && pointCount == pathPoints.size()) {
                        double latitude = item.getLatitude();
                        double longitude = item.getLongitude();
                        // Longitudes outside [-180, 180) wrap around: 190 gives (10 + 360) % 360 -
                        // 180 = -170, and 180 gives -180.
                        if (!(-180.0 <= longitude) || !(longitude < 180.0)) {
                            longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
                        }

                        // Latitude is clamped, so 95 is measured as 90.
                        double clampedLatitude = Math.max(-90.0, Math.min(90.0, latitude));
                        int nearest = 0;

                        // Finds the nearest path vertex by straight distance. The strict < keeps
                        // the earliest vertex on a tie.
                        for (int pointIndex = 0; pointIndex < pathPoints.size(); ++pointIndex) {
                            GeoPoint point = (GeoPoint) pathPoints.get(pointIndex);
                            float[] distance = new float[1];
                            Location.distanceBetween(clampedLatitude, longitude, point.latitude, point.longitude, distance);
                            double pointDistance = distance[0];
                            if (pointDistance < alongDistance) {
                                alongDistance = pointDistance;
                                nearest = pointIndex;
                            }
                        }

                        // The item's position along the route is the cumulative distance at that
                        // vertex, not a projection onto a segment.
                        alongDistance = cumulative[nearest];
                    }

                    distances.add(new DistanceEntry(item, alongDistance));
                }
            }

            // ArrayList.sort is stable, so items at the same distance keep their filtered order.
            distances.sort(Comparator.comparingDouble(new DistanceComparator()));
            ArrayList sortedItems = new ArrayList(distances.size());
            int distanceCount = distances.size();
            int distanceIndex = 0;
            while (distanceIndex < distanceCount) {
                DistanceEntry distanceEntry = (DistanceEntry) distances.get(distanceIndex);
                distanceIndex++;
                sortedItems.add(distanceEntry.item);
            }

            // Un elemento por grupo de categoría, en orden de aparición
            ArrayList distinctItems = new ArrayList();
            // LinkedHashSet.add returns false for a group already seen, so only the first, nearest
            // item of each group is kept. If a category 4 item comes before a category 1 item,
            // both map to group 1 and the category 1 item is dropped.
            AbstractCollection seenGroups = new LinkedHashSet();
            int sortedCount = sortedItems.size();
            int sortedIndex = 0;
            while (sortedIndex < sortedCount) {
                MapItem item = (MapItem) sortedItems.get(sortedIndex);
                sortedIndex++;
                if (item != null) {
                    int group;
                    switch (item.getCategory()) {
                        case -2:
                        case -1:
                        case 9:
                        case 10:
                            group = 9;
                            break;
                        case 1:
                        case 4:
                            group = 1;
                            break;
                        case 2:
                        case 5:
                            group = 2;
                            break;
                        case 3:
                        case 6:
                            group = 3;
                            break;
                        default:
                            group = item.getCategory();
                    }

                    if (seenGroups.add(group)) {
                        distinctItems.add(item);
                    }
                }
            }

            // Six distinct groups give four icons and hasMore true; exactly four groups give four
            // icons and false.
            boolean hasMore = distinctItems.size() > 4;
            ArrayList icons = new ArrayList(Math.min(4, distinctItems.size()));

            for (int itemIndex = 0; itemIndex < distinctItems.size() && itemIndex < 4; ++itemIndex) {
                MapItem item = (MapItem) distinctItems.get(itemIndex);
                int icon;
                // Icons follow the item's own category, not its group. Categories -2 and -1 both
                // fall in group 9 but get different icons.
                switch (item.getCategory()) {
                    case -2:
                    case 10:
                        icon = 2131231079;
                        break;
                    case -1:
                        icon = 2131231080;
                        break;
                    case 1:
                    case 4:
                        // The map's speed icon (SpeedCamMarkerMapper), or its plain one.
                        icon = SpeedCamMarkerMapper.getSpeedIconResId(item);
                        // A 0 from SpeedCamMarkerMapper means no speed icon, and isNew then picks
                        // between the two fallbacks.
                        if (icon == 0) {
                            icon = item.isNew() ? 2131231082 : 2131231081;
                        }
                        break;
                    case 2:
                        icon = 2131231172;
                        break;
                    case 3:
                        if (item.hasAlternateIcon()) {
                            icon = 2131231283;
                        } else {
                            icon = 2131231282;
                        }
                        break;
                    case 5:
                        icon = 2131231030;
                        break;
                    case 6:
                        icon = 2131231059;
                        break;
                    case 7:
                        icon = 2131231047;
                        break;
                    case 8:
                        icon = 2131231281;
                        break;
                    case 9:
                        icon = 2131231078;
                        break;
                    case 11:
                        icon = 2131230946;
                        break;
                    case 12:
                        icon = 2131230987;
                        break;
                    default:
                        icon = 2131231056;
                }

                icons.add(Integer.valueOf(icon));
            }

            int iconCount = icons.size();
            int[] iconIds = new int[iconCount];
            for (int iconIndex = 0; iconIndex < icons.size(); ++iconIndex) {
                iconIds[iconIndex] = (Integer) icons.get(iconIndex);
            }

            // The count covers every filtered item, not only the distinct groups: seven items in
            // two groups give count 7 and two icons.
            int itemCount = filtered.size();
            int[] iconCopy = Arrays.copyOf(iconIds, iconCount);
            int[] finalIcons = Arrays.copyOf(iconCopy, iconCopy.length);
            results.add(new RouteResult(
                    route
                    , itemCount
                    , finalIcons
                    , hasMore
            ));
        }

        return results;
    }

    @Override
    public final void onCancelled() {
        RadarMapFragment owner = this.owner;
        if (owner.routeTask2 == this) {
            owner.routeTask2 = null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        ArrayList routeResults = (ArrayList) result;
        RadarMapFragment owner = this.owner;
        // Limpiar la referencia a la tarea
        if (owner.routeTask2 == this) {
            owner.routeTask2 = null;
        }
        // A detached fragment or a missing root view ends here, with the routes left untouched.
        if (!owner.isAdded() || owner.rootView == null) {
            return;
        }
        if (this.requestId != owner.routeEpoch) {
            // no cancela - se descarta
            return;
        }
        // The check is by reference, so a new array with equal contents still counts as changed.
        if (this.request != owner.routeData) {
            // Los parámetros cambiaron -> no aplicamos
            return;
        }

        Iterator iterator = routeResults.iterator();

        while (iterator.hasNext()) {
            RouteResult routeResult = (RouteResult) iterator.next();
            Route route = routeResult.route;
            // Mutates the Route objects from pendingEntries in place.
            route.poiCount = routeResult.count;
            route.poiIcons = routeResult.icons;
            route.hasMorePois = routeResult.hasMore;
        }

        // Called even when the result list is empty.
        owner.showRouteSheet();
    }

    // The holders this task passes between its steps (written from its own use of them).

    /** A route line resampled for the radar search, and the search radius in metres. */
    static final class RouteSegments {
        final ArrayList points;
        final double maxDistance;

        RouteSegments(ArrayList points, double maxDistance) {
            this.points = points;
            this.maxDistance = maxDistance;
        }
    }

    /**
     * Radars found along a route, each once, in the list it was found in: 1 speed cameras, 2
     * mobile radars, 3 traffic lights, 4 other radars (merged), 5 sections. Kind 4 is the only kind.
     */
    static final class ResultBuilder {
        /**
         * Maps each item to its list number in insertion order. Both adders use putIfAbsent, so
         * the first list given to an item wins.
         */
        final LinkedHashMap entries = new LinkedHashMap();

        ResultBuilder(byte kind) {
        }

        void addCategory(int category, ArrayList items) {
            for (Object item : items) {
                entries.putIfAbsent(item, category);
            }
        }

        /**
         * Adds every item under list 4 to the map passed in. In the calls here, that map is always
         * this builder's own entries.
         */
        void mergeInto(ArrayList items, LinkedHashMap entries) {
            for (Object item : items) {
                entries.putIfAbsent(item, 4);
            }
        }

        Primitive build() {
            ArrayList[] lists = {new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()};
            for (Object entry : entries.entrySet()) {
                java.util.Map.Entry itemEntry = (java.util.Map.Entry) entry;
                // List number n goes to lists[n - 1]. The adders here write only 1 to 5, so
                // indexes 0 to 4 are used.
                lists[(Integer) itemEntry.getValue() - 1].add(itemEntry.getKey());
            }
            return new Primitive(lists);
        }
    }

    /** The five lists of a ResultBuilder. */
    static final class Primitive {
        /**
         * Typed Object, so callers cast each list back to ArrayList.
         */
        final Object firstItems;
        final Object secondItems;
        final Object thirdItems;
        final Object fourthItems;
        final Object fifthItems;

        Primitive(ArrayList[] lists) {
            this.firstItems = lists[0];
            this.secondItems = lists[1];
            this.thirdItems = lists[2];
            this.fourthItems = lists[3];
            this.fifthItems = lists[4];
        }
    }

    /** The radars along one line of a route, by list. */
    static final class RouteStep {
        final int index;
        final ArrayList firstItems;
        final ArrayList secondItems;
        final ArrayList thirdItems;
        final ArrayList fourthItems;
        final ArrayList fifthItems;

        RouteStep(int index, ArrayList firstItems, ArrayList secondItems, ArrayList thirdItems, ArrayList fourthItems,
                  ArrayList fifthItems) {
            this.index = index;
            this.firstItems = firstItems;
            this.secondItems = secondItems;
            this.thirdItems = thirdItems;
            this.fourthItems = fourthItems;
            this.fifthItems = fifthItems;
        }
    }

    /** A radar and how far along the route it stands. */
    static final class DistanceEntry {
        final MapItem item;
        /**
         * Metres along the path, or Double.MAX_VALUE when the route has no decoded points.
         */
        final double distance;

        DistanceEntry(MapItem item, double distance) {
            this.item = item;
            this.distance = distance;
        }
    }

    /**
     * Supplies the sort key for Comparator.comparingDouble rather than a comparison: it returns
     * the entry's distance.
     */
    static final class DistanceComparator implements java.util.function.ToDoubleFunction {
        @Override
        public double applyAsDouble(Object entry) {
            return ((DistanceEntry) entry).distance;
        }
    }

    /** A route's radar count, the icons of its first radar kinds and whether more kinds follow. */
    static final class RouteResult {
        final Route route;
        final int count;
        /**
         * At most four resource ids, in order of the nearest group.
         */
        final int[] icons;
        final boolean hasMore;

        RouteResult(Route route, int count, int[] icons, boolean hasMore) {
            this.route = route;
            this.count = count;
            this.icons = icons;
            this.hasMore = hasMore;
        }
    }
}
