package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemSet {
    /**
     * Incremented under the instance lock by each loadRadars call. Every load stage carries the
     * value it started with and stops once isCurrentVersion reports that a newer load has begun.
     */
    public long version;
    /**
     * Holds the request most recently started by fetchHeading.
     */
    public AsyncTask httpTask;
    /**
     * Reused for every speech request, so each send method first removes the extras another kind
     * of request may have left. startTtsService sets it to null after a "process is bad" refusal,
     * and the next send method then builds a fresh Intent.
     */
    public Intent ttsIntent;
    /**
     * Volatile because it is replaced from more than one thread: getExecutor rebuilds it when it
     * is null, shut down or terminated, and loadRadars nulls it after a rejected task.
     */
    public volatile ExecutorService executor;

    /**
     * Live list of speed cameras. loadRadars also uses this list as the lock object while it
     * clears the live lists and reloads them, so a load runs one at a time.
     */
    public final ArrayList speedCameras;
    public final ArrayList mobileRadars;
    public final ArrayList trafficLights;
    public final ArrayList tutorRadars;
    public final ArrayList otherRadars;
    /**
     * The pending lists are filled only by addPendingRadars while bufferedMode is true, and the
     * getPending accessors return them instead of the live lists during that time.
     */
    public final ArrayList pendingSpeedCameras;
    public final ArrayList pendingMobileRadars;
    public final ArrayList pendingTrafficLights;
    public final ArrayList pendingTutorRadars;
    public final ArrayList pendingOtherRadars;
    /**
     * Cleared, together with resetting candidatesExhausted, at the start of every loadRadars call.
     */
    public final ArrayList alertCandidates;

    /**
     * Replaced as a whole, never edited in place. setQueryResult stores an unmodifiable copy only
     * for the current version, and loadRadars resets it to an empty list.
     */
    public volatile List<MapItem> queryResult;

    public boolean candidatesExhausted;

    /**
     * Set only through resetBuffers, which also empties the pending lists.
     */
    public boolean bufferedMode;

    /**
     * Set by loadAndNotify once a load has finished. Until then updateLocation only parks the
     * location in pendingLocation.
     */
    public boolean dataReady;

    /**
     * Loaded from the distance preference on every loadRadars. When it is not positive,
     * computeSearchRadius derives the radius from speed instead.
     */
    public double searchRadius;

    /**
     * Ensures scheduleLoad starts at most one reload task until loadRadars resets it for the next
     * version.
     */
    public boolean loadInProgress;

    /**
     * Last location received before dataReady became true. loadAndNotify passes it to
     * updateLocation after loading, and updateLocation clears it.
     */
    public Location pendingLocation;

    /**
     * Set by updateLocation when it prunes the lists, so loadAndNotify does not replay a stored
     * location after a live one has already been handled.
     */
    public boolean locationHandled;

    /**
     * A random UUID per instance, so it differs for each ItemSet.
     */
    public final String sessionId;

    public final Context context;

    public ItemSet(final Context context) {
        // The first executor is built with factory argument 2, while getExecutor builds its
        // replacements with argument 3.
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 2));
        this.speedCameras = new ArrayList();
        this.mobileRadars = new ArrayList();
        this.trafficLights = new ArrayList();
        this.tutorRadars = new ArrayList();
        this.otherRadars = new ArrayList();
        this.pendingSpeedCameras = new ArrayList();
        this.pendingMobileRadars = new ArrayList();
        this.pendingTrafficLights = new ArrayList();
        this.pendingTutorRadars = new ArrayList();
        this.pendingOtherRadars = new ArrayList();
        this.alertCandidates = new ArrayList();
        this.queryResult = Collections.emptyList();
        this.candidatesExhausted = false;
        this.bufferedMode = false;
        this.dataReady = false;
        this.searchRadius = 0.0;
        this.loadInProgress = false;
        this.sessionId = UUID.randomUUID().toString();
        this.context = context;
    }

    /**
     * Numbers are truncated with intValue, so 3.9 gives 3. Strings are trimmed and parsed, so " 42
     * " gives 42, while "4.5" or "abc" give the default. Null and every other type also give the
     * default.
     */
    public static int parseIntOrDefault(int defaultValue, Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                defaultValue = Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    // True when the first non-whitespace character of the file is '{'.
    public static boolean looksLikeJson(File file) {
        try (InputStream stream = new FileInputStream(file);
             InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            int read;
            // Reads one character at a time. An empty or all-whitespace file, or any read error,
            // returns false, and loadFile then treats the file as comma-separated lines.
            do {
                read = reader.read();
                if (read == -1) {
                    return false;
                }
            } while (Character.isWhitespace(read));
            return read == '{';
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when the vehicle is moving, the item has a non-zero bearing, the location bearing
     * is finite and AngleMath.difference between the two exceeds 95 degrees. An item bearing of 0
     * is treated as having no direction, so it never counts as wrong-way.
     */
    public static boolean isWrongWay(MapItem item, Location location) {
        if (item != null && RadarHelper.isVehicleMoving(location)) {
            int itemBearing = item.getBearing();
            double bearing = location.getBearing();
            if (itemBearing != 0 && Double.isFinite(bearing) && AngleMath.difference(bearing, itemBearing) > 95.0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects NaN, infinities, latitudes outside [-90, 90], longitudes outside [-180, 180] and the
     * exact point (0, 0). A single zero axis is still accepted, so (0, 12.5) is valid.
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        return !Double.isNaN(latitude) && !Double.isNaN(longitude) && !Double.isInfinite(latitude)
                && !Double.isInfinite(longitude) && latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0
                && longitude <= 180.0 && (latitude != 0.0 || longitude != 0.0);
    }

    /**
     * Returns a numeric value directly and parses a trimmed string value. A missing key, an empty
     * string or an unparsable text returns NaN, which isValidCoordinate then rejects.
     */
    public static double optCoordinate(String key, JSONObject object) {
        try {
            if (object.has(key)) {
                Object value = object.get(key);
                if (value instanceof Number) {
                    return ((Number) value).doubleValue();
                }
                String text = object.optString(key, "").trim();
                if (!text.isEmpty()) {
                    return Double.parseDouble(text);
                }
            }
        } catch (Exception e) {
        }
        return Double.NaN;
    }

    public static String readFileText(File file) throws IOException {
        // The initial capacity is capped at 1048576 characters so a large file does not reserve
        // its full size up front; the builder still grows as needed.
        StringBuilder builder = new StringBuilder((int) Math.min(file.length(), 1048576L));
        try (InputStream stream = new FileInputStream(file);
             InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(reader, 65536)) {
            char[] buffer = new char[8192];
            while (true) {
                int read = bufferedReader.read(buffer);
                if (read == -1) {
                    break;
                }
                builder.append(buffer, 0, read);
            }
        }
        return builder.toString();
    }

    /**
     * Drops null items, items whose getters throw, items with non-finite coordinates, and items
     * outside a box of plus or minus the given degrees around the location. Each axis is checked
     * separately, so the area is a box and not a circle: with latitude 40 and maxLatDelta 8, an
     * item at 48.5 is removed. Does nothing when the list is empty or the location is null.
     */
    public static void removeFarItems(ArrayList items, Location location, double maxLatDelta, double maxLngDelta) {
        if (!items.isEmpty() && location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                MapItem item = (MapItem) iterator.next();
                if (item == null) {
                    iterator.remove();
                    continue;
                }
                double itemLatitude;
                double itemLongitude;
                try {
                    itemLatitude = item.getLatitude();
                    itemLongitude = item.getLongitude();
                } catch (Exception e) {
                    iterator.remove();
                    continue;
                }
                if (Double.isNaN(itemLatitude) || Double.isNaN(itemLongitude) || Double.isInfinite(itemLatitude)
                        || Double.isInfinite(itemLongitude)) {
                    iterator.remove();
                    continue;
                }
                if (Math.abs(itemLatitude - latitude) > maxLatDelta
                        || Math.abs(itemLongitude - longitude) > maxLngDelta) {
                    iterator.remove();
                }
            }
            // Releases the spare capacity left after the removals.
            items.trimToSize();
        }
    }

    /**
     * Requires isLimitMismatch to hold, a reported speed above zero, and an accuracy no worse than
     * 50 m (a location without accuracy passes). In metric mode it is true above 110 km/h with a
     * limit of 50 or less, or below 55 km/h with a limit of 120 or more. For example, 33 m/s is
     * 118.8 km/h, so with a limit of 50 it returns true; imperial mode uses 68 mph with 30, and 34
     * mph with 65.
     */
    public static boolean isStrongLimitMismatch(MapItem item, Location location, boolean metric) {
        if (item.getSpeedLimit() > 0) {
            boolean hasSpeed = location.hasSpeed();
            double speed = location.hasSpeed() ? location.getSpeed() : 0.0;
            boolean hasAccuracy = location.hasAccuracy();
            double accuracy = location.hasAccuracy() ? location.getAccuracy() : 0.0;
            int limit = item.getSpeedLimit();
            boolean mismatch = isLimitMismatch(item, location, metric);
            if (hasSpeed && !(speed <= 0.0) && limit > 0 && mismatch && (!hasAccuracy || !(accuracy > 50.0))) {
                if (metric) {
                    double kmh = speed * 3.6;
                    return kmh > 110.0 && limit <= 50 || kmh < 55.0 && limit >= 120;
                }
                double mph = speed * 2.23694;
                return mph > 68.0 && limit <= 30 || mph < 34.0 && limit >= 65;
            }
        }
        return false;
    }

    /**
     * Any unit system other than "5" or "6" is metric: 1000 m or more is shown as kilometres with
     * one decimal, and less as whole metres. Both other systems use miles from 0.1 mi ("5") or 0.3
     * mi ("6") upward, with one decimal below 10 mi and none from 10 mi on. Below those thresholds
     * "6" shows yards and "5" shows feet. The default locale decides the decimal separator, and
     * unitSystem must not be null.
     */
    public static String formatDistance(String unitSystem, float meters) {
        if (!unitSystem.equals("5") && !unitSystem.equals("6")) {
            if (meters >= 1000.0F) {
                return String.format(Locale.getDefault(), "%.1f km", meters / 1000.0F);
            }
            return String.format(Locale.getDefault(), "%d m", Math.round(meters));
        }
        float miles = meters / 1609.344F;
        if (unitSystem.equals("6")) {
            // Below 0.3 mi, yards are rounded to tens under 100 yd and to fifties above. For
            // example, 200 m is about 218.7 yd, which rounds to 200 yd.
            if (miles < 0.3F) {
                float yards = meters / 0.9144F;
                return (yards < 100.0F ? Math.round(yards / 10.0F) * 10 : Math.round(yards / 50.0F) * 50) + " yd";
            }
            if (miles >= 10.0F) {
                return String.format(Locale.getDefault(), "%.0f mi", miles);
            }
            return String.format(Locale.getDefault(), "%.1f mi", miles);
        }
        // Below 0.1 mi, feet are rounded to tens under 1000 ft and to fifties above. For example,
        // 100 m is 328.08 ft, which gives round(32.8) * 10 = 330 ft.
        if (miles < 0.1F) {
            float feet = meters * 3.28084F;
            return (feet < 1000.0F ? Math.round(feet / 10.0F) * 10 : Math.round(feet / 50.0F) * 50) + " ft";
        }
        if (miles >= 10.0F) {
            return String.format(Locale.getDefault(), "%.0f mi", miles);
        }
        return String.format(Locale.getDefault(), "%.1f mi", miles);
    }

    // Douglas-Peucker simplification on a local metric projection of the points.
    public static ArrayList simplifyPath(ArrayList points, double tolerance) {
        ArrayList result = new ArrayList<>();
        if (!points.isEmpty()) {
            // Null and invalid points are removed before simplifying, so indexes below refer to
            // the filtered list and not to the input.
            ArrayList valid = new ArrayList<>(points.size());
            for (int index = 0; index < points.size(); index++) {
                GeoPoint point = (GeoPoint) points.get(index);
                if (point != null && isValidCoordinate(point.latitude, point.longitude)) {
                    valid.add(point);
                }
            }
            int count = valid.size();
            // With two or fewer valid points there is nothing to simplify, and they are returned
            // unchanged.
            if (count <= 2) {
                result.addAll(valid);
                return result;
            }
            boolean[] keep = new boolean[count];
            keep[0] = true;
            int lastIndex = count - 1;
            keep[lastIndex] = true;
            // An explicit stack of index ranges replaces recursion, so long paths cannot overflow
            // the call stack.
            ArrayDeque deque = new ArrayDeque<>();
            deque.push(new int[]{0, lastIndex});
            // Tolerance is in metres and has a floor of 1 m, so zero or negative values still
            // remove points that lie within a metre of a segment.
            double minDistance = Math.max(1.0, tolerance);
            while (!deque.isEmpty()) {
                int[] range = (int[]) deque.pop();
                int start = range[0];
                int end = range[1];
                GeoPoint first = (GeoPoint) valid.get(start);
                GeoPoint last = (GeoPoint) valid.get(end);
                double maxDistance = -1.0;
                int farthest = -1;
                for (int index = start + 1; index < end; index++) {
                    GeoPoint point = (GeoPoint) valid.get(index);
                    // Projects degrees to metres: latitude at 111320 m per degree, and longitude
                    // scaled by the cosine of the mean latitude of the segment's two ends. This is
                    // accurate enough for the short spans being compared.
                    double metersPerLng = Math.cos(Math.toRadians((first.latitude + last.latitude) * 0.5)) * 111320.0;
                    double ax = first.longitude * metersPerLng;
                    double ay = first.latitude * 111320.0;
                    double bx = last.longitude * metersPerLng;
                    double by = last.latitude * 111320.0;
                    double px = point.longitude * metersPerLng;
                    double py = point.latitude * 111320.0;
                    double dx = bx - ax;
                    double dy = by - ay;
                    double apx = px - ax;
                    double apy = py - ay;
                    double dot = dy * apy + dx * apx;
                    double distance;
                    // Distance from the point to the segment. If dot <= 0 the nearest point is the
                    // start, if dot >= lengthSq it is the end, and otherwise it is the
                    // perpendicular foot at t. For a segment 100 m due east and a point 50 m along
                    // and 3 m north, t = 0.5 and the distance is 3 m.
                    if (dot <= 0.0) {
                        distance = Math.hypot(apx, apy);
                    } else {
                        double lengthSq = dy * dy + dx * dx;
                        if (lengthSq <= dot) {
                            distance = Math.hypot(px - bx, py - by);
                        } else {
                            double t = dot / lengthSq;
                            distance = Math.hypot(px - (dx * t + ax), py - (t * dy + ay));
                        }
                    }
                    if (distance > maxDistance) {
                        maxDistance = distance;
                        farthest = index;
                    }
                }
                // A range splits at its farthest point only when that point is beyond the
                // tolerance; otherwise only its ends are kept. Adjacent indexes never enter the
                // loop, so maxDistance stays -1 and the range simply keeps its ends.
                if (maxDistance > minDistance && farthest != -1) {
                    deque.push(new int[]{start, farthest});
                    deque.push(new int[]{farthest, end});
                } else {
                    keep[start] = true;
                    keep[end] = true;
                }
            }
            for (int index = 0; index < count; index++) {
                if (keep[index]) {
                    result.add((GeoPoint) valid.get(index));
                }
            }
        }
        return result;
    }

    // Circular mean of the given bearings in degrees, ignoring NaN values.
    public static float averageBearing(float... bearings) {
        double sinSum = 0.0;
        int count = 0;
        double cosSum = 0.0;
        for (float bearing : bearings) {
            if (!Float.isNaN(bearing)) {
                double radians = Math.toRadians(bearing);
                cosSum = Math.cos(radians) + cosSum;
                sinSum = Math.sin(radians) + sinSum;
                count++;
            }
        }
        if (count == 0) {
            return Float.NaN;
        }
        // Summing unit vectors avoids wrap-around errors: 350 and 10 average to 0, not 180. atan2
        // yields (-180, 180], so negative results are shifted by 360, turning -30 into 330. An
        // all-NaN or empty input returns NaN.
        float result = (float) Math.toDegrees(Math.atan2(sinSum, cosSum));
        return result < 0.0F ? result + 360.0F : result;
    }

    /**
     * Always true when the vehicle is not moving. Otherwise it computes the heading from the
     * location to the item and requires it to be within 85 degrees of the travel bearing.
     */
    public static boolean isInFront(MapItem item, Location location) {
        if (RadarHelper.isVehicleMoving(location)) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // wrap the longitude into [-180, 180)
            double normalizedLongitude = !(-180.0 <= longitude) || !(longitude < 180.0)
                    ? ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0 : longitude;
            double clampedLatitude = Math.max(-90.0, Math.min(90.0, latitude));
            GeoPoint point = item.getPoint();
            double bearing = SphericalUtil.computeHeading(new LatLng(clampedLatitude, normalizedLongitude), point.toLatLng());
            // computeHeading returns values in [-180, 180). Both branches add 360, mapping
            // negative headings into [180, 360): -30 becomes 330.
            if (bearing < -90.0) {
                bearing = bearing + 180.0 + 180.0;
            } else if (bearing < 0.0) {
                bearing = bearing + 90.0 + 270.0;
            }
            // Items at 85 degrees or more from the travel direction count as not in front.
            if (!(AngleMath.difference(location.getBearing(), bearing) < 85.0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A limit of 0 never mismatches. In metric mode above 90 km/h it reports a mismatch for a
     * positive limit of 60 or less, and for a traffic light (type 3) with any limit up to 60. At
     * 60 km/h or less it reports one for a limit of 120 or more. Between 60 and 90 km/h it never
     * does, so 25 m/s (90 km/h) returns false. Imperial mode uses 58 mph with 35, and 37 mph with
     * 65, in the same pattern.
     */
    public static boolean isLimitMismatch(MapItem item, Location location, boolean metric) {
        if (item.getSpeedLimit() != 0) {
            if (metric) {
                double kmh = location.getSpeed() * 3.6;
                if (kmh > 90.0
                        ? (item.getSpeedLimit() <= 0 || item.getSpeedLimit() > 60)
                                && (item.getType() != 3 || item.getSpeedLimit() > 60)
                        : !(kmh <= 60.0) || item.getSpeedLimit() < 120) {
                    return false;
                }
            } else {
                double mph = location.getSpeed() * 2.23694;
                if (mph > 58.0
                        ? (item.getSpeedLimit() <= 0 || item.getSpeedLimit() > 35)
                                && (item.getType() != 3 || item.getSpeedLimit() > 35)
                        : !(mph <= 37.0) || item.getSpeedLimit() < 65) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Appends matching items to result without clearing it. The radius falls back to 0 when it is
     * NaN, infinite or not positive, and then has a floor of 10 m: NaN and 5 both become 10, while
     * 30 stays 30. Nothing happens when candidates or route is empty.
     */
    public static void collectNearbyItems(ArrayList route, LatLngBounds bounds, ArrayList candidates, ArrayList result,
            double radius) {
        if (!candidates.isEmpty() && !route.isEmpty()) {
            double maxDistance = Math.max(10.0,
                    Double.isNaN(radius) || Double.isInfinite(radius) || radius <= 0.0 ? 0.0 : radius);
            int size = route.size();
            int index = 0;
            // The scan stops at the first invalid or null route point. Only then is a filtered
            // copy built, and if no valid point remains the method returns without adding
            // anything.
            while (index < size) {
                GeoPoint point = (GeoPoint) route.get(index);
                index++;
                if (point != null && isValidCoordinate(point.latitude, point.longitude)) {
                    continue;
                }
                // the route has invalid points: keep only the valid ones
                ArrayList validRoute = new ArrayList<>(route.size());
                for (int routeIndex = 0; routeIndex < route.size(); routeIndex++) {
                    GeoPoint routePoint = (GeoPoint) route.get(routeIndex);
                    if (routePoint != null && isValidCoordinate(routePoint.latitude, routePoint.longitude)) {
                        validRoute.add(routePoint);
                    }
                }
                if (validRoute.isEmpty()) {
                    return;
                }
                route = validRoute;
                break;
            }
            int candidateCount = candidates.size();
            for (int candidateIndex = 0; candidateIndex < candidateCount; candidateIndex++) {
                MapItem item = (MapItem) candidates.get(candidateIndex);
                if (item == null) {
                    continue;
                }
                GeoPoint position = item.getPoint();
                // Invalid items are skipped, as are items outside bounds when bounds is non-null;
                // a null bounds skips the box test. An exception from GeoUtils.isNearPath counts
                // as not near, so one bad item does not end the loop.
                if (!isValidCoordinate(position.latitude, position.longitude)
                        || bounds != null && !bounds.contains(position.toLatLng())) {
                    continue;
                }
                boolean near = false;
                try {
                    near = GeoUtils.isNearPath(item, route, maxDistance);
                } catch (Exception e) {
                }
                if (near) {
                    result.add(item);
                }
            }
        }
    }

    /**
     * True when the vehicle is not moving, when the item has bearing 0 (no direction), or when the
     * location bearing is not finite. Otherwise the bearings must differ by less than 45 degrees,
     * which is narrower than the 95 degrees isWrongWay uses.
     */
    public static boolean isBearingAligned(MapItem item, Location location) {
        if (!RadarHelper.isVehicleMoving(location)) {
            return true;
        }
        int itemBearing = item.getBearing();
        double bearing = location.getBearing();
        return itemBearing == 0 || !Double.isFinite(bearing) || AngleMath.difference(bearing, itemBearing) < 45.0;
    }

    // Decodes an encoded polyline with the given decimal precision.
    public static ArrayList decodePolyline(int precision, String encoded) {
        ArrayList points = new ArrayList<>();
        if (encoded != null && !encoded.isEmpty()) {
            // A precision of zero or less falls back to 5, giving a factor of 100000, so a running
            // sum of 3850000 decodes to 38.5.
            double factor = Math.pow(10.0, precision > 0 ? precision : 5.0);
            int index = 0;
            int latitude = 0;
            int longitude = 0;
            // Each pair holds deltas from the previous point, so latitude and longitude are
            // running sums. If the string ends in the middle of a value, the points decoded so far
            // are returned.
            while (index < encoded.length()) {
                IntPair latitudeDelta = readEncodedValue(index, encoded);
                if (latitudeDelta == null) {
                    return points;
                }
                IntPair longitudeDelta = readEncodedValue(latitudeDelta.second, encoded);
                if (longitudeDelta == null) {
                    return points;
                }
                index = longitudeDelta.second;
                latitude += latitudeDelta.first;
                longitude += longitudeDelta.first;
                points.add(new GeoPoint(latitude / factor, longitude / factor));
            }
            return points;
        }
        return points;
    }

    /**
     * A null circle yields an empty list instead of an exception.
     */
    public static ArrayList decodeRadarCircle(RadarCircle circle) {
        if (circle == null) {
            return new ArrayList<>();
        }
        String encoded = circle.encoded;
        return decodePolyline(circle.precision, encoded);
    }

    // Reads one zig-zag encoded value; returns the value and the index after it.
    public static IntPair readEncodedValue(int index, String encoded) {
        int result = 0;
        int shift = 0;
        int next;
        for (; index < encoded.length(); index = next) {
            next = index + 1;
            // Each character minus 63 gives a 6-bit chunk. Its low 5 bits are data, added in order
            // of increasing significance, and a chunk of 32 or more means another follows. Zig-zag
            // decoding maps odd sums to negatives: '?' gives 0, '@' gives -1 and 'A' gives 1. Null
            // is returned when the string ends before a terminating chunk.
            int chunk = encoded.charAt(index) - 63;
            result |= (chunk & 0x1f) << shift;
            shift += 5;
            if (chunk < 32) {
                int value = (result & 1) == 1 ? ~(result >> 1) : result >> 1;
                return new IntPair(value, next);
            }
        }
        return null;
    }

    /**
     * Only an ArrayList is pre-sized, and negative capacities are clamped to 0. Other List types
     * are left untouched.
     */
    public static void ensureCapacity(int capacity, List list) {
        if (list instanceof ArrayList) {
            ((ArrayList) list).ensureCapacity(Math.max(0, capacity));
        }
    }

    /**
     * Sums the route length in metres with the same flat projection as simplifyPath. Null and
     * invalid points are skipped, and the gap is bridged from the previous valid point. Below 10
     * km it returns 20, below 50 km 35, below 150 km 50, and 70 otherwise; a 30 km route gets 35,
     * and an empty route gets 20.
     */
    public static double toleranceForRoute(ArrayList route) {
        int size = route.size();
        GeoPoint previous = null;
        double length = 0.0;
        int index = 0;
        while (index < size) {
            GeoPoint point = (GeoPoint) route.get(index);
            index++;
            if (point != null) {
                double longitude = point.longitude;
                double latitude = point.latitude;
                if (!isValidCoordinate(latitude, longitude)) {
                    continue;
                }
                if (previous != null) {
                    double previousLatitude = previous.latitude;
                    double longitudeDelta = longitude - previous.longitude;
                    length = Math.hypot(
                            Math.cos(Math.toRadians((previousLatitude + latitude) * 0.5)) * 111320.0 * longitudeDelta,
                            (latitude - previousLatitude) * 111320.0) + length;
                }
                previous = point;
            }
        }
        if (length < 10000.0) {
            return 20.0;
        }
        if (length < 50000.0) {
            return 35.0;
        }
        if (length < 150000.0) {
            return 50.0;
        }
        return 70.0;
    }

    /**
     * The checks run in order and the first match decides the returned pair. A missing speed
     * counts as 0, so a type 3 item without speed always returns (2, 17). Otherwise a type 3 item
     * past limitDistance by less than twice the accuracy returns (2, 19): with accuracy 15,
     * distance 220 and limit 200, 20 < 30.
     */
    public static IntPair evaluateApproach(int type, Location location, double distance, double limitDistance,
            boolean alreadyAnnounced, boolean keepMobile) {
        double speed = location.hasSpeed() ? location.getSpeed() : 0.0;
        double accuracy = location.hasAccuracy() ? location.getAccuracy() : 0.0;
        if (type == 3 && speed < 2.0) {
            return new IntPair(2, 17);
        }
        // An announced item of any type other than 3 returns here, before distance is considered.
        if (type != 3 && alreadyAnnounced) {
            return new IntPair(7, 18);
        }
        if (distance > limitDistance) {
            if (type == 2 && keepMobile) {
                return new IntPair(6, 21);
            }
            if (type == 3 && distance - limitDistance < Math.max(0.0, accuracy) * 2.0) {
                return new IntPair(2, 19);
            }
            return new IntPair(7, 20);
        }
        return new IntPair(6, 21);
    }

    /**
     * Computes speed, the degree offsets, the bearing test and the in-front test up front, then
     * returns the pair for the first failing check in a fixed order. Reordering the checks changes
     * which pair callers see when several fail.
     */
    public static IntPair evaluateAlert(int type, Location location, MapItem item, boolean alertsEnabled,
            boolean lightsAtSpeed, boolean typeEnabled, double maxDegrees, boolean alreadyAlerted, boolean dismissed,
            boolean skipUnderLimit, double speedFactor, boolean checkBearing, double distance, double alertRadius,
            double maxDistance, boolean firstStage, boolean firstStageDone, boolean secondStage) {
        double speed;
        if (location.hasSpeed()) {
            speed = location.getSpeed();
        } else {
            speed = 0.0;
        }
        int itemType = item.getType();
        int speedLimit = item.getSpeedLimit();
        double latitudeDelta = item.getLatitude() - location.getLatitude();
        double longitudeDelta = item.getLongitude() - location.getLongitude();
        boolean hasSpeed = location.hasSpeed();
        boolean bearingOk = !checkBearing || isBearingAligned(item, location);
        boolean inFront = isInFront(item, location);
        if (!alertsEnabled) {
            return new IntPair(1, 1);
        }
        // With type 3 and lightsAtSpeed off, a traffic light without a limit is skipped when speed
        // is above 27 m/s.
        if (type == 3 && !lightsAtSpeed && speed > 27.0 && itemType == 3 && speedLimit == 0) {
            return new IntPair(1, 4);
        }
        if (!typeEnabled) {
            return new IntPair(1, 5);
        }
        // Items more than maxDegrees away on either axis fall through to (1, 6), after the enabled
        // checks but before the alerted, dismissed and bearing checks.
        if (!(Math.abs(latitudeDelta) > maxDegrees) && !(Math.abs(longitudeDelta) > maxDegrees)) {
            if (alreadyAlerted) {
                return new IntPair(1, 7);
            }
            if (dismissed) {
                return new IntPair(1, 8);
            }
            // Skips items whose limit is at least 110% of speed times speedFactor. For example, at
            // 20 m/s with factor 3.6, 72 * 1.1 = 79.2, so a limit of 80 returns (1, 9).
            if (skipUnderLimit && hasSpeed && speed != 0.0 && speedLimit != 0
                    && speedLimit >= speed * speedFactor * 1.1) {
                return new IntPair(1, 9);
            }
            if (!bearingOk) {
                return new IntPair(1, 10);
            }
            if (!inFront) {
                return new IntPair(1, 11);
            }
            // A NaN distance fails this test as well and returns (2, 12).
            if (!(distance < alertRadius)) {
                return new IntPair(2, 12);
            }
            if (!(distance < maxDistance)) {
                return new IntPair(2, 13);
            }
            // (3, 14) is returned until the first stage is recorded as done. After that,
            // secondStage picks (4, 15), and otherwise (5, 16) is returned.
            if (firstStage && !firstStageDone) {
                return new IntPair(3, 14);
            }
            if (secondStage) {
                return new IntPair(4, 15);
            }
            return new IntPair(5, 16);
        }
        return new IntPair(1, 6);
    }

    /**
     * Builds a box around the valid points, padded by margin metres. The margin is turned into
     * degrees at 111320 m per degree of latitude, and scaled by the cosine of the mean latitude
     * for longitude. For example, 40 m at a mean latitude of 60 gives about 0.00036 degrees of
     * latitude and 0.00072 degrees of longitude. Returns null when the list is empty or holds no
     * valid point.
     */
    public static LatLngBounds computeBounds(ArrayList points, double margin) {
        if (!points.isEmpty()) {
            int size = points.size();
            int count = 0;
            double latitudeSum = 0.0;
            double minLongitude = 180.0;
            double maxLongitude = -180.0;
            double minLatitude = 90.0;
            double maxLatitude = -90.0;
            int index = 0;
            while (index < size) {
                GeoPoint point = (GeoPoint) points.get(index);
                index++;
                if (point != null) {
                    double longitude = point.longitude;
                    double latitude = point.latitude;
                    if (isValidCoordinate(latitude, longitude)) {
                        if (latitude > maxLatitude) {
                            maxLatitude = latitude;
                        }
                        if (latitude < minLatitude) {
                            minLatitude = latitude;
                        }
                        if (longitude > maxLongitude) {
                            maxLongitude = longitude;
                        }
                        if (longitude < minLongitude) {
                            minLongitude = longitude;
                        }
                        latitudeSum += latitude;
                        count++;
                    }
                }
            }
            if (count != 0) {
                double latitudeMargin = margin / 111320.0;
                double longitudeMargin = margin / (Math.cos(Math.toRadians(latitudeSum / count)) * 111320.0);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(minLatitude - latitudeMargin, minLongitude - longitudeMargin));
                builder.include(new LatLng(latitudeMargin + maxLatitude, maxLongitude + longitudeMargin));
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Returns the list itself, not a copy: the pending list in buffered mode and the live list
     * otherwise.
     */
    public final ArrayList getPendingSpeedCameras() {
    	if (this.bufferedMode) return this.pendingSpeedCameras;
    	return this.speedCameras;
    }
    
    public final ArrayList getPendingMobileRadars() {
    	if (this.bufferedMode) return this.pendingMobileRadars;
    	return this.mobileRadars;
    }
    
    public final ArrayList getPendingTrafficLights() {
    	if (this.bufferedMode) return this.pendingTrafficLights;
    	return this.trafficLights;
    }
    
    public final ArrayList getPendingTutorRadars() {
    	if (this.bufferedMode) return this.pendingTutorRadars;
    	return this.tutorRadars;
    }

    /**
     * Uses searchRadius when it is positive. Otherwise the radius is 500 m without a speed, or
     * (extraSeconds + 15) * speed. extraSeconds is first lowered by 2 when the bearing gap exceeds
     * 135 degrees (only if above 2), or by 1 when it exceeds 115 degrees (only if above 1). For
     * example, 20 m/s with extraSeconds 5 and a 150-degree gap gives 18 * 20 = 360 m.
     */
    public final double computeSearchRadius(int extraSeconds, final Location location, final MapItem mapItem,
            final double distance) {
        final boolean hasItemBearing = mapItem != null && mapItem.getBearing() != 0;
        final double bearingDiff = hasItemBearing && location.hasBearing()
                ? AngleMath.difference(location.getBearing(), mapItem.getBearing())
                : Double.POSITIVE_INFINITY;
        double radius = this.searchRadius;
        final boolean hasSpeed = location.hasSpeed();
        final double speed = location.hasSpeed() ? location.getSpeed() : 0.0;
        final boolean compareBearing = hasItemBearing && location.hasBearing();
        if (!(radius > 0.0)) {
            if (!hasSpeed) {
                radius = 500.0;
            } else {
                if (compareBearing && bearingDiff > 135.0 && extraSeconds > 2) {
                    extraSeconds -= 2;
                } else if (compareBearing && bearingDiff > 115.0 && extraSeconds > 1) {
                    --extraSeconds;
                }
                radius = (extraSeconds + 15.0) * speed;
            }
        }
        // For an item inside the radius while moving faster than 11.12 m/s with a bearing, the
        // radius is divided by sqrt((s*s - 1) * sin^2 + 1), where sin is taken from the item's
        // angle off the travel direction.
        if (distance <= radius) {
            final boolean hasBearing = location.hasBearing();
            final double currentSpeed = location.getSpeed();
            if (hasBearing && currentSpeed > 11.12) {
                final double latitude = location.getLatitude();
                final double longitude = location.getLongitude();
                // wrap the longitude into [-180, 180)
                final double normalizedLongitude = !(-180.0 <= longitude) || !(longitude < 180.0)
                        ? ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0 : longitude;
                final double clampedLatitude = Math.max(-90.0, Math.min(90.0, latitude));
                final GeoPoint point = mapItem.getPoint();
                final double relativeBearing = SphericalUtil.computeHeading(
                        new LatLng(clampedLatitude, normalizedLongitude), point.toLatLng()) - location.getBearing();
                // at higher speeds the radius shrinks for items off to the side
                final double stretch = (location.getSpeed() - 11.119) / 22.222 + 1.0;
                final double sin = Math.sin(Math.toRadians(relativeBearing));
                radius /= Math.sqrt((stretch * stretch - 1.0) * sin * sin + 1.0);
            }
        }
        return radius;
    }

    /**
     * Synchronized so the comparison sees the version last written under the same lock by
     * loadRadars.
     */
    public final synchronized boolean isCurrentVersion(long expectedVersion) {
        return expectedVersion == this.version;
    }

    /**
     * Linear search under the vote store's lock for a vote at exactly the same coordinates;
     * returns 0 when none is recorded.
     */
    public final int findActionOf(MapItem match) {
        final VotedRadarStore votedStore = this.getVotedStore();
        synchronized (votedStore) {
            final double lat = match.getLatitude();
            final double lng = match.getLongitude();
            for (Object o : (ArrayList) votedStore.radars) {
                MapItem mapItem = (MapItem) o;
                if (mapItem.getLatitude() == lat && mapItem.getLongitude() == lng) {
                    return mapItem.getAction();
                }
            }
            return 0;
        }
    }

    /**
     * Returns at once for a stale version, and schedules a download when the country file is
     * missing. Otherwise it fills the live lists from the file and stores the parsed polylines as
     * queryResult. Any exception clears queryResult, schedules a reload and logs a warning.
     */
    public final void loadFile(final int queryType, final long expectedVersion, final String country,
            final boolean loadFlagged) {
        if (!this.isCurrentVersion(expectedVersion)) {
            return;
        }
        final String fileName = Descriptors.concat("db_file", country);
        final Context context = this.context;
        final File file = new File(context.getFilesDir() + "/" + fileName);
        if (!file.exists()) {
            this.scheduleLoad(expectedVersion, queryType, country);
            return;
        }
        // Estimates one item per 28 bytes, with at least 512 items and a cap near the largest
        // array size, then pre-sizes each list by a fixed share. A 2,800,000-byte file gives
        // 100000, so speedCameras reserves 33333.
        final int estimated = (int) Math.max(512L, Math.min(2147483639L, file.length() / 28L));
        ensureCapacity(estimated / 3, this.speedCameras);
        ensureCapacity(estimated / 6, this.trafficLights);
        ensureCapacity(estimated / 8, this.mobileRadars);
        ensureCapacity(estimated / 12, this.tutorRadars);
        ensureCapacity(estimated / 10, this.otherRadars);
        try {
            // A per-country preference marks whether the file is encrypted. Any read or decryption
            // failure resets encrypted, and the file is then parsed as plain text.
            boolean encrypted = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0)
                    .getBoolean("dbversion" + country + "enc", false);
            String decrypted = null;
            if (encrypted) {
                try {
                    final int length = (int) file.length();
                    final byte[] bytes = new byte[length];
                    try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(file))) {
                        int offset = 0;
                        // A single read may return fewer bytes than asked for, so the loop
                        // continues until the buffer is full or the stream ends.
                        while (offset < length) {
                            final int read = input.read(bytes, offset, length - offset);
                            if (read == -1) {
                                break;
                            }
                            offset += read;
                        }
                    }
                    final SecretKeySpec key = DbCrypto.getKey(context);
                    final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, key);
                    decrypted = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    encrypted = false;
                    decrypted = null;
                }
            }
            List list = Collections.emptyList();
            // The branches are tried in order: the decrypted text, then a file whose first
            // non-blank character is '{', then line-by-line parsing. Only the first two can
            // produce polylines; the line parser yields an empty queryResult.
            if (encrypted && decrypted != null) {
                list = this.parseRadarData(decrypted, loadFlagged);
            } else if (looksLikeJson(file)) {
                list = this.parseRadarData(readFileText(file), loadFlagged);
            } else {
                try (InputStream stream = new FileInputStream(file);
                     BufferedReader bufferedReader = new BufferedReader(
                             new InputStreamReader(stream, StandardCharsets.UTF_8), 65536)) {
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (line.isEmpty()) {
                            continue;
                        }
                        this.parseRadarLine(line, loadFlagged);
                    }
                }
            }
            this.setQueryResult(expectedVersion, list);
            // A file that gave neither speed cameras nor traffic lights is treated as unusable,
            // and a reload is scheduled.
            if (this.speedCameras.isEmpty() && this.trafficLights.isEmpty()) {
                this.scheduleLoad(expectedVersion, queryType, country);
            }
            return;
        } catch (Exception ex) {
        }
        this.setQueryResult(expectedVersion, Collections.emptyList());
        this.scheduleLoad(expectedVersion, queryType, country);
        LogTree.warn(new Object[0]);
    }

	/**
	 * Copies the votes under the store's lock, then works on the copy so the lock is not held
	 * while the live lists change. Votes with a type above 3 are ignored. Action 1 replaces a
	 * speed camera, action 3 a traffic light, and actions -1 and -2 a tutor item; the first entry
	 * with equal latitude is the one replaced.
	 */
	public final void applyVotes() {
		ArrayList votedRadars;
    	VotedRadarStore votedStore;
    	votedStore = this.getVotedStore();
        synchronized (votedStore) {
        	votedRadars = new ArrayList((ArrayList) votedStore.radars);
		}

        List all = votedRadars;
		for (Object o : all) {
			MapItem voted = (MapItem) o;
			if (voted.getType() > 3) {
				continue;		
			}
			int voteAction = voted.getAction();
			if (voteAction >= 0) {
				switch (voteAction) {
				case 1:
					List list = this.speedCameras;
					for (Object o1 : list) {
						MapItem camera = (MapItem) o1;
						if (camera.getLatitude() == voted.getLatitude()) {
							// The break right after replaceItem is needed, because replaceItem
							// changes the list being iterated and any further iteration would
							// throw ConcurrentModificationException.
							this.replaceItem(voted, camera);
							break;
						}
					}
					break;
				case 3:
					List list2 = this.trafficLights;
					for (Object o1 : list2) {
						MapItem light = (MapItem) o1;
						if (light.getLatitude() == voted.getLatitude()) {
							this.replaceItem(voted, light);
							break;
						}
					}
					break;
				}
			} else {
				switch (voteAction) {
				case -2:
				case -1:
					List list3 = this.tutorRadars;
					for (Object o1 : list3) {
						MapItem radar = (MapItem) o1;
						if (radar.getLatitude() == voted.getLatitude()) {
							this.replaceItem(voted, radar);
							break;
						}
					}
					break;
				default:
					continue;
				}
			}
		}
	}

	/**
	 * Ignored unless buffered mode is on and data is non-empty. Here type 4 goes to the other list
	 * and type 5 to the tutor list, and any unlisted type is dropped.
	 */
	public final void addPendingRadars(int type, ArrayList data) {
		if (this.bufferedMode && !data.isEmpty()) {
			switch (type) {
			case 1:
				this.pendingSpeedCameras.addAll(data);
				break;
			case 2:
				this.pendingMobileRadars.addAll(data);
				break;
			case 3:
				this.pendingTrafficLights.addAll(data);
				break;
			case 4:
				this.pendingOtherRadars.addAll(data);
				break;
			case 5:
				this.pendingTutorRadars.addAll(data);
				break;
			}
		}
	}
	/** Opens the store of the user's votes and reports, which updateVote and findActionOf use. */
	public final void open() {
		getVotedStore();
	}

	/**
	 * Creates the shared vote store lazily under a class-wide lock, from the application's default
	 * preferences. Every ItemSet therefore uses the same instance, and the lock prevents two
	 * stores being created at once.
	 */
	public final VotedRadarStore getVotedStore() {
		Context context = this.context;
		VotedRadarStore store;
		synchronized (VotedRadarStore.class) {
			store = VotedRadarStore.instance;
			if (store == null) {
				SharedPreferences preferences = PrefsNames.getDefaultPreferences(context.getApplicationContext());
				store = new VotedRadarStore(preferences);
				VotedRadarStore.instance = store;
			}
		}
		return store;
	}

	/**
	 * Does nothing without an Intent or while the stored back-off deadline is still in the future.
	 * A successful start clears any back-off state, and the write happens only when that state
	 * differs from its defaults.
	 */
	public final void startTtsService(boolean trackFailures) {
		if (this.ttsIntent != null) {
			Context context = this.context;
			long untilMs = PrefsNames.getDefaultPreferences(context).getLong("tts_process_bad_until_ms", 0L);
			if (untilMs <= System.currentTimeMillis()) {
				long backoffDelay = 2000L;
				try {
					context.startService(this.ttsIntent);
					SharedPreferences state = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
					if (state.getLong("tts_process_bad_until_ms", 0L) != 0L
							|| state.getLong("tts_process_bad_backoff_ms", 2000L) != 2000L) {
						state.edit().remove("tts_process_bad_until_ms")
								.putLong("tts_process_bad_backoff_ms", 2000L).apply();
					}
				} catch (Exception tracker) {
					CrashReporter.getInstance().recordException(tracker);
					// When failures are tracked, a persistent counter is incremented, and every
					// fifth failure (5, 10, ...) shows the battery notice.
					if (trackFailures) {
						SharedPreferences prefs = PrefsNames.getDefaultPreferences(context.getApplicationContext());
						long count = prefs.getLong("ForegroundServiceFailureCount", 0L);
						SharedPreferences.Editor prefsEditor = prefs.edit();
						prefsEditor.putLong("ForegroundServiceFailureCount", count + 1L);
						prefsEditor.apply();
						if (PrefsNames.getDefaultPreferences(context.getApplicationContext())
								.getLong("ForegroundServiceFailureCount", 0L) % 5L == 0L) {
							BatteryHelper.showBatteryNotice(context);
						}
					}
					if (tracker instanceof SecurityException) {
						String message = tracker.getMessage();
						// A "process is bad" refusal starts a back-off. The wait is taken from the
						// stored value clamped to [2000, 30000] ms, and the next wait doubles,
						// capped at 30000. For example, a stored 8000 waits 8 s and stores 16000,
						// and a stored 20000 stores 30000. The Intent is then dropped.
						if (message != null && message.toLowerCase(Locale.ROOT).contains("process is bad")) {
							SharedPreferences btaState = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
							long prevBackoff = btaState.getLong("tts_process_bad_backoff_ms", 2000L);
							if (prevBackoff >= 2000L) {
								backoffDelay = prevBackoff > 30000L ? 30000L : prevBackoff;
							}
							long nextUntil = System.currentTimeMillis() + backoffDelay;
							long nextBackoff = Math.min(backoffDelay * 2L, 30000L);
							btaState.edit().putLong("tts_process_bad_until_ms", nextUntil)
									.putLong("tts_process_bad_backoff_ms", nextBackoff).apply();
							this.ttsIntent = null;
						}
					}
				}
			}
		}
	}

	/**
	 * The version bump, queryResult reset and loadInProgress reset happen together under the
	 * instance lock, so older load stages see the change before the lists are cleared. The
	 * distance preference is parsed as a double, so a non-numeric value throws here.
	 */
	public final void loadRadars(final String country, final int queryType, final boolean loadFlagged, boolean async,
			final RadarLoadCallback radarLoadCallback) {
		long currentVersion;
		synchronized (this) {
			this.version += 1L;
			this.queryResult = Collections.emptyList();
			this.loadInProgress = false;
			currentVersion = this.version;
		}
		this.alertCandidates.clear();
		this.candidatesExhausted = false;
		this.searchRadius = Double.parseDouble(PrefsNames.getDefaultPreferences(this.context)
				.getString(this.context.getString(R.string.pref_distance), "0"));
		// In async mode the clear and the load both run on the executor while holding the
		// speedCameras lock. If the task is rejected, the executor is dropped and the task retried
		// once on a new one; a second rejection is logged and the load is abandoned.
		if (async) {
			final Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
			final LoadRadarsTask task = new LoadRadarsTask(this, country, queryType, loadFlagged, currentVersion,
					radarLoadCallback, handler);
			final Runnable runnable = () -> {
				synchronized (this.speedCameras) {
					this.clearLiveLists();
					task.run();
				}
			};
			try {
				this.getExecutor().execute(runnable);
				return;
			} catch (RejectedExecutionException ex) {
				LogTree.warn(new Object[0]);
				synchronized (this) {
					this.executor = null;
				}
				try {
					this.getExecutor().execute(runnable);
					return;
				} catch (RejectedExecutionException ex2) {
					LogTree.error(new Object[0]);
					return;
				}
			}
		}
		synchronized (this.speedCameras) {
			this.clearLiveLists();
			this.loadAndNotify(queryType, currentVersion, country, loadFlagged);
		}
		// On the synchronous path the callback fires only if no newer load started while this one
		// ran.
		if (radarLoadCallback != null && this.isCurrentVersion(currentVersion)) {
			radarLoadCallback.onComplete();
		}
	}

	/**
	 * Clears only the four lists the loaders fill. The other list and the pending lists are left
	 * as they are.
	 */
	private void clearLiveLists() {
		this.speedCameras.clear();
		this.trafficLights.clear();
		this.mobileRadars.clear();
		this.tutorRadars.clear();
	}

	/**
	 * Trims the text, and an empty result gives an empty list. Text starting with '{' must be a
	 * JSON object with a "radars" array, otherwise a JSONException is thrown, which loadFile turns
	 * into a reload. Any other text is treated as newline-separated lines for parseRadarLine. Only
	 * the JSON form returns anything: the decoded polyline entries.
	 */
	public final List parseRadarData(String data, boolean loadFlagged) throws JSONException {
		List result;
		String normalizedData = data.trim();

		if (normalizedData.isEmpty()) {
			result = Collections.emptyList();
		} else {
			char firstChar;
			firstChar = normalizedData.charAt(0);
			if (firstChar == '{') {
				JSONObject root;
				root = new JSONObject(normalizedData);
				JSONArray radars;
				radars = root.optJSONArray("radars");

				if (radars == null) {
					throw new JSONException("Missing radars array");
				} else {
					int radarsCount = radars.length();
					ensureCapacity(radarsCount / 3, this.speedCameras);
					ensureCapacity(radarsCount / 6, this.trafficLights);
					ensureCapacity(radarsCount / 8, this.mobileRadars);
					ensureCapacity(radarsCount / 12, this.tutorRadars);

					int i = 0;
					while (i < radarsCount) {
						JSONArray radar = radars.optJSONArray(i);
						if (radar == null) {
							i++;
							continue;	
						}
						if (radar.length() < 3) {
							i++;
							continue;
						}
						// Each radar entry is an array of [longitude, latitude, type, speed, flag,
						// heading, address], with longitude first. Entries shorter than 3 or with
						// invalid coordinates are skipped.
						double lon = Double.NaN;
						double lat = Double.NaN;
						Object lonObj = radar.opt(0);
						if (lonObj instanceof Number) {
							lon = ((Number) lonObj).doubleValue();
						} else if (lonObj instanceof String) {
							String val = ((String) lonObj).trim();
							try {
								lon = Double.parseDouble(val);
							} catch (NumberFormatException ignored) {}
						}

						Object latObj = radar.opt(1);
						if (latObj instanceof Number) {
							lat = ((Number) latObj).doubleValue();
						} else if (latObj instanceof String) {
							String val = ((String) latObj).trim();
							try {
								lat = Double.parseDouble(val);
							} catch (NumberFormatException ignored) {}
						}
						if (!isValidCoordinate(lat, lon)) {
							i++;
							continue;
						}

						// Speed is clamped to [0, 250] and a heading outside [0, 360] becomes 0.
						// The flag counts only when loadFlagged is set and the value is 1.
						int type = parseIntOrDefault(0, radar.opt(2));
						int speed = parseIntOrDefault(0, radar.opt(3));
						if (speed < 0)
							speed = 0;
						if (speed > 250)
							speed = 250;

						boolean isRough = false;
						if (loadFlagged) {
							int roughVal = parseIntOrDefault(0, radar.opt(4));
							isRough = roughVal == 1;
						}

						// heading
						int heading = parseIntOrDefault(0, radar.opt(5));
						if (heading < 0 || heading > 360)
							heading = 0;

						// address
						String address = null;
						Object addressObj = radar.opt(6);
						// The JSONObject.NULL check keeps a JSON null from being stored as the
						// text "null". Blank addresses become null.
						if (addressObj != null && addressObj != JSONObject.NULL) {
							String addr = String.valueOf(addressObj).trim();
							if (!addr.isEmpty())
								address = addr;
						}
						this.addRadar(lat, lon, type, speed, heading, address, isRough);
						i++;
						continue;
					}

					// --- POLILÍNEAS ---
					ArrayList poly = new ArrayList();
					// Each polyline entry is [encoded, precision]. Entries without encoded text
					// are skipped, and a missing or non-positive precision becomes 5.
					JSONArray polylines = root.optJSONArray("polylines");
					if (polylines != null) {
						ensureCapacity(polylines.length(), poly);

						for (int j = 0; j < polylines.length(); j++) {
							JSONArray poliArray = polylines.optJSONArray(j);
							if (poliArray == null || poliArray.length() == 0) {
								continue;
							}

							// encoded
							String encoded = null;
							Object encodedObj = poliArray.opt(0);
							if (encodedObj != null && encodedObj != JSONObject.NULL) {
								String enc = String.valueOf(encodedObj).trim();
								if (!enc.isEmpty())
									encoded = enc;
							}
							if (encoded == null || encoded.isEmpty()) {
								continue;
							}

							// precision
							int precision = parseIntOrDefault(5, poliArray.opt(1));
							if (precision <= 0)
								precision = 5;

							poly.add(new RadarCircle(encoded, precision));
						}
					}

					result = poly;
				}
			} else {
				// ---- FORMATO TXT/CSV ----
				int dataLength = data.length();
				int segmentStart = 0;
				int pos = 0;

				// Lines are split on '\n' and a trailing '\r' is stripped, so files with CRLF line
				// endings parse the same. The text after the last newline is handled separately
				// below.
				for (; pos < dataLength; ++pos) {
					if ((data.charAt(pos)) == '\n') {
						if (pos > segmentStart) {
							String line;
							line = data.substring(segmentStart, pos);

							if (!line.isEmpty()) {
								int lineLength = line.length();
								if (lineLength > 0 && line.charAt(lineLength - 1) == '\r') {
									line = line.substring(0, lineLength - 1);
								}

								this.parseRadarLine(line, loadFlagged);
							}
						}
						segmentStart = pos + 1;
					}
				}

				if (segmentStart < dataLength) {
					String tail;
					tail = data.substring(segmentStart);
					if (!tail.isEmpty()) {
						int tailLength = tail.length();
						if (tailLength > 0 && tail.charAt(tailLength - 1) == '\r') {
							tail = tail.substring(0, tailLength - 1);
						}

						this.parseRadarLine(tail, loadFlagged);
					}
				}

				result = Collections.emptyList();
			}
		}

		return result;
	}

	/**
	 * Starts a reload only for the current version, a non-zero queryType, and when no reload is
	 * already in progress. The flag is set under the lock so concurrent callers start only one
	 * task. The task runs inline on the main thread, or is posted there from any other thread.
	 */
	public final void scheduleLoad(long expectedVersion, int queryType,
			String countryCode) {
		synchronized (this) {
			if (!this.isCurrentVersion(expectedVersion)) {
				return;
			}
			if (queryType != 0) {
				if (this.loadInProgress) {
					return;
				}
			} else {
				return;
			}

			this.loadInProgress = true;
		}

		Runnable task = new ReloadRadarsTask(this, expectedVersion, countryCode, queryType);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
			handler.post(task);
		}
	}
    
	/**
	 * The pending lists are emptied before the mode changes, so a buffered session always starts
	 * empty.
	 */
	public final void resetBuffers(boolean enable) {
		this.pendingSpeedCameras.clear();
		this.pendingMobileRadars.clear();
		this.pendingTrafficLights.clear();
		this.pendingTutorRadars.clear();
		this.pendingOtherRadars.clear();
		this.bufferedMode = enable;
	}

	/**
	 * Under the store's lock, a vote at exactly the same coordinates has its action updated in
	 * place; otherwise the given item itself is stored with the action. The whole list is then
	 * written back to preferences as JSON with apply, which saves in the background.
	 */
	public final void updateVote(MapItem vote, int action) {
		VotedRadarStore votedStore = this.getVotedStore();
		synchronized (votedStore) {

			MapItem match = null;
			double latitude = vote.getLatitude();
			double longitude = vote.getLongitude();

			for (Object o : (ArrayList) votedStore.radars) {
				MapItem existing = (MapItem) o;
				if (existing.getLatitude() == latitude) {
					if (existing.getLongitude() != longitude) {
						continue;
					}
	
					match = existing;
					break;
				}
			}

			if (match != null) {
				match.setAction(action);
			} else {
				vote.setAction(action);
				((ArrayList) votedStore.radars).add(vote);
			}

			SharedPreferences prefs = votedStore.prefs;
			String json = votedStore.jsonWriter.toJson(votedStore.radars);

			prefs.edit().putString("radarsvoted", json).apply();
		}
	}

	/**
	 * Clears the extras left by custom, start, error and recover speech, so the service reads this
	 * request as a radar alert. Returns whether the driver is heading the wrong way and sends the
	 * opposite as "sense". A non-numeric sound output preference throws here and is not caught.
	 */
	public final boolean sendRadarAlert(MapItem radar, Location loc,
			boolean isAndroidAuto) {
		Intent intent = this.ttsIntent;
		Context context = this.context;
		if (intent == null) {
			intent = new Intent(context, TTSService.class);
			this.ttsIntent = intent;
		}

		intent.removeExtra("custom_text");
		this.ttsIntent.removeExtra("startspeak");
		this.ttsIntent.removeExtra("errorspeak");
		this.ttsIntent.removeExtra("recoverspeak");
		this.ttsIntent.putExtra("text", radar.getText());
		this.ttsIntent.putExtra("tipo", radar.getType());
		this.ttsIntent.putExtra("speed", radar.getSpeedLimit());
		this.ttsIntent.putExtra("info_is_navgt", false);

		SharedPreferences prefs = PrefsNames.getDefaultPreferences(context);
		String key = context.getString(R.string.key_sound_output);
		int audioOutput = Integer.parseInt(prefs.getString(key, "1"));
		this.ttsIntent.putExtra("audio_output", audioOutput);
		key = context.getString(R.string.pref_voice);
		this.ttsIntent.putExtra("audio_voice", prefs.getBoolean(key, true));
		key = context.getString(R.string.pref_vibrate);
		this.ttsIntent.putExtra("audio_vibrate", prefs.getBoolean(key, false));
		key = context.getString(R.string.pref_ringtone);
		this.ttsIntent.putExtra("audio_sound", prefs.getString(key, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()));
		this.ttsIntent.putExtra("scoavailablecont", ConBlueReceiver.isScoAvailable(context));
		this.ttsIntent.putExtra("isandroidaut", isAndroidAuto);
		key = context.getString(R.string.pref_voice_type);
		this.ttsIntent.putExtra("voice_type_tts", prefs.getString(key, null));
		boolean isWrongWay = isWrongWay(radar, loc);
		this.ttsIntent.putExtra("sense", !isWrongWay);
		this.startTtsService(true);
		return isWrongWay;
	}

	/**
	 * Maps file types to stored kinds. -2 and -1 become tutor end and start, 1 and 4 become speed
	 * cameras of type 1 labelled with their speed, 2 and 3 become traffic lights of type 3, and 5
	 * becomes a mobile radar of type 2. Every other type is dropped, and nothing is added to the
	 * other list here.
	 */
	public final void addRadar(
			double latitude,
            double longitude,
            int type,
            int speed,
            int bearing,
            String address,
            boolean isRough
    ) {
		MapItem mapItem;
		switch (type) {
			case -2 -> this.tutorRadars.add(new MapItem(latitude, longitude,
					"Tutor-End", -2, speed, bearing, address, isRough));
			case -1 -> this.tutorRadars.add(new MapItem(latitude, longitude,
					"Tutor-Start", -1, speed, bearing, address, isRough));
			case 1, 4 -> {
                mapItem = new MapItem(latitude, longitude, String.valueOf(speed), 1, speed,
						bearing, address, isRough);
				this.speedCameras.add(mapItem);
			}
			case 2, 3 -> {
                mapItem = new MapItem(latitude, longitude, "semaforo", 3, speed,
						bearing, address, isRough);
				this.trafficLights.add(mapItem);
			}
			case 5 -> {
                mapItem = new MapItem(latitude, longitude, "mobil", 2, speed,
						bearing, address, isRough);
				this.mobileRadars.add(mapItem);
			}
			default -> {
			}
		}
	}

	/**
	 * Removes the radar-alert extras so the service speaks only customText. Any exception is
	 * logged and reported instead of propagating to the caller.
	 */
	public final void sendCustomSpeech(String customText, boolean isNavigating, boolean isAndroidAuto) {
		Exception ex;
		Context context;
		Intent intent;
		try {
			intent = this.ttsIntent;
			context = this.context;
			if (intent == null) {
				intent = new Intent(context, TTSService.class);
				this.ttsIntent = intent;
			}

			this.ttsIntent.removeExtra("startspeak");
			this.ttsIntent.removeExtra("errorspeak");
			this.ttsIntent.removeExtra("recoverspeak");
			this.ttsIntent.removeExtra("text");
			this.ttsIntent.removeExtra("tipo");
			this.ttsIntent.removeExtra("speed");
			this.ttsIntent.removeExtra("sense");
			SharedPreferences prefs;
			prefs = PrefsNames.getDefaultPreferences(context);

			String key = context.getString(R.string.key_sound_output);
			int type = Integer.parseInt(prefs.getString(key, "1"));
			this.ttsIntent.putExtra("custom_text", customText);
			this.ttsIntent.putExtra("info_is_navgt", isNavigating);
			this.ttsIntent.putExtra("audio_output", type);
			key = context.getString(R.string.pref_voice);
			this.ttsIntent.putExtra("audio_voice", prefs.getBoolean(key, true));
			key = context.getString(R.string.pref_vibrate);
			this.ttsIntent.putExtra("audio_vibrate", prefs.getBoolean(key, false));
			key = context.getString(R.string.pref_ringtone);
			this.ttsIntent.putExtra("audio_sound", prefs.getString(key, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()));
			this.ttsIntent.putExtra("scoavailablecont", ConBlueReceiver.isScoAvailable(context));
			this.ttsIntent.putExtra("isandroidaut", isAndroidAuto);
			key = context.getString(R.string.pref_voice_type);
			this.ttsIntent.putExtra("voice_type_tts", prefs.getString(key, null));
			this.startTtsService(true);
			return;
		} catch (Exception e) {
			ex = e;
			LogTree.error();
		}

		CrashReporter.getInstance().recordException(((Throwable) ex));
	}

	/**
	 * Joins the warning text and the target-speed text with a comma and sends them through
	 * sendCustomSpeech.
	 */
	public final void sendSpeedReduceWarning(int targetSpeed, boolean isNavigating, boolean isAndroidAuto) {
		Context context = this.context;
		String text = context.getString(R.string.reduce_warning)
				+ ", "
				+ context.getString(R.string.reduce_speed_to, targetSpeed);
		this.sendCustomSpeech(text, isNavigating, isAndroidAuto);
	}

	/**
	 * Country "0" skips the file and the votes but still marks the data ready. The version is
	 * checked again after loadFile because a newer load may have started meanwhile, and then the
	 * votes are not applied to lists it is refilling.
	 */
	public final void loadAndNotify(final int queryType, final long expectedVersion, final String country,
			final boolean loadFlagged) {
        if (!this.isCurrentVersion(expectedVersion)) {
            return;
        }
        if (!country.equals("0")) {
            this.loadFile(queryType, expectedVersion, country, loadFlagged);
            if (!this.isCurrentVersion(expectedVersion)) {
                return;
            }
            this.applyVotes();
        }
        this.dataReady = true;
        Location location = this.pendingLocation;
        // A location that arrived before the data was ready is replayed now, unless a live
        // location has already been handled.
        if (location != null && !this.locationHandled) {
            this.updateLocation(location);
        }
    }

	/**
	 * Uses "0" as the default sound output, where the other send methods use "1", and calls
	 * startTtsService(false), so start failures do not count toward the battery notice.
	 */
	public final void sendStartSpeech(boolean isAndroidAuto) {
		Exception ex;
		Context context;
		Intent intent;
		try {
			intent = this.ttsIntent;
			context = this.context;
			if (intent == null) {
				this.ttsIntent = new Intent(context, TTSService.class);
			} else {
				this.ttsIntent.removeExtra("custom_text");
				this.ttsIntent.removeExtra("errorspeak");
				this.ttsIntent.removeExtra("recoverspeak");
			}

			SharedPreferences prefs;
			prefs = PrefsNames.getDefaultPreferences(context);
			int times = prefs.getInt("times2", 0);
			// Three or more recorded starts switch GeoUtils.showHint on.
			if (times >= 3) {
				GeoUtils.showHint = true;
			}

			String key = context.getString(R.string.key_sound_output);
			int type = Integer.parseInt(prefs.getString(key, "0"));
			this.ttsIntent.putExtra("audio_output", type);
			this.ttsIntent.putExtra("startspeak", true);
			this.ttsIntent.putExtra("scoavailablecont", ConBlueReceiver.isScoAvailable(context));
			this.ttsIntent.putExtra("isandroidaut", isAndroidAuto);
			key = context.getString(R.string.pref_voice);
			this.ttsIntent.putExtra("audio_voice", prefs.getBoolean(key, true));
			key = context.getString(R.string.pref_voice_type);
			this.ttsIntent.putExtra("voice_type_tts", prefs.getString(key, null));
			this.startTtsService(false);
			return;
		} catch (Exception e) {
			ex = e;
			LogTree.error();
		}

		CrashReporter.getInstance().recordException(((Throwable) ex));
	}

	/**
	 * Removes the old item from the list matching its own type, then adds the new item by its
	 * type. New items of type 2 or 5 are not added to any list, so replacing with one only
	 * removes.
	 */
	public final void replaceItem(MapItem newItem, MapItem oldItem) {
		int type = oldItem.getType();
		switch (type) {
		case -2:
		case -1:
			this.tutorRadars.remove(oldItem);
			break;
		case 1:
			this.speedCameras.remove(oldItem);
			break;
		case 2:
		case 5:
			this.mobileRadars.remove(oldItem);
			break;
		case 3:
			this.trafficLights.remove(oldItem);
			break;
		}

		type = newItem.getType();
		switch (type) {
		case -2:
		case -1:
			this.tutorRadars.add(newItem);
			break;
		case 1:
			this.speedCameras.add(newItem);
			break;
		case 3:
			this.trafficLights.add(newItem);
			break;
		default:
			break;
		}
	}

	/**
	 * Fields are [longitude, latitude, type, speed, flag, bearing, address], with longitude first.
	 * A line with fewer than two commas is ignored. Unparsable speed, bearing or type fields
	 * become 0, while bad coordinates throw into the catch and skip the line.
	 */
	public final void parseRadarLine(String radarLine, boolean isTrue) {
		if (radarLine.isEmpty()) {
			return;
		} else {
			String[] line = null;

			// === Parser manual rápido ===
			final int MAX_PARTS = 7; // 7 campos máximo
			int len = radarLine.length();
			int start = 0;

			String[] parts = new String[MAX_PARTS];
			int n = 0;
			// Splits at most at the first six commas. In "-3.7,40.4,1,50,0,90,Main St, 5" the
			// address field is "Main St, 5".
			for (int i = 0; i < len && n < MAX_PARTS - 1; i++) {
				if (radarLine.charAt(i) == ',') {
					parts[n++] = radarLine.substring(start, i).trim();
					start = i + 1;
				}
			}
			if (n < 2) {
				line = null;
			} else {
				// último campo (address)
				parts[n++] = (start <= len) ? radarLine.substring(start).trim() : "";
				// ajusta el tamaño final del array
				if (n < parts.length) {
					String[] compact = new String[n];
					System.arraycopy(parts, 0, compact, 0, n);
					line = compact;
				} else {
					line = parts;
				}
			}
			// === FIN parser manual ===

			if (line == null) {
				return;
			} else if (line.length >= 3) {
				try {
					String lonStr = line[0];
					String latStr = line[1];
					String typeStr = line[2];
					double latitude = Double.parseDouble(latStr);
					double longitude = Double.parseDouble(lonStr);
					if (!isValidCoordinate(latitude, longitude)) {
						return;
					}
					String speedStr = "0";
					if (line.length > 3 && !line[3].isEmpty())
						speedStr = line[3];

					boolean showRough = false;
					if (line.length > 4 && isTrue)
						showRough = line[4].equals("1");

					String bearingStr = "0";
					if (line.length > 5 && !line[5].isEmpty())
						bearingStr = line[5];

					String address = null;
					if (line.length > 6 && line[6] != null) {
						String addr = line[6].trim();
						// Quita comillas envolventes si las trae
						int L = addr.length();
						// Quoted CSV addresses lose their outer quotes and have doubled quotes
						// collapsed, so "A ""B""" becomes A "B".
						if (L >= 2 && addr.charAt(0) == '"' && addr.charAt(L - 1) == '"') {
							addr = addr.substring(1, L - 1).replace("\"\"", "\"");
						}
						address = addr;
					}

					// speed
					int speed = 0;
					try {
						speed = Integer.parseInt(speedStr);
					} catch (NumberFormatException e) {
						speed = 0;
					}
					if (speed < 0)
						speed = 0;
					if (speed > 250)
						speed = 250;

					// bearing
					int bearing = 0;
					try {
						bearing = Integer.parseInt(bearingStr);
					} catch (NumberFormatException e) {
						bearing = 0;
					}
					if (bearing < 0 || bearing > 360)
						bearing = 0;

					// type
					int type = 0;
					try {
						type = Integer.parseInt(typeStr);
					} catch (NumberFormatException e) {
						type = 0;
					}

					this.addRadar(latitude, longitude, type, speed, bearing, address, showRough);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Stale versions are ignored. A non-empty list is copied into an unmodifiable list, so later
	 * changes to the caller's list do not show through.
	 */
	public final synchronized void setQueryResult(long expectedVersion, List items) {
		if (expectedVersion != this.version) {
			return;
		}

		List wrappedItems;
		if (items.isEmpty()) {
			wrappedItems = Collections.emptyList();
		} else {
			wrappedItems = Collections.unmodifiableList(new ArrayList(items));
		}
		this.queryResult = wrappedItems;
	}

	/**
	 * Keeps only entries with type 4 or above and valid coordinates. When skipVoted is set,
	 * coordinates already in the vote store are skipped, matched by the key latitude + ":" +
	 * longitude. Any JSONException discards the whole batch, and the loaded items are handed to
	 * DispatchRunnable on the main thread.
	 */
	public final void parseRadarJson(String json, boolean skipVoted) {
		if ((json == null) || (json.isEmpty())) return;
		try {
			JSONObject root = new JSONObject(json);
			JSONArray radars = root.optJSONArray("radars");
			if (radars == null || radars.length() == 0) return;

			int count = radars.length();
			ArrayList loaded = new ArrayList(Math.max(16, count));
			SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			long fallbackTimestampMs = System.currentTimeMillis();
			String[] names = this.context.getResources().getStringArray(R.array.radars_array2);
			Set votedKeys = skipVoted ? this.getVotedStore().keys() : Collections.emptySet();

			for (int i = 0; i < count; i++) {
				JSONObject entry = radars.optJSONObject(i);
				if (entry == null) continue;

				int type = entry.optInt("tipo", 0);
				if (type < 4) continue;

				double latitude = optCoordinate("latitude", entry);
				double longitude = optCoordinate("longitude", entry);
				if (!isValidCoordinate(latitude, longitude)) continue;
				if (votedKeys.contains(latitude + ":" + longitude)) continue;

				int speed = entry.optInt("speed", 0);
				int voteUp = entry.optInt("vu", 0);
				int voteDown = entry.optInt("vd", 0);
				int bearing = (int) Math.round(entry.optDouble("heading", 0d));
				// Type 4 maps to the first name in the string array. Types beyond the array get
				// "radar".
				String name = (type - 4 < 0 || type - 4 >= names.length) ? "radar" : names[type - 4];
				long time = fallbackTimestampMs;
				String timeString = entry.optString("time", null);
				// A missing time falls back to the current time, while a present but unparsable
				// time gives 0. Parsing uses the device's default time zone.
				if (timeString != null && !timeString.isEmpty()) {
					time = 0;
					try {
						Date parsed = timeFormat.parse(timeString);
						if (parsed != null) {
							time = parsed.getTime();
						}
					} catch (ParseException ignored) {
					}
				}

				String address = entry.optString("address", null);
				if (address != null && address.isEmpty()) address = null;

				MapItem mapItem = new MapItem(latitude, longitude, name, type, speed, bearing,
						voteUp, voteDown, time);
				mapItem.setLabel(name);
				if (address != null) {
					mapItem.setAddress(address);
				}
				loaded.add(mapItem);
			}

			DispatchRunnable runnable = new DispatchRunnable(this, loaded, (byte) 9);
			if (Looper.myLooper() == Looper.getMainLooper()) {
				runnable.run();
			} else {
				Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
				handler.post(runnable);
			}
		} catch (JSONException ignored) {
		}
	}

	/**
	 * Mode 2 and mode 3 each choose their own endpoint, and any other mode uses the default one.
	 * The user query is appended in every case, and the started task is kept in httpTask.
	 */
	public final void fetchHeading(String countryCode, int mode, final ResultDispatcher resultCallback) {
		StringBuilder urlBuilder;
		String baseUrl;
		switch (mode) {
			case 2:
				urlBuilder = Descriptors.buildUrlPrefix("https://radar-data.example/getjsonincludedheading.php?country=", countryCode);
				baseUrl = urlBuilder.append(this.buildUserQuery()).toString();
				break;
			case 3:
				urlBuilder = Descriptors.buildUrlPrefix("https://radar-data.example/getjsonexceptheading.php?country=", countryCode);
				baseUrl = urlBuilder.append(this.buildUserQuery()).toString();
				break;
			default:
				urlBuilder = Descriptors.buildUrlPrefix("https://radar-data.example/getjsonheading.php?country=", countryCode);
				baseUrl = urlBuilder.append(this.buildUserQuery()).toString();
		}

		HttpTask requestTask = new HttpTask(this.context);
		requestTask.listener = new HeadingFetchListener(this, mode, countryCode, resultCallback);
		this.httpTask = requestTask.execute(new String[]{baseUrl});
	}

	/**
	 * The bounds are padded by at least 40 m, while the raw radius goes on to collectNearbyItems,
	 * which applies its own 10 m floor. Each list is copied before scanning, so changes to the
	 * live list cannot disturb the iteration. Type 4 reads the other list, type 5 the tutor list,
	 * and unknown types return an empty list.
	 */
	public final ArrayList collectByType(ArrayList routePoints, int type, double radius) {
		ArrayList bufferedList;
		ArrayList typeResult;
		double minRadius;
		minRadius = Math.max(40d, radius);
		LatLngBounds bounds = computeBounds(routePoints, minRadius);
		typeResult = new ArrayList();
		switch (type) {
			case 1:
				bufferedList = new ArrayList(this.speedCameras);
				collectNearbyItems(routePoints, bounds, bufferedList, typeResult, radius);
				return typeResult;
			case 2:
				bufferedList = new ArrayList(mobileRadars);
				collectNearbyItems(routePoints, bounds, bufferedList, typeResult, radius);
				return typeResult;
			case 3:
				bufferedList = new ArrayList(this.trafficLights);
				collectNearbyItems(routePoints, bounds, bufferedList, typeResult, radius);
				return typeResult;
			case 4:
				bufferedList = new ArrayList(otherRadars);
				collectNearbyItems(routePoints, bounds, bufferedList, typeResult, radius);
				return typeResult;
			case 5:
				bufferedList = new ArrayList(tutorRadars);
				collectNearbyItems(routePoints, bounds, bufferedList, typeResult, radius);
				return typeResult;
			default:
				return typeResult;
		}
	}

	/**
	 * Same scan as collectByType, but limited to the other list.
	 */
	public final ArrayList collectAlongRoute(ArrayList routePoints, double radius) {
		ArrayList source;
		ArrayList typeResult;
		double minRadius = Math.max(40.0, radius);
		LatLngBounds bounds = computeBounds(routePoints, minRadius);
		typeResult = new ArrayList();
		source = new ArrayList(this.otherRadars);
		collectNearbyItems(routePoints, bounds, source, typeResult, radius);
		return typeResult;
	}

	/**
	 * Produces "&id=<id>", followed by "&email=<value>" when the URL-encoded account value is
	 * non-empty. If encoding throws, it returns an empty string, because the id is appended only
	 * after encoding succeeds.
	 */
	public final String buildUserQuery() {
        String querySuffix;
        final Context context = this.context;
        querySuffix = "";
        try {
            final String id = RadarHelper.getOrCreateAppId(context);
            final String encode = URLEncoder.encode((String) AccountStore.getAccount(context).keyOrFlags, "utf-8");
            final StringBuilder append = new StringBuilder();
            append.append("&id=");
            append.append(id);
            querySuffix = append.toString();
            if (encode != null && !encode.isEmpty()) {
                final StringBuilder append2 = new StringBuilder();
                append2.append(querySuffix);
                append2.append("&email=");
                append2.append(encode);
                querySuffix = append2.toString();
            }
        }
        catch (UnsupportedEncodingException ex) {
            LogTree.warn(new Object[0]);
        }
        return querySuffix;
    }
    
	public final boolean updateLocation(Location loc) {
		// A location with latitude or longitude exactly 0 is rejected, and so is null.
		if ((loc == null) || (loc.getLatitude() == 0.0d) || (loc.getLongitude() == 0.0d)) {
			return false;
		} else if (!this.dataReady) {
			this.pendingLocation = loc;
			return false;
		} else {
			this.pendingLocation = null;
			this.locationHandled = true;
			// Prunes each live list to a box around the location: 8 by 10 degrees for most lists,
			// and 5 by 7 degrees for mobile radars.
			removeFarItems(this.speedCameras, loc, 8.0d, 10.0d);
			removeFarItems(this.trafficLights, loc, 8.0d, 10.0d);
			removeFarItems(this.mobileRadars, loc, 5.0d, 7.0d);
			removeFarItems(this.tutorRadars, loc, 8.0d, 10.0d);
			removeFarItems(this.otherRadars, loc, 8.0d, 10.0d);
			return true;
		}
	}

    /**
     * Synchronized so that concurrent callers cannot each create an executor. It is replaced when
     * null, shut down or terminated.
     */
    public final synchronized ExecutorService getExecutor() {
        if (this.executor == null || this.executor.isShutdown() || this.executor.isTerminated()) {
            this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 3));
        }
        return this.executor;
    }

	/**
	 * Returns the list itself: the pending other list in buffered mode, and the live other list
	 * otherwise.
	 */
	public final ArrayList getPendingOtherRadars() {
		if (this.bufferedMode) return this.pendingOtherRadars;
		return this.otherRadars;
    }
}
