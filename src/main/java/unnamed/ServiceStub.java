/*
 * A binder client that also implements IInterface. It passes the binder, interface descriptor and
 * variant byte to BaseBinderClient unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceStub extends BaseBinderClient implements IInterface {
   public ServiceStub(IBinder binder, String descriptor, byte variant) {
      super(binder, descriptor, variant);
   }
}
