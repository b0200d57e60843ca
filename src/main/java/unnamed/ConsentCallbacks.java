/*
 * Binder-style callback interface with one method per consent outcome: success, failure, error
 * code, dismissal, opening, loaded form and status.
 */
package unnamed;

import android.os.IInterface;

public interface ConsentCallbacks extends IInterface {
    void onSuccess();

    void onFailure();

    void onError(int code);

    void onDismissed();

    void onOpened();

    void onConsentFormLoaded(ConsentFormInfo form);

    void onConsentStatus(StatusInfo status);
}
