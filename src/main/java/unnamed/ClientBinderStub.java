/*
 * Binder client that only passes its binder, descriptor and variant byte to its base class.
 */
package unnamed;

import android.os.IBinder;

public final class ClientBinderStub extends BaseBinderClient {
   public ClientBinderStub(IBinder binder, String descriptor, byte variant) {
      super(binder, descriptor, variant);
   }
}
