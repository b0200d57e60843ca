/*
 * Reads and drives the consent state that ConsentSdk keeps for the app. isConsentResolved and
 * getConsentStatus read the stored status, and hasTcfConsent checks the IAB TCF strings in the
 * default preferences for the purposes and the vendor the app needs. requestConsentInfo starts an
 * update of the consent information on the component executor, and loadConsentForm wires a form
 * loader from the component slots and starts loading. Both requests first log a timestamp in the
 * request metrics, and loadConsentForm must be called on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.consent_sdk.zzg;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class ConsentHelper {
    public ConsentManager consentManager;
    public FormLoader formLoader;

    /**
     * True when the store marks the publisher as misconfigured, or when a request has been made
     * and the stored consent_status is 1 or 3. The status stays 0 until a request has been made,
     * so a fresh install returns false.
     */
    public static boolean isConsentResolved(Context context) {
        ConsentState consentState = ConsentSdk.consentInformation(context);
        ConsentStore store = consentState.store;
        if (!store.prefs.getBoolean("is_pub_misconfigured", false)) {
            int status = 0;
            if (consentState.hasRequested()) {
                status = store.prefs.getInt("consent_status", 0);
            }
            if (status != 1 && status != 3) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasTcfConsent(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        // Each TCF string is read with an empty default, and a stored null also becomes empty, so
        // isFlagSet never sees null. An empty string makes every flag false.
        String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        if (purposeConsents == null) {
            purposeConsents = "";
        }
        String vendorConsents = sharedPreferences.getString("IABTCF_VendorConsents", "");
        if (vendorConsents == null) {
            vendorConsents = "";
        }
        String vendorInterests = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorInterests == null) {
            vendorInterests = "";
        }
        String purposeInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeInterests == null) {
            purposeInterests = "";
        }
        // These are vendor 755's bits in the vendor consent and vendor legitimate-interest
        // strings, read at position 755 counting from 1.
        boolean vendorConsent = isFlagSet(755, vendorConsents);
        boolean vendorInterest = isFlagSet(755, vendorInterests);
        // Purpose 1 needs plain consent, and a missing bit returns false at once, so an empty
        // purpose consent string fails here.
        List requiredPurposes = ListFactory.listOfOne(1);
        if (!requiredPurposes.isEmpty()) {
            Iterator it = requiredPurposes.iterator();
            while (it.hasNext()) {
                if (!isFlagSet(((Number) it.next()).intValue(), purposeConsents)) {
                    return false;
                }
            }
        }
        // Without the vendor's consent bit the result is false whatever the purposes say. With it,
        // each of purposes 2, 7, 9 and 10 must pass. Example: if purposeInterests has '1' at
        // position 2 and vendorInterest is true, purpose 2 passes on legitimate interest even when
        // its consent bit is '0'.
        if (vendorConsent) {
            List otherPurposes = ListFactory.listOf(new Integer[]{2, 7, 9, 10});
            if (!otherPurposes.isEmpty()) {
                Iterator it2 = otherPurposes.iterator();
                while (it2.hasNext()) {
                    int purpose = ((Number) it2.next()).intValue();
                    // each purpose needs either legitimate interest or consent
                    if (!isFlagSet(purpose, purposeInterests) || !vendorInterest) {
                        if (!isFlagSet(purpose, purposeConsents) || !vendorConsent) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sets requestInProgress under the state's lock before the asynchronous update starts, and
     * records the request time. It then runs a ConsentUpdateTask on the executor slot, handing it
     * the success handler (kind 12) and the failure handler, both of which wrap callback.
     */
    public static void requestConsentInfo(HostActivity activity, Callback callback) {
        RequestParameters params = new RequestParameters((byte) 9);
        ConsentState consentState = ConsentSdk.consentInformation(activity);
        SuccessHandler onSuccess = new SuccessHandler(callback, consentState, (byte) 12);
        FailureHandler onFailure = new FailureHandler(callback);
        synchronized (consentState.lock) {
            consentState.requestInProgress = true;
        }
        consentState.requestParams = params;
        ((Queue) consentState.metrics.requestTimes.get()).add(System.currentTimeMillis());
        ComponentSlots components = consentState.components;
        ConsentUpdateTask task = new ConsentUpdateTask(components, activity, params, onSuccess, onFailure, (byte) 8);
        ((Executor) components.executorSlot).execute(task);
    }

    public static int getConsentStatus(Context context) {
        return ConsentSdk.consentInformation(context).getStatus();
    }

    // position i (1-based) of a TCF string holds '1' when set
    public static boolean isFlagSet(int i, String str) {
        // The length check keeps charAt in range: for i = 3 and "10" the result is false rather
        // than an exception. i must be at least 1.
        return str.length() >= i && str.charAt(i - 1) == '1';
    }

    /**
     * Builds a form loader for this activity from the component slots, then starts loading it.
     * Success goes to SuccessHandler kind 13 on this helper, and failure to the FailureHandler
     * that wraps callback.
     */
    public final void loadConsentForm(Activity activity, Callback callback) {
        SuccessHandler onSuccess = new SuccessHandler(this, callback, (byte) 13);
        FailureHandler onFailure = new FailureHandler(callback);
        // The load time goes into the metrics queue before any form exists, so a load that fails
        // is counted as well.
        ComponentSlots slots = ComponentSlots.forActivity(activity);
        ((Queue) ((RequestMetrics) ((CachedProvider) slots.metricsSlot).get()).loadTimes.get()).add(System.currentTimeMillis());
        FormProvider formProvider = (FormProvider) ((CachedProvider) slots.formProviderSlot).get();
        // From this point on the work must run on the main thread, and checkMainThread enforces
        // that.
        ThreadGuard.checkMainThread();
        ConsentFormConfig formConfig = (ConsentFormConfig) formProvider.formRef.get();
        // When no form config is cached, the failure handler gets error code 3 and nothing is
        // built.
        if (formConfig == null) {
            onFailure.onFailure(new zzg(3, "No available form can be built.").a());
            return;
        }
        ComponentSlots component = (ComponentSlots) ((ComponentHolder) formProvider.componentProvider.get()).component;
        InstanceProvider appInstance = (InstanceProvider) component.appSlot;
        // derivedProvider is cached so that the factory, the binder and the loader share one
        // instance.
        CachedProvider derivedProvider = CachedProvider.of(new DerivedProvider(appInstance, (byte) 2));
        InstanceProvider configProvider = new InstanceProvider(formConfig);
        // loaderDelegate stands in for the loader provider until it is bound. This lets
        // FormFactory receive it before loaderProvider exists.
        DelegateProvider loaderDelegate = new DelegateProvider();
        InstanceProvider appProvider = (InstanceProvider) component.appSlot;
        CachedProvider requestProvider = (CachedProvider) component.requestSlot;
        ConsentSettings settings = (ConsentSettings) component.settingsSlot;
        CachedProvider executorProvider = (CachedProvider) component.executorSlot;
        FormFactory formFactory = new FormFactory(appProvider, derivedProvider, requestProvider, settings, loaderDelegate, executorProvider, (byte) 6);
        FormBinder formBinder = new FormBinder(derivedProvider, formFactory, (byte) 7);
        CachedProvider storeProvider = (CachedProvider) component.storeSlot;
        CachedProvider metricsProvider = (CachedProvider) component.metricsSlot;
        CachedProvider loaderProvider = CachedProvider.of(new FormLoaderFactory(appProvider, storeProvider, derivedProvider, executorProvider, configProvider, formBinder, metricsProvider));
        // the delegate may be bound only once
        if ((CachedProvider) loaderDelegate.delegate == null) {
            loaderDelegate.delegate = loaderProvider;
            // get resolves through the loaderProvider that was just bound, so the manager is
            // created here and then starts loading with the two handlers.
            ConsentManager manager = (ConsentManager) loaderDelegate.get();
            manager.loadForm(onSuccess, onFailure);
            return;
        }
        // Reached when the delegate was already bound; Checks.failAlreadySet reports it.
        Checks.failAlreadySet();
    }
}
