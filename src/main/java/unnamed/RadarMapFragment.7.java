/*
 * Rebuilds the map's zone polylines from the repository's radar candidates. cameraFilter decodes
 * the raw candidates into zones, which then pass an optional "new items" filter and an optional
 * route filter. Zones outside the visible bounds or next to cameras hidden in clusters are
 * skipped. The rest are drawn, with width, colour and z-order set by zoom and by whether the zone
 * is the next one ahead. alertList holds the wrapped polylines of the last refresh; it is refilled
 * with new lines, and the previous entries go to closeListeners only after drawing. Every exit
 * after the map check calls clearRoutePoints, and most first set a diagnostic title.
 */
package unnamed;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quatedor.radar.speedcam.MainActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RadarMapFragment extends BaseFragment implements Refreshable, View.OnClickListener, CameraMoveListener, DetectorListener, PositionListener {

    /**
     * Route mode uses COLOR_RED for every zone. Outside route mode, COLOR_DARK_RED marks the next
     * zone and COLOR_ORANGE marks the rest.
     */
    public static final int COLOR_RED = Color.rgb(220, 36, 28);
    public static final int COLOR_ORANGE = Color.rgb(224, 92, 18);
    public static final int COLOR_DARK_RED = Color.rgb(184, 5, 10);

    /**
     * Assigned as the polyline pattern only when route mode is on, so route zones draw with this
     * pattern and other zones draw solid.
     */
    public static final List DASH_PATTERN = Arrays.asList(new StrokePattern[]{
        new StrokeSegment((byte) 0),
        new StrokeSegment((byte) 1)
    });

    /**
     * Receives update with the raw candidates on every refresh, even when there is no map, and
     * then decodes them into RouteCandidate zones.
     */
    public final ConnectionHolder cameraFilter;

    public final CopyOnWriteArrayList listeners;
    /**
     * In refreshOverlays only index 4 is read; when it is false, the whole zone overlay is
     * cleared.
     */
    public final boolean alertEnabled[] = {true, false, true, false, true};

    public MainActivity activity;
    public ItemSet radarRepository;
    public TextView currentSpeedUnits;
    public RelativeLayout infoLayout;
    public SpatialHolder cameraLayer;
    /**
     * Answers isClustered for each cluster, and its markerCache.itemMap serves as the fallback
     * lookup when cluster retrieval throws.
     */
    public SpeedCamMarkerMapper cameraState;
    public float baseZoom;
    public int lastSpeed;
    public String speedUnit;
    public int buttonsLocationId;
    public int bottomLeftId;
    public boolean flagOpen;
    public boolean isLoading2;
    public GoogleMapWrapper googleMap;
    /**
     * Cameras that may hide zones. Only members that are also off-route and inside a clustered
     * group are collected.
     */
    public final LinkedHashSet radarSet = new LinkedHashSet();
    public int cameraZoom;

    /**
     * The position of this camera and its bearing from lastLocation choose the nearest zone.
     */
    public MapItem currentCamera;
    public Boolean autoCenter;
    /**
     * Route mode needs this array to be non-null and non-empty, and routeEnabled to be set.
     */
    public RoutePolyline[] routePolylines;

    public boolean routeEnabled;
    public int stateCode;
    public boolean showOnlyNew;
    /**
     * Holds the OverlayWrapper objects of the last refresh; each refresh rebuilds it from scratch.
     */
    public final ArrayList alertList;
    /**
     * A zone whose first or last point lies within range of this camera is marked as the next
     * zone, whatever nearest-zone search finds.
     */
    public MapItem currentCamera2;
    public MapItem cameraOverlay;
    public Location lastLocation;

    public final void refreshOverlays() {
        // A missing repository yields an empty list, so update never gets null from this branch.
        // radarCandidates itself may still be null, and that is checked below.
        final List radars = radarRepository == null
                ? Collections.emptyList()
                : radarRepository.radarCandidates;

        cameraFilter.update(radars);

        // Without a map nothing is drawn or cleared, but the filter has already been updated.
        if (googleMap == null) {
            return;
        }

        // 1) Если глобальный RADAR фильтр выключен — рисуем пусто.
        if (!alertEnabled[4]) {
            // This check comes before the repository check, so a disabled filter reports
            // "disabled" even when there is no repository.
            updateTitle("disabled: tutor filter=false");
            clearRoutePoints();
            return;
        }

        // 2) Если repository отсутствует
        if (radarRepository == null) {
            clearRoutePoints();
            return;
        }

        // 3) Нет сырых данных
        if (radars == null || radars.isEmpty()) {
            updateTitle("empty: tutor filter=true");
            clearRoutePoints();
            return;
        }

        // 4) Декодируем
        List radarZones = cameraFilter.decode(radars);

        if (radarZones.isEmpty()) {
            updateTitle("decoded empty: raw=" + radars.size());
            clearRoutePoints();
            return;
        }

        // 5) Если включено "только новые"
        List baseZones = radarZones;

        // A zone is kept if any off-route new item lies within range of its first or last point.
        // For example, an item near the last point keeps the zone, while an item near only a
        // middle point does not. The break adds each zone once.
        if (showOnlyNew) {
            ItemSet repo = radarRepository;
            ArrayList candidates = repo != null ? repo.getNewItems() : null;

            if (candidates == null || candidates.isEmpty()) {
                baseZones = Collections.emptyList();
            } else {
                ArrayList nextZones = new ArrayList();

                for (RouteCandidate zone : (List<RouteCandidate>) radarZones) {
                    // Zones with fewer than two points have no distinct start and end to match, so
                    // they are skipped.
                    if (zone == null || zone.points.size() < 2 || candidates.isEmpty()) {
                        continue;
                    }

                    LatLng zoneStart = (LatLng) zone.points.get(0);
                    // This point, taken from the end of the list, serves as the zone's other
                    // endpoint in the range checks.
                    LatLng zoneEnd = (LatLng) Descriptors.getFromEnd(1, zone.points);

                    for (int i = 0; i < candidates.size(); i++) {
                        MapItem candidate = (MapItem) candidates.get(i);

                        if (!isOffRoute(candidate)) {
                            continue;
                        }

                        LatLng pos = candidate.getPosition();

                        if (isWithinRange(pos, zoneStart)
                                || isWithinRange(pos, zoneEnd)) {
                            nextZones.add(zone);
                            break;
                        }
                    }
                }

                baseZones = nextZones;
            }
        }

        if (baseZones.isEmpty()) {
            updateTitle(
                    "empty after new filter: raw=" + radars.size()
                            + " decoded=" + radarZones.size()
                            + " showOnlyNew=" + showOnlyNew
            );
            clearRoutePoints();
            return;
        }

        // 6) Если включен режим маршрута — оставляем только зоны, совпавшие с обеими отметками маршрута (-1 и -2)
        List commonCameras = baseZones;

        boolean routeMode = routePolylines != null
                && routePolylines.length > 0
                && routeEnabled;

        // A zone survives only if, among off-route route items within range of either endpoint, at
        // least one has flag -1 and at least one has flag -2. Both may sit at the same end. Items
        // with any other flag are ignored.
        if (routeMode) {
            ItemSet repo = radarRepository;
            ArrayList routeCandidates = repo != null ? repo.getRouteItems() : null;

            if (routeCandidates == null || routeCandidates.isEmpty()) {
                commonCameras = Collections.emptyList();
            } else {
                ArrayList nextZones = new ArrayList();

                for (RouteCandidate zone : (List<RouteCandidate>) baseZones) {
                    if (zone == null || zone.points.size() < 2 || routeCandidates.isEmpty()) {
                        continue;
                    }

                    LatLng zoneStart = (LatLng) zone.points.get(0);
                    LatLng zoneEnd = (LatLng) Descriptors.getFromEnd(1, zone.points);

                    boolean startMatched = false;
                    boolean endMatched = false;

                    for (int i = 0; i < routeCandidates.size(); i++) {
                        MapItem candidate = (MapItem) routeCandidates.get(i);

                        if (!isOffRoute(candidate)) {
                            continue;
                        }

                        LatLng pos = candidate.getPosition();

                        if (!isWithinRange(pos, zoneStart)
                                && !isWithinRange(pos, zoneEnd)) {
                            continue;
                        }

                        if (candidate.getRouteFlag() == -1) {
                            startMatched = true;
                        } else if (candidate.getRouteFlag() == -2) {
                            endMatched = true;
                        }
                    }

                    if (startMatched && endMatched) {
                        nextZones.add(zone);
                    }
                }

                commonCameras = nextZones;
            }
        }

        if (commonCameras.isEmpty()) {
            updateTitle(
                    "empty after route filter: raw=" + radars.size()
                            + " decoded=" + radarZones.size()
                            + " newFiltered=" + baseZones.size()
                            + " route=" + routeMode
            );
            clearRoutePoints();
            return;
        }

        // 7) Берем текущий zoom
        float currentZoom = 15.0F;

        if (googleMap.getCameraPosition() != null) {
            currentZoom = googleMap.getCameraPosition().zoom;
        }

        // 8) Берем bounds видимой карты
        LatLngBounds viewport = null;

        // Any exception while reading the visible area leaves viewport null, and a null viewport
        // turns off the bounds test in the drawing loop.
        try {
            CameraState cameraState = googleMap != null ? googleMap.getCameraState() : null;
            VisibleArea projection = cameraState != null ? cameraState.getVisibleArea() : null;

            if (projection != null) {
                viewport = projection.bounds;
            }
        } catch (Exception e) {
            viewport = null;
        }

        // 9) Собираем камеры, скрытые в кластерах
        AbstractCollection clusterCameras = radarSet;
        LinkedHashSet clusterItems = new LinkedHashSet();

        // Runs only when the layer, the marker mapper and the map exist and radarSet has entries;
        // otherwise no zone is hidden by clustering.
        if (cameraLayer != null && cameraState != null && googleMap != null && !clusterCameras.isEmpty()) {
            try {
                ClearCacheTask cache = cameraLayer.cache;
                float mapZoom = googleMap.getCameraPosition().zoom;

                // The result is cast to Set. A wrong type or any other exception falls through to
                // the fallback below, and items added before the failure stay in clusterItems.
                Object result = cache.algorithm.getClusters(mapZoom);
                Set clusters = (Set) result;

                Iterator clusterIterator = clusters.iterator();

                while (clusterIterator.hasNext()) {
                    ClusterGroup cluster = (ClusterGroup) clusterIterator.next();

                    if (cluster != null && cameraState.isClustered(cluster)) {
                        Collection members = cluster.getItems();
                        Iterator memberIterator = members.iterator();

                        while (memberIterator.hasNext()) {
                            MapItem camera = (MapItem) memberIterator.next();

                            if (isOffRoute(camera) && clusterCameras.contains(camera)) {
                                clusterItems.add(camera);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
                // Fallback: every off-route camera in radarSet that has no proxy in
                // markerCache.itemMap, or whose lookup throws, counts as hidden in a cluster.
                Iterator cameraIterator = clusterCameras.iterator();

                while (cameraIterator.hasNext()) {
                    MapItem camera = (MapItem) cameraIterator.next();

                    if (!isOffRoute(camera)) {
                        continue;
                    }

                    ClusterItemProxy proxy = null;

                    if (camera != null && cameraState != null) {
                        try {
                            proxy = (ClusterItemProxy) ((HashMap) cameraState.markerCache.itemMap).get(camera);
                        } catch (Exception ignored1) {
                            proxy = null;
                        }
                    }

                    if (proxy == null) {
                        clusterItems.add(camera);
                    }
                }
            }
        }

        // 11) Пересоздаём логические polyline-объекты
        ArrayList oldPolylines = new ArrayList(
                alertList
        );

        alertList.clear();

        int rendered = 0;
        int clusterHidden = 0;
        int viewportHidden = 0;

        // 12) Находим зону, ближайшую к текущей камере
        MapItem currentCamera = this.currentCamera;

        // -1 means no nearest zone was found, so no zone gets marked by id.
        int nextRoutePolygonId = -1;

        // For each zone, the smaller of the forward and backward checkSegmentEnd distances is
        // compared with the best so far. A tie between the two directions picks forward. The
        // strict comparison keeps the first zone among equally distant ones.
        if (isOffRoute(currentCamera) && !commonCameras.isEmpty()) {
            final Float nextBearing = bearingOf(
                    currentCamera,
                    lastLocation
            );

            LatLng nextPoint = currentCamera.getPosition();
            double bestDistance = Double.MAX_VALUE;

            for (RouteCandidate zone : (List<RouteCandidate>) commonCameras) {
                if (zone == null || zone.points.size() < 2) {
                    continue;
                }

                DistanceResult forward = checkSegmentEnd(
                        nextPoint,
                        zone.points,
                        true,
                        nextBearing
                );

                DistanceResult backward = checkSegmentEnd(
                        nextPoint,
                        zone.points,
                        false,
                        nextBearing
                );

                DistanceResult better = forward.distance <= backward.distance
                        ? forward
                        : backward;

                if (better.distance < bestDistance) {
                    bestDistance = better.distance;
                    nextRoutePolygonId = zone.id;
                }
            }
        }

        // 13) Рисуем зоны
        Iterator commonIterator = commonCameras.iterator();

        while (commonIterator.hasNext()) {
            RouteCandidate zone = (RouteCandidate) commonIterator.next();

            // An inclusive bounding-box overlap test, so touching edges count as visible. Example:
            // zone latitudes 10 to 11 against viewport 11 to 12 gives 10 <= 12 and 11 >= 11, so
            // the zone is kept.
            if (zone != null && viewport != null) {
                boolean overlapLat = zone.bounds.southwest.latitude <= viewport.northeast.latitude
                        && zone.bounds.northeast.latitude >= viewport.southwest.latitude;

                boolean overlapLng = zone.bounds.southwest.longitude <= viewport.northeast.longitude
                        && zone.bounds.northeast.longitude >= viewport.southwest.longitude;

                if (!overlapLat || !overlapLng) {
                    viewportHidden++;
                    continue;
                }
            }

            // A zone is hidden when any collected cluster camera lies within range of its first or
            // last point; it then counts toward clusterHidden instead of rendered.
            if (!zone.points.isEmpty() && !clusterItems.isEmpty()) {
                LatLng routeStart = (LatLng) zone.points.get(0);
                LatLng routeEnd = (LatLng) Descriptors.getFromEnd(1, zone.points);
                boolean hiddenInCluster = false;

                Iterator itemIterator = clusterItems.iterator();

                while (itemIterator.hasNext()) {
                    MapItem item = (MapItem) itemIterator.next();
                    LatLng camPos = item.getPosition();

                    if (isWithinRange(camPos, routeStart)
                            || isWithinRange(camPos, routeEnd)) {
                        hiddenInCluster = true;
                        break;
                    }
                }

                if (hiddenInCluster) {
                    clusterHidden++;
                    continue;
                }
            }

            boolean isNextPolygon = false;

            if (!zone.points.isEmpty()) {
                LatLng polygonStart = (LatLng) zone.points.get(0);
                LatLng polygonEnd = (LatLng) Descriptors.getFromEnd(1, zone.points);
                MapItem nextCameraCandidate = currentCamera2;

                if (isOffRoute(nextCameraCandidate)) {
                    LatLng nextPos = nextCameraCandidate.getPosition();

                    if (isWithinRange(nextPos, polygonStart)
                            || isWithinRange(nextPos, polygonEnd)) {
                        isNextPolygon = true;
                    }
                }
            }

            // Falls back to the nearest-zone id only when currentCamera2 did not match.
            if (!isNextPolygon) {
                isNextPolygon = zone.id == nextRoutePolygonId;
            }

            boolean runningRouteMatch =
                    routeMode || isNextPolygon;

            // Zones with fewer than two points draw no line, but rendered still counts them.
            if (zone.points.size() >= 2) {
                float width;

                if (routeMode) {
                    width = clampZoom(currentZoom);
                } else {
                    // Zoom is clamped to 9 to 18 and mapped linearly. For example, zoom 15 gives 3
                    // + 6 * 0.65 = 6.9, and zoom 20 clamps to 18, giving 8.85. The extra 1.2 is
                    // added after the 3 to 9 clamp, so a matched line can reach 10.05.
                    width = 3.0F + (Math.max(9.0F, Math.min(18.0F, currentZoom)) - 9.0F) * 0.65F;

                    width = Math.max(3.0F, Math.min(9.0F, width));

                    if (runningRouteMatch) {
                        width += 1.2F;
                    }
                }

                PolylineStyle polyOptions = new PolylineStyle();
                polyOptions.addPoints(zone.points);
                polyOptions.width = width;
                polyOptions.color = routeMode
                        ? COLOR_RED
                        : (runningRouteMatch ? COLOR_DARK_RED : COLOR_ORANGE);
                // The next zone gets a slightly higher z-index so it draws above the other zones.
                polyOptions.zIndex = isNextPolygon
                        ? 3.2F
                        : 3.0F;
                polyOptions.startCap = new CapStyle((byte) 1);
                polyOptions.endCap = new CapStyle((byte) 1);
                polyOptions.jointType = 2;

                if (routeMode) {
                    polyOptions.pattern = DASH_PATTERN;
                }

                // Each drawn line is wrapped and recorded so the next refresh can hand it to
                // closeListeners.
                RoutePolyline line = googleMap.addPolyline(polyOptions);
                alertList.add(
                        new OverlayWrapper(line)
                );
            }

            rendered++;
        }

        // 14) Полезная диагностика
        closeListeners(oldPolylines);

        // The title reports each stage's count, so a maintainer can see where zones were dropped.
        updateTitle(
                "update raw=" + radars.size()
                        + " decoded=" + radarZones.size()
                        + " newFiltered=" + baseZones.size()
                        + " rendered=" + rendered
                        + " clusterHidden=" + clusterHidden
                        + " viewportHidden=" + viewportHidden
                        + " route=" + routeMode
        );
    }

}
