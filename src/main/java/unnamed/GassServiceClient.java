/*
 * Binds to a Play services service through its descriptor and start action, passing 116 and both
 * listeners to the shared client base. It turns the binder it gets back into a typed proxy. The
 * version given at construction is reported as the minimum APK version.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class GassServiceClient extends GmsServiceClient {

    public final int serviceVersion;

    public GassServiceClient(int serviceVersion, ConnectionListener connectionCallbacks,
                             ConnectionFailureListener connectionFailedListener, Context context, Looper looper) {
        super(116, connectionCallbacks, connectionFailedListener, context, looper);
        this.serviceVersion = serviceVersion;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface instead of a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns the in-process implementation when the service runs in the
        // same process. Otherwise it returns null, which falls through to wrapping the remote
        // binder.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        if (iInterface instanceof GassServiceProxy) {
            return (GassServiceProxy) iInterface;
        }
        return new GassServiceProxy(iBinder, "com.google.android.gms.gass.internal.IGassService", (byte) 9);
    }

    @Override
    public final int getMinApkVersion() {
        return serviceVersion;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.gass.internal.IGassService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.gass.START";
    }
}
