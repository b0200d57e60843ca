/*
 * Closes the splash's consent flow: once the form is dismissed, the error and the consent status
 * that ConsentHelper reads for the activity go to onClose.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import kotlin.jvm.functions.Function2;

/** The splash's consent form was closed: the used form is dropped and onClose gets the outcome. */
public final class FormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final SplashActivity activity;
    public final ConsentHelper helper;
    public final Function2 onClose;

    public FormDismissListener(SplashActivity activity, ConsentHelper helper, Function2 onClose) {
        this.activity = activity;
        this.helper = helper;
        this.onClose = onClose;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        // The form is released before onClose runs, so the helper no longer holds the form that
        // was shown.
        helper.formLoader = null;
        onClose.invoke(error, ConsentHelper.getConsentStatus(activity));
    }
}
