/*
 * Ties RemoteServiceApi to a binder client and adds nothing beyond passing its arguments to
 * BaseBinderClient.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy4 extends BaseBinderClient implements RemoteServiceApi {
    public RemoteBinderProxy4(IBinder binder, String interfaceName, byte kind) {
        super(binder, interfaceName, kind);
    }
}
