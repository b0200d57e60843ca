package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.functions.Function2;

/**
 * The app's consent helper on the UMP SDK: asks for the consent state, loads the form and stores the
 * ads cookie choice. Its copy with the SDK's internals inlined stays in ConsentHelper.rest.java.
 */
public final class ConsentHelper {
    public ConsentForm formLoader;

    /** Asks UMP for the consent state; the callback gets the error (null on success) and the status. */
    public static void requestConsentInfo(Activity activity, Function2 callback) {
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        information.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> callback.invoke(null, information.getConsentStatus()),
                error -> callback.invoke(error, information.getConsentStatus()));
    }

    /**
     * Removing the key leaves no value at all, whereas denyCookieConsent stores 0.
     */
    public static void clearCookieConsent(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("gad_has_consent_for_cookies");
        editor.apply();
    }

    public static void denyCookieConsent(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("gad_has_consent_for_cookies", 0);
        editor.apply();
    }

    public static int getConsentStatus(Context context) {
        return UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
    }

    public final void loadConsentForm(Activity activity, FormLoadListener listener) {
        UserMessagingPlatform.loadConsentForm(activity, listener, listener);
    }
}
