/*
 * Binder proxy that packs each call's arguments into a Parcel in a fixed order and sends it with a
 * transaction code: prewarm uses 1, endSession 2 and open 3. The receiving side must read the
 * fields in the same order. open sends its boolean as the int 1 or 0.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class SessionProxy extends BaseBinderClient implements SessionService {
    @Override
    public final void endSession(SessionClient client, String str) {
        Parcel parcel = obtainData();
        ParcelUtil.writeBinder(parcel, client);
        parcel.writeString(str);
        transact(parcel, 2);
    }

    @Override
    public final void open(SessionClient client, String str, String str2, Bundle bundle, boolean z, ResultCallback2 resultCallback2) {
        Parcel parcel = obtainData();
        ParcelUtil.writeBinder(parcel, client);
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelUtil.writeParcelable(parcel, bundle);
        parcel.writeInt(z ? 1 : 0);
        ParcelUtil.writeBinder(parcel, resultCallback2);
        transact(parcel, 3);
    }

    @Override
    public final void prewarm(SessionClient client, List list, PrewarmCallback prewarmCallback) {
        Parcel parcel = obtainData();
        ParcelUtil.writeBinder(parcel, client);
        parcel.writeTypedList(list);
        ParcelUtil.writeBinder(parcel, prewarmCallback);
        transact(parcel, 1);
    }

    public SessionProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
