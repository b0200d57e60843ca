/*
 * IInterface wrapper that hands a binder, descriptor and kind byte to InterfaceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteProxy extends InterfaceProxy implements IInterface {
    public RemoteProxy(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
