/*
 * Handles location results and the permission-denied dialog for MainActivity. onResult keeps the
 * activity's last location up to date and refreshes the settings screen or the map, depending on
 * openSettings and requestCode; it then always forwards the result to handleLocationResult.
 * onPermissionDenied launches the system app-details screen with the stored request code and, if
 * that fails, reports the failure either to the activity or to a MainFragment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.quatedor.radar.speedcam.MainActivity;

public final class SettingsDialogListener implements LocationResultListener, ClickCallback {
    public final int requestCode;
    public final MainActivity activity;
    public final boolean openSettings;

    public SettingsDialogListener(MainActivity activity, int requestCode, boolean openSettings) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.openSettings = openSettings;
    }

    /**
     * Sets the same fields as the other constructor, with the arguments in a different order.
     */
    public SettingsDialogListener(MainActivity activity, boolean openSettings, int requestCode) {
        this.activity = activity;
        this.openSettings = openSettings;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(boolean settingsOnly, boolean isLastKnownFallback, LocationInfo location) {
        boolean forSettings = this.openSettings;
        MainActivity activity = this.activity;
        int requestCode = this.requestCode;
        // Fallback calls leave the stored lastLocation as it was.
        if (!isLastKnownFallback) {
            activity.lastLocation = location;
        }
        if (forSettings) {
            // Bump the counter so the settings screen refreshes.
            du1 settings = activity.f().A("settings");
            if (settings instanceof SettingsFragment) {
                wo3 counter = ((SettingsFragment) settings).refreshCounter;
                counter.h(counter.g() + 1);
            }
        }
        // The map region is updated only for a non-settings listener with request code 0 on a
        // settingsOnly, non-fallback result; for example, requestCode 1 skips it.
        if (!forSettings && requestCode == 0 && settingsOnly && !isLastKnownFallback) {
            du1 map = activity.f().A("map");
            if (map != null && map instanceof RadarMapFragment) {
                ((RadarMapFragment) map).setRegion(activity.region, activity.lastLocation);
            }
        }
        LocationInfo current = activity.lastLocation;
        // Passes the activity's stored location, which after a fallback call is the earlier one
        // rather than the location argument.
        activity.handleLocationResult(settingsOnly, isLastKnownFallback, current, requestCode, current.getDetails());
    }

    @Override
    public void onPermissionDenied(AlertDialogBuilder dialog) {
        MainActivity activity = this.activity;

        int requestCode = this.requestCode;
        boolean openSettings = this.openSettings;

        // The dialog is made non-cancelable before the settings screen is opened.
        dialog.setCancelable(false);
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
            activity.openedAppSettings = true;
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception exc) {
            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
            LogTree.error();
            // On failure, a settings listener tells the activity; otherwise a MainFragment found
            // with A is told the result was false.
            if (openSettings) {
                activity.onSettingsUnavailable();
            } else {
                du1 fragment = activity.f().A("");
                if (fragment instanceof MainFragment) {
                    ((MainFragment) fragment).onSettingsResult(false);
                }
            }
        }
    }
}
