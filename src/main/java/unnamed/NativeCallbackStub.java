/*
 * Binder stub that decodes incoming callback transactions and forwards them to the
 * NativeLoadCallback held in the CallbackHolder. Code 1 delivers a native ad mapper, code 2 a
 * failure message and code 3 a failure status. A received mapper is stored in the shared
 * NativeMapperHolder before onLoaded runs, so the callback can read it from there.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class NativeCallbackStub extends BaseBinderStub implements RemoteCallbackInterface {
    public final NativeMapperHolder mapperHolder;
    public final CallbackHolder listener;

    public NativeCallbackStub(NativeMapperHolder holder, CallbackHolder callbackHolder) {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
        this.mapperHolder = holder;
        this.listener = callbackHolder;
    }

    @Override 
    public final void onDataReceived(NativeAdMapperInterface mapper) {
        this.mapperHolder.mapper = mapper;
        ((NativeLoadCallback) this.listener.callback).onLoaded();
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {

            case 1:
                NativeAdMapperInterface mapper;
                IBinder readStrongBinder = parcel.readStrongBinder();
                // A null binder yields a null mapper; a binder in the same process returns its
                // local interface, and otherwise a proxy wraps the remote binder.
                if (readStrongBinder == null) {
                    mapper = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
                    if (queryLocalInterface instanceof NativeAdMapperInterface) {
                        mapper = (NativeAdMapperInterface) queryLocalInterface;
                    } else {
                        mapper = new UnifiedNativeAdMapperProxy(readStrongBinder);
                    }
                }
                // Each case checks that the whole request parcel was consumed before acting on it.
                ParcelUtil.checkFullyRead(parcel);
                onDataReceived(mapper);
                break;
            case 2:
                String readString = parcel.readString();
                ParcelUtil.checkFullyRead(parcel);
                ((NativeLoadCallback) this.listener.callback).onFailedWithMessage(0, readString);
                break;
            case 3:
                StatusInfo statusInfo = (StatusInfo) ParcelUtil.readParcelable(parcel, StatusInfo.CREATOR);
                ParcelUtil.checkFullyRead(parcel);
                onStatusChanged(statusInfo);
                break;
            // Unknown codes return false and write no reply header.
            default:
            {
                return false;
            }
        }
        // Only handled codes reach here and write the no-exception marker the caller reads before
        // any result.
        parcel2.writeNoException();
        return true;
    }

    @Override 
    public final void onStatusChanged(StatusInfo statusInfo) {
        NativeLoadCallback callback = (NativeLoadCallback) this.listener.callback;
        callback.onFailedWithError(statusInfo);
    }
}
