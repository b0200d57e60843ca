/*
 * Builds a binder client from a remote binder, descriptor and event byte.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends BaseBinderClient {

    public BinderSession(IBinder remote, String descriptor, byte event) {
        super(remote, descriptor, event);
    }

}
