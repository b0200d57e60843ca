/*
 * Helpers for a radar app, built around a Context. They cover permission checks and the overlay
 * permission dialog, PendingIntent creation, a persisted app id, per-code flags kept in
 * preferences, location and angle checks, and lookups of a radar type's name and tinted icon. The
 * static overlayPromptCount ties two of them together: overlayPermissionDialog raises it on every
 * build and shouldShowFloatingWidget reads it, so that answer depends on how many dialogs were
 * built earlier in the process. getCountryCode feeds isCountryAllowed, and isPackageInstalled
 * feeds the low-memory test in shouldShowFloatingWidget.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quatedor.radar.speedcam.R;
import navigation.RouteRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class RadarHelper {
    public final Context context;
    /**
     * Counts the overlay dialogs built in this process; it is static and not saved, so it starts
     * again at 0 with each process.
     */
    public static int overlayPromptCount = 0;

    public RadarHelper(Context context) {
        this.context = context;
    }

    /**
     * Accepts exactly 20 values: 10, every multiple of 5 from 20 to 75, and every multiple of 10
     * from 80 to 140. So 15 and 85 are rejected, and getRadarTypeName shows a speed only when this
     * method accepts it.
     */
    public static boolean isValidSpeedLimit(int speed) {
        return speed == 50 || speed == 80 || speed == 90 || speed == 100 || speed == 110 ||
                speed == 120 || speed == 130 || speed == 140 || speed == 20 || speed == 25 ||
                speed == 30 || speed == 35 || speed == 40 || speed == 45 || speed == 55 ||
                speed == 60 || speed == 65 || speed == 70 || speed == 10 || speed == 75;
    }

    /**
     * Asks for the overlay permission that the floating widget needs. From the second prompt on,
     * its done button (TaskDispatcher 26) starts detection without it.
     */
    public static AlertDialogBuilder overlayPermissionDialog(Activity activity, int requestCode,
                                                             RouteRequest params, GeoPoint geoPoint) {
        StringBuilder message = new StringBuilder(activity.getString(R.string.perm_alert_body));
        // Above Android 10 a second paragraph is added, with the app name formatted into its text.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            message.append('\n')
                    .append(String.format(activity.getString(R.string.perm_alert_body_androidR),
                            activity.getString(R.string.app_name)));
        }

        FirebaseAnalytics.getInstance(activity).logEvent("overlay_permission_prompt", null);

        AlertDialogBuilder dialog = new AlertDialogBuilder(activity, 0);
        dialog.setTitle(activity.getString(R.string.perm_alert_title));
        dialog.setMessage(message.toString());
        dialog.setNegativeText("");
        // The negative button opens the system's overlay permission screen for this app.
        dialog.negativeAction = d -> {
            d.dismissWithAnimation();
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        };

        if (overlayPromptCount >= 1) {
            dialog.setPositiveText(activity.getString(R.string.xiaomi_done));
            dialog.positiveAction = new TaskDispatcher(activity, params, geoPoint, (byte) 26);
        }

        // Raised after the check above, whether or not the dialog is ever shown;
        // shouldShowFloatingWidget reads the new value.
        overlayPromptCount++;
        return dialog;
    }

    /** Direction checking applies to the countries with one-way radars: 4, 11 and 12. */
    public static boolean supportsDirectionCheck(Context context, String country) {
        // country must be non-null, since equals is called on it.
        return country.equals("4") || country.equals("11") || country.equals("12");
    }

    public static boolean hasLocationPermission(Context context, boolean checkApi31) {
        boolean fineLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        // With checkApi31 false, only the fine grant counts, whatever the SDK.
        if (checkApi31 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 on, an approximate location grant is accepted as well
            return fineLocation
                    || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        }
        return fineLocation;
    }

    public static PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        // Flags of 0 become immutable plus update-current. Any other flags are passed on ORed with
        // 67108864, so update-current is added only in the 0 case.
        if (flags == 0) {
            return PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getActivity(context, requestCode, intent, 67108864 | flags);
    }

    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode,
                                                          Intent intent, int flags) {
        // Unlike getActivityPendingIntent, flags of 0 yield FLAG_IMMUTABLE alone, without
        // update-current.
        if (flags == 0) {
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | flags);
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, 67108864 | flags);
    }

    public static String getOrCreateAppId(Context context) {
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(context);
        String appId = prefs.getString("appidfap", "");
        // A missing or empty id is replaced by a random UUID, which is saved with the asynchronous
        // apply and logged; later calls read the same saved id back.
        if (appId == null || appId.isEmpty()) {
            FirebaseAnalytics.getInstance(context).logEvent("new_app_id_generated", null);
            appId = UUID.randomUUID().toString();
            prefs.edit().putString("appidfap", appId).apply();
        }
        return appId;
    }

    /**
     * A boolean stored under the key minVersion in the default preferences wins. With none stored,
     * or with a null context, the answer is true for every key except 36, 52, 65, 67 and 80. For
     * example, "52" with nothing stored gives false, and "53" gives true.
     */
    public static boolean isCodeEnabled(Context context, String minVersion) {
        if (context != null) {
            String fileName = PrefsNames.getDefaultPreferencesName(context);
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (sp.contains("" + minVersion)) {
                return sp.getBoolean("" + minVersion, false);
            }
        }
        return !minVersion.equals("36") && !minVersion.equals("52") && !minVersion.equals("65") &&
                !minVersion.equals("67") && !minVersion.equals("80");
    }

    public static boolean isVehicleMoving(Location location) {
        // Moving means a bearing that is present and finite, and a speed that is present and at
        // least 2.0 m/s; a fix at 1.5 m/s counts as not moving.
        return Float.isFinite(location.getBearing()) &&
                location.hasBearing() &&
                location.hasSpeed() &&
                location.getSpeed() >= 2.0f;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against each running service the platform reports.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static int normalizeAngle(int angle) {
        // Adding 360 after the first modulo brings negatives into range: -90 gives 270 and 725
        // gives 5. 360 gives 0, which is returned as 1, so results lie in 1..359.
        int normalized = ((angle % 360) + 360) % 360;
        return normalized != 0 ? normalized : 1;
    }

    public final boolean isCountryAllowed() {
        Context ctx = this.context;
        ArrayList<CountryInfo> countries = AppUtils.buildCountryList(ctx);

        String prefName = PrefsNames.getDefaultPreferencesName(ctx);
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String exportClass = prefs.getString("country", "0");

        String detectedCountry = getCountryCode();
        // When no country can be detected the check passes, whatever country is stored.
        if (detectedCountry == null) {
            return true;
        }

        // A few stored ids accept a fixed set of detected codes, and all other ids are checked
        // against the country list.
        switch (exportClass) {
            case "6":
                return detectedCountry.equals("") || detectedCountry.equals("");
            case "7":
            case "41":
            case "42":
                return detectedCountry.equals("") || detectedCountry.equals("") || detectedCountry.equals("");
            case "40":
            case "49":
            case "61":
                return detectedCountry.equals("") || detectedCountry.equals("") || detectedCountry.equals("");

            default:
                // The stored id's list entry decides by its isoCode. An id missing from the list,
                // or any exception while searching, lets the check pass.
                try {
                    int size = countries.size();
                    for (int i = 0; i < size; i++) {
                        CountryInfo country = countries.get(i);
                        if (country.id.equals(exportClass)) {
                            return country.isoCode.equals(detectedCountry);
                        }
                    }
                    return true;
                } catch (Exception e) {
                    return true;
                }
        }
    }

    public final String getRadarTypeName(int type, int speedLimit, String defaultName) {
        // Types map onto entries 0 to 8 of radars_array2, so the array needs at least 9 entries.
        // Types 1/4, 3/6, 9/-1 and 10/-2 add the speed when isValidSpeedLimit accepts it: type 1
        // with 50 gives entry 0 plus " 50", and with 15 just entry 0. Types 2 and 5 share entry 1,
        // and any other type returns defaultName.
        String[] radarTypes = this.context.getResources().getStringArray(R.array.radars_array2);

        switch (type) {
            case 1:
            case 4:
                return radarTypes[0] + (isValidSpeedLimit(speedLimit) ? " " + speedLimit : "");
            case 2:
                return radarTypes[1];
            case 3:
            case 6:
                return radarTypes[2] + (isValidSpeedLimit(speedLimit) ? " " + speedLimit : "");
            case 5:
                return radarTypes[1];
            case 7:
                return radarTypes[3];
            case 8:
                return radarTypes[4];
            case 9:
            case -1:
                return radarTypes[5] + (isValidSpeedLimit(speedLimit) ? " " + speedLimit : "");
            case 10:
            case -2:
                return radarTypes[6] + (isValidSpeedLimit(speedLimit) ? " " + speedLimit : "");
            case 11:
                return radarTypes[7];
            case 12:
                return radarTypes[8];
            default:
                return defaultName;
        }
    }

    public final Drawable getRadarIcon(MapItem item) {
        Drawable icon;
        Resources resources = this.context.getResources();
        // The colour is green unless a case below picks another; types 10, -2 and 7 keep it.
        int colorRes = R.color.colorGreen;

        switch (item.getType()) {
            case -2:
            case 10:
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_timer_black_50dp, null);
                break;
            case -1:
            case 9:
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_timer_black_50dp, null);
                colorRes = R.color.activity_red;
                break;
            case 1:
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_earlyswerver_uk_speed_camera_sign, null);
                colorRes = R.color.black;
                break;
            case 2:
            case 5:
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon, null);
                colorRes = R.color.activity_purple;
                break;
            case 3:
            case 6:
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_traffic_light, null);
                colorRes = R.color.colorPrimaryActivity;
                break;
            case 4:
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_earlyswerver_uk_speed_camera_sign, null);
                colorRes = R.color.black;
                break;
            case 7:
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_passport_control_80, null);
                break;
            case 8:
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_overturned_car, null);
                colorRes = R.color.activity_yellow;
                break;
            default:
                // Unknown types get the warning drawable, loaded through the context rather than
                // ResourcesCompat and tinted black.
                icon = this.context.getDrawable(R.drawable.warning_sigh);
                colorRes = R.color.black;
                break;
        }

        int color = this.context.getColor(colorRes);
        // SRC_ATOP paints the colour over the drawable's opaque pixels, keeping its shape.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return icon;
    }

    @SuppressWarnings("deprecation")
    public final String getCountryCode() {
        String countryCode = null;
        Context ctx = this.context;

        // Tries the network country, then the SIM country, then the locale's country, and takes
        // the first one that is exactly two letters, lower-cased with Locale.US. The result is
        // null when none qualifies or when an exception is caught and logged.
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = tm.getPhoneType();

            // On CDMA phones the network country is skipped and the SIM is asked first.
            if (phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }

            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            }

            String country = ctx.getResources().getConfiguration().locale.getCountry();
            if (country != null && country.length() == 2) {
                return country.toLowerCase(Locale.US);
            }

        } catch (Exception e) {
            LogTree.forest.getClass();
            Object[] emptyArgs = new Object[0];
            LogTree.error(emptyArgs);
        }

        return countryCode;
    }

    public final boolean shouldShowFloatingWidget(boolean closeAutomatically) {
        Context ctx = this.context;
        SharedPreferences prefs = PrefsNames.getDefaultPreferences(ctx);

        // Returns true at once when closeAutomatically is set and the floating-widget preference,
        // which defaults to true, is turned off.
        if (closeAutomatically && !prefs.getBoolean(ctx.getString(R.string.pref_widget_floating_key),
                true)) {
            return true;
        }

        // With closeAutomatically set and two or more dialogs built, the answer is true without
        // the memory test; otherwise only the low-memory test below can make it true. For example,
        // closeAutomatically true, preference on and a count of 1 lead to the memory test.
        if (!closeAutomatically || overlayPromptCount < 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memInfo);

                // Low-memory devices shipping the lite editions of the system apps
                if (memInfo.totalMem < 1058567168L) {
                    // Either of the first two packages as a system app is enough, but the other
                    // two count only together.
                    if (isPackageInstalled("com.google.android.apps.searchlite")
                            | isPackageInstalled("com.google.android.apps.assistant")) {
                        return true;
                    }
                    boolean gmailLite = isPackageInstalled("com.google.android.gm.lite");
                    boolean youtubeLite = isPackageInstalled("com.google.android.apps.youtube.mango");
                    if (gmailLite && youtubeLite) {
                        return true;
                    }
                }
            }
            // Below Android 10, or with enough memory, the result here is false.
            return false;
        }

        return true;
    }

    // True only for packages installed as (possibly updated) system apps
    public final boolean isPackageInstalled(String packageName) {
        PackageManager pm = this.context.getPackageManager();
        try {
            // A NameNotFoundException is caught below, so an absent package gives false rather
            // than an error.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info != null && (info.applicationInfo.flags
                    & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }
}
