/*
 * Client for a binder service named by a fixed descriptor string, supplying the settings that
 * ServiceClientBase asks for. These are how to wrap the returned binder, the feature list, the
 * start action, a minimum version, and an extra bundle carrying the optional api value from
 * TelemetryOptions.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient2 extends ServiceClientBase {
    public final TelemetryOptions options;

    public TelemetryServiceClient2(Context context0, Looper looper0, ClientConfig clientConfig, TelemetryOptions options0, ConnectionListener listener0, ConnectionListener listener1) {
        super(context0, looper0, 270, clientConfig, listener0, listener1);
        this.options = options0;
    }

    @Override
    public final IInterface createInterface(IBinder iBinder0) {
        // A null binder yields null. A local interface that is already a BinderProxy is reused;
        // otherwise the binder is wrapped in a new BinderProxy with the same descriptor.
        if(iBinder0 == null) {
            return null;
        }
        IInterface iInterface0 = iBinder0.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if(iInterface0 instanceof BinderProxy) {
            return (BinderProxy)iInterface0;
        }
        return new BinderProxy(iBinder0, "com.google.android.gms.common.internal.service.IClientTelemetryService", (byte) 1);
    }

    @Override
    public final ApiFeature[] getFeatures() {
        return ApiFeatures.telemetry;
    }

    @Override
    public final Bundle getExtraArgs() {
        TelemetryOptions options0 = this.options;
        options0.getClass();
        Bundle bundle0 = new Bundle();
        String s = options0.api;
        // The api key is added only when options.api is non-null, so the returned bundle can be
        // empty.
        if(s != null) {
            bundle0.putString("api", s);
        }
        return bundle0;
    }

    @Override
    public final int getMinVersion() {
        return 203400000;
    }

    @Override
    public final String getDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesDynamicLookup() {
        return true;
    }
}
