/*
 * View model that tracks the current route session. It keeps the active record in a holder, saves
 * its id under route_session_id in saved state, and runs background work on a single-thread
 * executor, so queued tasks run one at a time in submission order. Construction restores the id
 * and queues a task with it. startRoute, clearRoute and replaceRoute change state and queue work,
 * and onCleared shuts the executor down, after which execute rejects new tasks.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class RouteSessionManager extends ViewModelBase {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean routeActive;
    public final Holder routeHolder = new Holder();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final SavedState savedState;
    public final AtomicLong sessionCounter = new AtomicLong();
    public final SessionStorage storage;

    public RouteSessionManager(Application application, SavedState savedState) {
        boolean z = false;
        this.savedState = savedState;
        this.storage = new SessionStorage(application.getNoBackupFilesDir(), new Codec((byte) 15));
        String str = (String) savedState.get("route_session_id");
        if (str != null) {
            z = true;
        }
        this.routeActive = z;
        if (this.routeActive) {
            LogTree.forest.tag("RouteFlow");
            LogTree.debug(shortSessionId(str));
        }
        this.executor.execute(new TaskDispatcher4(this, str, savedState, (byte) 11));
    }

    /**
     * Keeps at most the first 8 characters for logging: a UUID string gives its first 8, "abc"
     * stays "abc", and null or empty gives "none".
     */
    public static String shortSessionId(String str) {
        if (str != null && !str.isEmpty()) {
            return str.substring(0, Math.min(8, str.length()));
        }
        return "none";
    }

    @Override // unnamed.ViewModelBase
    public final void onCleared() {
        this.executor.shutdown();
    }

    public final void clearRoute() {
        RouteRecord routeRecord = (RouteRecord) this.routeHolder.get();
        String str = routeRecord != null ? routeRecord.id : (String) this.savedState.get("route_session_id");
        // Bumping the counter first means any generation captured by an earlier startRoute no
        // longer equals the current value.
        this.sessionCounter.incrementAndGet();
        this.routeActive = false;
        this.routeHolder.set(null);
        SavedState savedState = this.savedState;
        // The key is removed from the three typed maps and from the main map, and Cleanup.run()
        // runs only if the main map actually held it.
        Primitive primitive = savedState.primitives;
        ((LinkedHashMap) primitive.stringValues).remove("route_session_id");
        ((LinkedHashMap) primitive.intValues).remove("route_session_id");
        ((LinkedHashMap) primitive.longValues).remove("route_session_id");
        if (savedState.map.remove("route_session_id") != null) {
            Cleanup.run();
        }
        LogTree.forest.tag("RouteFlow");
        LogTree.debug(shortSessionId(str));
        if (str != null) {
            this.executor.execute(new ClearTask(this, str, (byte) 1));
        }
    }

    /**
     * routeActive is reset to false here, not set to true. The record and its saved id are in
     * place before the task carrying this generation is queued.
     */
    public final void startRoute(RouteRecord routeRecord) {
        long generation = this.sessionCounter.incrementAndGet();
        this.routeActive = false;
        this.routeHolder.set(routeRecord);
        this.savedState.put(routeRecord.id, "route_session_id");
        this.executor.execute(new DispatchTask2(this, generation, routeRecord, (byte) 2));
    }

    public final void replaceRoute(NavigationParams navigationParams, double d, double d2, String str, double d3, double d4, boolean z, boolean z2) {
        RouteRecord routeRecord = (RouteRecord) this.routeHolder.get();
        String str2 = routeRecord != null ? routeRecord.id : (String) this.savedState.get("route_session_id");
        RouteRecord routeRecord2 = new RouteRecord(UUID.randomUUID().toString(), navigationParams, d, d2, str, d3, d4, z, z2);
        LogTree.forest.tag("RouteFlow");
        LogTree.debug(shortSessionId(routeRecord2.id));
        startRoute(routeRecord2);
        // The old session's clear task is queued after the new route's task, so on the single
        // executor thread it runs second.
        if (str2 != null && !str2.equals(routeRecord2.id)) {
            this.executor.execute(new ClearTask(this, str2, (byte) 0));
        }
    }
}
