// Stand-in for UMP's consent information: an update answers NOT_REQUIRED (1), after which ads may be
// requested; before any update the status is UNKNOWN (0).
package com.google.android.ump;

import android.app.Activity;

/** Stand-in: the consent state that an update request fills. */
public final class ConsentInformation {
    private int status = 0;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        status = 1;
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return status;
    }

    public boolean canRequestAds() {
        return status == 1 || status == 3;
    }
}
