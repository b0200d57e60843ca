// Stand-in for UMP's consent form type; the stand-in never loads one.
package com.google.android.ump;

import android.app.Activity;

/** Stand-in: a consent form that can be shown. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
