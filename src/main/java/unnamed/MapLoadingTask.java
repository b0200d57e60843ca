/*
 * Runnable with two jobs chosen by kind. Kind 0 is a watchdog that checks on a RadarMapFragment's
 * map loading; any other kind fires a ZoneMonitor timer. The watchdog keeps its progress on the
 * fragment: loadStartTime anchors the elapsed wait, loadAttempts picks the stage, and each stage
 * reschedules itself through scheduleDelayedTask. Stage 0 waits out a short deadline, then clears
 * and restores the map type. Stage 1 waits out a longer deadline, then removes the fragment and
 * adds it back. Later stages only log.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.quatedor.radar.speedcam.Widget.BgService;

import java.util.Collections;
import java.util.HashMap;

public final class MapLoadingTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final long startTime;

    public MapLoadingTask(Object target, long startTime, byte kind) {
        this.kind = kind;
        this.target = target;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                RadarMapFragment mf = (RadarMapFragment) this.target;
                long startTime = this.startTime;
                int darkRed = RadarMapFragment.COLOR_DARK_RED;
                // A fragment already marked as timed out ends the chain of checks.
                if (mf.mapLoadTimedOut) return;

                // A null n() also ends the chain, because the network checks need a Context.
                Context ctx = mf.n();
                if (ctx == null) return;
                // When offline, the task logs and returns without rescheduling, so this chain of
                // checks ends here.
                if (!NetworkUtils.isConnected(ctx)) {
                    pe5.a.y("MapLoading");
                    c29.B(startTime);
                    return;
                }

                final long nowUptimeMs = SystemClock.uptimeMillis();
                // Zero means no start time has been recorded yet, so the first run records it and
                // every later run measures from that same uptime value.
                if (mf.loadStartTime == 0L) {
                    mf.loadStartTime = nowUptimeMs;
                }

                final long totalWaitingMs = nowUptimeMs - mf.loadStartTime;
                final boolean goodConnection = NetworkUtils.isFastConnection(ctx);

                if (mf.loadAttempts == 0) {
                    // First pass: keep waiting while we're still under the initial deadline
                    final long initialDeadline = goodConnection ? 3500L : 12000L;
                    final long remaining = initialDeadline - totalWaitingMs;
                    // Fast-connection example: a run at 1000 ms elapsed reschedules in 2500 ms,
                    // which lands on the 3500 ms deadline, where the else branch runs.
                    if (totalWaitingMs < initialDeadline) {
                        pe5.a.y("MapLoading");
                        c29.n(totalWaitingMs, initialDeadline, remaining);
                        // Re-check exactly when the initial deadline triggers
                        mf.scheduleDelayedTask(remaining);
                    } else {
                        pe5.a.y("MapLoading");
                        c29.n(totalWaitingMs);

                        // Clear the map type and restore it shortly after
                        uz1 map = mf.googleMap;
                        if (map != null) {
                            int savedMapMode = map.h();
                            mf.googleMap.q(0);

                            mf.uiHandler.postDelayed(new MapFragmentTask(mf, savedMapMode, (byte) 2), 50L);
                        }
                        // Initial pass - quick "recheck" style interval
                        mf.loadAttempts++;
                        // loadAttempts is now 1, so the next run enters stage 1. On a fast
                        // connection that run comes at about 6000 ms elapsed and reschedules for
                        // the 9000 ms left before 15000.
                        mf.scheduleDelayedTask(goodConnection ? 2500L : 8000L);
                    }
                    return;
                }

                if (mf.loadAttempts < 2) {
                    // Second pass - longer "recheck"
                    final long secondaryDeadline = goodConnection ? 15000L : 35000L;
                    final long remaining = secondaryDeadline - totalWaitingMs;
                    if (totalWaitingMs < secondaryDeadline) {
                        pe5.a.y("MapLoading");
                        c29.n(totalWaitingMs, secondaryDeadline, remaining);
                        mf.scheduleDelayedTask(remaining);
                    } else {
                        c29 logger = pe5.a;
                        logger.y("MapLoading");
                        c29.n();

                        // The pre-increment takes loadAttempts from 1 to 2, so every later run
                        // takes the log-only path.
                        mf.loadAttempts = Math.max(++mf.loadAttempts, 1);
                        mf.recheckMap = false;

                        // Before the reload, a tr0 entry carrying the milliseconds since
                        // crashlyticsCore.d and a blank-tiles message is passed to b on
                        // crashlyticsCore.o.b.
                        wr0 crashlyticsCore = dm1.a().a;
                        long sinceStartMs = System.currentTimeMillis() - crashlyticsCore.d;
                        ((gt0) crashlyticsCore.o.b)
                                .b(new tr0(crashlyticsCore, sinceStartMs, "Map hard reload requested (tiles were blank)"));

                        // The reload runs only when u() is true. If fm.K() reports saved state,
                        // the task logs and stops, and loadAttempts stays at 2, so no further
                        // reload is tried.
                        if (mf.u()) {
                            uu1 fm = mf.p();
                            if (fm.K()) {
                                // State already saved, the fragment cannot be replaced now
                                logger.y("MapLoading");
                                c29.B();
                                return;
                            }
                            try {
                                // Errors from clearing callbacks are swallowed so that resetState
                                // and the reload still run.
                                mf.clearPendingCallbacks();
                            } catch (Throwable ignored) {
                            }

                            mf.resetState();
                            // Remove the fragment and add it again so it re-initialises
                            try {
                                // Each transaction runs inline instead of being queued. A set g
                                // throws, h is cleared, and the transaction executes only when the
                                // manager's u is non-null and H is false; otherwise it is left
                                // unexecuted.
                                mw removeTx = new mw(fm);
                                removeTx.f(mf);
                                if (removeTx.g) {
                                    throw new IllegalStateException("This transaction is already being added to the back stack");
                                }
                                removeTx.h = false;
                                uu1 removeManager = removeTx.q;
                                if (removeManager.u != null && !removeManager.H) {
                                    removeManager.w(true);
                                    removeTx.a(removeManager.J, removeManager.K);
                                    removeManager.b = true;
                                    try {
                                        removeManager.R(removeManager.J, removeManager.K);
                                    } finally {
                                        // d() sits in finally so it runs even when R throws,
                                        // before the exception reaches the catch below.
                                        removeManager.d();
                                    }
                                    removeManager.e0();
                                    if (removeManager.I) {
                                        removeManager.I = false;
                                        removeManager.c0();
                                    }
                                    ((HashMap) removeManager.c.c).values()
                                            .removeAll(Collections.singleton(null));
                                }
                                // Add the fragment back immediately
                                mw addTx = new mw(fm);
                                addTx.b(new dv1(7, mf));
                                if (addTx.g) {
                                    throw new IllegalStateException("This transaction is already being added to the back stack");
                                }
                                addTx.h = false;
                                uu1 addManager = addTx.q;
                                if (addManager.u != null && !addManager.H) {
                                    addManager.w(true);
                                    addTx.a(addManager.J, addManager.K);
                                    addManager.b = true;
                                    try {
                                        addManager.R(addManager.J, addManager.K);
                                    } finally {
                                        addManager.d();
                                    }
                                    addManager.e0();
                                    if (addManager.I) {
                                        addManager.I = false;
                                        addManager.c0();
                                    }
                                    ((HashMap) addManager.c.c).values()
                                            .removeAll(Collections.singleton(null));
                                }
                                pe5.a.y("MapLoading");
                                c29.n();
                            } catch (Exception e) {
                                // An exception from either transaction is reported through
                                // dm1.a().b instead of propagating, and the success log is
                                // skipped.
                                dm1.a().b(e);
                            }
                        }
                    }
                    return;
                }

                // Later passes: only log
                pe5.a.y("MapLoading");
                c29.B();
            }
            default -> {
                // startTime carries the timer id here. Under the monitor's lock, a stopped monitor
                // or an id that no longer matches timerId makes the run a no-op; otherwise
                // timerPending is cleared.
                final ZoneMonitor zonemonitor = (ZoneMonitor) this.target;
                final long id = this.startTime;
                synchronized (zonemonitor) {
                    if (zonemonitor.stopped) return;
                    if (id != zonemonitor.timerId) return;
                    zonemonitor.timerPending = false;
                }
                // The service callback runs after the synchronized block, so it does not hold the
                // monitor's lock.
                BgService.onTimerExpired();
            }
        }
    }
}
