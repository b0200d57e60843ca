/*
 * Exposes a map line's points, color, width, visibility, tag, removal and identity through a
 * delegate that each of these methods casts to PolylineProxy. Every such method gets a request
 * parcel from obtainRequest and writes any arguments into it. Setters and removal send it with
 * transactNoReply, while getPoints, equals and hashCode use transactForReply to read a result
 * back. A RemoteException is logged and swallowed, so getters fall back to null, false or 0 and
 * setters silently do nothing.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

// Wraps a remote line delegate; every call is a binder transaction identified by its code.
public final class MapPolyline {
    public final IPolylineHandle delegate;

    public MapPolyline(IPolylineHandle iPolylineHandle) {
        // Rejecting a null delegate here lets every later method cast and use it without its own
        // check.
        Checks.checkNotNull(iPolylineHandle);
        this.delegate = iPolylineHandle;
    }

    public final ArrayList getPoints() {
        try {
            PolylineProxy proxy = (PolylineProxy) this.delegate;
            Parcel request = proxy.obtainRequest();
            // The reply carries the line's points as a typed list of LatLng.
            Parcel reply = proxy.transactForReply(request, 4);
            ArrayList points = reply.createTypedArrayList(LatLng.CREATOR);
            // Recycled only after createTypedArrayList has read everything it needs from the
            // reply.
            reply.recycle();
            return points;
        } catch (RemoteException e) {
            Log2.log(e);
            // Callers must handle null here, since a failed transaction yields no list at all.
            return null;
        }
    }

    public final void remove() {
        try {
            PolylineProxy proxy = (PolylineProxy) this.delegate;
            Parcel request = proxy.obtainRequest();
            proxy.transactNoReply(request, 1);
        } catch (RemoteException e) {
            Log2.log(e);
        }
    }

    public final void setVisible(boolean z) {
        try {
            PolylineProxy proxy = (PolylineProxy) this.delegate;
            Parcel request = proxy.obtainRequest();
            int i = Parcels.flag;
            // The boolean travels as 1 or 0, the same int encoding equals reads back for its
            // result.
            request.writeInt(z ? 1 : 0);
            proxy.transactNoReply(request, 17);
        } catch (RemoteException e) {
            Log2.log(e);
        }
    }

    public final void setColor(int i) {
        try {
            PolylineProxy proxy = (PolylineProxy) this.delegate;
            Parcel request = proxy.obtainRequest();
            request.writeInt(i);
            proxy.transactNoReply(request, 7);
        } catch (RemoteException e) {
            Log2.log(e);
        }
    }

    public final void setPoints(List list) {
        // Checked before the try, so a null list throws instead of being logged like a transaction
        // failure.
        Checks.checkNotNullWithMessage(list, "points must not be null");
        try {
            PolylineProxy proxy = (PolylineProxy) this.delegate;
            Parcel request = proxy.obtainRequest();
            request.writeTypedList(list);
            proxy.transactNoReply(request, 3);
        } catch (RemoteException e) {
            Log2.log(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MapPolyline)) {
            return false;
        }
        try {
            PolylineProxy proxy = (PolylineProxy) this.delegate;
            IPolylineHandle iPolylineHandle2 = ((MapPolyline) obj).delegate;
            Parcel request = proxy.obtainRequest();
            // The other line's delegate goes into the request so the remote side does the
            // comparison; a nonzero int reply means equal.
            Parcels.writeParcelable(request, iPolylineHandle2);
            Parcel reply = proxy.transactForReply(request, 15);
            boolean z = reply.readInt() != 0;
            reply.recycle();
            return z;
        } catch (RemoteException e) {
            Log2.log(e);
            // A failed transaction reports false even when obj is this same instance.
            return false;
        }
    }

    public final void setTag(Object obj) {
        try {
            IPolylineHandle iPolylineHandle = this.delegate;
            // The tag is wrapped so an arbitrary object can be written into the parcel.
            RemoteObjectWrapper objectWrapper = new RemoteObjectWrapper(obj);
            PolylineProxy proxy = (PolylineProxy) iPolylineHandle;
            Parcel request = proxy.obtainRequest();
            Parcels.writeParcelable(request, objectWrapper);
            proxy.transactNoReply(request, 27);
        } catch (RemoteException e) {
            Log2.log(e);
        }
    }

    public final void setWidth(float f) {
        try {
            PolylineProxy proxy = (PolylineProxy) this.delegate;
            Parcel request = proxy.obtainRequest();
            request.writeFloat(f);
            proxy.transactNoReply(request, 5);
        } catch (RemoteException e) {
            Log2.log(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            PolylineProxy proxy = (PolylineProxy) this.delegate;
            Parcel request = proxy.obtainRequest();
            // The hash also comes from the remote side, the same source equals asks.
            Parcel reply = proxy.transactForReply(request, 16);
            int i = reply.readInt();
            reply.recycle();
            return i;
        } catch (RemoteException e) {
            Log2.log(e);
            // Zero on failure, so unreachable lines all share one hash.
            return 0;
        }
    }
}
