/*
 * Binder stub that turns incoming transaction codes 2 to 5 into onStart, onPause, onStop and
 * onDestroy calls, each given a Bundle read from the request parcel. Subclasses implement the four
 * callbacks, and the parcel handling stays in this class.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleTransactionStub extends BinderBase {
    public BundleTransactionStub(String str) {
        super(str);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each handled code reads the Bundle, finishes reading the parcel and only then calls the
        // callback; nothing is written to reply. Unknown codes return false, so the caller can
        // treat them as not handled.
        switch (code) {
            case 2: {
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data);
                ParcelUtils.finishRead(data);
                onStart(bundle);
                return true;
            }
            case 3: {
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data);
                ParcelUtils.finishRead(data);
                onPause(bundle);
                return true;
            }
            case 4: {
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data);
                ParcelUtils.finishRead(data);
                onStop(bundle);
                return true;
            }
            case 5: {
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data);
                ParcelUtils.finishRead(data);
                onDestroy(bundle);
                return true;
            }
            default:
                return false;
        }
    }

    public abstract void onDestroy(Bundle bundle);

    public abstract void onPause(Bundle bundle);

    public abstract void onStop(Bundle bundle);

    public abstract void onStart(Bundle bundle);
}
