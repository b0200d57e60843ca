// Stand-in for Google's User Messaging Platform (UMP consent SDK), which no registry serves here.
// Consent is "not required" for this user, and no consent form is available.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** Stand-in: one consent state for the app; a form load always fails, as none is available. */
public final class UserMessagingPlatform {
    private static ConsentInformation information;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) {
            information = new ConsentInformation();
        }
        return information;
    }

    public static void loadConsentForm(Activity activity, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        failure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
    }
}
