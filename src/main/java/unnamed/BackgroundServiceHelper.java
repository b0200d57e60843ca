package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * The background service's standing with the system: it needs the user while battery optimization
 * still applies to the app (the foreground service then fails to start, counted in
 * "ForegroundServiceFailureCount").
 */
public final class BackgroundServiceHelper {
    private BackgroundServiceHelper() {
    }

    public static boolean needsUserAction(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && !power.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Once the user has exempted the app, the failures counted so far no longer apply. */
    public static void refresh(Context context) {
        if (!needsUserAction(context)) {
            PrefsNames.getDefaultPreferences(context).edit().putLong("ForegroundServiceFailureCount", 0L).apply();
        }
    }
}
