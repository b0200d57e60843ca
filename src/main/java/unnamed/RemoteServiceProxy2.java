/*
 * A binder client typed as an IInterface that adds no behaviour, passing the binder, token string
 * and id byte unchanged to BaseBinderClient.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteServiceProxy2 extends BaseBinderClient implements IInterface {

    public RemoteServiceProxy2(IBinder delegate, String token, byte id) {
        super(delegate, token, id);
    }
}
