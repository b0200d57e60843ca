/*
 * Forwards each status event first to a local listener and then, when a remote handle is present,
 * over Binder as two transactions: the whole status under code 3, then only its code under code 2.
 * Each transaction catches and logs its own RemoteException, so a failure in the first does not
 * stop the second.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteEventForwarder implements Callbacks
{
    public final PrimaryListener primary;
    /**
     * May be null, in which case events reach only primary.
     */
    public final RemoteHandle remote;

    public RemoteEventForwarder(PrimaryListener primary, RemoteHandle remote) {
        this.primary = primary;
        this.remote = remote;
    }

    @Override
    public final void onEvent(StatusInfo status) {
        primary.onEvent(status);
        BaseBinderClient remote_local = this.remote;
        if(remote_local != null) {
            try {
                // lets the checked RemoteException be caught; the calls below do not declare it
                if (false) {
                    throw (RemoteException) null;
                }
                Parcel in = remote_local.obtainParcel();
                ParcelUtil.writeStatus(in, status);
                remote_local.transact(in, 3);
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            }
        }

        if(remote_local != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                int level = status.code;
                Parcel in = remote_local.obtainParcel();
                in.writeInt(level);
                remote_local.transact(in, 2);
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            }
        }
    }
}
