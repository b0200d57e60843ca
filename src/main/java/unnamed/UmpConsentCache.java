/*
 * Holds a context and two HashMaps, entries and callbacks, created empty for each instance, plus a
 * static ia8 built once from a five-element array of UMP consent-status key names.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class UmpConsentCache {
    public static final ia8 CONSENT_KEYS;
    public final HashMap entries;
    public final HashMap callbacks;
    public final Context context;

    static {
        Object[] objArr = {"UMP_CoMoAdStoragePurposeConsentStatus", "UMP_CoMoAdUserDataPurposeConsentStatus",
                "UMP_CoMoAdPersonalizationPurposeConsentStatus", "UMP_CoMoAnalyticsStoragePurposeConsentStatus", ""};
        CONSENT_KEYS = ia8.o(objArr, 5);
    }

    public UmpConsentCache(Context context) {
        this.context = context;
        this.entries = new HashMap();
        this.callbacks = new HashMap();
    }
}
