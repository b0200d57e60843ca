/*
 * Fetches a per-country radar database over HTTP in stages and keeps it in an AES-encrypted file.
 * requestDb registers a DbRequest in activeRequests and runs it on the main thread, where
 * fetchDbInfo posts the country query with an InfoCallback attached; startDbDownload and
 * startJsonDownload fetch a file by the URL part they are given, each with a DownloadCallback.
 * Each stage stores its HttpTask in request.task and checks request.active first, so cancelAll can
 * stop whatever is in flight, and finishRequest runs a request's callback at most once. The static
 * helpers classify raw response text before it is used.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.system.Os;

import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class DbDownloader {

    public final Context context;
    /**
     * Holds requests that have started but are not yet finished or cancelled; it is a concurrent
     * set because requestDb may be called from any thread while cancelAll iterates it.
     */
    public final ConcurrentHashMap.KeySetView<DbRequest, Boolean> activeRequests =
            ConcurrentHashMap.newKeySet();
    /**
     * Used by requestDb to move processing onto the main thread when it is called from another
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DbDownloader(Context context) {
        this.context = context;
    }

    /**
     * Returns true as soon as any line reads as "lng,lat,int" with coordinates in range. For
     * example, "13.4,52.5,50" parses to lng 13.4, lat 52.5 and the integer 50, so it passes; lines
     * with fewer than three fields or bad numbers are skipped, not rejected.
     */
    public static boolean isCoordinateList(String text) {
        if (text == null) {
            return false;
        }

        String trimmed = text.trim();
        // Text starting with "<" is treated as an HTML page, not data.
        if (trimmed.isEmpty() || trimmed.startsWith("<") || isErrorResponse(trimmed)) {
            return false;
        }

        String[] lines = trimmed.split("\\r?\\n");
        for (String line : lines) {
            // The -1 limit keeps trailing empty fields, so "1,2," gives three parts and then fails
            // parseInt on the empty third field.
            String[] parts = line.split(",", -1);
            if (parts.length < 3) {
                continue;
            }

            try {
                double lng = Double.parseDouble(parts[0].trim());
                double lat = Double.parseDouble(parts[1].trim());
                // The result is discarded; the call only checks that the third field is an
                // integer.
                Integer.parseInt(parts[2].trim());

                if (Math.abs(lat) <= 90.0 && Math.abs(lng) <= 180.0) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
        }

        return false;
    }

    /**
     * Accepts only a JSON object with a "radars" array whose "polylines" key is absent, null or an
     * array; {"radars":[],"polylines":"x"} returns false.
     */
    public static boolean isRadarJson(String text) {
        if (text == null) {
            return false;
        }

        String trimmed = text.trim();
        if (trimmed.isEmpty() || !trimmed.startsWith("{") || isErrorResponse(trimmed)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(trimmed);
            if (json.optJSONArray("radars") == null) {
                return false;
            }

            return !json.has("polylines")
                    || json.isNull("polylines")
                    || json.optJSONArray("polylines") != null;
        } catch (JSONException ignored) {
            return false;
        }
    }

    /**
     * Expects non-null text, since every caller checks null first. Locale.US keeps the lowercasing
     * independent of the device language, so the fixed markers for 503, bad gateway and timeout
     * pages still match.
     */
    public static boolean isErrorResponse(String text) {
        String lower = text.toLowerCase(Locale.US);
        return lower.contains("service unavailable")
                || lower.contains("unable to open primary script")
                || lower.contains("<title>503")
                || lower.contains("<h1>503")
                || lower.contains("bad gateway")
                || lower.contains("gateway timeout");
    }

    /**
     * Fails with IllegalStateException rather than returning null, using a different message for a
     * null reply, a malformed or error reply, and a reply missing a non-blank dbUrl or a positive
     * radar count.
     */
    public static LocationInfo parseDbInfo(String text) {
        if (text == null) {
            throw new IllegalStateException("Empty DB info response");
        }

        String trimmed = text.trim();
        if (trimmed.isEmpty() || !trimmed.startsWith("{") || isErrorResponse(trimmed)) {
            throw new IllegalStateException("Invalid DB info response");
        }

        LocationInfo dbInfo = new Gson().fromJson(trimmed, LocationInfo.class);

        if (dbInfo == null
                || dbInfo.getDbUrl() == null
                || dbInfo.getDbUrl().trim().isEmpty()
                || dbInfo.getRadarCount() <= 0) {
            throw new IllegalStateException("Incomplete DB info response");
        }

        return dbInfo;
    }

    /**
     * Sizes the buffer from file.length() and loops because one read may return fewer bytes than
     * asked.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        int length = (int) file.length();
        byte[] buffer = new byte[length];

        int offset = 0;
        try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(file))) {
            while (offset < length) {
                int read = input.read(buffer, offset, length - offset);
                // If the stream ends early, the loop stops and the rest of the buffer stays zero.
                if (read == -1) {
                    break;
                }
                offset += read;
            }
        }

        return buffer;
    }

    /**
     * A null country or "0" is ignored and the callback is never invoked.
     */
    public void requestDb(String country, boolean alternate, DbCallback callback) {
        if (country == null || country.equals("0")) {
            return;
        }

        DbRequest request = new DbRequest(country, callback);
        // The request joins the set before any work is dispatched, so cancelAll can reach it even
        // while it waits in the handler queue.
        activeRequests.add(request);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            processRequest(request, alternate);
        } else {
            ProcessRunnable task = new ProcessRunnable(this, request, alternate, (byte) 0);
            mainHandler.post(task);
        }
    }

    public void processRequest(DbRequest request, boolean alternate) {
        // Locking on the request and rechecking active skips a request that cancelAll stopped
        // after it was posted but before it ran.
        synchronized (request) {
            if (!request.active) {
                return;
            }

            fetchDbInfo(request, alternate);
        }
    }

    public void fetchDbInfo(DbRequest request, boolean alternate) {
        final String country = request.country;
        // URL choice and timeout follow request.alternate, while the alternate parameter is only
        // passed on to InfoCallback.
        final boolean fallbackServer = request.alternate;

        HttpTask task = new HttpTask(context);
        // Stored so cancelAll can stop this task.
        request.task = task;

        InfoCallback callback = new InfoCallback(this, request, task, country, alternate,
                fallbackServer);

        try {
            task.listener = callback;
            // The timeout is enabled only when request.alternate is false.
            boolean shouldTimeout = !fallbackServer;

            String primaryUrl = "https://db-primary.example/infodbad7675382.php";
            String fallbackUrl = "https://db-mirror.example/infodbad.php";
            // When request.alternate is true the request goes to primaryUrl, otherwise to
            // fallbackUrl.
            String firstServer = fallbackServer ? primaryUrl : fallbackUrl;

            String lang = Locale.getDefault().getLanguage();
            String encKey = task.contextRef.get().getString(R.string.enc);
            String body = "country=" + country + "&fb=" + "false"
                    + "&plat=android&lg=" + lang + "&ver=35220&map=googleplayGooglemap&ana="
                    + encKey;

            task.executeWithTimeout(shouldTimeout, firstServer, body);
        } catch (Exception error) {
            // Any setup or execution failure is reported through task.deliver(null) instead of
            // being thrown to the caller.
            task.deliver(null);
            LogTree.debug(new Object[0]);
        }
    }

    /**
     * The active check makes a second call do nothing, so the callback runs at most once; the
     * request leaves the set before its callback is called.
     */
    public void finishRequest(DbRequest request, boolean success, boolean sendReport,
                              LocationInfo dbInfo) {
        if (!request.active) {
            return;
        }

        request.active = false;
        request.task = null;
        activeRequests.remove(request);
        request.callback.onResult(success, sendReport, dbInfo);
    }

    /**
     * Reports failure with sendReport set to true and a LocationInfo holding no URL, plus whether
     * RadarHelper says the country code is enabled.
     */
    public void failRequest(DbRequest request) {
        boolean sendReport = true;
        boolean codeEnabled = RadarHelper.isCodeEnabled(context, request.country);
        LocationInfo dbInfo = new LocationInfo(null, codeEnabled, 5);
        finishRequest(request, false, sendReport, dbInfo);
    }

    /**
     * Returns at once for an inactive request; otherwise builds a new task for this stage,
     * replacing request.task.
     */
    public void startDbDownload(final DbRequest request, String dbUrl, boolean alternate,
                                DbResultCallback callback) {
        if (!request.active) {
            return;
        }

        String country = request.country;
        HttpTask task = new HttpTask(context);
        request.task = task;

        // The final byte is 1 here and 0 in startJsonDownload; it is the only DownloadCallback
        // argument that differs between the two downloads.
        DownloadCallback downloadCallback = new DownloadCallback(this, request, task, country,
                callback, alternate, dbUrl, (byte) 1);

        try {
            task.listener = downloadCallback;
            boolean shouldTimeout = !alternate;

            String primaryUrl = "https://db-primary.example/db78913492/" + dbUrl;
            String fallbackUrl = "https://db-mirror.example/db/" + dbUrl;
            // When alternate is true the primaryUrl string is used, and only then is the timeout
            // turned off.
            String downloadUrl = alternate ? primaryUrl : fallbackUrl;

            task.executeWithTimeout(shouldTimeout, downloadUrl);
        } catch (Exception error) {
            task.deliver(null);
            LogTree.debug(new Object[0]);
        }
    }

    /**
     * Follows the same steps as startDbDownload but uses the JSON download paths, and the plain
     * concat call builds each URL.
     */
    public void startJsonDownload(final DbRequest request, String dbUrl, boolean alternate,
                                  JsonResultCallback callback) {
        if (!request.active) {
            return;
        }

        String country = request.country;
        HttpTask task = new HttpTask(context);
        request.task = task;

        DownloadCallback downloadCallback = new DownloadCallback(this, request, task, country,
                callback, alternate, dbUrl, (byte) 0);

        try {
            task.listener = downloadCallback;
            boolean shouldTimeout = !alternate;

            String primaryUrl = "https://www.db-primary.example/db-json78913492/".concat(dbUrl);
            String fallbackUrl = "https://db-mirror.example/db-json/".concat(dbUrl);
            String downloadUrl = alternate ? primaryUrl : fallbackUrl;

            task.executeWithTimeout(shouldTimeout, downloadUrl);
        } catch (Exception error) {
            task.deliver(null);
            LogTree.debug(new Object[0]);
        }
    }

    /**
     * The set's iterator is weakly consistent, so removing entries while iterating does not throw
     * ConcurrentModificationException.
     */
    public void cancelAll() {
        for (DbRequest request : activeRequests) {
            synchronized (request) {
                // Clearing active under the request lock makes processRequest, finishRequest and
                // both downloads skip this request from now on.
                request.active = false;

                HttpTask task = request.task;
                request.task = null;
                activeRequests.remove(request);

                if (task != null) {
                    // The task's flags change under its own lock: notified is cleared first, then
                    // cancelled is set and the timeout stopped, before the network request and the
                    // task itself are cancelled.
                    synchronized (task.lock) {
                        task.notified = false;
                    }

                    synchronized (task.lock) {
                        task.cancelled = true;
                        task.cancelTimeout();
                    }

                    task.cancelActiveRequest();
                    task.cancel(true);
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public String readDbFile(String country) {
        File dbFile = new File(context.getFilesDir(),
                Descriptors.concat("db_file", country));

        if (!dbFile.exists()) {
            return null;
        }

        // The per-country preference "dbversion" + country + "enc" marks the file as encrypted.
        if (context
                .getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), Context.MODE_PRIVATE)
                .getBoolean("dbversion" + country + "enc", false)) {
            try {
                byte[] bytes = readFileBytes(dbFile);
                SecretKeySpec key = DbCrypto.getKey(context);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);

                String decrypted = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
                // A blank decryption result, or any failure to decrypt, falls through to reading
                // the same bytes as plain UTF-8.
                if (!decrypted.trim().isEmpty()) {
                    return decrypted;
                }
            } catch (Exception ignored) {
            }
        }

        try {
            return new String(readFileBytes(dbFile), StandardCharsets.UTF_8);
        } catch (IOException error) {
            return null;
        }
    }

    // Returns true when the file could not be written.
    public boolean writeEncryptedFile(String text, String country) {
        // The temp name adds "." and a random UUID and ".tmp" to the final name, so parallel
        // writes never share a temp file.
        String finalName = Descriptors.concat("db_file", country);
        String tempName =
                Descriptors.buildUrlPrefix(finalName, ".").append(UUID.randomUUID()).append(".tmp")
                        .toString();

        File tempFile = new File(context.getFilesDir(), tempName);
        File dbFile = new File(context.getFilesDir(), finalName);

        try {
            SecretKeySpec key = DbCrypto.getKey(context);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

            // openFileOutput writes into the same files directory that tempFile points to, so the
            // rename below stays on one file system.
            FileOutputStream output = context.openFileOutput(tempName, Context.MODE_PRIVATE);
            try {
                output.write(encrypted);
                output.flush();
                // Syncing to disk before the rename means the final file is never replaced by data
                // that has not been written out yet.
                output.getFD().sync();
            } catch (Throwable error) {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            output.close();

            // The rename replaces the old database file in one step, so readers see either the old
            // file or the complete new one.
            Os.rename(tempFile.getAbsolutePath(), dbFile.getAbsolutePath());
            return false;
        } catch (Exception error) {
            // Any failure in key lookup, encryption, writing or renaming deletes the temp file and
            // returns true.
            context.deleteFile(tempName);
            LogTree.debug(new Object[0]);
            return true;
        }
    }

    /**
     * Logs a "CountryError" analytics event; the value passed as lang is stored under the "Try"
     * key.
     */
    public void logCountryError(String country, String type, String lang) {
        Bundle bundle = new Bundle();
        bundle.putString("Country", country);
        bundle.putString("Type", type);
        bundle.putString("Try", lang);
        FirebaseAnalytics.getInstance(context).logEvent("CountryError", bundle);
    }
}
