/*
 * Unpacks binder calls for an ad-load callback into the two abstract callback methods and replies
 * to each with an empty no-exception result.
 */
package unnamed;

import android.os.Parcel;

public abstract class AdLoadCallbackStub extends BinderStub implements AdLoadCallbackInterface {

    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }
    @Override
    public final boolean onTransact(int i, Parcel data, Parcel reply) {
        // Code 1 reads nothing. Code 2 reads one status, requires that no data is left, then
        // reports failure. Any other code returns false, meaning unhandled.
        if (i == 1) {
            onAdLoaded();
            reply.writeNoException();
            return true;
        } else if (i != 2) {
            return false;
        } else {
            StatusInfo status = (StatusInfo) ParcelUtil.readParcelable(data, StatusInfo.CREATOR);
            ParcelUtil.enforceNoDataAvail(data);
            onAdFailedToLoad(status);
            reply.writeNoException();
            return true;
        }
    }

}
