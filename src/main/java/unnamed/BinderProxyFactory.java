/*
 * Builds an object from an IBinder supplied by the caller.
 */
package unnamed;

import android.os.IBinder;

public interface BinderProxyFactory {
    Object create(IBinder binder);
}
