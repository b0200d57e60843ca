/*
 * Binder stub that unpacks a Bundle from an incoming transaction and hands it to the subclass's
 * onBundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends BinderBase {
    public BundleCallbackStub(String str) {
        super(str);
    }

    public abstract void onBundle(Bundle bundle);

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only transaction code 2 is handled; any other code returns false and is left unhandled
        // here.
        if (i != 2) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelHelper.readPayload(parcel);
        // The parcel is checked after the payload is read and before onBundle runs.
        ParcelHelper.checkNoData(parcel);
        onBundle(bundle);
        return true;
    }
}
