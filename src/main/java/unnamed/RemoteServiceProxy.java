/*
 * Each call writes the token with w67.e and its arguments into a Parcel from S1 and sends it with
 * code 3, 2 or 1. zzg and zze pass it to r2, read the reply's first int as a boolean (nonzero
 * means true) and then recycle the reply. zzf passes it to w2 and returns nothing.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteServiceProxy extends k16 implements le7 {
    @Override
    public final boolean zzg(v42 token, l76 request) {
        Parcel data = S1();
        w67.e(data, token);
        w67.c(data, request);
        Parcel reply = r2(data, 3);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void zzf(v42 token) {
        Parcel data = S1();
        w67.e(data, token);
        w2(data, 2);
    }

    @Override
    public final boolean zze(v42 token, String first, String second) {
        Parcel data = S1();
        w67.e(data, token);
        data.writeString(first);
        data.writeString(second);
        Parcel reply = r2(data, 1);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    public RemoteServiceProxy(IBinder binder, String descriptor, byte variant) {
        super(binder, descriptor, variant);
    }
}
