package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The country the phone is in, as one of the app's countries (AppUtils.buildCountryList): the
 * mobile network's country, and with simFallback the SIM's when no network is seen. change()
 * fetches the new country's radar file through DbDownloader (only when the installed one is not
 * current) and hands the outcome to CountryChangeCallback.onCountryResult.
 */
public final class CountryDetector {
    public final Context context;
    public final boolean simFallback;
    /** The last country detect() found, or null. */
    public CountryInfo detected;

    public CountryDetector(Context context, boolean simFallback) {
        this.context = context.getApplicationContext();
        this.simFallback = simFallback;
    }

    public CountryDetector(Context context) {
        this(context, false);
    }

    /** The app's country for the network the phone is on; null when none is seen or the app has none there. */
    public final CountryInfo detect() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getNetworkCountryIso();
        if ((iso == null || iso.isEmpty()) && simFallback && telephony != null) {
            iso = telephony.getSimCountryIso();
        }
        detected = null;
        if (iso != null && !iso.isEmpty()) {
            for (Object o : AppUtils.buildCountryList(context)) {
                CountryInfo country = (CountryInfo) o;
                if (country.isoCode.equals(iso.toLowerCase(Locale.ROOT))) {
                    detected = country;
                }
            }
        }
        return detected;
    }

    /** The app's id of the detected country, or null. */
    public final String detectCountryCode() {
        CountryInfo country = detect();
        return country == null ? null : country.id;
    }

    public final CountryInfo info() {
        return detected;
    }

    /** Switches from one country to another: its radar file, then the callback with its version. */
    public final void change(String from, String to, CountryChangeCallback callback) {
        new DbDownloader(context).requestDb(to, false, (success, failed, dbInfo) ->
                callback.onCountryResult(to, dbInfo == null ? 0 : dbInfo.getVersion(), true, failed, dbInfo));
    }
}
