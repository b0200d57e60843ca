/*
 * Binder interface for a remote callback that receives data packets and status changes.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteCallbackInterface extends IInterface {
    public abstract void onDataReceived(DataPacket param1);

    public abstract void onStatusChanged(StatusInfo param1);
}
