/*
 * Binder interface that receives the names of invalidated tables; DESCRIPTOR turns the '$'
 * separators into dots when the class loads.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');
    void onInvalidated(String[] tables) throws RemoteException;
}
