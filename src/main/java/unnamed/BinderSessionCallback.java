/*
 * Passes the session binder, frame string and slot byte unchanged to BaseBinderClient as a final
 * BinderCallback, adding no behavior of its own.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSessionCallback extends BaseBinderClient implements BinderCallback {
    
    public BinderSessionCallback(IBinder session, String frame, byte slotTable) {
        super(session, frame, slotTable);
    }
}
