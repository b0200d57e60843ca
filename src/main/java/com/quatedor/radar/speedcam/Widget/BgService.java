package com.quatedor.radar.speedcam.Widget;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.InsetDrawable;
import android.location.Location;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.WorkSource;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.car.app.notification.CarAppNotificationBroadcastReceiver;
import androidx.car.app.notification.CarPendingIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleService;
import androidx.work.WorkManager;
import androidx.core.graphics.drawable.IconCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.auto.CarService;
import com.quatedor.radar.speedcam.auto.MainCarSession;
import com.quatedor.radar.speedcam.auto.MainScreen;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.ActionRunnable;
import unnamed.ActionRunnable2;
import unnamed.AlertDialogBuilder;
import unnamed.BatteryHelper;
import unnamed.CrashReporter;
import unnamed.WidgetMap;
import unnamed.Features;
import unnamed.GeoPoint;
import unnamed.GeoUtils;
import unnamed.Beeper;
import unnamed.BoundsBuilder;
import unnamed.IntPair;
import unnamed.ItemSet;
import unnamed.KeepAliveHelper;
import unnamed.LocationTask;
import unnamed.LocationHandler;
import unnamed.LogTree;
import unnamed.MapItem;
import unnamed.NetworkUtils;
import unnamed.NotificationChannels;
import unnamed.PrefsNames;
import unnamed.RadarCircle;
import unnamed.RadarHistoryManager;
import com.quatedor.radar.speedcam.History.CarLocation;
import unnamed.RequestBundle;
import unnamed.SessionLoadTask;
import unnamed.StartupInitializer;
import unnamed.WidgetTouchListener;
import navigation.RouteRequest;
import unnamed.RadarHelper;

public class BgService extends LifecycleService {
    /**
     * Process-wide flags, read and written by the static helpers, the notification receivers and
     * the service instance; resetFlags(false) clears them all, while resetFlags(true) keeps the
     * session's source, car and visibility flags.
     */
    public static volatile boolean isRecording;
    /**
     * Set by launchService for every start; onStartCommand's one-time start block sends the start
     * speech only while it is set, and onDestroy clears it.
     */
    public static volatile boolean startRequested;
    /**
     * True while a car screen is attached: onStartCommand sets it when startSource is 1 or the
     * car's MainScreen exists, and each car broadcast method returns early without it.
     */
    public static volatile boolean carConnected;
    /**
     * The startedfrom extra of the latest start; 1 marks a car start, and 3 changes the start
     * speech, the skip_speak extra and the handling of a failed startForeground.
     */
    public static int startSource;
    /**
     * Copied from the speakBluetooth extra, which launchService fills from the anagogspeak
     * preference (default true); with source 3 and this false, the start speech is skipped and the
     * car is sent skip_speak.
     */
    public static boolean speakOverBluetooth = true;
    /**
     * PauseButton sets isPaused on the first tap and uses pauseClicked to ignore further taps;
     * onStartCommand's resume branch clears both.
     */
    public static boolean isPaused;
    public static boolean pauseClicked;
    /**
     * startPending spans from launchService to the end of startMonitoring; requestStop during that
     * span sets stopPending instead of sending turnoff, and startMonitoring then stops the service
     * right after startForeground.
     */
    public static boolean startPending;
    public static boolean stopPending;
    public static boolean hideMapPending;
    /**
     * 0 means no widget map; 1 shows it from the start or after the map action; 2 shows it once a
     * radar is approached (updateDistanceDisplay) and hides it when the radar is lost.
     */
    public static int mapMode;
    /**
     * mapVisible follows the map's on-screen state and picks the notification's show or hide
     * label; mapLoaded makes showMap attach and reset the map view once per showing.
     */
    public static boolean mapVisible;
    public static boolean mapLoaded;
    /**
     * Set by startAutoPause; startMonitoring consumes it, so only the session it launches runs
     * without overlays.
     */
    public static volatile boolean notShowVisual;
    /**
     * The fAux code given to startAutoPause; launchService's failure path shows the fallback pause
     * notification only when it is non-zero.
     */
    public static int pauseSource;
    /**
     * Limits the fallback pause notification to one per run of failures: the next failure cancels
     * it instead of showing it again.
     */
    public static boolean fallbackNotificationShown;
    /**
     * True while the service sits in auxiliary foreground mode, which has no location updates and
     * no overlays.
     */
    public static volatile boolean foregroundActive;
    /**
     * Set once the service handles a start; cleared on destroy, on a failed startForeground and on
     * a deferred stop.
     */
    public static volatile boolean serviceActive;
    /**
     * Only set when the widget is enabled; removeAllOverlays nulls it, which makes
     * clampViewPosition and updateLayoutSafe return without touching any view.
     */
    public WindowManager WM;
    public TextView distanceText;
    public AppCompatImageView reportButton;
    public AppCompatImageView timerButton;
    public TextView averageSpeedText;
    public TextView instantSpeedText;
    public AppCompatImageView closeButton;
    public LinearLayout closeContainer;
    public boolean automaticCountry;
    /** The per-fix country check: fixes since the last check, a change under way, its toast shown. */
    public int countryCheckCounter;
    public boolean countryChanging;
    public boolean countryToastShown;
    /**
     * Created at the end of startMonitoring and nulled by stopMonitoring; checkCameras returns at
     * once while it is null.
     */
    public ItemSet radarDetector;
    /**
     * Created in each startMonitoring; stop and destroy remove its callbacks and release its tone
     * generator. onRadarLost dereferences it, so it must exist before a fix is handled.
     */
    public Beeper beeper;
    public View widgetView;
    /**
     * The session loading task started by startMonitoring; stop and destroy cancel it with
     * interruption.
     */
    public SessionLoadTask initTask;
    /**
     * Display density, multiplied into every dp size of the overlays; startMonitoring sets it
     * before any overlay is built.
     */
    public float density;
    public long lastEventTime;
    public boolean widgetEnabled;
    public FrameLayout mapContainer;
    public WidgetMap mapController;
    /**
     * The notification updateNotification last built; startMonitoring hands it to startForeground,
     * so updateNotification must run before that call.
     */
    public Notification lastNotification;
    public MapItem lastAlert;
    public View overlayView;
    /** The report button's radar types (LocationTask), open until a type or the button is tapped. */
    public View typeChooser;
    public boolean layoutReady;
    /** True while a dragged overlay is over the close button (WidgetTouchListener). */
    public boolean overRemoveTarget;
    public boolean routeReset;
    public Runnable countdownTask;
    /**
     * The zone's limit taken from the section start marker, or null when that marker has none;
     * checkCameraAlert only warns against a positive limit.
     */
    public Integer speedLimit;
    /**
     * Acquired on every startMonitoring call, including calls made while a session already runs,
     * and released in onDestroy.
     */
    public KeepAliveHelper locationHelper;
    public FrameLayout radarLayout;
    /**
     * Where the last zone warning fired; once a warning has been sent, a repeat needs 500 m from
     * here or 45 s since lastAlertTime.
     */
    public Location lastCameraLocation;
    public CardView speedLimitCard;
    public TextView signalNumber;
    public TextView speedLimitNumber;
    public ImageView signalSymbol;
    public ProgressBar distanceBar;
    public RouteRequest route;
    public View statusView;
    public GeoPoint destination;
    /**
     * Animates the distance bar between fixes; it is cancelled before each new animation and
     * whenever the progress state is reset.
     */
    public ValueAnimator progressAnimator;
    public View averageSpeedView;
    public NotificationCompat.Builder notificationBuilder;
    public View speedometerView;
    public Location lastLocation;
    /**
     * Guards startMonitoring so a session is set up once; it turns false again after a failed
     * startForeground or a deferred stop, which callers test right after calling startMonitoring.
     */
    public boolean serviceStarted;
    public String[] labels;
    public ValueAnimator fadeAnimator;
    public long lastUpdateTime;
    public int screenWidth;
    public FrameLayout touchLayer;
    public int screenHeight;
    public MapItem currentRadar;
    /**
     * Both post to the main looper, which is also where requestLocationUpdates delivers the fixes.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * While true the notification offers Retry (RestartButton) in place of the pause or resume
     * action.
     */
    public boolean retryMode = false;
    /**
     * Distance bar state: progressMax is the bar's maximum in metres, lastProgress the lowest
     * value shown so far (-1 before the first fix), lastProgressTime the uptime of the last
     * accepted update, progressDuration the expected gap between fixes in milliseconds.
     */
    public int progressMax = 100;
    public int lastProgress = -1;
    public long lastProgressTime = 0L;
    public long progressBase = 0L;
    public int progressDuration = 1500;
    /**
     * Guards pendingAlerts: checkCameras copies the list while holding it, and the WidgetMap is
     * built with the same lock.
     */
    public final Object lock = new Object();
    /**
     * The candidate radars checkCameras scans in list order; passedRadars holds radars lost during
     * this session and is passed to evaluateAlert, and startMonitoring and onDestroy clear it.
     */
    public final ArrayList pendingAlerts = new ArrayList<>();
    public final ArrayList passedRadars = new ArrayList<>();
    public final ArrayList alertHistory = new ArrayList<>();
    public boolean mapAllowed = true;
    /**
     * Set when a section start opens the zone; checkCameraAlert returns at once without it.
     */
    public boolean autoPaused = false;
    public boolean speedometerEnabled = false;
    /**
     * The zone speed in m/s: checkCameraAlert multiplies it by speedFactor for the limit check,
     * and a section end records it as the zone's average.
     */
    public double speedSum = 0.0;
    public int sampleCount = 0;
    /**
     * isSpeedSufficient accepts only values above 2.
     */
    public double currentSpeed = 0.0;
    public int pendingCount = 0;
    /**
     * True from a passed section start until a passed section end or a reset.
     */
    public boolean inZone = false;
    /**
     * alertSent and lastAlertTime describe the last zone warning; both reset whenever a zone opens
     * or closes.
     */
    public boolean alertSent = false;
    public long lastAlertTime = 0L;
    /**
     * The distance in metres at which the current radar was found, 0 for section markers;
     * updateDistanceDisplay's single repeat warning waits until half of it remains.
     */
    public double alertSpeed = 0.0;
    public boolean alertRepeated = false;
    public long alertStartTime = 0L;
    /**
     * Memo for buildRoutePolygons: the last input list and its result, reused while the detector's
     * query results compare equal.
     */
    public List cachedInput = Collections.emptyList();
    public List cachedResult = Collections.emptyList();
    public double minSpeedThreshold = 0.0;
    public boolean audioMuted = false;
    /**
     * Closest distance reached to currentRadar in metres; the 2e9 start value means none yet, so
     * the first fix always lowers it.
     */
    public double minDistance = 2_000_000_000;
    public boolean userMuted = false;
    public int alertCounter = 0;
    public boolean trackedRoute = false;
    public String speedUnits = "1";
    /**
     * Converts m/s into speedUnits; loadSpeedUnits sets both together.
     */
    public double speedFactor = 3.6;
    public boolean speedCheckEnabled = false;
    public boolean directionCheckEnabled = false;
    public int zeroCounter = 0;
    /**
     * The country preference; "5" makes onRadarFound use the speed limit card, and every
     * formatDistance call receives it.
     */
    public String countryCode = "0";
    /**
     * Close button fills at alpha 150 of 255: light grey at rest, red while highlighted by
     * setButtonHighlight.
     */
    public final int transparentColor = Color.argb(150, 255, 255, 255);
    public final int alertColor = Color.argb(150, 255, 0, 0);
    /**
     * Posted 30 s after each startMonitoring and removed on stop and on destroy.
     */
    public final ActionRunnable2 timeoutTask = new ActionRunnable2(this, (byte) 3);
    public double distanceAccum = 0.0;
    /** When the speed first fell below 1 m/s, 0 while moving; LocationHandler's auto-stop reads it. */
    public long stoppedSince;
    public long lastSyncTime = 0L;
    /**
     * Lets onStartCommand's start block run once per service instance; stopMonitoring sets it, so
     * an upgrade from auxiliary mode skips that block.
     */
    public boolean initialized = false;
    /**
     * The location interval last requested in milliseconds, 0 for none; requestLocationUpdates
     * returns early when asked for the same interval.
     */
    public int intervalCode = 0;
    public boolean radarAnnounced = false;
    /**
     * Receives fused location fixes on the main looper once requestLocationUpdates registers it;
     * the stop, destroy and auxiliary paths all unregister it.
     */
    public final LocationHandler locationCallback = new LocationHandler(this, (byte) 1);

    /**
     * Clears the per-session UI flags; with folw true, as stopMonitoring calls it, the start
     * source, car connection, pause source, visibility and start request survive so the following
     * startMonitoring keeps them.
     */
    public static void resetFlags(final boolean folw) {
        mapLoaded = false;
        hideMapPending = false;
        pauseClicked = false;
        isPaused = false;
        stopPending = false;
        startPending = false;
        mapMode = 0;
        mapVisible = false;
        isRecording = false;
        fallbackNotificationShown = false;
        if (!folw) {
            serviceActive = false;
            notShowVisual = false;
            pauseSource = 0;
            startSource = 0;
            carConnected = false;
            startRequested = false;
        }
    }

    /**
     * Reads a Parcelable extra, using the typed getter from API 33 and the untyped one before; an
     * object of another class is logged and dropped, and any throwable while unparcelling is
     * recorded and the extra removed, so later reads of that key find nothing to fail on. Returns
     * null in each of these cases and when the key is absent.
     */
    public static Object getParcelableExtraSafe(Intent intent, String key, Class clazz, String tag) {
        try {
            Object obj;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                obj = intent.getParcelableExtra(key, clazz);
            } else {
                obj = intent.getParcelableExtra(key);
            }

            if (obj != null) {
                if (!clazz.isInstance(obj)) {
                    LogTree.warn(tag, key, obj.getClass().getName());
                    return null;
                }
                return clazz.cast(obj);
            }
        } catch (Throwable t) {
            CrashReporter.getInstance().recordException(t);
            LogTree.error(tag, key);

            try {
                intent.removeExtra(key);
            } catch (Throwable ignore) {
            }
        }
        return null;
    }

    /**
     * Starts the service with its extras after setting startPending, so a requestStop arriving
     * before startMonitoring finishes is deferred rather than sent. Without location permission
     * only a toast is shown and nothing starts.
     */
    public static void launchService(Context context, RouteRequest route, GeoPoint dest, final int startFrom) {
        if (RadarHelper.hasLocationPermission(context, false)) {

            LogTree.debug(true, route != null ? route.name : "null", dest != null ? dest.latitude + "," + dest.longitude : "null", startFrom);

            startPending = true;
            stopPending = false;
            startRequested = true;

            Intent intent = new Intent(context, BgService.class);
            if (route != null) intent.putExtra("route", route);
            // A destination with a latitude or longitude of exactly 0 is left out, so the service
            // keeps any destination it already has.
            if (dest != null && dest.latitude != 0 && dest.longitude != 0) intent.putExtra("destination", dest);
            intent.putExtra("startedfrom", startFrom);
            intent.putExtra("speakBluetooth", PrefsNames.getDefaultPreferences(context).getBoolean("anagogspeak", true));

            // Below API 26 a plain startService; from 26 startForegroundService, which obliges the
            // service to call startForeground soon after, as startMonitoring and the mode-1 branch
            // of onStartCommand do.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    context.startService(intent);
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }

            } else {
                try {

                    ContextCompat.startForegroundService(context, intent);
                } catch (Exception e) {

                    CrashReporter.report(e);

                    // On API 31 and up a refused start is handled here: an auto-pause start
                    // (pauseSource set, source not 3) shows the pause notification once and
                    // cancels it on the next failure; other starts turn on the battery saver
                    // preference and show the battery notice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (pauseSource != 0 && startFrom != 3) {
                            if (!fallbackNotificationShown) {
                                fallbackNotificationShown = true;
                                new NotificationPauseAux(context).showPauseNotification(route, dest);
                            } else {
                                ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(71489);
                            }
                        } else {
                            SharedPreferences sp = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
                            sp.edit().putBoolean(context.getString(R.string.pref_btrysaver), true).apply();
                            BatteryHelper.showBatteryNotice(context);
                        }
                    }
                    // The auto-pause request is spent whether or not the fallback ran, so the next
                    // launch starts from a clean pause state.
                    pauseSource = 0;
                    notShowVisual = false;
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.locationnodis) + " \n" + context.getString(R.string.perm_locationInit_body), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts the service into auxiliary mode (bgservice_mode 1). It returns without starting when
     * notification permission is denied, location permissions are missing, notifications are
     * disabled or auxiliary mode is already active; failures are recorded, not thrown.
     */
    public static void startForegroundMode(Context context) {
        try {

            LogTree.debug();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                    LogTree.warn();
                    return;
                }
            }

            if (!hasLocationPermissions(context)) return;

            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            boolean enabled = manager.areNotificationsEnabled();
            if (!enabled) {

                LogTree.warn();
                return;
            }

            if (foregroundActive) {

                LogTree.debug();
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = context.getSystemService(NotificationManager.class);
                NotificationChannel ch = nm.getNotificationChannel("chndetectorforeground");
                // The foreground channel is created when missing; a channel the user set to no
                // importance is only logged, and the start goes ahead.
                if (ch == null) {

                    LogTree.info("chndetectorforeground");
                    new NotificationChannels(context).createWidgetChannel();
                    ch = nm.getNotificationChannel("chndetectorforeground");
                }
                int importance = ch.getImportance();
                if (importance == NotificationManager.IMPORTANCE_NONE) {

                    LogTree.warn("chndetectorforeground");
                }
            }

            Intent i = new Intent(context, BgService.class);
            i.putExtra("bgservice_mode", 1);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(i);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, i);
            } else {
                context.startService(i);
            }

        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * With a start pending, the stop is only flagged for startMonitoring to apply after
     * startForeground; otherwise a running service gets a turnoff intent, and a stopped one gets
     * nothing.
     */
    public static void requestStop(Context context) {

        LogTree.debug();
        if (!startPending) {
            if (RadarHelper.isServiceRunning(context, BgService.class)) {
                Intent i = new Intent(context, BgService.class);
                i.putExtra("turnoff", true);
                context.startService(i);
            }
        } else {

            stopPending = true;
        }
    }

    /**
     * Accepts only a currentSpeed above 2; otherwise shows the zero-speed toast and returns false.
     */
    public static boolean isSpeedSufficient(final BgService s) {
        if (s.currentSpeed > 2) return true;
        Toast.makeText(s.getApplicationContext(), s.getString(R.string.zerospeed_title) + ". " + s.getString(R.string.zerospeed_mensaje), Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when the resource is not found.
     */
    public static int getStatusBarHeight(final BgService s) {
        int resId = s.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) return s.getResources().getDimensionPixelSize(resId);
        return 0;
    }

    /**
     * Circular hit test on the close button: the touch counts when its raw screen point lies
     * within half the button's smaller side plus 20 dp of its centre. For example, a 160 px button
     * at density 2 accepts touches up to 80 + 40 = 120 px from the centre. Before layout the
     * measured size is used, and a zero size never matches.
     */
    public static boolean isTouchInsideButton(final BgService s, final MotionEvent event) {
        if (s.closeContainer == null) return false;
        View btn = s.closeButton;
        if (btn == null) return false;
        int[] loc = new int[2];
        btn.getLocationOnScreen(loc);
        int left = loc[0], top = loc[1];
        int w = s.closeButton.getWidth(), h = s.closeButton.getHeight();
        if (w == 0) w = s.closeButton.getMeasuredWidth();
        if (h == 0) h = s.closeButton.getMeasuredHeight();
        if (w == 0 || h == 0) return false;
        float cx = left + w / 2f, cy = top + h / 2f;
        float dx = event.getRawX() - cx, dy = event.getRawY() - cy;
        float r = Math.min(w, h) / 2f;
        float slop = 20f * s.density;
        return Math.hypot(dx, dy) <= r + slop;
    }

    /**
     * Restores the close button's resting look: any scale animation is cancelled, scale returns to
     * 1, the round fill becomes transparentColor without stroke, and the icon is tinted red. The
     * drawable is mutated before recolouring so drawables sharing its state are not changed.
     */
    public static void applyCloseButtonStyle(final BgService s) {
        final int color = s.transparentColor;
        if (s.closeButton == null) return;
        try {
            s.closeButton.animate().cancel();
        } catch (Exception ignore) {
        }
        s.closeButton.setScaleX(1f);
        s.closeButton.setScaleY(1f);
        Drawable bg = s.closeButton.getBackground();
        GradientDrawable gd = null;
        if (bg instanceof GradientDrawable) gd = (GradientDrawable) bg;
        else if (bg instanceof InsetDrawable) {
            Drawable inner = ((InsetDrawable) bg).getDrawable();
            if (inner instanceof GradientDrawable) gd = (GradientDrawable) inner;
        }
        if (gd != null) {
            gd.mutate();
            gd.setColor(color);
            gd.setStroke(0, 0);
        } else {
            GradientDrawable g2 = new GradientDrawable();
            g2.setShape(GradientDrawable.OVAL);
            g2.setColor(color);
            g2.mutate();
            int inset = (int) (4f * s.density);
            InsetDrawable newBg = new InsetDrawable(g2, inset, inset, inset, inset);
            s.closeButton.setBackground(newBg);
        }
        s.closeButton.setColorFilter(s.getApplicationContext().getColor(R.color.activity_red), PorterDuff.Mode.SRC_ATOP);
        s.closeButton.invalidate();
    }

    /**
     * Updates an overlay's layout only when a WindowManager exists and the view is attached; a
     * view detached between the check and the call raises an exception that is dropped.
     */
    public static void updateLayoutSafe(final BgService s, final View v, final WindowManager.LayoutParams lp) {
        if (s.WM != null && v.getWindowToken() != null) {
            try {
                s.WM.updateViewLayout(v, lp);
            } catch (IllegalArgumentException | IllegalStateException ignore) {
            }
        }
    }

    /**
     * Highlighted, the close button grows to 1.12 times in 120 ms with a red fill and white icon;
     * otherwise it returns to scale 1, the light fill and a red icon. Unlike
     * applyCloseButtonStyle, a background that is not a GradientDrawable gets a flat colour
     * instead of a new oval.
     */
    public static void setButtonHighlight(final BgService s, final boolean on) {
        int color = on ? s.alertColor : s.transparentColor;
        int fc = on ? s.getColor(R.color.white) : s.getColor(R.color.activity_red);
        if (on) s.closeButton.animate().scaleX(1.12f).scaleY(1.12f).setDuration(120).start();
        else s.closeButton.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
        Drawable bg = s.closeButton.getBackground();
        GradientDrawable gd = null;
        if (bg instanceof GradientDrawable) gd = (GradientDrawable) bg;
        else if (bg instanceof InsetDrawable) {
            Drawable inner = ((InsetDrawable) bg).getDrawable();
            if (inner instanceof GradientDrawable) gd = (GradientDrawable) inner;
        }
        if (gd != null) {
            gd.mutate();
            gd.setColor(color);
            gd.setStroke(0, 0);
        } else s.closeButton.setBackgroundColor(color);
        s.closeButton.invalidate();
        s.closeButton.setColorFilter(fc, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Zone over-speed warning: it needs an open zone, a moving fix, a positive limit, autoPaused
     * and no speech playing, and the zone speed converted by speedFactor must exceed the limit.
     * For example, speedSum 25 m/s × 3.6 = 90 km/h against a limit of 80 warns; against 90 it does
     * not.
     */
    public static void checkCameraAlert(final BgService s, final Location loc) {
        if (!s.inZone || loc.getSpeed() <= 0 || s.radarDetector == null) return;
        Integer limit = s.speedLimit;
        if (limit == null || limit <= 0) return;
        if (!s.autoPaused) return;
        if (TTSService.speaking) return;
        double eff = Math.max(0, s.speedSum * s.speedFactor);
        if (eff <= limit) return;

        SharedPreferences prefs = PrefsNames.getDefaultPreferences(s.getApplicationContext());
        prefs.getBoolean("4", false);

        boolean onRoute = false;
        ItemSet det = s.radarDetector;

        if (det != null) {
            ArrayList rr = new ArrayList(det.queryResult);
            if (!rr.isEmpty()) {
                List polys = s.buildRoutePolygons(rr);
                if (!polys.isEmpty()) {
                    // Tolerance around the route grows with speed, between 35 and 90 metres
                    double buf = loc.getSpeed() <= 0 ? 35.0 : Math.max(35.0, Math.min(90.0, loc.getSpeed() * 3.0));
                    double lat0 = loc.getLatitude();
                    double lng0 = loc.getLongitude();
                    // Out-of-range longitudes are wrapped into [-180, 180): 190 becomes ((10 %
                    // 360) + 360) % 360 - 180 = -170; the latitude is clamped to [-90, 90].
                    if (lng0 < -180 || lng0 >= 180) lng0 = ((lng0 - 180) % 360 + 360) % 360 - 180;
                    lat0 = Math.max(-90, Math.min(90, lat0));
                    MapItem probe = new MapItem(loc.getLatitude(), loc.getLongitude(), "", 0, 0, 0);
                    for (Object obj : polys) {
                        RequestBundle rp = (RequestBundle) obj;
                        BoundsBuilder bb = rp.block;
                        // Converts the buffer to degrees, about 111,320 m per degree of latitude,
                        // with longitude degrees shrinking by the cosine of the latitude (floored
                        // at 0.01 near the poles); at latitude 60 a 60 m buffer is 0.00054° of
                        // latitude and 0.00108° of longitude.
                        double dLat = buf / 111_320.0;
                        double dLng = buf / (Math.max(0.01, Math.abs(Math.cos(Math.toRadians(lat0)))) * 111_320.0);
                        // A route whose buffered bounding box misses the fix is skipped before the
                        // exact distance test along its points.
                        if (lat0 < bb.minLatitude - dLat || lat0 > bb.maxLatitude + dLat || lng0 < bb.minLongitude - dLng || lng0 > bb.maxLongitude + dLng) continue;
                        if (GeoUtils.isNearPath(probe, rp.items, buf)) {
                            onRoute = true;
                            break;
                        }
                    }
                }
            }
        }

        // The first warning of a zone needs no route match; each repeat needs the fix on a route
        // and then either 45 s since the last warning or 500 m from where it fired.
        if (s.alertSent) {
            if (!onRoute) return;
            long nowMs = SystemClock.elapsedRealtime();
            boolean cooldownExpired = s.lastAlertTime == 0 || (nowMs - s.lastAlertTime) >= 45000;
            boolean movedEnough = s.lastCameraLocation == null || loc.distanceTo(s.lastCameraLocation) >= 500;
            if (!cooldownExpired && !movedEnough) {
                return;
            }
        }

        // Time and place are stored before sending so the next fix measures the cooldown from this
        // warning.
        s.alertSent = true;
        s.lastAlertTime = SystemClock.elapsedRealtime();
        s.lastCameraLocation = new Location(loc);
        s.radarDetector.sendSpeedReduceWarning(limit, s.route != null, (carConnected || MainCarSession.getConnectionState() != 0));
        if (s.beeper != null) s.beeper.beepWarning();
            }

    /**
     * From API 26 every overlay uses TYPE_APPLICATION_OVERLAY, the only overlay window type open
     * to apps there, and legacyType is ignored; older versions get legacyType.
     */
    public static WindowManager.LayoutParams createOverlayParams(int width, int height, int legacyType, int flags, int format) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, flags, format);
        } else {
            return new WindowManager.LayoutParams(width, height, legacyType, flags, format);
        }
    }

    /**
     * On API 31 and up fine or coarse location must be granted; on API 34 and up
     * FOREGROUND_SERVICE_LOCATION is required as well, since startForeground uses the location
     * service type. Below 31 the first check is skipped.
     */
    public static boolean hasLocationPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!fine && !coarse) return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.FOREGROUND_SERVICE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Section markers: -1 opens and -2 closes the average-speed zone in checkCameras; null is not
     * special.
     */
    public static boolean isSpecialRadar(MapItem radar) {
        return radar != null && (radar.getType() == -1 || radar.getType() == -2);
    }

    /**
     * Checks in order and stops at the first gap: location (a dialog leading to the app's settings
     * page), notification permission on API 33 and up (MainActivity asks, other activities get a
     * toast), then overlay permission unless RadarHelper.shouldShowFloatingWidget(true) allows
     * going on without it; only then startIfPermitted runs. Failures are reported, not thrown.
     */
    public static void checkPermissionsAndStart(Activity activity, RouteRequest r, GeoPoint d) {
        try {
            if (!RadarHelper.hasLocationPermission(activity, false)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, 0);
                builder.setTitleText(activity.getString(R.string.perm_alert_title));
                builder.setMessageText(activity.getString(R.string.perm_location_body));
                // The positive button opens the app's settings, where the permission is given.
                builder.positiveListener = dialog -> {
                    dialog.dismissWithAnimation();
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                };
                builder.setNegativeText(activity.getString(R.string.cancel));
                builder.show();
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).requestNotificationPermission(true, false);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.perm_notifications_body2), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
            }

            RadarHelper helper = new RadarHelper(activity);
            if (!Settings.canDrawOverlays(activity.getApplicationContext()) && !helper.shouldShowFloatingWidget(true)) {
                RadarHelper.overlayPermissionDialog(activity, 197, r, d).show();
            } else {
                startIfPermitted(activity, r, d);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Repeats the same permission checks without dialogs, returning silently on missing location
     * or overlay permission, then starts with source 0.
     */
    public static void startIfPermitted(Context context, RouteRequest r, GeoPoint d) {
        if (!RadarHelper.hasLocationPermission(context, false)) return;
        if (!Settings.canDrawOverlays(context) && !(new RadarHelper(context)).shouldShowFloatingWidget(true)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).requestNotificationPermission(true, false);
                } else {
                    Toast.makeText(context, context.getString(R.string.perm_notifications_body2), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }

        if (MainActivity.isRunning && context instanceof Activity) {
            Activity act = (Activity) context;
            SharedPreferences sp = act.getSharedPreferences(PrefsNames.getDefaultPreferencesName(act), 0);

            String manufacturer = Build.MANUFACTURER;

        }

        launchService(context, r, d, 0);
    }

    /**
     * Sources 0 and 3 need notification permission on API 33 and up. Returns true once
     * launchService has been called, even if that launch then fails inside it.
     */
    public static boolean tryStartService(Context context, RouteRequest r, GeoPoint d, final int mode) {
        boolean isBackground = (mode == 0 || mode == 3);
        if (isBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, context.getString(R.string.perm_notifications_body2), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            int detectMode = MainActivity.detectMode;
        }
        if (RadarHelper.hasLocationPermission(context, false)) {
            launchService(context, r, d, mode);
            return true;
        }
        return false;
    }

    /**
     * Logs the start to Firebase Analytics with "from" as "direct" for 10, "notification" for 20
     * and the number otherwise, then sets notShowVisual and pauseSource before launching, since
     * launchService's failure path reads pauseSource.
     */
    public static void startAutoPause(Context c, RouteRequest r, GeoPoint d, boolean notShowVisual, final int fAux) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(c, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        String s = fAux != 10 ? (fAux != 20 ? Integer.toString(fAux) : "notification") : "direct";
        bundle.putString("from", s);
        bundle.putBoolean("not_show_visual", notShowVisual);
        FirebaseAnalytics.getInstance(c).logEvent("bg_auto_pause_started", bundle);
        BgService.notShowVisual = notShowVisual;
        pauseSource = fAux;
        launchService(c, r, d, 0);
    }

    /**
     * Checks one end of a route polyline against a section camera and the car heading, with three
     * results: null when the camera lies more than 35 m from that end, FALSE when a start camera
     * is tested at the route's end (or an end camera at its start) or no heading is known, TRUE
     * when the heading is within 75° of the route's direction there. It needs at least two points.
     */
    public static Boolean checkBearingAlignment(GeoPoint camera, ArrayList points, boolean checkStart, boolean isAtoB, Float carBearing) {
        int anchorIdx = checkStart ? 0 : points.size() - 1;
        int neighborIdx = checkStart ? 1 : points.size() - 2;
        GeoPoint anchor = (GeoPoint) points.get(anchorIdx);
        if (SphericalUtil.computeDistanceBetween(camera.toLatLng(), anchor.toLatLng()) > 35.0) return null;
        if (isAtoB != checkStart) return Boolean.FALSE;
        if (carBearing == null) return Boolean.FALSE;
        // The route direction runs forward at the start (anchor to next point) and into the end
        // (previous point to anchor).
        GeoPoint routeFrom = isAtoB ? anchor : (GeoPoint) points.get(neighborIdx);
        GeoPoint routeTo = isAtoB ? (GeoPoint) points.get(neighborIdx) : anchor;
        double routeBearing = SphericalUtil.computeHeading(routeFrom.toLatLng(), routeTo.toLatLng());
        // The angle is folded into 0..180: a car heading 350 against a route heading of 10 gives
        // 340, then 360 - 340 = 20, which passes.
        double diff = Math.abs(carBearing.floatValue() - routeBearing) % 360.0;
        if (diff > 180.0) diff = 360.0 - diff;
        return diff <= 75.0 ? Boolean.TRUE : Boolean.FALSE;
    }
    /**
     * Usable screen size in pixels, read by clampViewPosition and the default overlay positions.
     * From API 30 it is the window bounds minus system bar insets taken regardless of bar
     * visibility, so hiding bars does not change it; older versions use the display size.
     */
    public final void updateScreenSize() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics wm = ((WindowManager) getSystemService(WINDOW_SERVICE)).getCurrentWindowMetrics();
                Insets ins = wm.getWindowInsets().getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars());
                screenWidth = wm.getBounds().width() - ins.left - ins.right;
                screenHeight = wm.getBounds().height() - ins.top - ins.bottom;
            } else {
                Display d = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                Point p = new Point();
                d.getSize(p);
                screenWidth = p.x;
                screenHeight = p.y;
            }

            LogTree.debug(screenWidth, screenHeight);

        } catch (Exception e) {

            CrashReporter.getInstance().recordException(e);
            LogTree.error();
        }
    }

    /**
     * Removes each overlay that is attached, tested by its window token so views never added or
     * already removed are skipped. The view fields are kept; only WM is cleared.
     */
    public final void removeAllOverlays() {
        if (WM == null) return;
        if (closeContainer != null && closeContainer.getWindowToken() != null)
            WM.removeView(closeContainer);
        if (widgetView != null && widgetView.getWindowToken() != null)
            WM.removeView(widgetView);
        if (averageSpeedView != null && averageSpeedView.getWindowToken() != null)
            WM.removeView(averageSpeedView);
        if (reportButton != null && reportButton.getWindowToken() != null)
            WM.removeView(reportButton);
        if (timerButton != null && timerButton.getWindowToken() != null)
            WM.removeView(timerButton);
        if (speedometerView != null && speedometerView.getWindowToken() != null)
            WM.removeView(speedometerView);
        if (touchLayer != null && touchLayer.getWindowToken() != null)
            WM.removeView(touchLayer);
        if (statusView != null && statusView.getWindowToken() != null)
            WM.removeView(statusView);
        if (overlayView != null && overlayView.getWindowToken() != null)
            WM.removeView(overlayView);
        if (typeChooser != null && typeChooser.getWindowToken() != null)
            WM.removeView(typeChooser);
        WM = null;
    }

    /**
     * The first call without a controller only builds it through initMap and returns. Later calls
     * attach and start the MapView once per showing, guarded by mapLoaded, and reset the
     * controller's bearing, rotation, speed, animators and marker so the first update starts from
     * a clean camera; every call with a fix then updates the map.
     */
    public final void showMap(final Location loc) {
        if (!this.widgetEnabled || !this.mapAllowed) return;
        if (this.mapController == null) {
            initMap();
            return;
        }
        if (!mapLoaded) {
            mapLoaded = true;
            WidgetMap mc = mapController;
            this.mapContainer.setVisibility(View.VISIBLE);
            if (this.mapContainer.findViewById(R.id.mapview) == null) {
                mapContainer.addView(mc.mapView);
                mc.mapView.setVisibility(View.VISIBLE);
            }
            if (mc.mapView != null) {
                mc.mapView.onStart();
                mc.mapView.onResume();
            }
            mapVisible = true;
            mc.active = true;
            mc.lastBearing = Float.NaN;
            mc.lastUpdate = 0L;
            mc.updateCount = 0;
            mc.rotation[2] = 0.0F;
            mc.rotation[1] = 0.0F;
            mc.rotation[0] = 0.0F;
            mc.speed = 0.0F;
            if (mc.cameraAnimator != null) {
                mc.cameraAnimator.cancel();
                mc.cameraAnimator = null;
            }
            if (mc.markerAnimator != null) {
                mc.markerAnimator.cancel();
                mc.markerAnimator = null;
            }
            if (mc.marker != null) {
                mc.marker.remove();
                mc.marker = null;
            }
            mc.lastPosition = null;
            // The bar switches to the semi-round drawable while the map is shown and back to the
            // plain one in hideMapView.
            if (distanceBar != null)
                distanceBar.setProgressDrawable(getApplicationContext().getDrawable(R.drawable.distance_progress_semi_round));
        }
        if (loc != null) mapController.update(loc, radarDetector, progressDuration);
    }

    /**
     * Pauses and stops the MapView before detaching it, the reverse of the start and resume in
     * showMap, and marks the controller inactive.
     */
    public final void hideMapView() {
        if (!widgetEnabled || !mapAllowed) return;
        if (widgetView != null) {
            WidgetMap mc = this.mapController;
            if (widgetView.findViewById(R.id.mapview) != null) {
                if (mc.mapView != null) {
                    mc.mapView.onPause();
                    mc.mapView.onStop();
                }
                mapContainer.removeAllViews();
            }
            mc.active = false;
            mapContainer.setVisibility(View.GONE);
            mapVisible = false;
            if (distanceBar != null)
                distanceBar.setProgressDrawable(getApplicationContext().getDrawable(R.drawable.distance_progress));
        }
    }

    /**
     * The MapView gets onCreate before getMapAsync, which delivers the map to the WidgetMap; in
     * map mode 1 the map is shown right away.
     */
    public final void initMap() {
        if (!this.widgetEnabled || !this.mapAllowed) return;
        this.mapContainer = widgetView.findViewById(R.id.fl);
        WidgetMap mapCtrl = new WidgetMap(getApplicationContext(), lock);
        this.mapController = mapCtrl;
        mapCtrl.container = widgetView.findViewById(R.id.fl);
        mapCtrl.mapView = mapCtrl.container.findViewById(R.id.mapview);
        mapCtrl.mapView.onCreate(null);
        mapCtrl.mapView.getMapAsync(mapCtrl);
        mapCtrl.container.setClickable(true);
        if (mapMode == 1) showMap(null);
    }

    /**
     * Switches the fused location request to a new interval. progressDuration becomes the larger
     * of the two values, so (1000, 500) gives 1000 ms, and the bar timing restarts. The fastest
     * interval never exceeds the interval (-1 means equal), and updates may be batched up to one
     * interval late.
     */
    public final void requestLocationUpdates(int intervalMs, int fastestMs) {
        if (this.intervalCode == intervalMs) return;
        this.intervalCode = intervalMs;
        this.progressDuration = Math.max(fastestMs, intervalMs);
        progressBase = 0;
        lastProgressTime = 0;
        if (progressAnimator != null) progressAnimator.cancel();

        LogTree.debug(intervalMs, fastestMs, progressDuration);

        long interval = intervalMs;
        long minInterval = fastestMs;
        final LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, interval)
                .setMinUpdateIntervalMillis(minInterval == -1L ? interval : Math.min(minInterval, interval))
                .setMaxUpdateDelayMillis(Math.max(0L, interval)).build();
        if (RadarHelper.hasLocationPermission(getApplicationContext(), false)) {
            FusedLocationProviderClient flpc = LocationServices.getFusedLocationProviderClient(getApplicationContext());
            // The previous request for this callback is removed first so only the new interval
            // applies.
            flpc.removeLocationUpdates(locationCallback);
            flpc.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        }
    }

    /**
     * Puts the bar back to full at maximum 100 with the 1500 ms default; returns early without a
     * bar.
     */
    public final void resetProgress() {
        if (distanceBar == null) return;
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        lastProgress = -1;
        lastProgressTime = 0;
        progressBase = 0;
        progressDuration = 1500;
        progressMax = 100;
        distanceBar.setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) distanceBar.setProgress(progressMax, true);
        else this.distanceBar.setProgress(progressMax);
    }

    /**
     * Clears the static UI flags and the zone state; currentRadar and passedRadars are left as
     * they are.
     */
    public final void resetRadarState() {
        isPaused = false;
        pauseClicked = false;
        hideMapPending = false;
        mapMode = 0;
        mapVisible = false;
        mapLoaded = false;
        startPending = false;
        stopPending = false;
        inZone = false;
        speedLimit = null;
        alertSent = false;
        lastAlertTime = 0;
        lastCameraLocation = null;
        speedSum = 0;
        sampleCount = 0;
        autoPaused = false;
        cachedResult = cachedInput = Collections.emptyList();
    }

    /**
     * RouteRequest and destination are replaced only when present, so an intent without them keeps the
     * previous ones.
     */
    public final void readRouteExtras(Intent intent, String source) {
        if (intent == null) return;
        try {
            // RouteRequest's class loader is needed to unparcel RouteRequest and GeoPoint from extras.
            intent.setExtrasClassLoader(RouteRequest.class.getClassLoader());
        } catch (Throwable t) {

            CrashReporter.getInstance().recordException(t);
            LogTree.error(source);
        }
        // A missing or unreadable extra comes back null and leaves the current value unchanged.
        RouteRequest r = (RouteRequest) getParcelableExtraSafe(intent, "route", RouteRequest.class, source);
        GeoPoint d = (GeoPoint) getParcelableExtraSafe(intent, "destination", GeoPoint.class, source);

        if (r != null) {
            route = r;
            LogTree.debug(source, r.name);
        }
        if (d != null) {
            destination = d;
            LogTree.debug(source, d.latitude, this.destination.longitude);
        }
    }

    /**
     * Tells the car screen whether monitoring runs (1) or stopped (2); skip_speak is set for
     * source 3 with speakOverBluetooth off.
     */
    public final void sendCarNavigationState(final boolean navigating) {
        if (!carConnected) return;
        Intent intent = new Intent("message_car_int");
        intent.putExtra("message_car_int", navigating ? 1 : 2);
        intent.putExtra("skip_speak", startSource == 3 && !speakOverBluetooth);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sends the radar to the car screen as message 3 with its type, limit, position, text and
     * distance in metres; nothing is sent without a car.
     */
    public final void sendCarRadarAlert(final MapItem radar, final Double distMeters) {
        if (!carConnected) return;
        Intent intent = new Intent("message_car_int");
        intent.putExtra("message_car_int", 3);
        intent.putExtra("radar_type", radar.getType());
        intent.putExtra("message_int", radar.getSpeedLimit());
        intent.putExtra("message_lat", radar.getLatitude());
        intent.putExtra("message_lng", radar.getLongitude());
        intent.putExtra("message_str", radar.getText());
        intent.putExtra("message_dist", distMeters);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void sendRadarAlert(final MapItem radar, final double distMeters, final boolean isNew, final boolean skipSpeech) {
        if (radar == null) return;
        Context ctx = getApplicationContext();
        int type = radar.getType();
        int speed = radar.getSpeedLimit();
        String distStr = radarDetector.formatDistance(countryCode, (float) distMeters);
    }

    /**
     * Tells listeners of msgfrmwidg2 that monitoring started (3) or stopped (2).
     */
    public final void sendWidgetMessage(final boolean navigating) {
        Intent intent = new Intent("msgfrmwidg2");
        intent.putExtra("msgfrmwidg2", navigating ? 3 : 2);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Animates the change on API 24 and up, sets it directly before; returns early without a bar.
     */
    public final void setProgressValue(int val) {
        if (distanceBar == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) distanceBar.setProgress(val, true);
        else this.distanceBar.setProgress(val);
    }

    /**
     * Decides whether a radar may be alerted. Ordinary radars always pass and a section start is
     * refused while a zone is open. With usable routes near, the route ends decide: true when any
     * route end lies within 35 m of the camera with a matching direction, false when only
     * mismatching near ends were found, and the default of allowing the alert when no end lies
     * near.
     */
    public final boolean shouldAlertRadar(MapItem radar, Location location) {
        if (!isSpecialRadar(radar)) return true;
        if (radar.getType() == -1 && inZone) return false;
        if (!hasNearbyRoute(location)) {
            if (radar.getType() == -1 && inZone) return false;
            return true;
        }
        boolean isStart = radar.getType() == -1;
        Boolean bearingResult = null;
        if (isSpecialRadar(radar) && radarDetector != null) {
            ArrayList rr = new ArrayList(radarDetector.queryResult);
            if (!rr.isEmpty()) {
                Float carBearing = null;
                // The fix's bearing comes first, then the radar's stored bearing if non-zero; with
                // neither, a near end yields FALSE.
                if (location.hasBearing()) carBearing = location.getBearing();
                else if (radar.getBearing() != 0) carBearing = (float) radar.getBearing();
                GeoPoint cam = new GeoPoint(radar.getLatitude(), radar.getLongitude());
                boolean anyNonFalse = false, anyTrue = false;
                for (Object obj : buildRoutePolygons(rr)) {
                    RequestBundle rp = (RequestBundle) obj;
                    if (rp == null) continue;
                    ArrayList pts = rp.items;
                    if (pts.size() < 2) continue;
                    // A section start is expected at a route's start and an end at its finish;
                    // either end matching ends the search.
                    Boolean res = checkBearingAlignment(cam, pts, true, isStart, carBearing);
                    if (!Boolean.TRUE.equals(res)) {
                        if (res != null) anyNonFalse = true;
                        res = checkBearingAlignment(cam, pts, false, isStart, carBearing);
                        if (!Boolean.TRUE.equals(res)) {
                            if (res != null) anyNonFalse = true;
                            continue;
                        }
                    }
                    anyTrue = true;
                    break;
                }
                bearingResult = anyTrue ? Boolean.TRUE : (anyNonFalse ? Boolean.FALSE : null);
            }
        }
        if (bearingResult != null) return bearingResult;
        if (radar.getType() == -1 && inZone) return false;
        return true;
    }

    /**
     * True when the detector's query results decode into at least one route with two or more
     * usable points.
     */
    public final boolean hasNearbyRoute(Location location) {
        PrefsNames.getDefaultPreferences(getApplicationContext()).getBoolean("4", false);
        if (radarDetector != null) {
            ArrayList rr = new ArrayList(radarDetector.queryResult);
            if (!rr.isEmpty() && !buildRoutePolygons(rr).isEmpty()) return true;
        }
        return false;
    }
    /**
     * Ten-second countdown on an overlay: the ring animates from 100 to 0 over 10 s and the view
     * is removed when it reaches 0 if still attached.
     */
    public final void startProgressCountdown(View view, CircularProgressBar progressBar, TextView countdownText) {
        progressBar.setProgress(100.0F);
        progressBar.setProgressWithAnimation(0.0F, 10000L);
        // At 0 the overlay is closed.
        progressBar.setOnProgressChangeListener(progress -> {
            if (progress <= 0.0F && view.getWindowToken() != null && WM != null) {
                WM.removeView(view);
                if (overlayView == view) overlayView = null;
            }
            return kotlin.Unit.INSTANCE;
        });
        // The text counts the seconds down.
        if (countdownText != null) {
            new CountDownTimer(10000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up, so 9,400 ms left shows 10 and 8,999 ms shows 9.
                    countdownText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                }

                @Override
                public void onFinish() {
                    countdownText.setText("0");
                }
            }.start();
        }
    }


    /**
     * Opens the zone with fresh warning state; autoPaused enables checkCameraAlert, and a radar
     * without a positive limit leaves speedLimit null so no warning can fire. The average widget
     * is shown, created visible if it does not exist yet, and the timer button shown.
     */
    public final void startAverageSpeedZone(MapItem radar) {
        inZone = true;
        speedLimit = radar != null && radar.getSpeedLimit() > 0 ? Integer.valueOf(radar.getSpeedLimit()) : null;
        alertSent = false;
        lastAlertTime = 0;
        lastCameraLocation = null;
        speedSum = 0;
        sampleCount = 0;
        autoPaused = true;
        if (averageSpeedText != null) averageSpeedText.setText("-");
        if (widgetEnabled) {
            if (averageSpeedView != null) averageSpeedView.setVisibility(View.VISIBLE);
            else createAverageWidget(true);
            if (timerButton != null) timerButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Upgrades auxiliary mode to full monitoring: it tears down overlays, location updates, the
     * timeout, the load task, the map and the beeper, keeps the session flags through
     * resetFlags(true) and runs startMonitoring. initialized is set so onStartCommand's start
     * block stays skipped afterwards. If startMonitoring did not complete, nothing more happens.
     */
    public final void stopMonitoring(Intent intent) {
        try {
            LogTree.debug();
            foregroundActive = false;
            removeAllOverlays();
            LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(locationCallback);
            uiHandler.removeCallbacks(timeoutTask);
            if (initTask != null) {
                initTask.cancel(true);
                initTask = null;
            }
            if (mapController != null) {
                mapController.destroy();
                mapController = null;
            }
            if (beeper != null) {
                beeper.handler.removeCallbacks(beeper.runnable);
                ToneGenerator tone = beeper.toneGenerator;
                if (tone != null) {
                    tone.release();
                }
                beeper = null;
            }
            radarDetector = null;
            resetFlags(true);
            initialized = true;
            this.retryMode = false;
            intervalCode = 0;
            lastEventTime = 0L;
            alertCounter = 0;
            minDistance = 2_000_000_000;
            distanceAccum = 0.0;
            serviceStarted = false;
            // RouteRequest extras are read before startMonitoring so the first notification already names
            // the route.
            readRouteExtras(intent, "AUX\u2192FULL");
            (intent == null ? new Intent() : intent).putExtra("bgservice_mode", 0);
            startMonitoring();
            if (!serviceStarted) return;
            serviceActive = true;
            // Shows the route name in the running notification and its car extension.
            if (route != null && route.name != null) {
                try {
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (notificationBuilder != null) {
                        notificationBuilder.setContentText("\u2691 -> " + route.name);
                        ArrayList actions = new ArrayList<>();
                        String text = "\u2691 -> " + route.name;
                        NotificationCompat.Builder builder = notificationBuilder;
                        Bundle carExtras = new Bundle();
                        carExtras.putCharSequence("content_text", text);
                        if (!actions.isEmpty()) {
                            carExtras.putParcelableArrayList("actions", actions);
                        }
                        carExtras.putInt("importance", -1000);
                        builder.getExtras().putBundle("androidx.car.app.EXTENSIONS", carExtras);
                        nm.notify(2, notificationBuilder.build());
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    LogTree.error();
                }
            }
            sendWidgetMessage(true);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            LogTree.error();
        }
    }

    /**
     * Rebuilds the notification with id 2 from scratch, titled with the given text and showing the
     * route name when there is one. Swiping it away or pressing close sends StopButton2, which
     * requests a stop.
     */
    public final void updateNotification(String title, boolean initial) {
        PendingIntent closeIntent = RadarHelper.getBroadcastPendingIntent(this, 17, new Intent(this, StopButton2.class), 0);
        Intent openIntent = new Intent(this, MainActivity.class);
        MapItem radar = this.currentRadar;
        if (radar != null) {
            openIntent.putExtra("radar_lat", radar.getLatitude());
            openIntent.putExtra("radar_lng", this.currentRadar.getLongitude());
        }
        PendingIntent contentIntent = RadarHelper.getActivityPendingIntent(this, 9, openIntent, 0);
        int color = getApplicationContext().getColor(R.color.colorSplash);
        String text = getString(R.string.widget_notification);
        RouteRequest currentRoute = this.route;
        if (currentRoute != null) {
            String name = currentRoute.name;
            if (name != null && !name.isEmpty()) {
                text = "\u2691 -> " + this.route.name;
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "chnradar");
        builder.setSmallIcon(R.drawable.ic_pic_big);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setColor(color);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setDeleteIntent(closeIntent);
        this.notificationBuilder = builder;
        ArrayList carActions = new ArrayList<>();
        Objects.requireNonNull(text);
        // Importance 4 when MainActivity is not running and either no car is connected or this is
        // the first notification of a session, otherwise 3.
        int importance = !MainActivity.isRunning && (!carConnected || initial) ? 4 : 3;
        Objects.requireNonNull(title);
        String closeText = getString(R.string.not_close_app);
        Objects.requireNonNull(closeText);
        Objects.requireNonNull(closeIntent);
        carActions.add(new Notification.Action(R.drawable.ic_baseline_stop_circle_24, closeText, closeIntent));
        PendingIntent carIntent;
        // While the car app runs, the car's notification opens it.
        carIntent = MainScreen.StateHolder.isCreated() ? CarPendingIntent.getCarApp(this, 0,
                new Intent("android.intent.action.VIEW").setComponent(new ComponentName(this, CarService.class)), 33554432) : null;
        ArrayList wearActions = new ArrayList<>();
        ArrayList wearPages = new ArrayList<>();
        NotificationCompat.Builder carBuilder = this.notificationBuilder;
        Bundle carExtras = new Bundle();
        carExtras.putCharSequence("content_title", title);
        carExtras.putCharSequence("content_text", text);
        if (carIntent != null) {
            carExtras.putParcelable("content_intent", carIntent);
        }
        if (!carActions.isEmpty()) {
            carExtras.putParcelableArrayList("actions", carActions);
        }
        carExtras.putInt("importance", importance);
        // The car extension carries title, text, the car app intent when available, the stop
        // action and the importance.
        carBuilder.getExtras().putBundle("androidx.car.app.EXTENSIONS", carExtras);
        NotificationCompat.Builder wearBuilder = this.notificationBuilder;
        Bundle wearExtras = new Bundle();
        if (!wearActions.isEmpty()) {
            // Each wear action is converted to a platform action, keeping its icon, title, intent
            // and extras, with the generated-replies flag copied into the extras and, from API 24,
            // onto the action.
            ArrayList builtActions = new ArrayList<>(wearActions.size());
            int size = wearActions.size();
            int index = 0;
            while (index < size) {
                NotificationCompat.Action wearAction = (NotificationCompat.Action) wearActions.get(index);
                index++;
                IconCompat iconCompat = wearAction.getIconCompat();
                boolean allowGeneratedReplies = wearAction.getAllowGeneratedReplies();
                Bundle actionExtras = wearAction.getExtras();
                Icon icon;
                if (iconCompat == null) {
                    icon = null;
                } else {
                    icon = iconCompat.toIcon(this);
                }
                Notification.Action.Builder actionBuilder = new Notification.Action.Builder(icon, wearAction.title, wearAction.actionIntent);
                Bundle extras;
                if (actionExtras != null) {
                    extras = new Bundle(actionExtras);
                } else {
                    extras = new Bundle();
                }
                extras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 24) {
                    actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies);
                }
                if (sdk >= 31) {
                    actionBuilder.setAuthenticationRequired(false);
                }
                actionBuilder.addExtras(extras);
                builtActions.add(actionBuilder.build());
            }
            wearExtras.putParcelableArrayList("actions", builtActions);
        }
        if (!wearPages.isEmpty()) {
            wearExtras.putParcelableArray("pages", (Parcelable[]) wearPages.toArray(new Notification[wearPages.size()]));
        }
        // The wear extension's bridge tag lets notifications tagged the same be handled together
        // on a paired watch.
        wearExtras.putString("bridgeTag", "detector");
        wearBuilder.getExtras().putBundle("android.wearable.EXTENSIONS", wearExtras);
        // The map action appears only when the widget and its map are allowed, labelled for the
        // current visibility.
        if (widgetEnabled && mapAllowed) {
            PendingIntent mapIntent = RadarHelper.getBroadcastPendingIntent(this, 18, new Intent(this, ShowMapButton.class), 0);
            if (!mapVisible) {
                this.notificationBuilder.addAction(R.drawable.ic_map_black_24dp, getString(R.string.widget_showmap), mapIntent);
            } else {
                this.notificationBuilder.addAction(R.drawable.ic_map_black_24dp, getString(R.string.widget_hidemap), mapIntent);
            }
        }
        // In retry mode the pause action is replaced by Retry; otherwise the pause intent carries
        // the route and destination.
        if (this.retryMode) {
            PendingIntent restartIntent = RadarHelper.getBroadcastPendingIntent(this, 20, new Intent(this, RestartButton.class), 0);
            this.notificationBuilder.addAction(R.drawable.ic_play_arrow_black_24dp, getString(R.string.retry), restartIntent);
        } else {
            Intent pauseIntent = new Intent(this, PauseButton.class);
            pauseIntent.putExtra("route", this.route);
            pauseIntent.putExtra("destination", destination);
            PendingIntent pausePendingIntent = RadarHelper.getBroadcastPendingIntent(this, 19, pauseIntent, 0);
            if (!isPaused) {
                this.notificationBuilder.addAction(R.drawable.ic_pause_black_24dp, getString(R.string.widget_pause), pausePendingIntent);
            } else {
                this.notificationBuilder.addAction(R.drawable.ic_play_arrow_black_24dp, getString(R.string.widget_resume), pausePendingIntent);
            }
        }
        NotificationCompat.Builder finalBuilder = this.notificationBuilder;
        finalBuilder.setContentIntent(contentIntent);
        finalBuilder.addAction(R.drawable.ic_close_black_24dp, getString(R.string.not_close_app), closeIntent);
        this.notificationBuilder.setOngoing(true);
        // Kept for startForeground in startMonitoring.
        lastNotification = this.notificationBuilder.build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(2, lastNotification);
    }

    /**
     * Runs for each fix while a radar is approached: it shows the distance, may send one repeat
     * speed warning, tracks the closest approach, shows the map in mode 2 and animates the
     * distance bar toward where the car should be at the next fix.
     */
    public final void updateDistanceDisplay(double dInput, Location carLocation) {
        if (this.widgetEnabled) {
            this.distanceText.setText(radarDetector.formatDistance(countryCode, (float) dInput));
            this.distanceText.setVisibility(View.VISIBLE);
            this.touchLayer.setVisibility(View.VISIBLE);
        }

        MapItem radar = currentRadar;
        // A repeat warning applies only to ordinary radars not yet repeated.
        boolean alertPending = radar != null && radar.getType() != -1 && radar.getType() != -2
                && radarDetector != null && !alertRepeated && alertSpeed > 0 && alertStartTime > 0;
        // Found at 800 m, it can fire between 400 m and 50 m and at least 4 s after the alert. It
        // fires when the car's speed exceeds the limit by over 15%, e.g. 16 m/s × 3.6 = 57.6 km/h
        // against 50 × 1.15 = 57.5.
        if (alertPending && dInput <= alertSpeed * 0.5 && dInput >= 50 && SystemClock.elapsedRealtime() - alertStartTime >= 4000) {
            int rawSpeed = radar.getSpeedLimit();
            if (rawSpeed > 0 && carLocation.hasSpeed() && carLocation.getSpeed() > 0 && !TTSService.speaking) {
                if (!ItemSet.isStrongLimitMismatch(radar, carLocation, !"mph".equals(speedUnits))) {
                    double eff = Math.max(0, carLocation.getSpeed() * speedFactor);
                    if (eff > rawSpeed * 1.15) {
                        alertRepeated = true;
                        radarDetector.sendSpeedReduceWarning(rawSpeed, route != null, (carConnected || MainCarSession.getConnectionState() != 0));
                    }
                }
            }
        }

        if (minDistance > dInput) {
            minDistance = dInput;
        }

        if (widgetEnabled && mapAllowed && mapMode == 2 && !mapVisible && NetworkUtils.hasConnection(getApplicationContext())) {
            showMap(carLocation);
        }

        if (distanceBar == null || progressMax <= 0) return;
        long nowMs = SystemClock.uptimeMillis();
        // Bar updates come at most every 500 ms of uptime.
        if (nowMs - lastProgressTime < 500) {

            LogTree.debug(nowMs - lastProgressTime);
            return;
        }
        int target = (int) Math.max(Math.round(dInput), 0);
        // A larger distance than the bar's maximum raises the maximum instead of overflowing the
        // bar.
        if (target > progressMax) {
            progressMax = target;
            distanceBar.setMax(target);
        }
        int base = target;
        // The bar never moves up within one approach: the base is the lowest distance shown so
        // far.
        if (lastProgress >= 0) base = Math.min(base, lastProgress);
        lastProgress = base;
        // With progressBase at 0 the remaining time falls below 150, so it becomes
        // progressDuration (at least 150); 1000 ms then gives an animation of ceil(1050) = 1050
        // ms, capped at 10 s.
        long remaining = progressBase + progressDuration - SystemClock.elapsedRealtime();
        if (remaining < 150) remaining = Math.max(150, progressDuration);
        long animDuration = (long) Math.ceil(remaining * 1.05f);
        animDuration = Math.min(10000, animDuration);
        // Distance the car is expected to cover while the animation runs
        double projected = base - animDuration / 1000f * carLocation.getSpeed();
        if (projected < 0) projected = 0;
        int finalTarget = Math.min((int) Math.round(projected), base);
        // A bar above the base snaps down first so the animation starts from the true distance.
        if (distanceBar.getProgress() > base) setProgressValue(base);

        // Only downward moves are animated, linearly; a new fix cancels the running animation.
        if (finalTarget < distanceBar.getProgress()) {
            ProgressBar pb = this.distanceBar;
            if (pb != null) {
                if (progressAnimator != null) {

                    LogTree.debug(pb.getProgress(), finalTarget);
                    progressAnimator.cancel();
                }
                int start = distanceBar.getProgress();
                int end = Math.min(finalTarget, start);
                long chosenDuration = animDuration > 0 ? animDuration : progressDuration;
                // The duration is stretched by 5% again and clamped to 150..10,000 ms: 1050
                // becomes 1103.
                int safeDuration = (int) Math.max(150, Math.min((long) Math.ceil(chosenDuration * 1.05f), 10000));

                LogTree.debug(start, end, safeDuration, animDuration, progressDuration);

                if (start == end) {
                    LogTree.debug(end);
                    setProgressValue(end);
                } else {
                    progressAnimator = ValueAnimator.ofInt(start, end);
                    progressAnimator.setDuration(safeDuration);
                    progressAnimator.setInterpolator(new LinearInterpolator());
                    progressAnimator.addUpdateListener(animation -> setProgressValue((Integer) animation.getAnimatedValue()));
                    progressAnimator.start();
                }
            }
        }
        lastProgressTime = nowMs;
        if (distanceText != null) {
            radarDetector.formatDistance(countryCode, target);
        }
    }

    /** The notification's title for the present state: the radar approached, as onRadarFound shows it, or no radar. */
    public final String getStatusText() {
        MapItem radar = currentRadar;
        return radar == null ? getString(R.string.noradar)
                : new RadarHelper(getApplicationContext()).getRadarTypeName(radar.getType(), radar.getSpeedLimit(), radar.getText());
    }

    /**
     * Handles a newly chosen radar; checkCameras sets currentRadar first, because the beeper reads
     * it. It updates the notification and widget sign, lets the detector alert (its result decides
     * whether speech is skipped), switches to fast fixes, and scales the bar to the found
     * distance.
     */
    public final void onRadarFound(double distance, final MapItem radar, Location location) {
        String notifText = new RadarHelper(getApplicationContext()).getRadarTypeName(radar.getType(), radar.getSpeedLimit(), radar.getText());
        updateNotification(notifText, false);
        if (widgetEnabled) {
            boolean isUS = "5".equals(countryCode);
            boolean isKM = countryCode.equals("5") || countryCode.equals("6");

            // A positive limit on types up to 1 shows the number: on the card for country "5", on
            // the round sign otherwise; other radars show their icon.
            boolean isRoad1or2 = radar.getSpeedLimit() > 0 && radar.getType() <= 1;

            LogTree.debug(radar.getType(), radar.getSpeedLimit(), isUS, isKM, isRoad1or2);

            if (isRoad1or2) {
                if (isUS) {
                    speedLimitCard.setVisibility(View.VISIBLE);
                    radarLayout.setVisibility(View.GONE);
                    speedLimitNumber.setText(String.valueOf(radar.getSpeedLimit()));
                    speedLimitNumber.setVisibility(View.VISIBLE);
                } else {
                    radarLayout.setVisibility(View.VISIBLE);
                    speedLimitCard.setVisibility(View.GONE);
                    signalNumber.setText(String.valueOf(radar.getSpeedLimit()));
                    signalNumber.setVisibility(View.VISIBLE);
                }
                signalSymbol.setVisibility(View.GONE);
            } else {
                radarLayout.setVisibility(View.VISIBLE);
                speedLimitCard.setVisibility(View.GONE);
                speedLimitNumber.setVisibility(View.GONE);
                signalSymbol.setVisibility(View.VISIBLE);
                signalNumber.setVisibility(View.GONE);
                signalSymbol.setVisibility(View.VISIBLE);
                signalSymbol.setImageDrawable(new RadarHelper(getApplicationContext()).getRadarIcon(radar));
            }
        }
        boolean willSpeak = radarDetector.sendRadarAlert(radar, location, carConnected);
        if (radar.getType() != -1 && radar.getType() != -2) {
            alertSpeed = Math.max(0, distance);
            alertRepeated = false;
            alertStartTime = SystemClock.elapsedRealtime();
        } else {
            alertSpeed = 0;
            alertRepeated = false;
            alertStartTime = 0;
        }

        sendRadarAlert(radar, distance, true, !willSpeak);
        // Fixes every 1000 ms, at least 500 ms apart, while a radar is approached.
        requestLocationUpdates(1000, 500);
        distanceAccum = 0.0;
        beeper.start(distance, currentRadar, location);

        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        lastProgress = -1;
        lastProgressTime = 0;
        progressBase = 0;
        // progressDuration follows the interval now in force, and the bar's maximum is the rounded
        // distance with a floor of 1 (742.6 m gives 743).
        progressDuration = intervalCode;
        long rounded = Math.round(distance);
        progressMax = (int) Math.max(rounded, 1);
        if (distanceBar != null) {
            distanceBar.setMax(progressMax);
            setProgressValue(progressMax);
        }

        updateDistanceDisplay(distance, location);
        sendCarRadarAlert(radar, distance);
    }

    /**
     * One fix against the loaded radars. With a radar being approached, its distance is updated
     * until the car moves away from the closest point reached (more than 30 m, or twice the fix's
     * accuracy, beyond it): the radar is then passed or lost (onRadarLost), and a section camera
     * passed within 70 m opens (-1) or closes (-2) the average-speed zone. Otherwise the alert
     * candidates that ItemSet.evaluateAlert accepts (code 5), and that shouldAlertRadar lets
     * through, are found in list order; a radar passed once in this session is not alerted again.
     */
    public final void checkCameras(Location location) {
        if (radarDetector == null) return;
        if (beeper != null) beeper.lastLocation = location;
        MapItem radar = currentRadar;
        if (radar != null) {
            double distance = SphericalUtil.computeDistanceBetween(new LatLng(location.getLatitude(), location.getLongitude()), radar.getLocation());
            // The margin is the larger of 30 m and twice the fix's accuracy: 25 m accuracy gives
            // 50 m, no accuracy gives 30 m.
            double margin = Math.max(30.0, location.hasAccuracy() ? location.getAccuracy() * 2.0 : 0.0);
            IntPair approach = ItemSet.evaluateApproach(1, location, distance, minDistance + margin, false, false);
            if (approach.first == 7) {
                // A closest approach under 70 m counts as a pass.
                boolean reached = minDistance < 70.0;
                if (reached) {
                    // The pass joins the trip history; a section's end carries the zone's average (m/s).
                    RadarHistoryManager.INSTANCE.recordPass(new CarLocation(location), radar,
                            radar.getType() == -2 && inZone ? Double.valueOf(speedSum) : null, null);
                }
                if (reached && radar.getType() == -1 && !inZone) {
                    startAverageSpeedZone(radar);
                } else if (reached && radar.getType() == -2 && inZone) {
                    resetRadarDisplay();
                }
                // Whether passed or not, the radar is lost and, through onRadarLost, kept out of
                // later alerts this session.
                onRadarLost();
            } else {
                updateDistanceDisplay(distance, location);
            }
            return;
        }
        ArrayList candidates;
        // A copy taken under the lock is scanned, so changes to pendingAlerts during the loop do
        // not affect it.
        synchronized (lock) {
            candidates = new ArrayList(pendingAlerts);
        }
        for (Object o : candidates) {
            MapItem item = (MapItem) o;
            double distance = SphericalUtil.computeDistanceBetween(new LatLng(location.getLatitude(), location.getLongitude()), item.getLocation());
            // The detector computes the search radius for this radar, distance and fix; it is used
            // for both radius arguments.
            double radius = radarDetector.computeSearchRadius(5, location, item, distance);
            IntPair result = ItemSet.evaluateAlert(1, location, item, true, true, true, 0.2,
                    passedRadars.contains(item), false, speedCheckEnabled, speedFactor, directionCheckEnabled,
                    distance, radius, radius, false, false, false);
            if (result.first == 5 && shouldAlertRadar(item, location)) {
                currentRadar = item;
                onRadarFound(distance, item, location);
                return;
            }
        }
    }

    /**
     * Auxiliary-mode notification: low priority on the foreground channel; tapping brings
     * MainActivity forward, and both swiping and Stop send StopButtonAux.
     */
    public final Notification createForegroundNotification() {
        Intent reopenIntent1 = new Intent(this, MainActivity.class);
        PendingIntent reopenIntent = RadarHelper.getActivityPendingIntent(this, 915,
                reopenIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        Intent closeIntent = new Intent(this, StopButtonAux.class);
        PendingIntent closeAppIntent = RadarHelper.getBroadcastPendingIntent(this, 41, closeIntent, 0);
        int chColor = getColor(R.color.colorSplash);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "chndetectorforeground");
        builder.setContentTitle(getString(R.string.widget_notification));
        builder.setContentText(getString(R.string.aux_running));
        builder.setSmallIcon(R.drawable.ic_pic_big);
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setColor(chColor);
        builder.setDeleteIntent(closeAppIntent);
        builder.setContentIntent(reopenIntent);
        builder.addAction(R.drawable.ic_close_black_24dp, getString(R.string.stop), closeAppIntent);
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Removes the pending countdown from timerHandler and forgets it; does nothing when none is
     * pending.
     */
    public final void cancelCountdown() {
        if (countdownTask != null) {
            timerHandler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    /**
     * Closes the zone with the same state reset as startAverageSpeedZone, but with autoPaused off,
     * and hides the average widget.
     */
    public final void resetRadarDisplay() {
        inZone = false;
        speedLimit = null;
        alertSent = false;
        lastAlertTime = 0;
        lastCameraLocation = null;
        speedSum = 0;
        sampleCount = 0;
        autoPaused = false;
        if (averageSpeedText != null) averageSpeedText.setText("-");
        if (averageSpeedView != null) averageSpeedView.setVisibility(View.GONE);
    }

    /**
     * Moves an overlay back inside the screen, treating x and y as offsets from the top-left as
     * the TOP|LEFT overlays use them. On a 1080 px screen a 300 px view at x 900 moves to 780, and
     * a negative y becomes 0. An unmeasured view counts as 1 px, and the window is updated only
     * when the position changes.
     */
    public final void clampViewPosition(View view) {
        if (view == null || WM == null) return;

        try {
            ViewGroup.LayoutParams oLp = view.getLayoutParams();
            if (!(oLp instanceof WindowManager.LayoutParams)) return;

            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) oLp;

            int vw = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
            int vh = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
            if (vw <= 0) vw = 1;
            if (vh <= 0) vh = 1;
            int maxX = Math.max(0, screenWidth - vw);
            int maxY = Math.max(0, screenHeight - vh);

            int newX = Math.min(Math.max(lp.x, 0), maxX);
            int newY = Math.min(Math.max(lp.y, 0), maxY);

            if (newX != lp.x || newY != lp.y) {
                lp.x = newX;
                lp.y = newY;
                WM.updateViewLayout(view, lp);
            }
        } catch (Exception e) {

            CrashReporter.getInstance().recordException(e);
            LogTree.error();
        }
    }

    /**
     * Decodes the detector's routes into point lists with bounding boxes for the per-fix route
     * checks. Equal input returns the cached result, and empty input clears the cache.
     */
    public final List buildRoutePolygons(ArrayList rr) {
        if (rr.isEmpty()) {
            cachedInput = cachedResult = Collections.emptyList();
            return cachedResult;
        }
        if (cachedInput.equals(rr)) return cachedResult;
        cachedInput = new ArrayList<>(rr);
        ArrayList result = new ArrayList<>(rr.size());

        for (int i = 0; i < rr.size(); i++) {
            RadarCircle roadRoute = (RadarCircle) rr.get(i);
            ArrayList points = ItemSet.decodeRadarCircle(roadRoute);
            // Routes with fewer than two points, before or after cleaning, are dropped.
            if (points.size() < 2) continue;

            ArrayList clean = new ArrayList<>(points.size());
            for (Object obj : points) {
                GeoPoint p = (GeoPoint) obj;
                if (p == null) continue;
                double lat = p.latitude, lng = p.longitude;
                // Points out of range and the (0, 0) point are dropped.
                if (lat >= -90.0 && lat <= 90.0 && lng >= -180.0 && lng <= 180.0 && (lat != 0.0 || lng != 0.0)) {
                    clean.add(p);
                }
            }
            if (clean.size() < 2) continue;

            double minLat = Double.POSITIVE_INFINITY, maxLat = Double.NEGATIVE_INFINITY;
            double minLng = Double.POSITIVE_INFINITY, maxLng = Double.NEGATIVE_INFINITY;
            for (Object obj : clean) {
                GeoPoint p = (GeoPoint) obj;
                double lat = p.latitude, lng = p.longitude;
                minLat = Math.min(minLat, lat);
                minLng = Math.min(minLng, lng);
                maxLat = Math.max(maxLat, lat);
                maxLng = Math.max(maxLng, lng);
            }
            BoundsBuilder bb = new BoundsBuilder(0);
            bb.minLatitude = minLat;
            bb.minLongitude = minLng;
            bb.maxLatitude = maxLat;
            bb.maxLongitude = maxLng;
            result.add(new RequestBundle(roadRoute, clean, bb));
        }
        cachedResult = result;
        return result;
    }
    /**
     * Not bindable; super is still called so LifecycleService records the bind lifecycle event.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        super.onBind(intent);
        return null;
    }

    /**
     * After a rotation or resize, every movable overlay is clamped to the new screen size. The
     * status and overlay views are removed and forgotten, the fields cleared even when removal
     * fails.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogTree.debug(newConfig);
        updateScreenSize();
        clampViewPosition(widgetView);
        clampViewPosition(touchLayer);
        clampViewPosition(reportButton);
        clampViewPosition(speedometerView);
        clampViewPosition(timerButton);
        clampViewPosition(averageSpeedView);

        try {
            if (statusView != null && statusView.getWindowToken() != null && WM != null)
                WM.removeView(statusView);
        } catch (Exception e) {

            CrashReporter.getInstance().recordException(e);
            LogTree.error();
        } finally {
            statusView = null;
        }

        try {
            if (overlayView != null && overlayView.getWindowToken() != null && WM != null)
                WM.removeView(overlayView);
        } catch (Exception e) {

            CrashReporter.getInstance().recordException(e);
            LogTree.error();
        } finally {
            overlayView = null;
        }
    }

    /**
     * Channels are created on API 26 and up before anything posts to them.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        RadarHistoryManager.setup(this);

        foregroundActive = false;
        serviceStarted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels utils = new NotificationChannels(getApplicationContext());
            utils.createRadarChannel();
            utils.createWidgetChannel();
        }
    }

    /**
     * Tears down in order: car told before its flag clears, flags reset, history work scheduled,
     * tone released, timers cancelled, notification 2 cancelled, overlays removed, passed radars
     * cleared, the task, map and location updates stopped, then the widget told.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        serviceActive = false;

        if (locationHelper != null)
            locationHelper.release(true);
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        foregroundActive = false;
        serviceStarted = false;
        // The car is told before resetFlags clears carConnected.
        sendCarNavigationState(false);
        resetFlags(false);

        LogTree.debug();

        if (Features.historyEnabled)
            new StartupInitializer(this, (byte) 1).scheduleHistoryWork();
        if (beeper != null) {
            beeper.handler.removeCallbacks(beeper.runnable);
            ToneGenerator tone = beeper.toneGenerator;
            if (tone != null) {
                tone.release();
            }
        }
        uiHandler.removeCallbacks(this.timeoutTask);
        cancelCountdown();
        serviceActive = false;
        isRecording = false;
        pauseSource = 0;
        notShowVisual = false;
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(2);
        removeAllOverlays();
        startRequested = false;
        passedRadars.clear();
        if (initTask != null) {
            initTask.cancel(true);
            initTask = null;
        }
        if (currentRadar != null) {
            currentRadar = null;
        }
        if (mapController != null) {
            mapController.destroy();
        }
        LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(locationCallback);
        resetRadarState();
        carConnected = false;
        startSource = 0;
        sendWidgetMessage(false);
    }
    /**
     * Dispatches start intents: a start arriving in auxiliary mode upgrades it, a missing
     * permission stops the service, turnoff stops it, mode 1 enters auxiliary mode, and mode 0
     * starts or resumes full monitoring.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // RouteRequest and destination are read before any branch so both the full start and the upgrade
        // from auxiliary mode see them.
        readRouteExtras(intent, "onStartCommand");

        if (intent != null && intent.hasExtra("startedfrom")) {
            startSource = intent.getIntExtra("startedfrom", 0);
            speakOverBluetooth = intent.getBooleanExtra("speakBluetooth", true);
        }

        int requestedMode = (intent != null) ? intent.getIntExtra("bgservice_mode", 0) : 0;
        // A start from a known source that asks for mode 1 while auxiliary mode is active is
        // handled as an upgrade to full monitoring.
        boolean auxActive = (startSource != 0) && (requestedMode != 0) && foregroundActive;

        if (auxActive) {
            stopMonitoring(intent);
            return START_REDELIVER_INTENT;
        }

        // Source 0 without an auto-pause needs notification permission on API 33 and up.
        if (startSource == 0 && pauseSource == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return START_NOT_STICKY;
        }

        if (!hasLocationPermissions(getApplicationContext())) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Without an intent: auto-detect in mode 1 re-enters auxiliary mode, active auxiliary mode
        // is upgraded, and otherwise monitoring starts if it is not already running.
        if (intent == null) {
            if (MainActivity.autoDetect && MainActivity.detectMode == 1) {
                startForegroundMode(getApplicationContext());
                return START_NOT_STICKY;
            }
            if (foregroundActive) {
                stopMonitoring(null);
                return START_REDELIVER_INTENT;
            }
            if (!serviceStarted) {
                startMonitoring();
                if (!serviceStarted) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
            }
            serviceActive = true;
            return START_REDELIVER_INTENT;
        }

        // Sent by requestStop; the foreground notification is removed before stopping.
        if (intent.getBooleanExtra("turnoff", false)) {
            stopForeground(true);
            cancelCountdown();

            LogTree.debug();
            stopSelf();
            return START_NOT_STICKY;
        }

        serviceActive = true;
        int mode = intent.getIntExtra("bgservice_mode", 0);

        LogTree.debug(mode);

        // A mode 1 request while already auxiliary falls through to the return with nothing to do.
        if (mode != 1 || !foregroundActive) {
            // Enters auxiliary mode: the widget is told monitoring stopped, overlays, fixes and
            // the timeout are dropped, and the service goes foreground with the auxiliary
            // notification under the same id 2.
            if (mode == 1 && !foregroundActive) {
                sendWidgetMessage(false);
                try {
                    if (hasLocationPermissions(this)) {
                        foregroundActive = true;
                        removeAllOverlays();

                        LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(locationCallback);
                        uiHandler.removeCallbacks(timeoutTask);

                        Notification n = createForegroundNotification();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startForeground(2, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                        } else {
                            startForeground(2, n);
                        }
                        serviceActive = true;
                        return START_REDELIVER_INTENT;
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    return START_REDELIVER_INTENT;
                }
            } else {
                // A full start request while auxiliary is active upgrades through stopMonitoring.
                if (mode == 0 && foregroundActive) {
                    stopMonitoring(intent);
                    return START_REDELIVER_INTENT;
                }

                // The first full start; if startForeground failed or a stop was pending, nothing
                // more runs.
                if (mode == 0 && !serviceStarted) {
                    startMonitoring();
                    if (!serviceStarted) return START_NOT_STICKY;
                }

                startPending = false;
                hideMapPending = false;

                if (route != null && route.name != null) {
                    try {
                        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        if (notificationBuilder != null) {
                            notificationBuilder.setContentText("\u2691 -> " + route.name);
                            ArrayList actions = new ArrayList<>();
                            String text = "\u2691 -> " + route.name;
                            NotificationCompat.Builder builder = notificationBuilder;
                            Bundle carExtras = new Bundle();
                            carExtras.putCharSequence("content_text", text);
                            if (!actions.isEmpty()) {
                                carExtras.putParcelableArrayList("actions", actions);
                            }
                            carExtras.putInt("importance", -1000);
                            builder.getExtras().putBundle("androidx.car.app.EXTENSIONS", carExtras);
                            nm.notify(2, notificationBuilder.build());
                        } else {
                            LogTree.warn();
                        }
                    } catch (Exception e) {

                        CrashReporter.getInstance().recordException(e);
                        LogTree.error();
                    }
                } else if (intent.hasExtra("startedfrom")) {
                    startSource = intent.getIntExtra("startedfrom", 0);
                    speakOverBluetooth = intent.getBooleanExtra("speakBluetooth", true);
                }

                // Resuming from pause restores the no-radar display and notification and polls
                // every 2500 ms, at least 1500 ms apart.
                if (isPaused) {
                    pauseClicked = false;
                    isPaused = false;
                    if (distanceText != null) {
                        distanceText.setText(getString(R.string.noradar));
                        resetProgress();
                    }
                    updateNotification(getString(R.string.noradar), false);
                    requestLocationUpdates(2500, 1500);
                }

                // A start from source 1 or with the car's MainScreen present marks the car as
                // connected.
                if (startSource == 1 || MainScreen.StateHolder.isCreated()) {

                    LogTree.debug();
                    startSource = 1;
                    carConnected = true;
                }

                if (!initialized) {
                    initialized = true;
                    // The start speech goes out unless source 3 has speakOverBluetooth off or no
                    // car is connected; every path cancels a pending countdown.
                    boolean btMode = (startSource == 3 && !speakOverBluetooth);
                    if (startRequested && radarDetector != null) {
                        if (btMode) {
                            cancelCountdown();
                        } else {
                            boolean carOrAuto = (carConnected || MainCarSession.getConnectionState() != 0);
                            if (startSource == 3 && !carOrAuto) {
                                cancelCountdown();
                                long start = SystemClock.elapsedRealtime();
                                int soundOutput;
                                try {
                                    soundOutput = Integer.parseInt(PrefsNames.getDefaultPreferences(getApplicationContext()).getString(getString(R.string.key_sound_output), "1"));
                                } catch (Exception e) {
                                    LogTree.error();
                                    soundOutput = 1;
                                }
                                boolean useSound = (soundOutput == 1 || soundOutput == 2);
                                boolean useBT = (soundOutput == 2);
                            } else {
                                cancelCountdown();
                                radarDetector.sendStartSpeech((carConnected || MainCarSession.getConnectionState() != 0));
                            }
                        }
                    }
                    sendCarNavigationState(true);
                }
            }
        }

        return START_REDELIVER_INTENT;
    }

    /**
     * Ends the approach: bar, minimum distance and counters reset, the beeper is flagged to stop,
     * the widget shows no radar and hides a mode-2 map. The radar joins passedRadars once, and the
     * car is sent message 4.
     */
    public final void onRadarLost() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        lastProgress = -1;
        lastProgressTime = 0;
        progressBase = 0;
        progressDuration = 1500;
        mapLoaded = false;
        minDistance = 2_000_000_000;
        alertCounter = 0;
        Beeper currentBeeper = beeper;
        if (currentBeeper.enabled) {
            currentBeeper.pendingStop = true;
        }
        if (widgetEnabled) {
            touchLayer.setVisibility(View.GONE);
            radarLayout.setVisibility(View.GONE);
            speedLimitCard.setVisibility(View.GONE);
            signalSymbol.setVisibility(View.GONE);
            distanceText.setText(getString(R.string.noradar));
            resetProgress();
            if (mapAllowed && mapMode == 2) {
                hideMapView();
            }
        }
        MapItem radar = this.currentRadar;
        if (radar != null && !passedRadars.contains(radar)) {
            passedRadars.add(this.currentRadar);
        }
        this.currentRadar = null;
        alertSpeed = 0.0;
        alertRepeated = false;
        alertStartTime = 0L;
        radarAnnounced = false;
        updateNotification(getString(R.string.noradar), false);
        if (carConnected) {
            Intent intent = new Intent("message_car_int");
            intent.putExtra("message_car_int", 4);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Sets up a full session once per serviceStarted. The notification is built before
     * startForeground so it can be shown within the foreground deadline; a pending stop is applied
     * right after. Overlays are then built if allowed, and the detector and its load task start,
     * with the 30 s timeout posted last.
     */
    public final void startMonitoring() {
        // Source 0 needs notification permission on API 33 and up.
        if (startSource == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                LogTree.warn();
                Toast.makeText(this, R.string.perm_notifications_body2, Toast.LENGTH_LONG).show();
                stopSelf();
                return;
            }
        }

        if (this.locationHelper == null)
            this.locationHelper = new KeepAliveHelper(getApplicationContext());
        this.locationHelper.acquire();
        if (serviceStarted) return;
        serviceStarted = true;

        isRecording = false;
        beeper = new Beeper();
        // A stop asked for while the start was pending outlives the reset, to be applied below.
        boolean stopAsked = stopPending;
        resetRadarState();
        stopPending = stopAsked;
        passedRadars.clear();
        // With history on, any scheduled history work and its notification are cancelled for the
        // new session.
        if (Features.historyEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new NotificationChannels(this).createRadarHistoryChannel();
            }
            WorkManager.getInstance(this).cancelUniqueWork("radar_history");
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(77128);
        }


        SharedPreferences sharedPreferences = getSharedPreferences(PrefsNames.getDefaultPreferencesName(this), 0);
        boolean widgetFloatingEnabled = sharedPreferences.getBoolean(getString(R.string.pref_widget_floating_key), true);
        boolean canDrawOverlays = Settings.canDrawOverlays(getApplicationContext());

        LogTree.debug(widgetFloatingEnabled, canDrawOverlays, notShowVisual);

        LogTree.debug(widgetEnabled);

        this.countryCode = sharedPreferences.getString("country", "0");
        // Overlays need both the floating-widget preference and overlay permission.
        this.widgetEnabled = widgetFloatingEnabled && canDrawOverlays;

        if (notShowVisual) {
            notShowVisual = false;
            widgetEnabled = false;
        }

        this.density = getResources().getDisplayMetrics().density;
        SharedPreferences sp = getSharedPreferences(PrefsNames.getDefaultPreferencesName(this), 0);
        loadSpeedUnits(sp);
        Context appContext = getApplicationContext();
        beeper.enabled = appContext.getSharedPreferences(PrefsNames.getDefaultPreferencesName(appContext), 0)
                .getBoolean(appContext.getString(R.string.pref_beep), false);
        speedCheckEnabled = sp.getBoolean(getString(R.string.pref_speedcheck), false);
        directionCheckEnabled = RadarHelper.supportsDirectionCheck(this, sp.getString(getString(R.string.pref_country), "0"))
                && sp.getBoolean(getString(R.string.pref_directioncheck), false);
        automaticCountry = sp.getBoolean(getString(R.string.pref_key_automatic_country), false);
        // Map mode comes from the preference, default 2; mode 0 turns the map off for this
        // session, and mode 1 marks it visible.
        if (widgetEnabled && mapAllowed) {
            int parsedMode = Integer.parseInt(sp.getString(getString(R.string.pref_widget_map), "2"));
            mapMode = parsedMode;
            mapAllowed = mapAllowed && parsedMode != 0;
            if (parsedMode == 1) mapVisible = true;
        }

        updateNotification(getString(R.string.noradar), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {

                startForeground(2, lastNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } catch (Exception e) {

                CrashReporter.getInstance().recordException(e);
                // For source 3, a battery notice appears when the failure count before this
                // failure is a multiple of 3: the 1st, 4th, 7th failure.
                if (startSource == 3) {
                    Context ctx = getApplicationContext();
                    long fCount = PrefsNames.getDefaultPreferences(ctx.getApplicationContext()).getLong("ForegroundServiceFailureCount", 0);
                    if (fCount % 3 == 0) BatteryHelper.showBatteryNotice(getApplicationContext());
                }
                Context ctx = getApplicationContext();
                SharedPreferences prefs = PrefsNames.getDefaultPreferences(ctx.getApplicationContext());
                long count = prefs.getLong("ForegroundServiceFailureCount", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("ForegroundServiceFailureCount", count + 1);
                editor.apply();
                LogTree.debug();
                serviceStarted = false;
                serviceActive = false;
                startPending = false;
                stopSelf();
                return;
            }
        } else {
            startForeground(2, lastNotification);
        }

        fallbackNotificationShown = false;
        startPending = false;
        // The stop requested during startup is applied here, after startForeground.
        if (stopPending) {
            stopPending = false;
            stopForeground(true);
            LogTree.debug();
            // The start ends here; onStartCommand sees serviceStarted false.
            serviceStarted = false;
            serviceActive = false;
            stopSelf();
            return;
        }

        if (widgetEnabled) {
            WM = (WindowManager) getSystemService(WINDOW_SERVICE);
            widgetView = LayoutInflater.from(this).inflate(R.layout.widget_layout, null);
            radarLayout = widgetView.findViewById(R.id.fotoradar);
            speedLimitCard = widgetView.findViewById(R.id.speedLimitUSOuter);
            signalNumber = widgetView.findViewById(R.id.tvSignalNumber);
            speedLimitNumber = widgetView.findViewById(R.id.tvSpeedLimitUSNumber);
            signalSymbol = widgetView.findViewById(R.id.ivSignalBSymbol);
            distanceBar = widgetView.findViewById(R.id.progressDistance);
            resetProgress();
            distanceBar.setMax(progressMax);
            distanceBar.setProgress(progressMax);
            distanceText = widgetView.findViewById(R.id.tvDistance);
            touchLayer = new FrameLayout(this);
            touchLayer.setVisibility(View.GONE);
            touchLayer.setClickable(false);
        }

        if (widgetEnabled) {
            final TextView signalNumber = this.signalNumber;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // The sign number shrinks to fit from 50 sp down to 12 sp, in 1 sp steps; the card
                // number from 38 sp down to 14 sp.
                signalNumber.setAutoSizeTextTypeUniformWithConfiguration(12, 50, 1, TypedValue.COMPLEX_UNIT_SP);
            } else if (signalNumber instanceof androidx.appcompat.widget.AppCompatTextView) {
                ((androidx.appcompat.widget.AppCompatTextView) signalNumber).setAutoSizeTextTypeUniformWithConfiguration(
                        12,
                        50,
                        1,
                        TypedValue.COMPLEX_UNIT_SP
                );
            }
            final TextView speedLimitNumber = this.speedLimitNumber;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                speedLimitNumber.setAutoSizeTextTypeUniformWithConfiguration(14, 38, 1, TypedValue.COMPLEX_UNIT_SP);
            } else if (speedLimitNumber instanceof androidx.appcompat.widget.AppCompatTextView) {
                ((androidx.appcompat.widget.AppCompatTextView) speedLimitNumber).setAutoSizeTextTypeUniformWithConfiguration(
                        14,
                        38,
                        1,
                        TypedValue.COMPLEX_UNIT_SP
                );
            }

            // The close target is a hidden full-width column at the bottom centre holding an 80 dp
            // round button.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
            containerParams.gravity = Gravity.CENTER;
            closeContainer = new LinearLayout(this);
            closeContainer.setOrientation(LinearLayout.VERTICAL);
            closeButton = new AppCompatImageView(this);
            closeButton.setImageResource(R.drawable.ic_delete_black_50dp);
            closeButton.setColorFilter(getApplicationContext().getColor(R.color.activity_red), PorterDuff.Mode.SRC_ATOP);
            int btnPx = (int) Math.ceil(this.density * 80.0F);
            int padPx = (int) (this.density * 12.0F);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnPx, btnPx);
            btnParams.gravity = Gravity.CENTER_HORIZONTAL;
            btnParams.setMargins(0, 0, 0, (int) (this.density * 16.0F));
            closeButton.setLayoutParams(btnParams);
            closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            closeButton.setPadding(padPx, padPx, padPx, padPx);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(transparentColor);
            circle.mutate();
            int inset = (int) (this.density * 4.0F);
            InsetDrawable inset_circle = new InsetDrawable(circle, inset, inset, inset, inset);
            closeButton.setBackground(inset_circle);
            closeContainer.setLayoutParams(containerParams);
            closeContainer.addView(closeButton);
            closeContainer.setVisibility(View.GONE);
            int overlayType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams closeLp = createOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            closeLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            try {
                WM.addView(closeContainer, closeLp);
            } catch (Exception e) {

                CrashReporter.getInstance().recordException(e);
                LogTree.error();
            }
            updateScreenSize();
            // On API 26 and up createOverlayParams uses the overlay type anyway; on older versions
            // a failed add is retried with the phone type.
            WindowManager.LayoutParams widgetLp = createOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.RGBA_8888);
            widgetLp.gravity = Gravity.TOP | Gravity.LEFT;
            widgetLp.x = sharedPreferences.getInt("widgetx1", 0);
            // Saved positions per overlay; the widget defaults to the left edge at a third of the
            // screen height less 100 px, e.g. 566 on a 2000 px screen.
            widgetLp.y = sharedPreferences.getInt("widgety1", (screenHeight / 3) - 100);
            try {
                WM.addView(widgetView, widgetLp);
            } catch (Throwable t) {
                CrashReporter.getInstance().recordException(t);
                LogTree.error();
                try {
                    widgetLp.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                    WM.addView(widgetView, widgetLp);
                } catch (Throwable t2) {
                    CrashReporter.getInstance().recordException(t2);
                    LogTree.fatal();
                }
            }
            clampViewPosition(widgetView);
            try {
                // The touch layer shares the widget's layout parameters, so both windows open at
                // the same position.
                WM.addView(touchLayer, widgetLp);
            } catch (Throwable t) {
                CrashReporter.getInstance().recordException(t);
                LogTree.error();
                try {
                    widgetLp.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                    WM.addView(touchLayer, widgetLp);
                } catch (Throwable t2) {
                    CrashReporter.getInstance().recordException(t2);
                    LogTree.fatal();
                }
            }
            clampViewPosition(touchLayer);
            // Map modes 1 and 2 have the widget map; mode 1 shows it from the start (initMap calls showMap).
            if (mapMode != 0) initMap();
            try {
                // Each listener's id matches the number in its overlay's saved position keys:
                // widget 1, report 2, timer 3, average 4, speedometer 5.
                widgetView.setOnTouchListener(new WidgetTouchListener(this, widgetLp, 1));
            } catch (Exception e) {

                CrashReporter.report(e);
            }
            if (sharedPreferences.getBoolean(getString(R.string.pref_widget_report), false)) {
                reportButton = new AppCompatImageView(this);
                reportButton.setImageResource(R.drawable.ic_add_black_40dp);
                reportButton.setColorFilter(getApplicationContext().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                if (widgetEnabled) {
                    reportButton.setBackground(getDrawable(R.drawable.rounded_button_blue_activity));
                }
                int padReport = (int) (this.density * 14.0F);
                reportButton.setPadding(padReport, padReport, padReport, padReport);
                WindowManager.LayoutParams reportLp = createOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                reportLp.gravity = Gravity.TOP | Gravity.LEFT;
                int btnSize = (int) (this.density * 96.0F);
                int marginPx = (int) (this.density * 12.0F);
                // The report button defaults to the right edge, one 96 dp button and a 12 dp
                // margin from it, at two thirds of the screen height: at density 2.625 on 1080 px,
                // x is 1080 - 252 - 31 = 797.
                int defaultX = Math.max(0, screenWidth - btnSize - marginPx);
                int defaultY = (int) (screenHeight * 2.0F / 3.0F);
                reportLp.x = sharedPreferences.getInt("widgetx2", defaultX);
                reportLp.y = sharedPreferences.getInt("widgety2", defaultY);
                try {
                    WM.addView(reportButton, reportLp);
                } catch (Throwable t) {
                    CrashReporter.getInstance().recordException(t);
                    LogTree.error();
                }
                clampViewPosition(reportButton);
                try {
                    reportButton.setOnTouchListener(new WidgetTouchListener(this, reportLp, 2));
                } catch (Exception e) {

                    CrashReporter.report(e);
                }
                // The report's labels, by type from 4 (TaskDispatcher 0 and 1).
                labels = getResources().getStringArray(R.array.radars_array2);
                try {
                    reportButton.setOnClickListener(new LocationTask(this, overlayType));
                } catch (Exception e) {

                    CrashReporter.report(e);
                }
            }
            if (sharedPreferences.getBoolean(getString(R.string.pref_widget_speedometer), false)) {
                this.speedometerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.instantspeedbg, null);
                this.instantSpeedText = speedometerView.findViewById(R.id.currentSpeedText);
                ((TextView) speedometerView.findViewById(R.id.currentspeedUnits)).setText(speedUnits);

                WindowManager.LayoutParams speedometerLp = createOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                speedometerLp.gravity = Gravity.TOP | Gravity.LEFT;
                int padDefault = (int) (this.density * 12.0F);
                int defaultY = (int) (screenHeight * 2.0F / 3.0F);
                speedometerLp.x = sharedPreferences.getInt("widgetx5", padDefault);
                speedometerLp.y = sharedPreferences.getInt("widgety5", defaultY);
                WM.addView(this.speedometerView, speedometerLp);
                clampViewPosition(speedometerView);

                speedometerEnabled = true;

                try {
                    speedometerView.setOnTouchListener(new WidgetTouchListener(this, speedometerLp, 5));
                } catch (Exception e) {
                    CrashReporter.report(e);
                }

            }
            if (sharedPreferences.getBoolean(getString(R.string.pref_widget_avg), false)) {
                createAverageWidget(false);
            }
        }

        // The detector and its load task exist whether or not overlays were built.
        radarDetector = new ItemSet(this);
        initTask = new SessionLoadTask(this);
        initTask.execute();

        sendWidgetMessage(true);
        lastSyncTime = 0;
        uiHandler.postDelayed(timeoutTask, 30000);

    }

    /**
     * Builds the timer button and the average-speed widget, then aligns the report button with the
     * timer and the speedometer with the average widget, saving those positions. It needs the
     * WindowManager that startMonitoring sets up.
     */
    public final void createAverageWidget(boolean visible) {
        if (widgetEnabled) {
            int overlayType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            SharedPreferences sp = PrefsNames.getDefaultPreferences(getApplicationContext());

            this.timerButton = new AppCompatImageView(this);

            this.timerButton.setImageResource(R.drawable.ic_timer_black_25dp);

            int padTimer = (int) (this.density * 10.0F);
            this.timerButton.setPadding(padTimer, padTimer, padTimer, padTimer);
            if (widgetEnabled) {
                this.timerButton.setBackground(getDrawable(R.drawable.rounded_button_purple));
            }

            WindowManager.LayoutParams timerLp = createOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            timerLp.gravity = Gravity.TOP | Gravity.LEFT;
            int marginTimer = (int) (this.density * 12.0F);
            int btnSize = (int) (this.density * 96.0F);
            // The timer defaults one button and margin left of the report button: screenWidth - 2
            // × 96 dp - 2 × 12 dp.
            int defaultXTimer = Math.max(0, screenWidth - btnSize - marginTimer - marginTimer - btnSize);
            int defaultYTimer = (int) (screenHeight * 2.0F / 3.0F);
            timerLp.x = sp.getInt("widgetx3", defaultXTimer);
            timerLp.y = sp.getInt("widgety3", defaultYTimer);
            this.WM.addView(this.timerButton, timerLp);
            clampViewPosition(timerButton);
            try {
                timerButton.setOnTouchListener(new WidgetTouchListener(this, timerLp, 3));
            } catch (Exception e) {

                CrashReporter.report(e);
            }

            this.averageSpeedView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.averagespeedbg, null);
            this.averageSpeedText = averageSpeedView.findViewById(R.id.averageSpeedText);
            ((TextView) averageSpeedView.findViewById(R.id.averagespeedunits)).setText(speedUnits);

            WindowManager.LayoutParams averageLp = createOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            averageLp.gravity = Gravity.TOP | Gravity.LEFT;
            int padAverage = (int) (this.density * 16.0F);
            int defaultYAverage = (int) (screenHeight * 2.0F / 3.0F);
            averageLp.x = sp.getInt("widgetx4", padAverage);
            averageLp.y = sp.getInt("widgety4", defaultYAverage);
            // Without a speedometer and with no saved position, the average widget sits 100 dp
            // lower.
            if (!this.speedometerEnabled)
                averageLp.y = sp.getInt("widgety4", defaultYAverage + (int) (this.density * 100.0F));
            this.WM.addView(this.averageSpeedView, averageLp);
            clampViewPosition(averageSpeedView);

            if (!visible) this.averageSpeedView.setVisibility(View.GONE);
            else this.averageSpeedView.setVisibility(View.VISIBLE);

            try {
                if (reportButton != null && reportButton.getWindowToken() != null) {
                    WindowManager.LayoutParams reportLp = (WindowManager.LayoutParams) reportButton.getLayoutParams();
                    if (reportLp != null) {
                        reportLp.y = timerLp.y;
                        WM.updateViewLayout(reportButton, reportLp);

                        sp.edit().putInt("widgety2", reportLp.y).apply();
                    }
                }
            } catch (Exception e) {

                CrashReporter.report(e);
            }
            try {
                if (speedometerView != null && speedometerView.getWindowToken() != null) {
                    WindowManager.LayoutParams speedometerLp = (WindowManager.LayoutParams) speedometerView.getLayoutParams();
                    if (speedometerLp != null) {
                        speedometerLp.y = averageLp.y;
                        WM.updateViewLayout(speedometerView, speedometerLp);

                        sp.edit().putInt("widgety5", speedometerLp.y).apply();
                    }
                }
            } catch (Exception e) {

                CrashReporter.report(e);
            }

            int padSmall = (int) (this.density * 12.0F);
            try {
                // Posted so it runs after the average widget has been laid out.
                averageSpeedView.post(new ActionRunnable(this, sp, padSmall, (byte) 0));
            } catch (Exception e) {

                CrashReporter.report(e);
            }

            try {
                averageSpeedView.setOnTouchListener(new WidgetTouchListener(this, averageLp, 4));
            } catch (Exception e) {

                CrashReporter.report(e);
            }

        }

    }
    /**
     * Units preference "0" means m/s (factor 1), "1" km/h (3.6) and "-1" mph (2.2369): 25 m/s
     * shows as 90 km/h or 55.9 mph. Other values keep the previous units.
     */
    public final void loadSpeedUnits(SharedPreferences sp) {
        String u = sp.getString(getString(R.string.pref_units), "1");
        switch (u) {
            case "0":
                speedUnits = "m/s";
                speedFactor = 1;
                break;
            case "1":
                speedUnits = "km/h";
                speedFactor = 3.6;
                break;
            case "-1":
                speedUnits = "mph";
                speedFactor = 2.2369;
                break;
        }
    }

    /**
     * Auxiliary notification's stop: broadcasts msgauxnfgta locally, then requests a stop.
     */
    public static class StopButtonAux extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Intent out = new Intent("msgauxnfgta");
            LocalBroadcastManager.getInstance(context).sendBroadcast(out);
            requestStop(context);
        }
    }

    /**
     * Close action and swipe-away of the monitoring notification.
     */
    public static class StopButton2 extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {

            LogTree.debug();
            requestStop(context);
        }
    }

    /**
     * Toggles the map only through static flags. Showing sets mode 1 and clears mapLoaded so
     * showMap attaches it again; the toast depends on connectivity. Hiding restores the preferred
     * mode, with 1 becoming 0, and sets hideMapPending.
     */
    public static class ShowMapButton extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!mapVisible) {
                mapMode = 1;
                hideMapPending = false;
                mapLoaded = false;
                if (NetworkUtils.hasConnection(context)) {
                    Toast.makeText(context, context.getString(R.string.widget_showmap) + ". " + context.getString(R.string.please_wait), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.slowConnection), Toast.LENGTH_LONG).show();
                }
            } else {
                mapMode = Integer.parseInt(PrefsNames.getDefaultPreferences(context).getString(context.getString(R.string.pref_widget_map), "2"));
                if (mapMode == 1) mapMode = 0;
                Toast.makeText(context, context.getString(R.string.widget_hidemap) + ". " + context.getString(R.string.please_wait), Toast.LENGTH_LONG).show();
                hideMapPending = true;
            }
        }
    }

    /**
     * Retry: relaunches with the current source and no new route or destination, which keeps the
     * previous ones.
     */
    public static class RestartButton extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            launchService(context, null, null, startSource);
            Toast.makeText(context, context.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first tap pauses, a tap while paused relaunches to resume, and pauseClicked ignores
     * further taps until onStartCommand clears it. After relaunch startPending is cleared, so a
     * following stop request is sent at once instead of being deferred.
     */
    public static class PauseButton extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!pauseClicked) {
                pauseClicked = true;
                if (!isPaused) {
                    isPaused = true;
                } else {
                    mapLoaded = false;
                    launchService(context, null, null, startSource);
                    startPending = false;
                }
            }
            Toast.makeText(context, context.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }
    }

}
