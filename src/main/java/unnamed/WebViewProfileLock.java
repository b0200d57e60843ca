/*
 * acquire tries the given profile name, then up to three recovery names. For each candidate it
 * takes an exclusive tryLock on a file under profileDir. When a matching file exists under
 * guardDir, it also checks that this file can briefly be locked. The first candidate that passes
 * keeps its lock file and lock in the returned object. connectFollowingRedirects opens HTTP(S)
 * connections with a flag-read timeout and follows Location headers by hand for up to 20 hops,
 * keeping the final connection. close releases whichever resource the kind selects.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Objects;
import java.util.Set;

/**
 * Holds either an exclusive WebView profile lock (kind 0) or an HTTP connection
 * reached by following redirects (kind 1).
 */
public final class WebViewProfileLock implements Closeable {
    public Object target;
    public Object resource;
    public Object label;
    public final byte kind;

    public static WebViewProfileLock acquire(File guardDir, File profileDir, String originalProfile) throws IOException {
        // profileDir must exist or be creatable; otherwise the method logs and returns null
        // without trying any name.
        if (!profileDir.isDirectory() && !profileDir.mkdirs()) {
            AdsLog.error("Cannot create WebView profile guard directory");
            return null;
        }
        for (int attempt = 0; attempt < 4; attempt++) {
            // Attempt 0 uses originalProfile as given. Attempts 1 to 3 append "_recovery_" and the
            // attempt number to it, or to "main" when it is null. For example, "p" leads to
            // "p_recovery_1" up to "p_recovery_3".
            String candidate = attempt == 0 ? originalProfile : (originalProfile == null ? "main" : originalProfile) + "_recovery_" + attempt;
            String lockName = candidate == null ? "" : "".concat(candidate);
            RandomAccessFile raf = new RandomAccessFile(new File(profileDir, lockName), "");
            FileLock idLock = null;
            // close stays true on every path except success, so the finally block releases the
            // lock and closes the file for skipped candidates.
            boolean close = true;
            try {
                try {
                    // A lock already held within this JVM throws OverlappingFileLockException,
                    // which is treated like a null result: the candidate is skipped.
                    idLock = raf.getChannel().tryLock();
                } catch (OverlappingFileLockException ignored) {
                }
                if (idLock == null) {
                    continue;
                }
                File profile = new File(guardDir, lockName);
                File webviewLocks = new File(profile, "");
                // When a guard file exists, it is probed. Getting its lock means no one holds it,
                // so the lock is released at once.
                if (webviewLocks.exists()) {
                    RandomAccessFile locks = new RandomAccessFile(webviewLocks, "");
                    FileLock lock = null;
                    try {
                        try {
                            lock = locks.getChannel().tryLock();
                        } catch (OverlappingFileLockException ignored) {
                        }
                        if (lock != null) {
                            lock.release();
                        }
                    } catch (Throwable t) {
                        try {
                            locks.close();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                        throw t;
                    }
                    locks.close();
                    // The profile is still held by another process.
                    if (lock == null) {
                        // continue runs the outer finally, which frees this candidate before the
                        // next attempt.
                        continue;
                    }
                }
                // On success, ownership of the file and its lock passes to the returned object,
                // and its close releases them.
                close = false;
                return new WebViewProfileLock(candidate, raf, idLock);
            } finally {
                if (close) {
                    try {
                        if (idLock != null) idLock.release();
                    } finally {
                        raf.close();
                    }
                }
            }
        }
        // Reached after all four candidates were held or skipped.
        AdsLog.error("All WebView profiles are still in use");
        return null;
    }

    public WebViewProfileLock(String label, RandomAccessFile target, FileLock resource) {
        this.kind = 0;
        this.label = label;
        this.target = target;
        this.resource = resource;
    }

    @Override
    public final void close() throws IOException {
        if (this.kind != 0) {
            HttpURLConnection httpURLConnection = (HttpURLConnection) this.resource;
            // resource is null unless connectFollowingRedirects returned a connection.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return;
        }
        RandomAccessFile raf = (RandomAccessFile) target;
        // The lock is released inside try, so the file is closed even when release throws.
        try {
            ((FileLock) resource).release();
        } finally {
            raf.close();
        }
    }

    public HttpURLConnection connectFollowingRedirects(UrlRequest urlRequest) throws IOException {
        this.label = new IndexedSupplier((byte) 18);
        this.target = urlRequest;
        // This throws NullPointerException when the supplier yields null or no request is given.
        Objects.requireNonNull((Integer) ((ValueSupplier) this.label).get());

        UrlRequest request = (UrlRequest) this.target;
        Objects.requireNonNull(request);

        Set flags = FlagSet.values;
        ServiceModule module = AppServices.instance.module;
        Flag timeoutFlag = Flags.connectTimeoutMs;
        // The same flag value is used as both connect and read timeout, in milliseconds.
        int connectTimeoutMs = (Integer) AdClient.instance.flagReader.read(timeoutFlag);

        int redirectCount = 0;

        URL url = new URL(request.url);
        // The pre-increment allows at most 20 requests; the 21st increment ends the loop.
        while (++redirectCount <= 20) {
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(connectTimeoutMs);
            urlConnection.setReadTimeout(connectTimeoutMs);
            if (!(urlConnection instanceof HttpURLConnection)) {
                AdsLog.error("Invalid protocol.");
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            ConnectionLogger urlConnectionDumper = new ConnectionLogger();
            urlConnectionDumper.logRequest(connection, null);
            // Automatic redirects are off so that each hop's Location and scheme can be checked
            // here.
            connection.setInstanceFollowRedirects(false);
            int responseCode = connection.getResponseCode();
            urlConnectionDumper.logResponse(connection, responseCode);


            // Any 3xx code is treated as a redirect; all other codes, including 4xx and 5xx, end
            // the loop.
            if (responseCode / 100 == 3) {
                String location = connection.getHeaderField("Location");
                if (location != null) {
                    // Location is resolved against the current URL, so a relative value such as
                    // "/next" keeps the current scheme and host.
                    url = new URL(url, location);
                    String protocol = url.getProtocol();
                    if (protocol == null) {
                        AdsLog.error("Protocol is null");
                        return null;
                    } else if (!protocol.equals("http") && !protocol.equals("https")) {
                        AdsLog.error("Unsupported scheme: " + protocol);
                        return null;
                    } else {
                        String redir = "Redirecting to ".concat(location);
                        int level = Logger2.level;
                        Logger2.debug(redir);
                        // Each redirected connection is closed before the next hop opens.
                        connection.disconnect();
                    }
                } else {
                    AdsLog.error("Missing Location header in redirect");
                    return null;
                }
            } else {
                // The final connection is kept so that close can disconnect it.
                this.resource = connection;
                return connection;
            }
        }
        AdsLog.error("Too many redirects (20)");
        return null;
    }

    /**
     * Kind 1 leaves all fields null until connectFollowingRedirects sets them.
     */
    public WebViewProfileLock() {
        this.kind = 1;
    }
}
