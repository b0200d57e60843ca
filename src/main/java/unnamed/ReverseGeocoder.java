/*
 * Each instance runs one lookup on a shared two-thread pool: the constructor marks state RUNNING
 * and submits an ExecutorTask for the point. cancel sets a flag, interrupts that future and marks
 * state FINISHED. reverseLookup tries the cache, then the platform Geocoder, then one HTTPS GET,
 * and caches any non-null address. The cache, executor and blockedUntil are static, so a 429 from
 * one lookup pauses network lookups for all instances.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reverse-geocodes a coordinate to an {@link Address}, first through the platform
 * {@link Geocoder} and then through Nominatim, keeping results in a shared LRU cache.
 */
public final class ReverseGeocoder {
    /* ───────────────────────────── Member vars ───────────────────────────── */
    public static final LruCache<String, Address> cache = new LruCache<>(256);
    /**
     * Inside this class, only the constructor (RUNNING) and cancel (FINISHED) change this.
     */
    public final AtomicReference<AsyncTask.Status> state = new AtomicReference<>(AsyncTask.Status.PENDING);
    /**
     * Polled after connecting and after each response line, so cancel makes an in-flight network
     * lookup return null.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Held weakly: once the context is collected, the platform Geocoder step is skipped and the
     * lookup goes straight to the network.
     */
    public final WeakReference<Context> contextRef;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MultiCallback reporter;
    public final Future<?> task;
    public final AddressListener callback;

    /**
     * Core and maximum sizes are both 2 and the queue is unbounded, so at most two lookups run at
     * once and the rest wait in arrival order.
     */
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * Epoch milliseconds. The initial 0 is always in the past, so nothing is blocked until a 429
     * arrives.
     */
    public static volatile long blockedUntil = 0;
    public static final Random random = new Random();

    /* ───────────────────────────── Constructor ───────────────────────────── */
    public ReverseGeocoder(Context ctx, GeoPoint center, MultiCallback reporter, AddressListener callback) {
        this.callback = callback;
        this.contextRef = new WeakReference<>(ctx);
        this.reporter = reporter;
        state.set(AsyncTask.Status.RUNNING);
        task = executor.submit(new ExecutorTask(this, center, (byte) 26));
    }

    /* ───────────────────────────── Public API ────────────────────────────── */
    public final void cancel() {
        cancelled.set(true);
        if (task != null)
            task.cancel(true);
        state.set(AsyncTask.Status.FINISHED);
    }

    /* ───────────────────────── Internal machinery ───────────────────────── */
    public final Address reverseLookup(GeoPoint point) throws IOException, JSONException {
        // Locale.US forces a dot as decimal separator, so 48.858370, 2.294481 becomes
        // "48.85837,2.29448", and points that round alike share one entry.
        String key = String.format(Locale.US, "%.5f,%.5f", point.latitude, point.longitude);
        Address hit = cache.get(key);
        if (hit != null) {
            LogTree.forest.tag("GeoCoder");
            LogTree.debug(key);
            return hit;
        }

        // A missing context or an absent Geocoder leaves result null, which falls through to the
        // network step.
        Context ctx = contextRef.get();
        Address result = null;
        if (ctx != null) {
            if (!Geocoder.isPresent()) {
                LogTree.forest.tag("GeoCoder");
                LogTree.debug();
            } else {
                Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
                try {
                    List<Address> list = geocoder.getFromLocation(point.latitude, point.longitude, 1);
                    if (list != null && !list.isEmpty()) {
                        result = list.get(0);
                    }
                    if (result != null) {
                        LogTree.forest.tag("GeoCoder");
                        result.getAddressLine(0);
                        LogTree.debug();
                    } else {
                        LogTree.forest.tag("GeoCoder");
                        LogTree.debug(key);
                    }
                } catch (Exception e) {
                    // Any platform failure is swallowed and treated as a miss, so the network
                    // fallback still runs.
                    LogTree.forest.tag("GeoCoder");
                    LogTree.error();
                    result = null;
                }
            }
        }

        if (result != null) {
            cache.put(key, result);
            return result;
        }

        // Check if we're blocked due to previous 429 errors
        if (System.currentTimeMillis() < blockedUntil) {
            LogTree.forest.tag("GeoCoder");
            LogTree.debug(blockedUntil);
            // A blocked lookup returns null without caching, so the same key is tried again once
            // the block expires.
            return null;
        }

        String lang = Locale.getDefault().getLanguage();
        // The URL carries the raw double coordinates, not the rounded key, and asks for results in
        // the default locale's language.
        String urlStr = "https://nominatim.openstreetmap.org/reverse?format=json&lat="
                + point.latitude + "&lon=" + point.longitude + "&accept-language=" + lang;
        HttpsURLConnection conn = null;
        InputStream in = null;
        BufferedReader br = null;
        try {
            URL url = new URL(HostSetting.resolve(urlStr));
            conn = (HttpsURLConnection) url.openConnection();
            // Connecting and reading each time out after 8 s, and a timeout reaches the caller as
            // an IOException.
            conn.setReadTimeout(8000);
            conn.setConnectTimeout(8000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible)");
            conn.setRequestProperty("Accept", "*/*");
            conn.connect();
            // The finally block still disconnects on this early return.
            if (cancelled.get()) {
                closeQuietly(null);
                closeQuietly(null);
                return null;
            }
            int status = conn.getResponseCode();
            if (status == 429) {
                // Block further requests for a while
                long backoffMs = 1000 + random.nextInt(2000); // 1-3 seconds random
                // nextInt(2000) yields 0 to 1999, so the block lasts 31000 to 32999 ms; for
                // example, a draw of 500 sets blockedUntil to now plus 31500.
                blockedUntil = System.currentTimeMillis() + 30000 + backoffMs; // 30s base + backoff
                LogTree.forest.tag("GeoCoder");
                LogTree.error();
                closeQuietly(null);
                closeQuietly(null);
                return null;
            }
            // Any other status code is logged and leaves result null, without caching and without
            // starting a block.
            if (status == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are joined back with newlines before parsing; malformed JSON throws
                // JSONException to the caller after finally cleans up.
                while ((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                    if (cancelled.get()) {
                        return null;
                    }
                }
                JSONObject json = new JSONObject(sb.toString());
                // Only display_name is required, and without it the result is null; name, when
                // present, fills the feature name.
                if (json.has("display_name")) {
                    result = new Address(Locale.getDefault());
                    result.setAddressLine(0, json.getString("display_name"));
                    if (json.has("name")) {
                        result.setFeatureName(json.optString("name"));
                    }
                    LogTree.forest.tag("GeoCoder");
                    result.getAddressLine(0);
                    LogTree.debug();
                }
            } else {
                LogTree.forest.tag("GeoCoder");
                LogTree.error();
            }
        } finally {
            // Runs on every exit, including the cancel and 429 returns and exceptions, and closes
            // the reader, the stream and the connection in that order.
            closeQuietly(br);
            closeQuietly(in);
            if (conn != null)
                conn.disconnect();
        }
        // Only non-null results enter the 256-entry LRU cache, so a miss is tried again on later
        // calls.
        if (result != null) {
            cache.put(key, result);
        }
        return result;
    }

    /**
     * Closes only a BufferedReader or an InputStream. Null or any other Closeable is ignored, and
     * exceptions from close are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable instanceof BufferedReader) {
                ((BufferedReader) closeable).close();
            } else if (closeable instanceof InputStream) {
                ((InputStream) closeable).close();
            }
        } catch (Exception ignored) {
        }
    }
}
