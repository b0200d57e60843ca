package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Where location stands for background detection: 1 granted for the background (before Q, location
 * alone), 2 background still to ask in the system's dialog (Q), 3 background only from the settings
 * page (R and later) or location itself missing.
 */
public final class Backgrounds {
    private Backgrounds() {
    }

    public static int getLocationState(Activity activity) {
        boolean location = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (location && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || activity.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            return 1;
        }
        return location && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? 2 : 3;
    }

    /** Records that background location was asked for, so the result is read on return. */
    public static void prepareBackgroundPermission(Context context) {
        PrefsNames.getDefaultPreferences(context).edit().putBoolean("bgLocationAsked", true).apply();
    }
}
