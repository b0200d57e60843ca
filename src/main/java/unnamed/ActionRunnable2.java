package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Runnable whose action on the target is selected by its kind. The branches here are those of jobs
 * in the build (19: the splash screen's wait for the radar database); the others stay in
 * ActionRunnable2.rest.java.
 */
public final class ActionRunnable2 implements Runnable {
    public final Object target;
    public final byte kind;

    public ActionRunnable2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
                SplashActivity splashActivity = (SplashActivity) this.target;
                if (splashActivity.inForeground && !splashActivity.launched) {
                    DbDownloader dbDownloader = splashActivity.dbDownloader;
                    if (dbDownloader != null) {
                        for (DbRequest downloadSlot : dbDownloader.activeRequests) {
                            HttpTask radarRequestTask = downloadSlot.task;
                            if (downloadSlot.active && radarRequestTask != null) {
                                long lastResponseTime = radarRequestTask.lastResponseTime;
                                // A download answered recently: keep waiting
                                if (lastResponseTime != 0 && SystemClock.elapsedRealtime() - lastResponseTime < 10000) {
                                    SplashActivity splashActivity2 = (SplashActivity) this.target;
                                    // waitLogged limits the wait log to once, even though this
                                    // check repeats.
                                    if (!splashActivity2.waitLogged) {
                                        Object[] logArgs = new Object[0];
                                        LogTree.forest.getClass();
                                        LogTree.debug(logArgs);
                                        splashActivity2 = (SplashActivity) this.target;
                                        splashActivity2.waited = true;
                                        splashActivity2.waitLogged = true;
                                    }
                                    // Re-checks every 3 s for as long as some active download
                                    // answered within the last 10 s.
                                    splashActivity2.handler.postDelayed(this, 3000L);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Timeout path. It is reached when nothing answered recently, or the splash is in
                // the background or already launched. The event records the foreground state.
                Bundle bundle = new Bundle();
                bundle.putBoolean("foreground", ((SplashActivity) this.target).inForeground);
                FirebaseAnalytics.getInstance(((SplashActivity) this.target).getApplicationContext()).b(bundle, "timout_splash");
                SplashActivity splashActivity3 = (SplashActivity) this.target;
                if (splashActivity3.inForeground) {
                    // If not yet launched, it marks the database as failed and skipped, passes
                    // "errr_db" to the main intent and cancels the remaining downloads.
                    if (!splashActivity3.launched) {
                        splashActivity3.dbFailed = true;
                        splashActivity3.dbSkipped = true;
                        splashActivity3.mainIntent.putExtra("errr_db", true);
                        DbDownloader dbDownloader2 = ((SplashActivity) this.target).dbDownloader;
                        if (dbDownloader2 != null) {
                            dbDownloader2.cancelAll();
                        }
                    }
                    splashActivity3.waited = true;
                    splashActivity3.waitLogged = true;
                    splashActivity3.launched = true;
                    splashActivity3.launchMain();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
