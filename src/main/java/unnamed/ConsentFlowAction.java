/*
 * Kotlin two-argument callback that drives the splash screen's consent flow: mode 0 handles a
 * consent status code with an optional FormError, and any other mode handles the end of the
 * consent form. Each path sets whether consent is required and whether ads may be shown, clears or
 * denies cookie consent, and usually ends by calling proceed. Mode 0 may instead show or load the
 * form, passing a mode-1 instance of this class as the close callback.
 */
package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConsentFlowAction implements Function2 {
    public final byte mode;
    public final SplashActivity activity;

    public ConsentFlowAction(SplashActivity splashActivity, byte b) {
        this.mode = b;
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        SplashActivity splashActivity = this.activity;
        // Both arguments are cast before the switch, so every mode needs obj to be null or a
        // FormError and obj2 to be null or an Integer.
        FormError consentStatus = (FormError) obj;
        Integer result = (Integer) obj2;
        switch (b) {
            case 0: {
                ConsentHelper helper = splashActivity.consentHelper;
                // Unboxing means a null status throws NullPointerException in mode 0.
                int intValue = result;
                if (intValue != 0) {
                    // Status 1: consent is not required, ads are allowed, and the flow continues
                    // at once.
                    if (intValue == 1) {
                        splashActivity.consentRequired = false;
                        splashActivity.canShowAds = true;
                        Context applicationContext6 = splashActivity.getApplicationContext();
                        helper.getClass();
                        ConsentHelper.clearCookieConsent(applicationContext6);
                        splashActivity.proceed();
                        return unit;
                    }
                    if (intValue != 2) {
                        if (intValue != 3) {
                            // Any status other than 0 to 3 logs the stored status and the error
                            // message, then lets canRequestAds decide whether ads are shown;
                            // cookie consent is cleared when they are and denied when not.
                            Object[] objArr = new Object[2];
                            Context applicationContext = splashActivity.getApplicationContext();
                            helper.getClass();
                            objArr[0] = ConsentHelper.getConsentStatus(applicationContext);
                            objArr[1] = consentStatus != null ? consentStatus.getMessage() : "unknown";
                            LogTree.forest.getClass();
                            LogTree.debug(objArr);
                            if (splashActivity.canRequestAds()) {
                                splashActivity.canShowAds = true;
                                ConsentHelper.clearCookieConsent(splashActivity.getApplicationContext());
                                ComposableLambdas.onConsentGranted(splashActivity);
                            } else {
                                splashActivity.canShowAds = false;
                                ConsentHelper.denyCookieConsent(splashActivity.getApplicationContext());
                            }
                            splashActivity.proceed();
                            return unit;
                        }
                        // Status 3: consent is required but ads are allowed, so the granted hook
                        // runs before continuing.
                        splashActivity.consentRequired = true;
                        splashActivity.canShowAds = true;
                        Context applicationContext4 = splashActivity.getApplicationContext();
                        helper.getClass();
                        ConsentHelper.clearCookieConsent(applicationContext4);
                        ComposableLambdas.onConsentGranted(splashActivity);
                        splashActivity.proceed();
                        return unit;
                    }
                }
                // Status 0 and 2 both lead to showing the consent form.
                splashActivity.consentRequired = true;
                // Ads stay off while the form is pending, and proceed is not called on this path
                // unless an exception is caught.
                splashActivity.canShowAds = false;
                try {
                    splashActivity.prepareConsent();
                    ConsentFlowAction onClose = new ConsentFlowAction(splashActivity, (byte) 1);
                    TaskDispatcher5 task = new TaskDispatcher5(splashActivity, (byte) 13);
                    ConsentForm consentForm = helper.formLoader;
                    // A form that is already loaded is shown directly and the task runs right
                    // away; otherwise the form is loaded and the load listener is handed onClose
                    // and the task.
                    if (consentForm != null) {
                        consentForm.show(splashActivity, new FormDismissListener(splashActivity, helper, onClose));
                        task.invoke();
                    } else {
                        helper.loadConsentForm(splashActivity, new FormLoadListener(onClose, helper, splashActivity, task));
                    }
                } catch (Exception e) {
                    // The exception is recorded first; if handleStep returns true for this step
                    // the method stops without calling proceed, otherwise canRequestAds decides
                    // whether ads are shown.
                    CrashReporter.getInstance().recordException(e);
                    if (!splashActivity.handleStep("consent_exception")) {
                        if (splashActivity.canRequestAds()) {
                            splashActivity.canShowAds = true;
                            Context applicationContext5 = splashActivity.getApplicationContext();
                            helper.getClass();
                            ConsentHelper.clearCookieConsent(applicationContext5);
                            ComposableLambdas.onConsentGranted(splashActivity);
                        } else {
                            splashActivity.canShowAds = false;
                        }
                        splashActivity.proceed();
                    }
                }
                return unit;
            }
            default: {
                // The error code and message are logged only when a FormError was passed.
                if (consentStatus != null) {
                    Object[] objArr2 = {consentStatus.getErrorCode(), consentStatus.getMessage()};
                    LogTree.forest.getClass();
                    LogTree.debug(objArr2);
                }
                // When handleStep returns true for consent_form nothing else happens; otherwise
                // consent is prepared again and canRequestAds decides whether ads are shown before
                // proceed.
                if (!splashActivity.handleStep("consent_form")) {
                    splashActivity.prepareConsent();
                    if (splashActivity.canRequestAds()) {
                        splashActivity.canShowAds = true;
                        ConsentHelper connectivityHelper = splashActivity.consentHelper;
                        Context applicationContext7 = splashActivity.getApplicationContext();
                        connectivityHelper.getClass();
                        ConsentHelper.clearCookieConsent(applicationContext7);
                        ComposableLambdas.onConsentGranted(splashActivity);
                    } else {
                        splashActivity.canShowAds = false;
                    }
                    splashActivity.proceed();
                }
                return unit;
            }
        }
    }
}
