/*
 * Fetches road ways near a point from an Overpass interpreter endpoint and turns the response into
 * RoadElement lists. fetchRoads cancels any earlier request, creates a fresh Job, and launches
 * FetchRoadsCoroutine on the IO dispatcher inside a scope bound to that job. fetchRoadsCached
 * looks up a static cache keyed by rounded coordinates and falls back to queryOverpass with radius
 * 10. queryOverpass POSTs the query, reads the body and hands it to parseRoads. Every open
 * connection is registered in activeConnections, so cancelRequest can disconnect it from another
 * thread.
 */
package unnamed;

import android.location.Location;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class OverpassRoadFetcher {
    /**
     * Static, so all instances share it. Keys are "lat,lon" in micro-degree integers, and nothing
     * in this class removes entries.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public Job activeJob;
    /**
     * A concurrent set, because the IO thread adds and removes connections while cancelRequest may
     * be iterating.
     */
    public final Set activeConnections = Collections.newSetFromMap(new ConcurrentHashMap());

    public static ArrayList parseRoads(String json) throws IOException, JSONException {
        ArrayList roadList = new ArrayList();
        JSONObject root = new JSONObject(json);
        String remark = root.optString("remark", "");
        remark.getClass();
        // A remark mentioning a timeout fails the whole parse with IOException("timeout"), even if
        // elements are present, so partial results are discarded.
        if (StringsKt.contains(remark, "timeout", true) || StringsKt.contains(remark, "timed out", true)) {
            throw new IOException("timeout");
        }
        if (root.has("elements")) {
            JSONArray elements = root.getJSONArray("elements");
            elements.getClass();
            int length = elements.length();
            for (int i = 0; i < length; i++) {
                JSONObject element = elements.getJSONObject(i);
                long id = element.getLong("id");
                JSONObject tags = element.optJSONObject("tags");
                // Elements without tags are skipped. A missing name falls back to the id, so id
                // 123 yields "Unnamed Road 123".
                if (tags != null) {
                    String name = tags.optString("name", "Unnamed Road " + id);
                    String highway = tags.optString("highway", "unknown");
                    String maxspeed = tags.optString("maxspeed", "No speed limit available");
                    roadList.add(new RoadElement(id, Objects.requireNonNull(name), Objects.requireNonNull(highway), Objects.requireNonNull(maxspeed)));
                }
            }
        } else if (remark.length() != 0) {
            throw new IOException("overpass error: " + remark);
        }
        return roadList;
    }

    public final void cancelRequest() {
        Job job = this.activeJob;
        if (job != null) {
            // Cancelling the job stops the coroutine. Disconnecting then makes any blocked read in
            // queryOverpass fail, which frees the IO thread.
            job.cancel(null);
        }
        for (HttpURLConnection conn : (Set<HttpURLConnection>) this.activeConnections) {
            // Removing inside the loop is allowed because the ConcurrentHashMap-backed set's
            // iterator does not throw on concurrent modification.
            this.activeConnections.remove(conn);
            conn.disconnect();
        }
    }

    public final void fetchRoads(Location location, MapItem mapItem, RoadCallback callback) {
        cancelRequest();
        Job job = JobKt.Job(null);
        this.activeJob = job;
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // The scope carries job, so cancelRequest's job.cancel reaches the coroutine launched
        // here.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(job));
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchRoadsCoroutine(location, this, mapItem, callback, null));
    }

    public final List fetchRoadsCached(MapItem mapItem) throws IOException, JSONException {
        // Rounds to six decimals. For example, 52.5200004, 13.4049540 becomes "52520000,13404954",
        // so nearby points that differ by less than half a micro-degree share an entry.
        String key = (Math.round(mapItem.latitude() * 1000000.0d)) + "," + (Math.round(mapItem.longitude() * 1000000.0d));
        List cachedRoads = (List) cache.get(key);
        if (cachedRoads != null) {
            return cachedRoads;
        }
        // The radius is in metres for Overpass around. An empty result is cached too. Two
        // concurrent misses on the same key both query, and the later put wins.
        ArrayList roads = queryOverpass(mapItem.latitude(), mapItem.longitude(), 10);
        cache.put(key, roads);
        return roads;
    }

    public final ArrayList queryOverpass(double lat, double lon, int radius) throws IOException, JSONException {
        HttpURLConnection connection = null;
        try {
            try {
                URL url = new URL(HostSetting.resolve("https://overpass-api.de/api/interpreter"));
                // The server-side limit is 3 seconds. Non-road highway values such as footway or
                // steps are excluded, and "out tags" returns only the tags that parseRoads reads.
                String query = StringsKt.trimIndent("\n            [out:json][timeout:3];\n            way(around:" + radius + "," + lat + "," + lon + ")[\"highway\"][\"highway\"!~\"^(footway|path|cycleway|pedestrian|steps|corridor|elevator|platform|bridleway)$\"];\n            out tags qt;\n        ");
                URLConnection urlConnection = url.openConnection();
                urlConnection.getClass();
                connection = (HttpURLConnection) urlConnection;
                this.activeConnections.add(connection);
                connection.setRequestMethod("POST");
                // The connect limit is 4 s and the read limit is 6 s. A SocketTimeoutException
                // from either is rewrapped below as IOException("timeout"), which matches the
                // message that parseRoads uses for a remark timeout.
                connection.setConnectTimeout(4000);
                connection.setReadTimeout(6000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write("data=" + URLEncoder.encode(query, "UTF-8"));
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                int responseCode = connection.getResponseCode();
                // Any non-200 status is thrown here, and the outer catch still disconnects the
                // connection.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP error code: " + responseCode);
                }
                InputStream input = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                StringBuilder response = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line != null) {
                        // readLine drops line breaks, which is harmless for JSON.
                        response.append(line);
                    } else {
                        reader.close();
                        input.close();
                        ArrayList roads = parseRoads(response.toString());
                        // On success, the connection leaves the set before it is disconnected, so
                        // cancelRequest will not touch it again.
                        this.activeConnections.remove(connection);
                        connection.disconnect();
                        return roads;
                    }
                }
            } catch (SocketTimeoutException e) {
                throw new IOException("timeout", e);
            }
        } catch (Throwable th) {
            // Release the connection on any failure, including timeouts
            if (connection != null) {
                this.activeConnections.remove(connection);
                connection.disconnect();
            }
            // Rethrows the original failure, including the wrapped timeout, after the connection
            // is released.
            throw th;
        }
    }
}
