package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The splash's consent form load: a loaded form is kept and shown (its dismissal goes to onClose),
 * then task runs; a failed load goes to onClose with its error.
 */
public final class FormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final Function2 onClose;
    public final ConsentHelper helper;
    public final SplashActivity activity;
    public final Function0 task;

    public FormLoadListener(Function2 onClose, ConsentHelper helper, SplashActivity activity, Function0 task) {
        this.onClose = onClose;
        this.helper = helper;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        helper.formLoader = form;
        form.show(activity, new FormDismissListener(activity, helper, onClose));
        task.invoke();
    }

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        onClose.invoke(error, ConsentHelper.getConsentStatus(activity));
    }
}
