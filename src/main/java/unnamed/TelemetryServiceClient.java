/*
 * Client for a notification telemetry service; each override gives the base class one value: the
 * interface descriptor, the start action, the API feature list, availability, a minimum version,
 * and how to turn a binder into an interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends ServiceClientBase {
   public TelemetryServiceClient(Context context, Looper looper, int clientId, ClientConfig config, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
      super(context, looper, clientId, config, connectionCallback, failureListener);
   }

   @Override
   public final String getServiceDescriptor() {
      return "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
   }

   @Override
   public final String getStartServiceAction() {
      return "com.google.android.gms.common.telemetry.notification.service.START";
   }

   @Override
   public final boolean isAvailable() {
      // Availability is reported as true with no condition.
      return true;
   }

   @Override
   public final IInterface createServiceInterface(IBinder iBinder) {
      // A null binder gives null; otherwise a local interface that is already a RemoteBinderProxy
      // is reused, and any other result, a null one included, is replaced by a new proxy over the
      // binder with the same descriptor.
      if (iBinder == null) {
         return null;
      } else {
         IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
         return (IInterface)(iInterface instanceof RemoteBinderProxy ? (RemoteBinderProxy)iInterface : new RemoteBinderProxy(iBinder, "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService", (byte)1));
      }
   }

   @Override
   public final ApiFeature[] getApiFeatures() {
      return SharedConstants.TELEMETRY_FEATURES;
   }

   @Override
   public final int getMinApkVersion() {
      return 253600000;
   }
}
