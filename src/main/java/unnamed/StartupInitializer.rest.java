/*
 * Keeps a context chosen at construction, starts a background task through load, and does the
 * one-time setup of the shared FlagCache in initializeAds. That setup runs under the cache's lock.
 * It records the package and its manifest meta-data, and may disable flags when a stored counter
 * reaches its limit. It then picks which context's preferences hold flag values, registers the
 * cache as a preference listener, and parses the stored flag_configuration JSON. The initialized,
 * initializing and initLatch fields of the cache coordinate callers, so the work is done once and
 * waiting threads are released when it ends.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.quatedor.radar.speedcam.R;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.LinkedHashSet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartupInitializer implements Initializer, AdsInitializer {
    public final Context context;

    /**
     * Kind 1 keeps the given context and, from API 26 where notification channels exist, creates
     * the radar history channel. Kind 2 keeps the given context as is, and any other kind keeps
     * its application context.
     */
    public StartupInitializer(Context context, byte kind) {
        switch (kind) {
            case 1: {
                this.context = context;
                if (Build.VERSION.SDK_INT >= 26) {
                    new NotificationChannels(context).createRadarHistoryChannel();
                }
                return;
            }
            case 2:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    @Override
    public void load(CoroutineBuilders callback) {
        // Zero core threads, at most one worker, and an unbounded deque: tasks queue for that
        // single thread, which ends after 15 seconds idle, so no thread is held once the work is
        // done.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory("EmojiCompatInitializer"));
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new TaskDispatcher4(this, callback, executor, (byte) 4));
    }

    @Override
    public Object initializeAds() {
        // Reading the defaults makes sure their class is initialized first.
        FlagValues defaults = FlagDefaults.instance;
        FlagCache flags = AdsServices.instance.flagCache;
        Context context = this.context;
        // The unlocked check skips the lock once setup has finished. The second check under the
        // lock stops a thread that waited on the lock from repeating setup another thread just
        // completed.
        if (!flags.initialized) {
            synchronized (flags.lock) {
                if (flags.initialized) {
                    return null;
                }
                if (!flags.initializing) {
                    flags.initializing = true;
                }
                // Only inside the package "com.google.android.gms" is this true; that case skips
                // both counter checks and the startup initialize call.
                flags.isGmsPackage = TextUtils.equals(context.getPackageName(), "com.google.android.gms");
                flags.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                try {
                    // 128 is PackageManager.GET_META_DATA, so the package info carries the
                    // manifest meta-data bundle; on either caught exception metaData keeps its
                    // previous value.
                    flags.metaData = PackageManagers.forContext(flags.appContext).getPackageInfo(128, flags.appContext.getPackageName()).metaData;
                } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                }
                try {
                    Context flagContext = flags.appContext;
                    if (flagContext == null) {
                        flagContext = null;
                    } else {
                        Context gmsContext = null;
                        try {
                            // Flag preferences come from the "com.google.android.gms" package's
                            // context when it exists, otherwise from the application context.
                            gmsContext = flagContext.createPackageContext("com.google.android.gms", 0);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                        flagContext = gmsContext == null ? flagContext.getApplicationContext() != null ? flagContext.getApplicationContext() : flagContext : gmsContext;
                    }
                    SharedPreferences sharedPrefs = flagContext != null ? SharedPrefsProvider.getPreferences(flagContext) : null;
                    if (sharedPrefs != null) {
                        PrefsCallbackHolder.current.set(new PrefsCallback(flags, sharedPrefs));
                    }
                    if (!flags.isGmsPackage) {
                        Flag crashLimit = CounterFlags.crashWithoutWriteLimit;
                        // A limit of 0 or less turns the check off. Otherwise, with a limit of 3,
                        // a stored count of 3 disables flags and marks setup done, so later calls
                        // return at once without retrying; a count of 2 goes on.
                        if ((Long) crashLimit.get() > 0L && Sizing.readCounter(flags.appContext, "crash_without_write") >= (Long) crashLimit.get()) {
                            flags.disabled = true;
                            flags.initialized = true;
                            return null;
                        }
                    }
                    if (!flags.isGmsPackage) {
                        Flag initLimit = CounterFlags.initWithoutWriteLimit;
                        if ((Long) initLimit.get() > 0L && Sizing.readCounter(flags.appContext, "init_without_write") >= (Long) initLimit.get()) {
                            flags.disabled = true;
                            flags.initialized = true;
                            return null;
                        }
                    }
                    // forceLocalFlags, or the local_flags_enabled value in the "admob"
                    // preferences' app_settings_json, moves flag storage to the app's own context.
                    // A missing setting reads as "{}" and malformed JSON is ignored, and both keep
                    // the earlier context.
                    if ((Boolean) FeatureFlags.forceLocalFlags.get()) {
                        flagContext = flags.appContext;
                    } else if ((Boolean) FeatureFlags.checkLocalFlagsSetting.get()) {
                        SharedPreferences adPrefs = flags.appContext.getSharedPreferences("admob", 0);
                        if (adPrefs != null) {
                            StrictMode.ThreadPolicy settingsPolicy = StrictMode.getThreadPolicy();
                            String appSettings;
                            try {
                                // Disk access is allowed only for this read, and the finally
                                // restores the caller's StrictMode policy even if getString
                                // throws.
                                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(settingsPolicy).permitDiskReads().permitDiskWrites().build());
                                appSettings = adPrefs.getString("app_settings_json", "{}");
                            } finally {
                                StrictMode.setThreadPolicy(settingsPolicy);
                            }
                            try {
                                if (new JSONObject(appSettings).optBoolean("local_flags_enabled", false)) {
                                    flagContext = flags.appContext;
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                    // Returning here leaves initialized false, so a later call tries again; the
                    // finally below still releases waiters.
                    if (flagContext == null) {
                        return null;
                    }
                    AdsServices services = AdsServices.instance;
                    flags.prefs = SharedPrefsProvider.getPreferences(flagContext);
                    if (!flags.isGmsPackage && (Boolean) FeatureFlags.initOnStartup.get()) {
                        services.contextInitializer.initialize(flags.appContext);
                    }
                    if (!(Boolean) FeatureFlags.disablePrefsListener.get()) {
                        SharedPreferences listenedPrefs = flags.prefs;
                        if (listenedPrefs != null) {
                            listenedPrefs.registerOnSharedPreferenceChangeListener(flags);
                        }
                    }
                    SharedPreferences prefs = flags.prefs;
                    if (prefs != null) {
                        StrictMode.ThreadPolicy configPolicy = StrictMode.getThreadPolicy();
                        String flagConfiguration;
                        try {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(configPolicy).permitDiskReads().permitDiskWrites().build());
                            // The "{}" default gives an empty configuration, and unparsable text
                            // leaves flagConfig unchanged.
                            flagConfiguration = prefs.getString("flag_configuration", "{}");
                        } finally {
                            StrictMode.setThreadPolicy(configPolicy);
                        }
                        try {
                            flags.flagConfig = new JSONObject(flagConfiguration);
                        } catch (JSONException ignored) {
                        }
                    }
                    flags.initialized = true;
                    return null;
                } finally {
                    flags.initializing = false;
                    flags.initLatch.open();
                }
            }
        }
        // Reached when another call had already finished setup before the lock was taken.
        return null;
    }
}
