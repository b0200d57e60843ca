/*
 * Runs one HTTP or HTTPS request per instance on a background thread and hands the reply text to a
 * StringCallback on the main thread. The request helpers build a query string or form body and
 * call execute, so doInBackground opens the connection, picks timeouts from the network type,
 * sends a GET, a form POST or a multipart image upload, and returns the body only for a 200 reply
 * that passes the gateway-error check and only when a listener is set. onPostExecute drops bodies
 * whose byte count differs from Content-Length, and deliver calls the listener at most once. The
 * cancel, delivery and deadline flags and activeRequest are shared by the main thread and the
 * worker and are set under lock. As with any AsyncTask an instance can run only once, so each
 * helper call needs a new HttpTask.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quatedor.radar.speedcam.R;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public final class HttpTask extends AsyncTask<String, Void, String> {
    /**
     * Shared by all instances; cancelActiveRequest runs the cancel work here, off the calling
     * thread.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory((byte) 4));
    public final WeakReference<Context> contextRef;
    public final HostnameVerifierImpl hostnameVerifier = new HostnameVerifierImpl((byte) 1);
    /**
     * Only when this is non-null does doInBackground return the body; with no listener a
     * successful reply still ends as null.
     */
    public StringCallback listener = null;
    /**
     * Byte count of the decoded body, set by readResponse and compared in onPostExecute with
     * expectedLength, which stays -1 when the server sends no length.
     */
    public long responseSize = 0L;
    public int expectedLength = -1;
    /**
     * The connection in flight, published and cleared under lock so onCancelled can reach it from
     * the main thread.
     */
    public ConnectionHolder activeRequest;
    public boolean cancelled;
    /**
     * Set once the listener has been called, so a second delivery is ignored.
     */
    public boolean delivered;
    public boolean notified;
    /**
     * While armed, checkDeadline fails once elapsedRealtime reaches deadlineMillis; initialTimeout
     * also caps the connect timeout in doInBackground.
     */
    public boolean deadlineArmed;
    public int initialTimeout;
    public long deadlineMillis;
    /**
     * Volatile because it is written on the worker thread and may be read from other threads
     * without lock.
     */
    public volatile long lastResponseTime = 0L;
    public final Object lock = new Object();
    /**
     * Bound to the main looper, so both the timeout task and the result dispatch run on the UI
     * thread.
     */
    public final Handler handler = new Handler(android.os.Looper.getMainLooper());
    public DelayedCancelTask timeoutTask;

    public HttpTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * When doTimeout is set, arms the deadline and posts a DelayedCancelTask before starting the
     * task; e.g. with an initialTimeout of 4000 the task is posted to run 4000 ms later unless
     * cancelTimeout removes it first. When doTimeout is false the fields are left untouched, so
     * with initialTimeout at its default 0 doInBackground applies no cap.
     */
    public final AsyncTask executeWithTimeout(boolean doTimeout, String... args) {
        if (doTimeout) {
            Context context = contextRef.get();
            int timeout;
            if (context == null) {
                // Without a context NetworkUtils cannot be refreshed, so a fixed 5000 ms is used.
                timeout = 5000;
            } else {
                NetworkUtils.update(context);
                timeout = NetworkUtils.initialTimeoutMillis;
            }
            initialTimeout = timeout;
            // Arming under lock keeps checkDeadline and onCancelled from seeing a half-set
            // deadline.
            synchronized (lock) {
                deadlineArmed = true;
                deadlineMillis = SystemClock.elapsedRealtime() + initialTimeout;
                timeoutTask = new DelayedCancelTask(this, (byte) 0);
                handler.postDelayed(timeoutTask, initialTimeout);
            }
        }
        // Runs on the shared thread pool rather than the serial executor used by plain execute, so
        // this request does not wait behind others.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }

    /**
     * Not synchronized itself; every call in this class is made while holding lock. Disarming
     * first means a late checkDeadline no longer fails even if the posted task had not yet been
     * removed.
     */
    public final void cancelTimeout() {
        deadlineArmed = false;
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Reads activeRequest under lock but runs the cancel on EXECUTOR, so the caller (often the
     * main thread) does not block on network teardown. The returned future is the holder's; with
     * no request in flight an already completed future is returned.
     */
    public final CompletableFuture cancelActiveRequest() {
        ConnectionHolder holder;
        synchronized (lock) {
            holder = activeRequest;
        }
        if (holder != null) {
            EXECUTOR.execute(new CancelRequestRunnable(holder, (byte) 5));
            return (CompletableFuture) holder.future;
        }
        return CompletableFuture.completedFuture(null);
    }

    public final boolean isStopped() {
        synchronized (lock) {
            // Covers both this class's own flag, set in onCancelled, and AsyncTask's cancel(),
            // which can be set before onCancelled runs.
            return cancelled || isCancelled();
        }
    }

    /**
     * Cancellation is checked before the deadline, so a cancelled request always reports "Request
     * cancelled". The first call that passes both checks disarms the deadline, so it limits only
     * the wait for the first response, not the whole download.
     */
    public final void checkDeadline() throws InterruptedIOException {
        synchronized (lock) {
            // isStopped takes lock again; Java monitors are reentrant, so this does not deadlock.
            if (isStopped()) {
                throw new InterruptedIOException("Request cancelled");
            }
            if (deadlineArmed && SystemClock.elapsedRealtime() >= deadlineMillis) {
                throw new InterruptedIOException("Initial radar DB response deadline exceeded");
            }
            cancelTimeout();
            lastResponseTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final String doInBackground(String... params) {
        Context context = contextRef.get();
        // A cancel that came before the worker started skips the request entirely.
        if (context == null || isStopped()) {
            return null;
        }
        // Reset so that an early return or exception leaves expectedLength at -1 and the length
        // check in onPostExecute is skipped.
        responseSize = 0L;
        expectedLength = -1;
        ConnectionHolder holder = null;
        try {
            String url = params[0];
            HttpURLConnection connection = openConnection2(context, url);
            holder = new ConnectionHolder(connection);
            boolean stopped;
            // Checking the stop flag and publishing the holder in one locked step means a
            // concurrent onCancelled either sees the holder and cancels it, or has already set
            // cancelled and this branch closes it.
            synchronized (lock) {
                stopped = isStopped();
                if (!stopped) {
                    activeRequest = holder;
                }
            }
            if (stopped) {
                holder.close();
                return null;
            }
            // Timeouts by network: 8000 ms each by default and when not connected, 7000 on a fast
            // network, 9000 on high-speed mobile, and 15000 read with 17000 connect on slower
            // mobile.
            int readTimeout = 8000;
            int connectTimeout = 8000;
            if (NetworkUtils.hasConnection(context)) {
                NetworkUtils.update(context);
                if (NetworkUtils.fastNetwork) {
                    readTimeout = 7000;
                    connectTimeout = 7000;
                } else {
                    NetworkUtils.update(context);
                    if (NetworkUtils.mobileNetwork) {
                        if (NetworkUtils.isHighSpeedMobile(context)) {
                            readTimeout = 9000;
                            connectTimeout = 9000;
                        } else {
                            readTimeout = 15000;
                            connectTimeout = 17000;
                        }
                    }
                }
            }
            // The removeuser call overrides every network choice with 40000 ms for both.
            if (url.contains("removeuser")) {
                readTimeout = 40000;
                connectTimeout = 40000;
            }
            // The connect timeout is capped by the armed deadline; e.g. on slow mobile with
            // initialTimeout 5000 the connect timeout becomes 5000 while the read timeout stays
            // 15000.
            if (initialTimeout > 0) {
                connectTimeout = Math.min(connectTimeout, initialTimeout);
            }
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setDoInput(true);
            // A second parameter turns the request into a POST; its form depends on the URL.
            if (params.length > 1) {
                String data = params[1];
                // For image uploads params[1] is JSON with photo, lat, lng, speed, bearing, type,
                // comments and email; a missing key makes JSONObject throw, which the catch below
                // logs.
                if (url.contains("uploadImageR.php")) {
                    JSONObject json = new JSONObject(data);
                    String imagePath = json.getString("photo");
                    File image = new File(imagePath);
                    // The extension keeps its dot, e.g. "/pics/a.jpg" gives ".jpg" and a
                    // millisecond time of 1234 gives the name "1234.jpg"; a path with no dot makes
                    // substring throw, ending in the catch below.
                    String extension = image.getAbsolutePath().substring(image.getAbsolutePath().lastIndexOf("."));
                    String filename = System.currentTimeMillis() + extension;
                    try (FileInputStream fileInput = new FileInputStream(image)) {
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                        // The boundary "*****" set here must match the literal delimiters written
                        // to the body below.
                        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
                        connection.setRequestProperty("uploaded_file", filename);
                        // The metadata travels as request headers, not as form fields; numbers go
                        // through Double.toString, so a type of 3 is sent as "3.0".
                        connection.setRequestProperty("lat", Double.toString(json.getDouble("lat")));
                        connection.setRequestProperty("lng", Double.toString(json.getDouble("lng")));
                        connection.setRequestProperty("speed", Double.toString(json.getDouble("speed")));
                        connection.setRequestProperty("bearing", Double.toString(json.getDouble("bearing")));
                        connection.setRequestProperty("type", Double.toString(json.getDouble("type")));
                        connection.setRequestProperty("comments", json.getString("comments"));
                        connection.setRequestProperty("id", json.getString("email"));
                        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                        dos.writeBytes("--*****\r\n");
                        dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + filename + "\"\r\n");
                        dos.writeBytes("\r\n");
                        // Chunks are sized from available() with at most 1 MiB each; once
                        // available() reports 0 the requested length is 0, read returns 0 and the
                        // loop stops.
                        int bytesAvailable = fileInput.available();
                        int maxBufferSize = 1024 * 1024;
                        int currentBufferSize = Math.min(bytesAvailable, maxBufferSize);
                        byte[] buffer = new byte[currentBufferSize];
                        int bytesRead = fileInput.read(buffer, 0, currentBufferSize);
                        while (bytesRead > 0) {
                            dos.write(buffer, 0, currentBufferSize);
                            bytesAvailable = fileInput.available();
                            currentBufferSize = Math.min(bytesAvailable, maxBufferSize);
                            bytesRead = fileInput.read(buffer, 0, currentBufferSize);
                        }
                        dos.writeBytes("\r\n");
                        dos.writeBytes("--" + "*****" + "--" + "\r\n");
                        connection.getResponseCode();
                        connection.getResponseMessage();
                        dos.flush();
                        dos.close();
                    }
                } else {
                    // Content-Length must count UTF-8 bytes, not characters; e.g. "a=é" is 3
                    // characters but 4 bytes. The body is written as given, so callers must have
                    // URL-encoded its values.
                    byte[] dataLength = data.getBytes(StandardCharsets.UTF_8);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    connection.setRequestProperty("Content-Length", Integer.toString(dataLength.length));
                    connection.setDoOutput(true);
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                    writer.write(data);
                    writer.flush();
                    writer.close();
                    os.close();
                }
            } else {
                connection.setRequestMethod("GET");
                connection.connect();
            }
            // For the upload branch the code was already read above, and HttpURLConnection returns
            // the cached value.
            int responseCode = connection.getResponseCode();
            lastResponseTime = SystemClock.elapsedRealtime();
            // getContentLength gives -1 when the header is absent or does not fit in an int.
            expectedLength = connection.getContentLength();
            if (responseCode == 200) {
                String response = readResponse(connection);
                // A gateway error page served with status 200 is treated as a failure, not as
                // data.
                if (isServiceUnavailable(response)) {
                    return null;
                }
                if (listener != null) {
                    return response.trim();
                }
            }
        } catch (Exception ex) {
            // Exceptions caused by a cancel are expected, so only failures of a live request are
            // logged.
            if (!isStopped()) {
                LogTree.error(new Object[0]);
            }
        } finally {
            // The holder is cleared only if it is still the active one and its future has
            // finished, so a cancel still running through cancelActiveRequest keeps its reference.
            if (holder != null) {
                holder.close();
                synchronized (lock) {
                    if (activeRequest == holder && ((CompletableFuture) holder.future).isDone()) {
                        activeRequest = null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Rewrites the URL with HostSetting.resolve before opening it. Connections to the app's own
     * hosts get mutual TLS with a freshly built SSLContext plus the custom hostname verifier;
     * other HTTPS hosts except the backup host get only the verifier, and the backup host keeps
     * the platform defaults.
     */
    public final HttpURLConnection openConnection2(Context context, String url)
                throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
                UnrecoverableKeyException, CertificateException {
        url = HostSetting.resolve(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Own servers use the bundled client certificate and trust store
        if (url.contains("203.0.113.20") || url.contains("https://api.example")
                || url.contains("https://www.api.example") || url.contains("203.0.113.10")) {
            // The cast assumes every listed host is reached over HTTPS; a plain-HTTP URL for these
            // hosts would throw ClassCastException.
            HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
            SSLContext sc = createSslContext(context);
            httpsConn.setSSLSocketFactory(sc.getSocketFactory());
            httpsConn.setHostnameVerifier(hostnameVerifier);
        } else if (connection instanceof HttpsURLConnection && !url.contains("backup-api.example")) {
            ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
        }
        url.contains("backup-api.example");
        return connection;
    }

    /**
     * Built anew on each call, reading three asset files each time. The PKCS12 file supplies the
     * client key for mutual TLS, and the two bundled certificates are added to the same store as
     * trusted entries, so that store acts as both key and trust source.
     */
    public static SSLContext createSslContext(Context context)
                throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
                UnrecoverableKeyException, CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = context.getAssets().open("certificate.crt");
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        CertificateFactory cf2 = CertificateFactory.getInstance("X.509");
        InputStream caInput2 = context.getAssets().open("apache4.crt");
        Certificate ca2 = cf2.generateCertificate(caInput2);
        caInput2.close();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // The keystore password combines a fixed prefix with a string resource; the same password
        // unlocks the file and the private key in KeyManagerFactory.init.
        String keyStorePass = "KEYSTORE_PASSWORD_PREFIX" + context.getString(R.string.open);
        try (InputStream p12Input = context.getAssets().open("client2.p12")) {
            keyStore.load(p12Input, keyStorePass.toCharArray());
        }
        // The two aliases must differ, since setCertificateEntry replaces an existing entry with
        // the same alias.
        keyStore.setCertificateEntry("oldcert", ca);
        keyStore.setCertificateEntry("newcert", ca2);

        KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
        kmf.init(keyStore, keyStorePass.toCharArray());
        KeyManager[] keyManagers = kmf.getKeyManagers();

        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmfKeyStore = TrustManagerFactory.getInstance(algorithm);
        tmfKeyStore.init(keyStore);
        TrustManagerFactory tmfDefault = TrustManagerFactory.getInstance(algorithm);
        // Initializing with a null KeyStore yields the platform's system CA trust manager.
        tmfDefault.init((KeyStore) null);

        // Either manager stays null if its factory offers no X509TrustManager;
        // CompositeTrustManager receives them as they are.
        X509TrustManager keyStoreTm = null;
        X509TrustManager defaultTm = null;
        TrustManager[] keyStoreManagers = tmfKeyStore.getTrustManagers();
        if (keyStoreManagers != null) {
            for (TrustManager tm : keyStoreManagers) {
                if (tm instanceof X509TrustManager) {
                    keyStoreTm = (X509TrustManager) tm;
                    break;
                }
            }
        }
        TrustManager[] defaultManagers = tmfDefault.getTrustManagers();
        if (defaultManagers != null) {
            for (TrustManager tm : defaultManagers) {
                if (tm instanceof X509TrustManager) {
                    defaultTm = (X509TrustManager) tm;
                    break;
                }
            }
        }
        CompositeTrustManager composite = new CompositeTrustManager(keyStoreTm, defaultTm);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null SecureRandom lets the provider use its default source.
        sslContext.init(keyManagers, new TrustManager[]{composite}, null);
        return sslContext;
    }

    public final String readResponse(HttpURLConnection connection) throws IOException {
        StringBuilder response = new StringBuilder();
        // The counting stream wraps the raw bytes before decoding and is given this task.
        CountingInputStream countingInput =
                new CountingInputStream(this, connection.getInputStream());
        // try-with-resources closes the reader and with it the wrapped stream even when a read
        // throws.
        try (Reader reader = new InputStreamReader(countingInput, StandardCharsets.UTF_8)) {
            char[] buffer = new char[8192];
            int charsRead;
            while ((charsRead = reader.read(buffer, 0, buffer.length)) != -1) {
                response.append(buffer, 0, charsRead);
            }
        }
        String text = response.toString();
        // The body is re-encoded to get a byte count for onPostExecute; malformed UTF-8 is decoded
        // to replacement characters of 3 bytes each, so such a body usually no longer matches
        // Content-Length.
        responseSize = text.getBytes(StandardCharsets.UTF_8).length;
        return text;
    }

    public static boolean isServiceUnavailable(String response) {
        // Locale.US keeps lower-casing independent of the device language; e.g. "<TITLE>503
        // Service" lowers to "<title>503 service" and matches. Any body containing one of these
        // phrases is rejected, even a real answer.
        String lowerCaseResponseBody = response.trim().toLowerCase(Locale.US);

        if (lowerCaseResponseBody.contains("service unavailable")
                || lowerCaseResponseBody.contains("unable to open primary script")
                || lowerCaseResponseBody.contains("<title>503")
                || lowerCaseResponseBody.contains("<h1>503")
                || lowerCaseResponseBody.contains("bad gateway")
                || lowerCaseResponseBody.contains("gateway timeout")) {
            return true;
        }
        return false;
    }

    /**
     * Safe to call from any thread: off the main thread it posts a DispatchRunnable with the
     * result to the main handler and returns. On the main thread the flag check and set happen
     * under lock, so the listener runs at most once.
     */
    public final void deliver(String result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new DispatchRunnable(this, result, (byte) 16));
            return;
        }
        synchronized (lock) {
            cancelTimeout();
            if (delivered || cancelled || isCancelled()) {
                return;
            }
            delivered = true;
        }
        // The listener is called outside lock so it may call back into this task without holding
        // the monitor.
        StringCallback l = listener;
        if (l != null) {
            l.onResult(result);
        }
    }

    @Override
    public final void onPostExecute(String result) {
        // A body shorter or longer than the announced length is treated as failed
        if (expectedLength > -1 && expectedLength != responseSize) {
            result = null;
        }
        deliver(result);
    }

    /**
     * AsyncTask calls this on the main thread instead of onPostExecute once cancelled, so the
     * listener is not called. cancelActiveRequest is called after leaving lock because it takes
     * the lock itself and then hands work to EXECUTOR.
     */
    @Override
    public final void onCancelled(String value) {
        synchronized (lock) {
            cancelled = true;
            cancelTimeout();
        }
        cancelActiveRequest();
    }

    /**
     * Returns a fragment that starts with "&", such as "&id=X&email=Y", so callers append it
     * directly; without a context it is empty. If encoding fails the id part is still returned.
     */
    public final String userParams() {
        Context context = contextRef.get();
        if (context == null) {
            return "";
        }
        String id = "";
        String email = "";
        try {
            id = "&id=" + RadarHelper.getOrCreateAppId(context);
            String userId = (String) AccountStore.getAccount(context).keyOrFlags;
            if (userId != null && !userId.isEmpty()) {
                email = "&email=" + URLEncoder.encode(userId, "utf-8");
            }
        } catch (UnsupportedEncodingException ex) {
            LogTree.error(new Object[0]);
        }
        return id + email;
    }

    public final void updateUser() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        try {
            SharedPreferences settings = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
            boolean notiVA = settings.getBoolean(context.getString(R.string.pref_notifi_vote), true);
            boolean notiUPD = settings.getBoolean(context.getString(R.string.pref_notifi_updates), true);
            // Both notification preferences default to true; only when the user turned off both is
            // nothing sent.
            if(!notiVA && !notiUPD) return;
            String lang = Locale.getDefault().getISO3Language();
            String country = Locale.getDefault().getISO3Country();
            String countryBase = settings.getString(context.getString(R.string.pref_country), "0");
            // Sent as a form body (second execute argument), so this request is a POST; without a
            // listener the reply is discarded.
            String url = "country_selected=" + countryBase + "&language=" + lang +
                    "&country=" + country + "&os=android&osv=" + android.os.Build.VERSION.SDK_INT
                    + "&appv=35220&" + userParams();
            String phsuid = settings.getString("Sentphsudid", "");
            if(!phsuid.isEmpty()) {
                url += "&push="+phsuid;
            }
            execute("https://api.example/updateuser.php",
                    url);
        } catch (Exception ex) {
            LogTree.error(new Object[0]);
        }
    }

    /**
     * Sends a new push token to updateuser.php as updateUser sends the stored one; the callback gets
     * the reply, "success" once the server keeps it, or null when the request failed.
     */
    public final void registerToken(String token, StringCallback callback) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Set before execute so doInBackground returns the body to this callback.
        listener = callback;
        SharedPreferences settings = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        String countryBase = settings.getString(context.getString(R.string.pref_country), "0");
        execute("https://api.example/updateuser.php", "country_selected=" + countryBase + "&os=android&osv="
                + android.os.Build.VERSION.SDK_INT + "&appv=35220" + userParams() + "&push=" + token);
    }

    public final void updateNotifications(boolean hasRating, boolean hasCameras) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        try {
            String lang = Locale.getDefault().getISO3Language();
            String country = Locale.getDefault().getISO3Country();
            SharedPreferences settings = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
            String countryBase = settings.getString(context.getString(R.string.pref_country), "0");
            // Booleans travel as 1 or 0, e.g. hasRating true and hasCameras false give
            // "rating=1&cameras=0".
            int rating = hasRating ? 1 : 0;
            int result = hasCameras ? 1 : 0;
            String url = "country_selected=" + countryBase + "&language=" + lang +
                    "&country=" + country + "&os=android&osv=" + android.os.Build.VERSION.SDK_INT
                    + "&appv=35220&rating=" + rating + "&cameras=" + result + "&" + userParams();
            String phsuid = settings.getString("Sentphsudid", "");
            if(!phsuid.isEmpty()) {
                url += "&push="+phsuid;
            }
            execute("https://api.example/update_notif.php",
                    url);
        } catch (Exception ex) {
            LogTree.error(new Object[0]);
        }
    }

    public final void increaseCount(double latitude, double longitude, String streetname, int type, int speed, int heading, StringCallback speedListener) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        listener = speedListener;
        SharedPreferences settings = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        String countryBase = settings.getString(context.getString(R.string.pref_country), "0");
        try {
            // Coordinates are appended with Double.toString, so 40.5 becomes "40.5", while a value
            // below 0.001 in size would appear in E notation such as "1.0E-4". Only the street
            // name is URL-encoded.
            String url = "https://api.example/increase.php?name=" + URLEncoder.encode(streetname, "utf-8") + "&latitude=" + latitude + "&longitude=" + longitude +
                    "&type=" + type + "&speed=" + speed + "&bear=" + heading + "&country=" + countryBase + userParams();
            execute(url);
        } catch (UnsupportedEncodingException ex) {
            LogTree.error(new Object[0]);
        }
    }

    public final void decreaseCount(double latitude, double longitude, String streetname, int type, int speed, int heading, StringCallback speedListener) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        listener = speedListener;
        SharedPreferences settings = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        String countryBase = settings.getString(context.getString(R.string.pref_country), "0");
        try {
            String url = "https://api.example/decrease.php?name=" + URLEncoder.encode(streetname, "utf-8") + "&latitude=" + latitude + "&longitude=" + longitude +
                    "&type=" + type + "&speed=" + speed + "&bear=" + heading + "&country=" + countryBase + userParams();
            execute(url);
        } catch (UnsupportedEncodingException ex) {
            LogTree.error(new Object[0]);
        }
    }

    /**
     * Unlike the other helpers it does not check the context; if the context is gone userParams
     * returns an empty fragment and the request is still sent. No listener is set here, so the
     * reply is not delivered unless one was set earlier.
     */
    public final void sendCorrection(double latitude, double longitude, int type, int country, int speed, int heading, String description) {
        try {
            String encoded = URLEncoder.encode(description, "utf-8");
            execute("https://api.example/correct.php?latitude=" + latitude + "&longitude=" + longitude
                    + "&tipo=" +
                    type + userParams() + "&country=" + country +
                    "&correction=" + encoded + "&speed=" + speed +
                    "&heading=" + heading);
        } catch (UnsupportedEncodingException ex) {
            LogTree.error(new Object[0]);
        }
    }

    /**
     * A GET with every value in the query string; only the description is URL-encoded, and as in
     * sendCorrection no listener is set.
     */
    public final void sendSpeedUpload(double latitude, double longitude, int type, int country, int speed, int heading, String description) {
        try {
            execute("https://api.example/uploadSpeed.php?" + "name=" + URLEncoder.encode(description, "utf-8") + "&latitude=" + latitude + "&longitude=" + longitude +
                    "&tipo=" + type + userParams()  + "&country=" + country + "&speed=" + speed + "&heading=" + heading);
        } catch (UnsupportedEncodingException ex) {
            LogTree.error(new Object[0]);
        }
    }

    /** A GET of url whose answer goes to callback. */
    public final void fetch(String url, StringCallback callback) {
        listener = callback;
        execute(url);
    }

    public final void requestInvites(StringCallback callback) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        listener = callback;
        try {
            SharedPreferences settings = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
            String id = settings.getString("userid", "");
            // Posts the stored userid as a form field, an empty string if none is stored.
            execute("https://api.example/getinvites.php", "ref=" + id);
        } catch (Exception ex) {
            // This also catches the IllegalStateException AsyncTask throws when this instance has
            // already run, reporting null to the callback synchronously on the calling thread.
            callback.onResult(null);
        }
    }

}
