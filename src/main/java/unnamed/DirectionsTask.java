/*
 * Fetches a driving or walking route between two GeoPoints on a background thread from one of
 * several routing web services, then hands the result to one of two callbacks. doInBackground
 * picks a service and URL from the retry level, the toll and highway flags, the profile and the
 * services remote config enables. It adds an optional heading constraint, sends the request and
 * parses the JSON through the matching parse method into Route objects. It returns polylines,
 * duration, distance and the route list, which onPostExecute reads on the UI thread. When an
 * attempt fails and the task is not silent, onPostExecute starts a new task one retry level
 * higher, passing on the bearing and the progress dialog. After level 4 it reports cancelled and
 * shows an error dialog.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.location.LocationCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quatedor.radar.speedcam.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Raw AsyncTask with untyped Object params and result; every return path of doInBackground yields
 * a four-element Object array laid out as onPostExecute reads it.
 */
public final class DirectionsTask extends AsyncTask {
    /**
     * Receives the best route: its polylines (null when none), duration and distance; cancelled
     * is true when the task gave up.
     */
    public interface RouteCallback {
        void onRouteResult(boolean cancelled, String[] lines, GeoPoint from, GeoPoint to, double duration, double distance);
    }

    /**
     * Short service label derived from the chosen URL's host in doInBackground; it is only passed
     * to log calls.
     */
    public String engine;
    public final RouteCallback callback;
    public final RouteListCallback routeListCallback;
    /**
     * Retry flags are cumulative: a task at level n has every lower flag set too, so attemptLevel
     * checks them from the top down. For example, firstRetry and secondRetry both true give level
     * 3.
     */
    public boolean thirdRetry;
    /**
     * Cancelable progress dialog for non-silent tasks; in a retry chain it can be handed over from
     * the previous task.
     */
    public AlertDialogBuilder progressDialog;
    /**
     * Silent tasks always query OSRM, never ask for alternatives, never retry and open no dialogs
     * of their own.
     */
    public final boolean silent;
    /**
     * Held weakly so the Context can be collected while a request runs; each phase stops early
     * when it is gone.
     */
    public final WeakReference<Context> contextRef;
    public final GeoPoint destination;
    public final GeoPoint origin;
    public final String profile;
    public boolean firstRetry;
    public boolean secondRetry;
    public final boolean avoidTolls;
    public final boolean avoidHighways;
    /**
     * Set by doInBackground on a dead context, a request error or a parse error; onPostExecute
     * treats this flag or a null polyline as a failed attempt.
     */
    public boolean failed;
    /**
     * Only the RouteListCallback constructor can set this, and the URL builders honour it only for
     * non-silent tasks.
     */
    public final boolean allowAlternatives;

    /**
     * Heading in degrees within [0, 360) as stored by updateBearing, or null for no heading
     * constraint; bearingTolerance is the allowed deviation in degrees.
     */
    public Float bearing;
    public int bearingTolerance;

    /**
     * GeoPoints inserted between origin and destination, but only into OSRM URLs of silent tasks.
     */
    public ArrayList viaPoints;
    /**
     * postBody and usePost are reset at the start of doInBackground and set only on the
     * OpenRouteService branches, which send a JSON POST.
     */
    public String postBody;
    public boolean usePost;

    /**
     * Single-route constructor: reports only the best route through RouteCallback, never requests
     * alternatives and may run silent.
     */
    public DirectionsTask(Context context, GeoPoint origin, GeoPoint destination, boolean avoidTolls, boolean avoidHighways, RouteCallback callback, String profile, boolean silent) {
        this.failed = false;
        this.engine = "unknown";
        this.bearing = null;
        this.bearingTolerance = 60;
        this.origin = origin;
        this.destination = destination;
        this.contextRef = new WeakReference<>(context);
        this.avoidTolls = avoidTolls;
        this.avoidHighways = avoidHighways;
        this.callback = callback;
        this.routeListCallback = null;
        this.profile = profile;
        this.silent = silent;
        this.allowAlternatives = false;
    }

    /**
     * Route-list constructor: reports every parsed candidate through RouteListCallback and is
     * never silent, so failed attempts go up the retry levels.
     */
    public DirectionsTask(Context context, GeoPoint origin, GeoPoint destination, boolean avoidTolls, boolean avoidHighways, RouteListCallback routeListCallback, String profile, boolean allowAlternatives) {
        this.failed = false;
        this.engine = "unknown";
        this.bearing = null;
        this.bearingTolerance = 60;
        this.origin = origin;
        this.destination = destination;
        this.contextRef = new WeakReference<>(context);
        this.avoidTolls = avoidTolls;
        this.avoidHighways = avoidHighways;
        this.callback = null;
        this.routeListCallback = routeListCallback;
        this.profile = profile;
        this.silent = false;
        this.allowAlternatives = allowAlternatives;
    }

    /**
     * True only for a non-null string that contains a non-whitespace character; "  " gives false.
     */
    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Appends only non-blank values that are not already present ignoring case, so "a-1" is
     * dropped when "A-1" is in the list.
     */
    public static void addUnique(String value, ArrayList<String> values) {
        if (!isNotBlank(value)) {
            return;
        }
        for (String existing : values) {
            if (value.equalsIgnoreCase(existing)) {
                return;
            }
        }
        values.add(value);
    }

    /**
     * Copies at most the first two entries in list order, and returns null rather than an empty
     * array for an empty list.
     */
    public static String[] firstTwo(ArrayList<String> values) {
        if (values.isEmpty()) {
            return null;
        }
        String[] refs = new String[Math.min(values.size(), 2)];
        for (int i = 0; i < refs.length; i++) {
            refs[i] = values.get(i);
        }
        return refs;
    }

    /**
     * Splits one raw step reference on ';', ',' or '/', normalizes each piece and files it as an
     * exit ref (E, optional hyphen, digits) or a regular ref. For example, "A 1;E 40" adds "A-1"
     * to regularRefs and "E-40" to exitRefs.
     */
    public static void collectRefs(String rawRef, ArrayList<String> regularRefs, ArrayList<String> exitRefs) {
        if (!isNotBlank(rawRef)) {
            return;
        }

        String[] parts = rawRef.split("[;,/]");
        for (String part : parts) {
            String normalized = normalizeRef(part);
            if (isNotBlank(normalized)) {
                // The test runs on the upper-cased normalized form, so an input of "e 40" is also
                // filed as the exit ref "E-40".
                if (normalized.matches("^E-?\\d+[A-Z]?$")) {
                    addUnique(normalized, exitRefs);
                } else {
                    addUnique(normalized, regularRefs);
                }
            }
        }
    }

    /**
     * Returns an upper-case road reference made of 1 to 4 letters, an optional hyphen and a number
     * or Roman numeral, or null for anything else. Examples: " a  7 " becomes "A-7", "M - 25"
     * becomes "M-25" and "N IV" becomes "N-IV", while "Main Street" and "ABCDE 1" give null.
     */
    private static String normalizeRef(String value) {
        if (value == null) {
            return null;
        }

        // Whitespace runs collapse first so the next rule can strip the spaces around a hyphen,
        // turning "A - 1" into "A-1".
        String normalized = value.trim()
                .replaceAll("\\s+", " ")
                .replaceAll("\\s*-\\s*", "-");

        // Case-insensitive because upper-casing comes afterwards; the single space between prefix
        // and number becomes a hyphen.
        if (normalized.matches("(?i)^[A-Z]{1,4} [0-9IVXLCDM]+[A-Z]?$")) {
            int split = normalized.indexOf(' ');
            normalized = new StringBuilder()
                    .append(normalized.substring(0, split))
                    .append("-")
                    .append(normalized.substring(split + 1))
                    .toString();
        }

        // Locale.US keeps the upper-casing independent of the device language.
        normalized = normalized.toUpperCase(Locale.US);
        if (normalized.matches("^[A-Z]{1,4}-?(?:\\d+[A-Z]?|[IVXLCDM]+)$")) {
            return normalized;
        }
        return null;
    }

    /**
     * Collects up to two road refs over every leg and step of one route. As soon as two distinct
     * regular refs are found it returns them. Otherwise regular refs come first and exit refs fill
     * any remaining slot, so "E-40" then "A-1" give ["A-1", "E-40"]. Returns null when the route
     * has no legs or no usable refs.
     */
    public static String[] extractRoadRefs(JSONObject route) {
        ArrayList<String> regularRefs = new ArrayList<>();
        ArrayList<String> exitRefs = new ArrayList<>();

        try {
            JSONArray legs = route.optJSONArray("legs");
            if (legs == null) {
                return null;
            }

            for (int legIndex = 0; legIndex < legs.length(); legIndex++) {
                JSONObject leg = legs.getJSONObject(legIndex);
                JSONArray steps = leg.optJSONArray("steps");
                if (steps == null) {
                    continue;
                }
                for (int stepIndex = 0; stepIndex < steps.length(); stepIndex++) {
                    JSONObject step = steps.getJSONObject(stepIndex);
                    collectRefs(step.optString("ref", null), regularRefs, exitRefs);
                    // Once two regular refs exist, exit refs can no longer make the cut, so
                    // scanning stops.
                    if (regularRefs.size() >= 2) {
                        return firstTwo(regularRefs);
                    }
                }
            }
        }catch (Exception ignore) { }

        // A malformed leg or step ends the scan early, but the refs collected so far still go
        // through this merge.
        ArrayList<String> refs = new ArrayList<>(2);
        for (String ref : regularRefs) {
            if (refs.size() >= 2) {
                break;
            }
            addUnique(ref, refs);
        }
        for (String ref : exitRefs) {
            if (refs.size() >= 2) {
                break;
            }
            addUnique(ref, refs);
        }
        return firstTwo(refs);
    }
    /**
     * Maps the cumulative retry flags to levels 1 to 4; onPostExecute logs this value and the next
     * one.
     */
    public final int attemptLevel() {
        return thirdRetry ? 4 : secondRetry ? 3 : firstRetry ? 2 : 1;
    }

    /**
     * Builds an OSRM driving URL with each coordinate written as longitude,latitude and joined by
     * ';'. It always asks for steps and full polyline geometry, which parseOsrmRoutes and
     * extractRoadRefs read.
     */
    public final String buildOsrmUrl(String start_lng, String start_lat, String end_lng, String end_lat) {
        final boolean allowAlternatives = this.allowAlternatives && !this.silent;
        // Silent requests go to this URL, which carries no toll or highway option, so either flag
        // being false is logged as a warning along with the via count.
        if(silent && (!avoidTolls || !avoidHighways)){
            LogTree.forest.tag("RouteFlow");
            LogTree.warn(avoidTolls, avoidHighways, viaPoints == null ? 0 : viaPoints.size());
        }
        StringBuilder coordinates = new StringBuilder();
        coordinates.append(start_lng).append(",").append(start_lat);
        // Every viaPoints element must be a GeoPoint for the cast below.
        if (silent && viaPoints != null && !viaPoints.isEmpty()) {
            for (Object viaObj : viaPoints) {
                GeoPoint geoPoint = (GeoPoint) viaObj;
                coordinates.append(";").append(geoPoint.longitude).append(",").append(geoPoint.latitude);
            }
        }
        coordinates.append(";").append(end_lng).append(",").append(end_lat);

        // Example: origin (50.1, 8.6) to (48.1, 11.5) gives
        // .../driving/8.6,50.1;11.5,48.1?alternatives=false&geometries=polyline&overview=full&steps=true.
        return "https://router.project-osrm.org/route/v1/driving/" +
                coordinates +
                "?alternatives=" + (allowAlternatives ? "true" : "false") + "&geometries=polyline&overview=full&steps=true";
    }

    /**
     * Builds a Mapbox Directions URL for the given profile with only origin and destination, token
     * in the query. The URL already holds a '?', so callers append further parameters with '&'.
     * Alternatives follow the same non-silent rule as OSRM.
     */
    public final String buildMapboxUrl(String mapboxToken, String mapboxProfile, String start_lng, String start_lat, String end_lng, String end_lat) {
        final boolean allowAlternatives = this.allowAlternatives && !this.silent;
        StringBuilder url = new StringBuilder();
        url.append("https://api.mapbox.com/directions/v5/mapbox/").append(mapboxProfile)
                .append("/").append(start_lng).append(",").append(start_lat)
                .append(";").append(end_lng).append(",").append(end_lat)
                .append("?overview=full&steps=true&access_token=").append(mapboxToken);

        String out = url.toString();
        if (allowAlternatives) {
            out += "&alternatives=true";
        }
        return out;
    }

    /**
     * Returns a comma-joined Mapbox exclude list: "toll" when avoidTolls is false and "motorway"
     * when avoidHighways is false. Both false gives "toll,motorway", and both true gives null.
     */
    public final String buildExcludeParam() {
        ArrayList<String> excludes = new ArrayList<>();
        if (!avoidTolls) {
            excludes.add("toll");
        }
        if (!avoidHighways) {
            excludes.add("motorway");
        }
        if (excludes.isEmpty()) {
            return null;
        }
        StringBuilder param = new StringBuilder();
        for (int i = 0; i < excludes.size(); i++) {
            if (i > 0) {
                param.append(",");
            }
            param.append(excludes.get(i));
        }
        return param.toString();
    }

    /**
     * Turns an OSRM response into at most three Route objects. A route without geometry is skipped
     * but the others keep their original index, so indices can have gaps. An empty routes array
     * throws with the service's message, and a missing routes key throws from getJSONArray.
     */
    public static ArrayList parseOsrmRoutes(JSONObject result) throws Exception {
        JSONArray jarray = result.getJSONArray("routes");

        if (jarray.length() == 0) {
            String err = result.optString("message", "No route found");
            throw new Exception("OSRM: " + err);
        }

        final ArrayList routes = new ArrayList<>();
        int max = Math.min(jarray.length(), 3);

        for (int i = 0; i < max; i++) {
            JSONObject jroute = jarray.getJSONObject(i);
            String polyline = jroute.optString("geometry", null);
            if (!isNotBlank(polyline)) {
                continue;
            }
            // OSRM geometry is one encoded polyline for the whole route; duration and distance are
            // taken as given, NaN when absent.
            routes.add(new Route(
                    new String[]{polyline},
                    jroute.optDouble("duration"),
                    jroute.optDouble("distance"),
                    "OSRM",
                    i,
                    null,
                    extractRoadRefs(jroute)
            ));
        }

        return routes;
    }

    /**
     * Reads only the first OpenRouteService route. A missing summary yields 0 for duration and
     * distance. The toll marker is FALSE when avoidTolls is false and null otherwise. A missing
     * geometry throws, and doInBackground turns that into a failed attempt.
     */
    public final ArrayList parseOrsRoutes(JSONObject result) throws Exception {
        JSONArray jarray = result.getJSONArray("routes");

        if (jarray.length() == 0) {
            String err = result.optString("message", "No route found");
            throw new Exception("OpenRouteService: " + err);
        }

        ArrayList routes = new ArrayList();
        JSONObject jroute = jarray.getJSONObject(0);
        JSONObject summary = jroute.optJSONObject("summary");
        routes.add(new Route(
                new String[]{jroute.getString("geometry")},
                summary != null ? summary.optDouble("duration") : 0d,
                summary != null ? summary.optDouble("distance") : 0d,
                "OpenRouteService",
                0,
                !avoidTolls ? Boolean.FALSE : null,
                null
        ));

        return routes;
    }

    /**
     * Like parseOsrmRoutes, keeps up to three routes with their original indices, and also marks
     * whether each route uses a toll road.
     */
    public final ArrayList parseMapboxRoutes(JSONObject result) throws Exception {
        JSONArray jarray = result.getJSONArray("routes");

        if (jarray.length() == 0) {
            String err = result.optString("message", "No route found");
            throw new Exception("Mapbox: " + err);
        }

        final ArrayList routes = new ArrayList<>();
        final int max = Math.min(jarray.length(), 3);

        for (int i = 0; i < max; i++) {
            JSONObject jroute = jarray.getJSONObject(i);
            String polyline = jroute.optString("geometry", null);
            if (!isNotBlank(polyline)) {
                continue;
            }
            // Toll marker: TRUE when any intersection class is "toll"; FALSE without checking when
            // avoidTolls is false; null when avoidTolls is true and no toll class is found or the
            // legs cannot be read.
            Boolean containsToll = null;
            if(avoidTolls){
                try {
                    JSONArray legs = jroute.optJSONArray("legs");
                    if (legs != null) {
                        outer:
                        for (int legIndex = 0; legIndex < legs.length(); legIndex++) {
                            JSONArray steps = legs.getJSONObject(legIndex).optJSONArray("steps");
                            if (steps == null) {
                                continue;
                            }
                            for (int stepIndex = 0; stepIndex < steps.length(); stepIndex++) {
                                JSONObject step = steps.getJSONObject(stepIndex);
                                JSONArray intersections = step.optJSONArray("intersections");
                                if (intersections == null) {
                                    continue;
                                }
                                for (int interIndex = 0; interIndex < intersections.length(); interIndex++) {
                                    JSONObject intersection = intersections.getJSONObject(interIndex);
                                    JSONArray classes = intersection.optJSONArray("classes");
                                    if (classes == null) {
                                        continue;
                                    }
                                    for (int classIndex = 0; classIndex < classes.length(); classIndex++) {
                                        String roadClass = classes.optString(classIndex);
                                        if ("toll".equalsIgnoreCase(roadClass)) {
                                            containsToll = Boolean.TRUE;
                                            // The labeled break leaves all four nested loops at
                                            // the first toll hit.
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch(Exception ignore){}
            }else{
                containsToll = Boolean.FALSE;
            }
            Route route = new Route(
                    new String[]{polyline},
                    jroute.optDouble("duration"),
                    jroute.optDouble("distance"),
                    "Mapbox",
                    i,
                    containsToll,
                    extractRoadRefs(jroute)
            );
            routes.add(route);
        }

        return routes;
    }

    /**
     * Reads only the first GraphHopper path; its time is divided by 1000, so 90000 gives 90.0, and
     * a missing time gives 0.
     */
    public static ArrayList parseGraphHopperRoutes(JSONObject result) throws Exception {
        JSONArray paths = result.getJSONArray("paths");
        if (paths.length() == 0) {
            String err = result.optString("message", "No route found");
            throw new Exception("GraphHopper: " + err);
        }

        final ArrayList routes = new ArrayList<>();
        JSONObject jroute = paths.getJSONObject(0);
        routes.add(new Route(
                new String[]{jroute.getString("points")},
                jroute.has("time") ? (jroute.optDouble("time") / 1000d) : 0d,
                jroute.optDouble("distance"),
                "GraphHopper",
                0,
                null,
                null
        ));

        return routes;
    }

    /**
     * Google responses report failure in a status field, so quota, denial and unknown errors throw
     * before any routes are read. Each of up to three routes uses only its first leg. Its
     * polylines are one encoded string per step, and its distance and duration are sums of the
     * step values.
     */
    public static ArrayList parseGoogleRoutes(JSONObject result) throws Exception {
        String status = result.optString("status");
        if (status.matches("OVER_QUERY_LIMIT|REQUEST_DENIED|UNKNOWN_ERROR")) {
            throw new Exception("Google Maps status: " + status);
        }

        JSONArray jarray = result.getJSONArray("routes");
        if (jarray.length() == 0) {
            throw new Exception("Google Maps: No route found for the specified locations");
        }

        final ArrayList routes = new ArrayList<>();
        final int max = Math.min(jarray.length(), 3);

        for (int m = 0; m < max; m++) {
            JSONArray steps = jarray.getJSONObject(m).getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
            final String[] polylines = new String[steps.length()];
            double duration = 0d;
            double distance = 0d;
            for (int i = 0; i < steps.length(); i++) {
                final JSONObject step = steps.getJSONObject(i);
                polylines[i] = step.getJSONObject("polyline").getString("points");
                // A missing distance or duration object ends that step's additions early; the
                // step's polyline is already stored.
                try {
                    distance += step.getJSONObject("distance").optDouble("value", 0d);
                    duration += step.getJSONObject("duration").optDouble("value", 0d);
                } catch (Exception ignore) {
                }
            }

            routes.add(new Route(polylines, duration, distance, "Google", m, null, null));
        }

        return routes;
    }

    /**
     * Reads the whole stream as UTF-8 text and ends every line, the last one included, with '\n'.
     * A null stream gives null. The stream is not closed here; doInBackground's finally block
     * closes it.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8 * 1024);
        StringBuilder response = new StringBuilder();

        for (String line; (line = reader.readLine()) != null; ) {
            response.append(line).append('\n');
        }

        return response.toString();
    }

    // Applies the platform's default certificate and host name checks on this connection
    public static void disableCertCheck(HttpsURLConnection conn) {

        try {
            conn.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Exception err) {
            LogTree.forest.tag("RouteFlow");
            LogTree.error(err.getClass().getSimpleName(), truncateText(err.getMessage()));
        }
    }

    /**
     * Prepares text for one log field: null or blank becomes "none", whitespace runs become one
     * space, and anything over 240 characters is cut to 240 plus "...".
     */
    public static String truncateText(String value) {
        if (!isNotBlank(value)) {
            return "none";
        }
        String normalized = value.replaceAll("\\s+", " ").trim();
        final int max = 240;
        if (normalized.length() <= max) {
            return normalized;
        }
        return normalized.substring(0, max) + "...";
    }

    /**
     * Runs on the background thread. A dead context or a cancel gives {null, 0.0, 0.0, null}. A
     * failed request or parse leaves nulls that onPostExecute reads as a failed attempt.
     */
    @Override
    public final Object doInBackground(Object[] voids) {
        // Settings are copied to locals once, but the retry flags are still read from the fields.
        boolean avoidTolls = this.avoidTolls;
        boolean avoidHighways = this.avoidHighways;
        String profile = this.profile;
        boolean silent = this.silent;
        GeoPoint destination = this.destination;
        GeoPoint origin = this.origin;

        final Context context = this.contextRef.get();
        // Checked before any network work, so a cancelled or orphaned task never sends a request.
        if (context == null || this.isCancelled()) {
            this.failed = true;
            return new Object[]{null, 0.0, 0.0, null};
        }

        String urlStr = null;
        String auth = null;
        InputStream inputStream = null;
        HttpsURLConnection conn = null;
        String json_string = null;
        // Reset because only the OpenRouteService branches below set them.
        this.usePost = false;
        this.postBody = null;
        int httpStatus = -1;
        String errorBody = null;
        String start_lat;
        String start_lng;
        String end_lat;
        String end_lng;

        // Coordinates are URL-encoded before going into URLs and JSON bodies; if UTF-8 were
        // unsupported, the raw decimal text is used instead.
        try {
            start_lat = URLEncoder.encode(String.valueOf(origin.latitude), "utf-8");
            start_lng = URLEncoder.encode(String.valueOf(origin.longitude), "utf-8");
            end_lat = URLEncoder.encode(String.valueOf(destination.latitude), "utf-8");
            end_lng = URLEncoder.encode(String.valueOf(destination.longitude), "utf-8");
        } catch (UnsupportedEncodingException err) {
            start_lat = String.valueOf(origin.latitude);
            start_lng = String.valueOf(origin.longitude);
            end_lat = String.valueOf(destination.latitude);
            end_lng = String.valueOf(destination.longitude);
        }
        FirebaseRemoteConfig appPreferences = FirebaseRemoteConfig.getInstance();
        String mapboxToken = appPreferences.getString("directions_mapbox_token").trim();
        String orsKey = appPreferences.getString("directions_ors_key").trim();
        String graphHopperKey = appPreferences.getString("directions_graphhopper_key").trim();

        // A service counts as available only when its remote-config switch is on and its key or
        // token is not blank.
        boolean hasMapbox = appPreferences.getBoolean("directions_mapbox_enabled") && isNotBlank(mapboxToken);
        boolean hasOrs = appPreferences.getBoolean("directions_ors_enabled") && isNotBlank(orsKey);
        boolean hasGraphHopper = appPreferences.getBoolean("directions_graphhopper_enabled") && isNotBlank(graphHopperKey);
        // Silent tasks and level 4 always use OSRM. Level 3 uses GraphHopper when available and no
        // bearing is set, else OSRM. Levels 1 and 2 depend on the flags and the profile. In the
        // three flag cases handled first, level 2 prefers ORS and level 1 prefers Mapbox. With
        // both flags true, driving follows that pattern and walking swaps it. OSRM is the fallback
        // throughout.
        if(silent || thirdRetry){
            urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
        }else if(secondRetry){
            // Only OSRM, Mapbox and ORS requests get the bearing added below, so a set bearing
            // keeps this level on OSRM.
            if(bearing == null) {
                if (hasGraphHopper) {
                    // GraphHopper takes each point as latitude,longitude, the reverse of OSRM and
                    // Mapbox; any profile other than "walking" maps to car.
                    urlStr = "https://graphhopper.com/api/1/route?instructions=false&point=" + start_lat + "," + start_lng + "&point=" +
                            end_lat + "," + end_lng + "&key=" + graphHopperKey + "&vehicle=" + (profile.equals("walking") ? "foot" : "car");
                } else {
                    urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
                }
            }else{
                urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
            }
        }else if(avoidTolls && !avoidHighways) {
            if (firstRetry && hasOrs){
                usePost = true;
                postBody = "{\"coordinates\":[[" + start_lng + "," + start_lat + "],[" + end_lng + "," + end_lat + "]],\"options\":{\"avoid_features\":[\"highways\"]}}";
                auth = orsKey;
                urlStr = "https://api.openrouteservice.org/v2/directions/driving-car";
            } else if(firstRetry) {
                urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
            }else if(hasMapbox){
                StringBuilder url = new StringBuilder(buildMapboxUrl(mapboxToken, "driving-traffic", start_lng, start_lat, end_lng, end_lat));
                // buildExcludeParam is non-null here because avoidHighways is false, giving
                // "&exclude=motorway".
                url.append("&exclude=").append(buildExcludeParam());
                urlStr = url.toString();
            }else {
                urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
            }
        } else if (!avoidTolls && avoidHighways) {
            if (firstRetry && hasOrs) {
                usePost = true;
                postBody = "{\"coordinates\":[[" + start_lng + "," + start_lat + "],[" + end_lng + "," + end_lat + "]],\"options\":{\"avoid_features\":[\"tollways\"]}}";
                auth = orsKey;
                urlStr = "https://api.openrouteservice.org/v2/directions/driving-car";
            } else if(firstRetry) {
                urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
            }else if(hasMapbox){
                StringBuilder url = new StringBuilder(buildMapboxUrl(mapboxToken, "driving-traffic", start_lng, start_lat, end_lng, end_lat));
                url.append("&exclude=").append(buildExcludeParam());
                urlStr = url.toString();
            }else {
                urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
            }
        } else if (!avoidTolls && !avoidHighways) {
            if (firstRetry && hasOrs) {
                usePost = true;
                postBody = "{\"coordinates\":[[" + start_lng + "," + start_lat + "],[" + end_lng + "," + end_lat + "]],\"options\":{\"avoid_features\":[\"highways\",\"tollways\"]}}";
                auth = orsKey;
                urlStr = "https://api.openrouteservice.org/v2/directions/driving-car";
            } else if(firstRetry) {
                urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
            }else if(hasMapbox){
                StringBuilder url = new StringBuilder(buildMapboxUrl(mapboxToken, "driving-traffic", start_lng, start_lat, end_lng, end_lat));
                url.append("&exclude=").append(buildExcludeParam());
                urlStr = url.toString();
            }else {
                urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
            }
        }else {
            if(firstRetry){
                if(profile.equals("driving") && hasOrs){
                    usePost = true;
                    postBody = "{\"coordinates\":[[" + start_lng + "," + start_lat + "],[" + end_lng + "," + end_lat + "]]}";
                    auth = orsKey;
                    urlStr = "https://api.openrouteservice.org/v2/directions/driving-car";
                }else if(profile.equals("driving")){
                    urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
                }else if(hasMapbox){
                    urlStr = buildMapboxUrl(mapboxToken, "walking", start_lng, start_lat, end_lng, end_lat);
                }else{
                    urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
                }
            }else{
                if (profile.equals("driving") && hasMapbox){
                    urlStr = buildMapboxUrl(mapboxToken, "driving-traffic", start_lng, start_lat, end_lng, end_lat);
                }else if(profile.equals("driving")){
                    urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
                }else if(hasOrs){
                    usePost = true;
                    postBody = "{\"coordinates\":[[" + start_lng + "," + start_lat + "],[" + end_lng + "," + end_lat + "]]}";
                    urlStr = "https://api.openrouteservice.org/v2/directions/foot-walking";
                    auth = orsKey;
                }else if(hasMapbox){
                    urlStr = buildMapboxUrl(mapboxToken, "walking", start_lng, start_lat, end_lng, end_lat);
                }else{
                    urlStr = buildOsrmUrl(start_lng, start_lat, end_lng, end_lat);
                }
            }
        }

        // OSRM gets a bearing for the origin only, and Mapbox gets "degrees,tolerance;" for its
        // two points. Both also get continue_straight=true. ORS gets its bearing in the JSON body
        // further down. Any exception here leaves the URL without bearings.
        final Float bearing = this.bearing;
        if (bearing != null) {
            try {
                final int degrees = Math.round(bearing);
                final String joiner = urlStr.contains("?") ? "&" : "?";
                // OSRM
                if (urlStr.contains("router.project-osrm.org")) {
                    // Example: bearing 92.6, tolerance 60 and one via point give three coordinates
                    // and "bearings=93,60;;&continue_straight=true".
                    StringBuilder bearingsValue = new StringBuilder();
                    bearingsValue.append(degrees).append(",").append(this.bearingTolerance);
                    int routeStart = urlStr.indexOf("/driving/");
                    int coordinateCount = 2;
                    if (routeStart >= 0) {
                        final int coordinatesOffset = routeStart + "/driving/".length();
                        int queryStart = urlStr.indexOf("?", coordinatesOffset);
                        final String coordinatesPart =
                                queryStart >= 0 ? urlStr.substring(coordinatesOffset, queryStart)
                                        : urlStr.substring(coordinatesOffset);
                        if (!coordinatesPart.isEmpty()) {
                            int count = 1;
                            for (int i = 0; i < coordinatesPart.length(); i++) {
                                if (coordinatesPart.charAt(i) == ';') {
                                    count++;
                                }
                            }
                            coordinateCount = Math.max(2, count);
                        }
                    }
                    // One ';' per extra coordinate leaves every point after the origin
                    // unconstrained. The count never drops below 2, so a plain
                    // origin-to-destination URL still gets "degrees,tolerance;".
                    for (int i = 1; i < coordinateCount; i++) {
                        bearingsValue.append(";");
                    }
                    urlStr += joiner + "bearings=" + bearingsValue + "&continue_straight=true";
                } else if (urlStr.contains("https://api.mapbox.com")) {
                    // Mapbox
                    urlStr += joiner + "bearings=" + degrees + "," + this.bearingTolerance + ";&continue_straight=true";
                }
            } catch (Exception ignore) {
            }
        }
        // The label comes from urlStr as built, before HostSetting.resolve; the same host
        // substrings later pick the parser.
        this.engine = urlStr.contains("router.project-osrm.org") ? "osrm"
                : urlStr.contains("api.openrouteservice.org") ? "ors"
                : urlStr.contains("api.mapbox.com") ? "mapbox"
                : urlStr.contains("graphhopper.com") ? "graphhopper" : urlStr.contains("maps.googleapis.com") ? "google" : "unknown";

        // ORS takes the bearing in the POST body as [[degrees, tolerance]], and optimized is set
        // to false. A bearings key already in the body is kept. A body that does not parse is sent
        // unchanged and the error is reported.
        if (usePost && urlStr.startsWith("https://api.openrouteservice.org/v2/directions/")) {
            if (bearing != null) {
                String base = postBody;
                int bearingDegrees = Math.round(bearing);
                int tolerance = bearingTolerance;
                if (base != null) {
                    try {
                        JSONObject json = new JSONObject(base);
                        if (!json.has("bearings")) {
                            JSONArray bearings = new JSONArray();
                            JSONArray bearingPair = new JSONArray();
                            bearingPair.put(bearingDegrees);
                            bearingPair.put(tolerance);
                            bearings.put(bearingPair);
                            json.put("bearings", bearings);
                        }
                        json.put("optimized", false);
                        base = json.toString();
                    } catch (Exception err) {
                        CrashReporter.getInstance().recordException(err);
                    }
                }
                postBody = base;
            }
        }
        // Logs the request shape before sending: engine, level, method, effective alternatives,
        // profile, flags, via count, rounded bearing and both endpoints.
        LogTree.forest.tag("RouteFlow");
        LogTree.info(
                engine, attemptLevel(), silent, usePost ? "POST" : "GET",
                allowAlternatives && !silent, profile, avoidTolls,
                avoidHighways, viaPoints == null ? 0 : viaPoints.size(),
                bearing == null ? "none" : Math.round(bearing),
                origin.latitude, origin.longitude,
                destination.latitude, destination.longitude);
        // elapsedRealtime is monotonic, so logged request times are not distorted by wall-clock
        // changes.
        final long startRequestTime = SystemClock.elapsedRealtime();
        try {
            // Opens whatever HostSetting.resolve returns, while urlStr stays as built for the host
            // checks; a URL that does not yield an HttpsURLConnection fails the cast and counts as
            // a failed attempt.
            conn = (HttpsURLConnection) new URL(HostSetting.resolve(urlStr)).openConnection();
            if (urlStr.contains("https://router.project-osrm.org/route/v1/driving/")) {
                disableCertCheck(conn);
            }
            // Timeouts in ms: 8000/8000 by default and on networks neither fast nor mobile,
            // 6000/6000 when fast, 9000/9000 on fast mobile, and connect 17000 with read 60000 on
            // slow mobile.
            int read_timeout = 8000;
            int connect_timeout = 8000;

            // Timeouts depend on the current network quality
            if (NetworkUtils.hasConnection(context)) {
                NetworkUtils.update(context);
                if (NetworkUtils.fastNetwork) {
                    connect_timeout = read_timeout = 6000;
                } else {
                    NetworkUtils.update(context);
                    if (NetworkUtils.mobileNetwork) {
                        if (NetworkUtils.isHighSpeedMobile(context)) {
                            connect_timeout = read_timeout = 9000;
                        } else {
                            connect_timeout = 17000;
                            read_timeout = 60000;
                        }
                    }
                }
            }

            conn.setReadTimeout(read_timeout);
            conn.setConnectTimeout(connect_timeout);
            conn.setDoInput(true);
            conn.setRequestProperty("User-Agent", "SpeedCamerasApp/1.0 (Directions)");

            // POST is used only with a non-empty body. The body is written before connect, and
            // try-with-resources closes the writer so the bytes are flushed.
            if (usePost && postBody != null && !postBody.isEmpty()) {
                conn.setUseCaches(false);
                conn.setDoOutput(true);
                final byte[] body = postBody.getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("Accept", "application/json, application/geo+json, application/gpx+xml, img/png; charset=utf-8");
                if (urlStr.startsWith("https://api.openrouteservice.org/v2/directions/") && isNotBlank(auth)) {
                    conn.setRequestProperty("Authorization", auth);
                }
                // Content-Length counts the UTF-8 bytes, matching the writer's encoding, not the
                // characters.
                conn.setRequestProperty("Content-Length", Integer.toString(body.length));
                try (OutputStream os = conn.getOutputStream();
                     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8))) {
                    writer.write(postBody);
                }
            } else {
                conn.setRequestMethod("GET");
            }

            conn.connect();
            httpStatus = conn.getResponseCode();
            final boolean successfulResponse = httpStatus >= HttpURLConnection.HTTP_OK && httpStatus < HttpURLConnection.HTTP_MULT_CHOICE;
            // Any 2xx status reads the body; other statuses read the error stream, which may be
            // null.
            inputStream = successfulResponse ? conn.getInputStream() : conn.getErrorStream();
            // A non-2xx status throws only when an error body exists. Without one, json_string
            // stays null and failed stays false, but onPostExecute still sees a null polyline and
            // treats the attempt as failed.
            if (!successfulResponse && inputStream != null) {
                errorBody = readStream(inputStream);
                throw new Exception("HTTP " + httpStatus);
            }

            json_string = readStream(inputStream);
            LogTree.forest.tag("RouteFlow");
            LogTree.info(engine, httpStatus, SystemClock.elapsedRealtime() - startRequestTime, json_string == null ? 0 : json_string.length());
        } catch (Exception err) {
            // Every request error, such as a timeout or a bad cast, marks the attempt failed and
            // is reported; parsing is then skipped.
            this.failed = true;
            LogTree.forest.tag("RouteFlow");
            LogTree.error(engine, httpStatus, SystemClock.elapsedRealtime() - startRequestTime, err.getClass().getSimpleName(), truncateText(err.getMessage()), truncateText(errorBody));
            CrashReporter.getInstance().recordException(err);
        } finally {
            // Stream and connection are released even when reading threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignore) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignore) {
                }
            }
        }
        String[] poly = null;
        Double duration = null;
        Double distance = null;
        ArrayList routes = null;

        // A cancel during the request discards any response, and the null polyline gives a failure
        // result.
        if (this.isCancelled()) {
            return new Object[]{null, 0.0, 0.0, null};
        }

        if (!failed && json_string != null) {
            try {
                JSONObject json = new JSONObject(json_string);

                // The parser is chosen by the same host substrings used for the engine label.
                if (urlStr.contains("router.project-osrm")) {
                    routes = parseOsrmRoutes(json);
                } else if (urlStr.contains("api.openrouteservice.org")) {
                    routes = parseOrsRoutes(json);
                } else if (urlStr.contains("https://api.mapbox.com")) {
                    routes = parseMapboxRoutes(json);
                } else if (urlStr.contains("graphhopper.com")) {
                    routes = parseGraphHopperRoutes(json);
                } else if (urlStr.contains("maps.googleapis.com")) {
                    routes = parseGoogleRoutes(json);
                }

                // An unrecognised host, or a known one with zero usable candidates, counts as a
                // parse failure.
                if (routes == null || routes.isEmpty()) {
                    throw new Exception("No route candidates found");
                }

                // The first candidate is the best route; its values fill the first three result
                // slots, and the whole list goes in the fourth.
                Route bestRoute = (Route) routes.get(0);
                poly = bestRoute.points;
                duration = bestRoute.duration;
                distance = bestRoute.distance;
                LogTree.forest.tag("RouteFlow");
                LogTree.info(engine, routes.size(), duration, distance, json_string.length());
            } catch (Exception routeErr) {
                failed = true;
                LogTree.forest.tag("RouteFlow");
                // The last value logged is whether a retry may follow. Parse errors are reported
                // only at level 4, because lower levels go on to retry.
                LogTree.error(engine, attemptLevel(), json_string.length(), routeErr.getClass().getSimpleName(), truncateText(routeErr.getMessage()), !silent && !this.thirdRetry);
                if (this.thirdRetry) {
                    CrashReporter.getInstance().recordException(routeErr);
                }
            }
        }

        return new Object[]{poly, duration, distance, routes};
    }

    /**
     * Shows a cancelable progress dialog for non-silent tasks with a live context. It does not
     * replace a dialog handed over by the previous attempt that is still showing. Cancelling the
     * dialog reaches this task through DialogCancelListener. Dialog errors are swallowed so the
     * request still runs.
     */
    @Override
    public final void onPreExecute() {
        Reference<Context> contextReference = this.contextRef;
        if (!this.silent && contextReference.get() != null) {
            super.onPreExecute();

            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                try {
                    AlertDialogBuilder progressBuilder = new AlertDialogBuilder(contextReference.get(), 5);
                    progressBuilder.setTitle(contextReference.get().getString(R.string.loading));
                    progressBuilder.setMessage(contextReference.get().getString(R.string.promo_checking_content));
                    this.progressDialog = progressBuilder;
                    this.progressDialog.setOnCancelListener(new DialogCancelListener(this, (byte) 5));
                    this.progressDialog.setCancelable(true);
                    this.progressDialog.show();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so no callback fires; only the
     * dialog is dismissed.
     */
    @Override
    public final void onCancelled() {
        super.onCancelled();

        if (this.contextRef.get() != null && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Runs on the UI thread with the array from doInBackground. With no context, or after a
     * cancel, nothing happens, not even a callback. On failure it either starts the next retry
     * level and returns, or ends the chain with cancel=true and an error dialog.
     */
    @Override
    public final void onPostExecute(Object output) {
        Object[] result = (Object[]) output;
        String[] poly = (String[]) result[0];
        Reference<Context> contextReference = this.contextRef;
        Context context = contextReference.get();

        if (context != null && !this.isCancelled()) {
            // Null slots from a failed parse become 0; the early-return arrays already hold 0.0.
            double duration = result[1] instanceof Double ? (Double) result[1] : 0d;
            double distance = result[2] instanceof Double ? (Double) result[2] : 0d;
            ArrayList routes = result.length > 3 && result[3] instanceof ArrayList ? (ArrayList) result[3] : null;
            boolean cancel = false;

            if (this.failed || poly == null) {
                // Retry with the next provider level until the last one is reached
                if (!this.silent && !this.thirdRetry && contextReference.get() != null && (this.callback != null || this.routeListCallback != null)) {
                    DirectionsTask retryTask;
                    LogTree.forest.tag("RouteFlow");
                    LogTree.info(engine, attemptLevel(), attemptLevel() + 1);

                    if (this.routeListCallback != null) {
                        retryTask = new DirectionsTask(contextReference.get(), this.origin, this.destination, this.avoidTolls, this.avoidHighways, this.routeListCallback, this.profile, this.allowAlternatives);
                    } else {
                        retryTask = new DirectionsTask(contextReference.get(), this.origin, this.destination, this.avoidTolls, this.avoidHighways, this.callback, this.profile, false);
                    }

                    // Steps one level up (1 to 2, 2 to 3, 3 to 4) by setting the cumulative flags
                    // that attemptLevel reads.
                    if (!this.firstRetry) {
                        retryTask.firstRetry = true;
                    } else if (!this.secondRetry) {
                        retryTask.firstRetry = true;
                        retryTask.secondRetry = true;
                    } else {
                        retryTask.firstRetry = true;
                        retryTask.secondRetry = true;
                        retryTask.thirdRetry = true;
                    }

                    // The heading and tolerance carry over, so each level is asked for routes that
                    // leave in the same direction.
                    if (this.bearing != null) {
                        retryTask.bearing = this.bearing;
                        retryTask.bearingTolerance = this.bearingTolerance;
                    }

                    // A dialog that is still showing passes to the retry task, so one dialog spans
                    // the whole chain, and cancelling it cancels the retry. onPreExecute then skips
                    // creating a new one.
                    if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                        try {
                            if (this.progressDialog != null) {
                                this.progressDialog.dismiss();
                            }
                        } catch (Exception ignore){ }
                    } else {
                        retryTask.progressDialog = this.progressDialog;
                        retryTask.progressDialog.setOnCancelListener(new DialogCancelListener(retryTask, (byte) 5));
                    }

                    // Returning here skips the callback: only the last attempt in a chain reports
                    // to the caller.
                    retryTask.execute(new Void[0]);
                    return;
                } else {
                    // Reached for a silent task, at level 4, or with no context or callback: the
                    // failure is final.
                    final boolean silent = this.silent;
                    LogTree.forest.tag("RouteFlow");
                    LogTree.info(engine, attemptLevel(), silent);
                    // cancel=true tells the callback that the route search gave up.
                    cancel = true;
                    try {
                        if (this.progressDialog != null) {
                            this.progressDialog.dismiss();
                        }
                    } catch (Exception ignore) {
                    }

                    if (!silent) {
                        try {
                            AlertDialogBuilder errorDialog = new AlertDialogBuilder(this.contextRef.get(), 1);
                            errorDialog.setTitle("Oops...");
                            errorDialog.setMessage(this.contextRef.get().getResources().getString(R.string.errordirec));
                            errorDialog.setPositiveButton("Ok");
                            errorDialog.show();
                        } catch (Exception ignore) {
                        }
                    }
                }
            } else {
                // Success: only the dialog is dismissed, and the callback below gets cancel=false.
                final int foundRoutes = routes == null ? 0 : routes.size();
                LogTree.forest.tag("RouteFlow");
                LogTree.info(engine, attemptLevel(), silent, foundRoutes);
                try {
                    if (this.progressDialog != null) {
                        this.progressDialog.dismiss();
                    }
                } catch (Exception ignore){ }
            }

            // Each constructor sets exactly one of the two callbacks, so only one of these
            // branches can apply.
            if (this.routeListCallback != null) {
                this.routeListCallback.onRoutesResult(cancel, routes, this.origin, this.destination);
            } else if (this.callback != null) {
                this.callback.onRouteResult(cancel, poly, this.origin, this.destination, duration, distance);
            }

            super.onPostExecute(poly);
        }
    }

    /**
     * Stores the device heading as this task's bearing, but only when the fix has a bearing, a
     * speed of at least 1 m/s and, if known, an accuracy within 25 m. Otherwise the previous
     * bearing stays. It affects the request only if called before doInBackground reads the
     * bearing.
     */
    public final void updateBearing(Location location) {
        if (!location.hasBearing()) {
            return;
        }
        if (location.getSpeed() < 1.0f) {
            return;
        }
        if (location.hasAccuracy() && location.getAccuracy() > 25f) {
            return;
        }
        float value = location.getBearing();
        // Tolerance defaults to 60 degrees. A positive reported bearing accuracy replaces it,
        // clamped to 30–90: an accuracy of 12.4 rounds to 12 and is raised to 30, while 0 or no
        // accuracy keeps 60.
        int tol = 60;
        try {
            boolean hasBearingAcc = false;
            // Below Android O, the accuracy is looked up in the location's extras bundle under
            // "bearingAccuracy".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hasBearingAcc = LocationCompat.hasBearingAccuracy(location);
            } else {
                Bundle extras = location.getExtras();
                hasBearingAcc = extras != null && extras.containsKey("bearingAccuracy");
            }
            float acc = Float.NaN;
            if (hasBearingAcc) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    acc = LocationCompat.getBearingAccuracyDegrees(location);
                } else {
                    Bundle extras = location.getExtras();
                    acc = extras != null ? extras.getFloat("bearingAccuracy", 0f) : 0f;
                }
            }
            if (!Float.isNaN(acc) && acc > 0f) {
                tol = Math.round(acc);
                if (tol < 30) {
                    tol = 30;
                } else if (tol > 90) {
                    tol = 90;
                }
            }
        } catch (Throwable ignore) {
        }
        // Normalizes into [0, 360). Java's % keeps the sign, so -30 stays -30 and then becomes
        // 330, while 725 gives 5.
        value = value % 360f;
        if (value < 0f)
            value += 360f;
        this.bearing = value;
        // The final clamp keeps the stored tolerance within 1 to 180 degrees.
        this.bearingTolerance = Math.max(1, Math.min(180, tol));
    }
}
