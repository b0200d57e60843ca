/*
 * Runs one of three scheduled jobs on the object it was built with, chosen by kind: a repeating
 * approach beep for a Beeper, a GPS watchdog for BgService, and a timeout for the splash screen's
 * database download. Each branch casts target to its own type, so whoever creates the runnable
 * must pair target and kind correctly. The beep and splash branches keep going by reposting this
 * same instance on the target's handler. The watchdog instead reposts the service's timeoutTask. A
 * branch stops by returning without reposting, so flags held on the target decide when a loop
 * ends.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.SystemClock;

import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;
import com.quatedor.radar.speedcam.TTSService;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Runnable whose action on the target is selected by its kind. The branches here are those of jobs
 * in the build (2: the Beeper's tone loop; 3: BgService's GPS watchdog; 19: the splash screen's
 * wait for the radar database); the others stay in
 * ActionRunnable2.rest.java.
 */
public final class ActionRunnable2 implements Runnable {
    /**
     * Cast in run to the type that kind selects; a mismatched pair throws ClassCastException
     * there.
     */
    public final Object target;
    /**
     * Only 2, 3 and 19 do anything; any other value makes run return at once.
     */
    public final byte kind;

    public ActionRunnable2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                Beeper routeTracker = (Beeper) this.target;
                // pendingStop (set by onRadarLost) ends the approach: a 100 ms beep, then the tone
                // generator is released 200 ms later.
                if (routeTracker.pendingStop) {
                    // Drops any queued repeat of this runnable, so no 1200 ms beep follows the
                    // final one.
                    routeTracker.handler.removeCallbacks(this);
                    // Clearing approaching, pendingStop and the last location returns the tracker
                    // to idle; a later run of this instance then stops at the not-approaching
                    // check.
                    routeTracker.approaching = false;
                    routeTracker.pendingStop = false;
                    routeTracker.lastLocation = null;
                    try {
                        ToneGenerator toneGenerator = routeTracker.toneGenerator;
                        if (toneGenerator != null) {
                            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
                        }
                    } catch (RuntimeException e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    routeTracker.handler.postDelayed(new TaskRunnable(routeTracker, (byte) 7), 200L);
                    return;
                }
                // With approaching false the runnable returns without reposting, which ends the
                // loop.
                if (!routeTracker.approaching) {
                    return;
                }
                Location currentLocation = routeTracker.lastLocation;
                // No fix, or a speed under 3.0 m/s, gives no beep.
                if (currentLocation != null && !(currentLocation.getSpeed() < 3.0f)) {
                    try {
                        ToneGenerator toneGenerator = routeTracker.toneGenerator;
                        if (toneGenerator != null) {
                            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                        }
                    } catch (RuntimeException e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                }
                // The repost happens whether or not a beep played, so at 2.5 m/s the loop keeps
                // polling silently every 1200 ms and starts beeping once the speed reaches 3.0
                // m/s.
                routeTracker.handler.postDelayed(this, 1200L);
                return;
            }
            case 3:
                BgService bgService = (BgService) this.target;
                // The watchdog is rearmed every 50 s before any check, so it keeps running while
                // paused and after an error was shown.
                bgService.uiHandler.postDelayed(bgService.timeoutTask, 50000L);
                // retryMode is set below, so the error is reported once until the next fix.
                if (!BgService.isPaused && !bgService.retryMode) {
                    // Wall-clock time is used here, so lastUpdateTime must be stored with
                    // System.currentTimeMillis.
                    long currentTimeMillis = System.currentTimeMillis();
                    // No location update for too long: report a GPS error
                    if (currentTimeMillis - bgService.lastUpdateTime > 30000 && bgService.getApplicationContext() != null) {
                        // Speech is sent only when a radar detector exists; the counter, tone,
                        // notification and widget text below still follow without it.
                        if (bgService.radarDetector != null) {
                            ItemSet itemSet = bgService.radarDetector;
                            boolean androidAuto = BgService.carConnected;
                            Context context = itemSet.context;
                            try {
                                Intent intent = itemSet.ttsIntent;
                                // The TTS intent is reused across calls; removing the extras of
                                // other speech kinds keeps an earlier request's text or start and
                                // recover flags from riding along with this error.
                                if (intent == null) {
                                    itemSet.ttsIntent = new Intent(context, (Class<?>) TTSService.class);
                                } else {
                                    intent.removeExtra("custom_text");
                                    itemSet.ttsIntent.removeExtra("startspeak");
                                    itemSet.ttsIntent.removeExtra("recoverspeak");
                                }
                                SharedPreferences preferences = PrefsNames.getDefaultPreferences(context);
                                // The sound output is stored as a string. A non-numeric value
                                // throws NumberFormatException, and the catch below records it.
                                int parseInt = Integer.parseInt(preferences.getString(context.getString(R.string.key_sound_output), "0"));
                                // Speech settings are read fresh for each error, so preference
                                // changes apply without restarting the service; an unset sound
                                // output gives audio_output 0.
                                itemSet.ttsIntent.putExtra("audio_output", parseInt);
                                itemSet.ttsIntent.putExtra("errorspeak", true);
                                itemSet.ttsIntent.putExtra("scoavailablecont", ConBlueReceiver.isScoAvailable(context));
                                itemSet.ttsIntent.putExtra("isandroidaut", androidAuto);
                                itemSet.ttsIntent.putExtra("voice_type_tts", preferences.getString(context.getString(R.string.pref_voice_type), null));
                                itemSet.ttsIntent.putExtra("audio_voice", preferences.getBoolean(context.getString(R.string.pref_voice), true));
                                itemSet.startTtsService(false);
                            } catch (Exception e) {
                                CrashReporter.getInstance().recordException(e);
                            }
                        }
                        // The widget error counter grows by one per reported outage, only when
                        // pauseSource equals 10, and starts from 0 when the key is absent.
                        if (BgService.pauseSource == 10) {
                            SharedPreferences widgetPreferences = PrefsNames.getDefaultPreferences(bgService.getApplicationContext());
                            widgetPreferences.edit().putInt("erros_widg", widgetPreferences.getInt("erros_widg", 0) + 1).apply();
                        }
                        // retryMode puts the Retry action in the notification.
                        bgService.retryMode = true;
                        // A fresh generator at full music-stream volume is made for each reported
                        // error and is owned by the delayed release below.
                        final ToneGenerator errorTone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                        errorTone.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);
                        // The generator is released one watchdog period later, once the tone has ended.
                        bgService.uiHandler.postDelayed(errorTone::release, 50000L);
                        bgService.updateNotification(bgService.getString(R.string.errorGPS), false);
                        // The widget text shows the error only when the widget is enabled and its
                        // view exists; otherwise the notification alone carries it.
                        if (bgService.widgetEnabled && bgService.distanceText != null) {
                            bgService.distanceText.setText(bgService.getString(R.string.error));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 19:
                SplashActivity splashActivity = (SplashActivity) this.target;
                // The download check applies only while the splash is visible and the main screen
                // has not been launched; otherwise control goes straight to the timeout handling.
                if (splashActivity.inForeground && !splashActivity.launched) {
                    DbDownloader dbDownloader = splashActivity.dbDownloader;
                    if (dbDownloader != null) {
                        // One recently answered active request is enough to keep waiting; requests
                        // that are inactive, lack a task or never answered do not extend the wait.
                        for (DbRequest downloadSlot : dbDownloader.activeRequests) {
                            HttpTask radarRequestTask = downloadSlot.task;
                            if (downloadSlot.active && radarRequestTask != null) {
                                long lastResponseTime = radarRequestTask.lastResponseTime;
                                // A download answered recently: keep waiting
                                if (lastResponseTime != 0 && SystemClock.elapsedRealtime() - lastResponseTime < 10000) {
                                    // waitLogged makes the debug log and the waited flag happen
                                    // once, however many 3 s rechecks follow.
                                    if (!splashActivity.waitLogged) {
                                        Object[] logArgs = new Object[0];
                                        // Calling getClass on forest throws before the log call if
                                        // forest is null.
                                        LogTree.forest.getClass();
                                        LogTree.debug(logArgs);
                                        splashActivity.waited = true;
                                        splashActivity.waitLogged = true;
                                    }
                                    splashActivity.handler.postDelayed(this, 3000L);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached when nothing answered in the last 10 s, or the splash is hidden or
                // already launched; the analytics event records whether it was in the foreground.
                Bundle bundle = new Bundle();
                bundle.putBoolean("foreground", splashActivity.inForeground);
                FirebaseAnalytics.getInstance(splashActivity.getApplicationContext()).logEvent("timout_splash", bundle);
                // In the background nothing is launched and the runnable is not reposted, so the
                // timeout ends here.
                if (splashActivity.inForeground) {
                    // Only a first launch marks the database as failed, passes errr_db to the main
                    // screen and cancels remaining downloads; when launched is already set, only
                    // the flags and launchMain below run.
                    if (!splashActivity.launched) {
                        splashActivity.dbFailed = true;
                        splashActivity.dbSkipped = true;
                        splashActivity.mainIntent.putExtra("errr_db", true);
                        DbDownloader dbDownloader = splashActivity.dbDownloader;
                        if (dbDownloader != null) {
                            dbDownloader.cancelAll();
                        }
                    }
                    // Setting launched stops any later run of this runnable from waiting on
                    // downloads.
                    splashActivity.waited = true;
                    splashActivity.waitLogged = true;
                    splashActivity.launched = true;
                    splashActivity.launchMain();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
