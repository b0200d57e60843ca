/*
 * Passes an IBinder, a string and a byte to k16, adding IInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ProxyBinder extends k16 implements IInterface {
    public ProxyBinder(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
