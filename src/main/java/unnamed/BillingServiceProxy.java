/*
 * Client-side Binder proxy for a billing service. Each method packs its arguments into a Parcel
 * from obtainParcel and sends it with a fixed transaction code. It then either reads an int or a
 * Bundle from the reply, or sends one-way and reads nothing. The receiver decodes fields by
 * position, so the write order, the presence markers and the explicit null strings together form
 * the wire format.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class BillingServiceProxy extends BaseBinderClient implements BillingService {
	/**
	 * Returns the first int of the reply; the read must come before recycle, which hands the
	 * Parcel back to the pool.
	 */
	public final int isBillingSupported(String packageName, int apiVersion, String sku) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(apiVersion);
		data.writeString(packageName);
		data.writeString(sku);
		Parcel reply = transactForReply(data, 1);
		int i = reply.readInt();
		reply.recycle();
		return i;
	}

	public final int consumePurchase(int apiVersion, String packageName, String token, Bundle extrasBundle) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(apiVersion);
		data.writeString(packageName);
		data.writeString(token);
		int i = ParcelHelper.marker;
		// Writing 1 is the AIDL marker for a present Parcelable, and the Bundle contents follow
		// it; extrasBundle must be non-null or writeToParcel throws.
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		Parcel reply = transactForReply(data, 10);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	public final Bundle getBuyIntent(String packageName, Bundle extrasBundle, String sku) throws RemoteException {
		Parcel data = obtainParcel();
		// A fixed leading int takes the slot that the int-returning methods fill with their
		// apiVersion argument.
		data.writeInt(9);
		data.writeString(packageName);
		data.writeString(sku);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		Parcel reply = transactForReply(data, 902);
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		// The Bundle is read through ParcelHelper.readParcelable before the reply is recycled,
		// since recycling releases its contents.
		Bundle bundle = (Bundle) ParcelHelper.readParcelable(reply);
		reply.recycle();
		return bundle;
	}

	/**
	 * Same layout as getBuyIntent; only the transaction code differs.
	 */
	public final Bundle getSkuDetails(String packageName, Bundle extrasBundle, String sku) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(9);
		data.writeString(packageName);
		data.writeString(sku);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		Parcel reply = transactForReply(data, 12);
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		Bundle bundle = (Bundle) ParcelHelper.readParcelable(reply);
		reply.recycle();
		return bundle;
	}

	public final Bundle getPurchases(String packageName, String sku, String token) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(3);
		data.writeString(packageName);
		data.writeString(sku);
		data.writeString(token);
		// The null is written as a string field, so the parcel carries four strings after the
		// leading int.
		data.writeString(null);
		Parcel reply = transactForReply(data, 3);
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		Bundle bundle = (Bundle) ParcelHelper.readParcelable(reply);
		reply.recycle();
		return bundle;
	}

	public final Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, String sku, String sku2, Bundle extrasBundle) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(apiVersion);
		data.writeString(packageName);
		data.writeString(sku);
		data.writeString(sku2);
		// A null string sits between sku2 and the Bundle marker; removing it would move the marker
		// and Bundle one field earlier.
		data.writeString(null);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		Parcel reply = transactForReply(data, 8);
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		Bundle bundle = (Bundle) ParcelHelper.readParcelable(reply);
		reply.recycle();
		return bundle;
	}

	/**
	 * Same as getPurchases, but without the trailing null string and with its own transaction
	 * code.
	 */
	public final Bundle getPurchaseHistory(String packageName, String sku, String token) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(3);
		data.writeString(packageName);
		data.writeString(sku);
		data.writeString(token);
		Parcel reply = transactForReply(data, 4);
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		Bundle bundle = (Bundle) ParcelHelper.readParcelable(reply);
		reply.recycle();
		return bundle;
	}

	public final Bundle getBuyIntentExtra(int apiVersion, String packageName, String sku, String sku2, Bundle extrasBundle) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(apiVersion);
		data.writeString(packageName);
		data.writeString(sku);
		data.writeString(sku2);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		Parcel reply = transactForReply(data, 11);
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		Bundle bundle = (Bundle) ParcelHelper.readParcelable(reply);
		reply.recycle();
		return bundle;
	}

	public final Bundle getPurchaseFlow(int apiVersion, String packageName, String sku, Bundle extrasBundle, Bundle secondaryBundle) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(apiVersion);
		data.writeString(packageName);
		data.writeString(sku);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		// Each Bundle gets its own presence marker: extrasBundle comes first, then
		// secondaryBundle.
		data.writeInt(1);
		secondaryBundle.writeToParcel(data, 0);
		Parcel reply = transactForReply(data, 901);
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		Bundle bundle = (Bundle) ParcelHelper.readParcelable(reply);
		reply.recycle();
		return bundle;
	}

	public final void startPurchaseFlow(String packageName, Bundle extrasBundle, ServiceCallback callback) {
		Parcel data = obtainParcel();
		data.writeInt(21);
		data.writeString(packageName);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		data.writeStrongBinder(callback);
		// One-way: no reply is read, so any answer can only come back through the callback binder
		// written just before.
		transactOneway(data, 1501);
	}

	public final void startSubscriptionFlow(String packageName, Bundle extrasBundle, ServiceCallback callback) {
		Parcel data = obtainParcel();
		data.writeInt(22);
		data.writeString(packageName);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		data.writeStrongBinder(callback);
		transactOneway(data, 1801);
	}

	/**
	 * Sends only the marked Bundle and the callback binder, with no leading int or package name.
	 */
	public final void sendCallbackResult(Bundle extrasBundle, ResultCallback callback) {
		Parcel data = obtainParcel();
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		data.writeStrongBinder(callback);
		transactOneway(data, 2001);
	}

	public final void startAlternativeBilling(String packageName, Bundle extrasBundle, com.android.billingclient.api.i callback) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(18);
		data.writeString(packageName);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		data.writeStrongBinder(callback);
		// Uses transactAndReadException rather than transactOneway, and the method declares
		// RemoteException.
		transactAndReadException(data, 1301);
	}

	public final void startAcknowledgeFlow(String packageName, Bundle extrasBundle, com.android.billingclient.api.l callback) {
		Parcel data = obtainParcel();
		data.writeInt(25);
		data.writeString(packageName);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		data.writeStrongBinder(callback);
		transactOneway(data, 2101);
	}

	public final void startConsumeFlow(String packageName, Bundle extrasBundle, ServiceCallback callback) {
		Parcel data = obtainParcel();
		data.writeInt(24);
		data.writeString(packageName);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		data.writeStrongBinder(callback);
		transactOneway(data, 1701);
	}

	public final void startPriceChangeFlow(String packageName, Bundle extrasBundle, com.android.billingclient.api.m callback) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(12);
		data.writeString(packageName);
		int i = ParcelHelper.marker;
		data.writeInt(1);
		extrasBundle.writeToParcel(data, 0);
		data.writeStrongBinder(callback);
		transactAndReadException(data, 1201);
	}

    /**
     * Passes the binder, descriptor and flag unchanged to BaseBinderClient.
     */
    public BillingServiceProxy(IBinder binder, String descriptor, byte flag) {
        super(binder, descriptor, flag);
    }
}
