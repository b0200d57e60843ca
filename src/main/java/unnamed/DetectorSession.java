/*
 * Keeps at most one drive session in memory and mirrors it to a file in the app's no-backup
 * directory, with every disk task run in order on one background thread. Callers start a new
 * session or reattach to a saved one and get back a token of id, source and version. Later calls
 * are honoured only while that token still matches. Each start or reattach bumps the version,
 * stamps the time and queues a snapshot write. A session untouched for more than two minutes is
 * dropped. The synchronized public methods serialize all changes to the shared state.
 */
package unnamed;

import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONObject;

/**
 * Kind 0 of the DetectorSession holder: the app's drive-session store that the map's drive mode
 * opens, reattaches to and closes. The library kinds stay in DetectorSession.rest.java.
 */
public final class DetectorSession {

    /**
     * Only kind 0 is set here; primary holds the SessionFile, secondary the single-thread file
     * executor, state the live DetectorSessionState or null, and extra a pending ScheduledFuture
     * or null.
     */
    public byte kind;
    public Object primary;
    public Object secondary;
    public Object state;
    public Object extra;

    public static volatile DetectorSession instance = null;

    /**
     * Double-checked locking on the volatile field builds one store per process; the application
     * context is used so no shorter-lived context is held.
     */
    public static DetectorSession getInstance(Context context) {
        if (instance == null) {
            synchronized (DetectorSession.class) {
                if (instance == null) {
                    instance = new DetectorSession(new SessionFile(context.getApplicationContext().getNoBackupFilesDir(), new SessionCodec((byte) 13)));
                }
            }
        }
        return instance;
    }

    /**
     * Keeps at most the first eight characters for logging, so "abcdef0123456789" gives "abcdef01"
     * and "abc" stays "abc"; a null id throws.
     */
    public static String truncateId(String sessionId) {
        return sessionId.substring(0, Math.min(8, sessionId.length()));
    }

    public DetectorSession(SessionFile sessionFile) {
        this.kind = (byte) 0;
        this.secondary = Executors.newSingleThreadScheduledExecutor();
        this.primary = sessionFile;
    }

    /**
     * Unsynchronized, so callers must hold the object lock. Source is compared by reference and
     * version must match exactly, so any token issued before a later version bump is stale.
     */
    public boolean matchesSession(SessionToken token) {
        DetectorSessionState session = (DetectorSessionState) this.state;
        return token != null && session != null
            && ((String) token.sessionId).equals(session.id) && (MapSource) token.source == session.source
            && token.version == session.version;
    }

    /**
     * A null sessionId skips the id check, and a null or empty package name is compared as "0",
     * the same default startSession stores. Example: now 1,000,000 and updatedAt 850,000 differ by
     * 150,000, which is over 120,000, so the state is cleared, a file task is queued and false is
     * returned.
     */
    public boolean checkSession(long now, String sessionId, String packageName) {
        DetectorSessionState session = (DetectorSessionState) this.state;
        if (session == null || sessionId != null && !sessionId.equals(session.id)
                || !(packageName == null || packageName.isEmpty() ? "0" : packageName).equals(session.packageName)) {
            return false;
        }
        // Sessions idle for more than two minutes are discarded
        if (now - session.updatedAt > 120000L) {
            this.state = null;
            ((ScheduledExecutorService) this.secondary).execute(new SessionTask((SessionFile) this.primary, (byte) 15));
            return false;
        }
        return true;
    }

    /**
     * Cancels a pending future without interrupting it, then queues a write of a snapshot taken
     * now. Writing the snapshot rather than the live object keeps later changes from leaking into
     * this write.
     */
    public void scheduleFlush() {
        Future pending = (ScheduledFuture) this.extra;
        DetectorSessionState snapshot = null;
        if (pending != null) {
            pending.cancel(false);
            this.extra = null;
        }
        DetectorSessionState session = (DetectorSessionState) this.state;
        if (session != null) {
            snapshot = session.snapshot();
        }
        if (snapshot != null) {
            ((ScheduledExecutorService) this.secondary).execute(new SnapshotTask(this, snapshot, (byte) 23));
        }
    }

    /**
     * Runs on the file thread. sessionId must be non-null, which getOrCreateSession ensures. Any
     * failure to read or parse logs an error and deletes the file, and so does any rejected
     * snapshot.
     */
    public DetectorSessionState loadSession(long now, String sessionId, String packageName) {
        AtomicFile file = (AtomicFile) ((SessionFile) this.primary).file;
        DetectorSessionState session;
        if (file.getBaseFile().isFile()) {
            try (FileInputStream stream = file.openRead()) {
                int length = (int) file.getBaseFile().length();
                byte[] bytes = new byte[length];
                int offset;
                int read;
                // Reads until the recorded length is filled. A stream that ends early leaves
                // offset short and raises the exception below.
                for (offset = 0; offset < length; offset += read) {
                    read = stream.read(bytes, offset, length - offset);
                    if (read < 0) {
                        break;
                    }
                }
                if (offset != length) {
                    throw new IllegalStateException("Incomplete detector session snapshot");
                }
                session = SessionCodec.parse(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                LogTree.forest.tag("DetectorSession");
                LogTree.error();
                file.delete();
                session = null;
            }
        } else {
            session = null;
        }
        if (session != null) {
            String id = session.id;
            if (sessionId.equals(id) && (packageName == null || packageName.isEmpty() ? "0" : packageName).equals(session.packageName)) {
                long updatedAt = session.updatedAt;
                // Accepts snapshots no older than two minutes and not too far in the future
                if (now - updatedAt <= 120000L && updatedAt <= now + 60000L) {
                    LogTree.forest.tag("DetectorSession");
                    LogTree.debug(truncateId(id));
                    return session;
                }
            }
        }
        file.delete();
        return null;
    }

    /**
     * Returns null when no session can be used: no live state and no expected id, a failed or
     * rejected load, or an id or package mismatch.
     */
    public synchronized SessionToken getOrCreateSession(MapSource source, String packageName, String expectedSessionId) {
        boolean hadSession;
        long now = System.currentTimeMillis();
        hadSession = this.state != null;
        // Loads from disk only when nothing is in memory. An interrupt leaves state null, so the
        // check below fails and null is returned.
        if (this.state == null && expectedSessionId != null) {
            // The disk read runs on the file thread, after any file task already queued there.
            try {
                this.state = ((ScheduledExecutorService) this.secondary)
                    .submit(() -> loadSession(now, expectedSessionId, packageName)).get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                this.state = null;
            }
        }
        // When a session was already live, any id is accepted, so only the package name and the
        // idle limit are checked.
        if (!checkSession(now, hadSession ? null : expectedSessionId, packageName)) {
            return null;
        }
        ((DetectorSessionState) this.state).source = source;
        ((DetectorSessionState) this.state).version++;
        ((DetectorSessionState) this.state).updatedAt = now;
        scheduleFlush();
        LogTree.forest.tag("DetectorSession");
        LogTree.debug(truncateId(((DetectorSessionState) this.state).id), source, ((DetectorSessionState) this.state).version);
        return new SessionToken(((DetectorSessionState) this.state).id, ((DetectorSessionState) this.state).source,
            ((DetectorSessionState) this.state).version);
    }

    /**
     * Replaces any current session outright and leaves the earlier tokens stale, since the new
     * state has a fresh random id.
     */
    public synchronized SessionToken startSession(MapSource source, String packageName) {
        long now = System.currentTimeMillis();
        String name = packageName != null && !packageName.isEmpty() ? packageName : "0";
        this.state = new DetectorSessionState(UUID.randomUUID().toString(), name, MapSource.NONE, 0L, now, 1, 0.0, 0,
            null, null, false, 0L, null, null, null, 0.0, Double.MAX_VALUE, 0.0,
            false, false, 0L, Collections.emptyList(), 0L, 0.0, 0.0);
        ((DetectorSessionState) this.state).source = source;
        ((DetectorSessionState) this.state).version++;
        ((DetectorSessionState) this.state).updatedAt = now;
        scheduleFlush();
        LogTree.forest.tag("DetectorSession");
        LogTree.debug(truncateId(((DetectorSessionState) this.state).id), source);
        return new SessionToken(((DetectorSessionState) this.state).id,
            ((DetectorSessionState) this.state).source, ((DetectorSessionState) this.state).version);
    }

    public synchronized boolean isValid(SessionToken token) {
        return matchesSession(token);
    }

    /**
     * A token that no longer matches is ignored, so a stale caller cannot end a newer session. The
     * pending flush is cancelled before the file task is queued so the cleared state is not
     * written back afterwards.
     */
    public synchronized void endSession(SessionToken token) {
        if (!matchesSession(token)) {
            return;
        }
        LogTree.forest.tag("DetectorSession");
        LogTree.debug(truncateId(((DetectorSessionState) this.state).id));
        this.state = null;
        Future pending = (ScheduledFuture) this.extra;
        if (pending != null) {
            pending.cancel(false);
            this.extra = null;
        }
        ((ScheduledExecutorService) this.secondary).execute(new SessionTask((SessionFile) this.primary, (byte) 15));
    }

    public synchronized String getSessionId() {
        DetectorSessionState session = (DetectorSessionState) this.state;
        return session == null ? null : session.id;
    }
}
