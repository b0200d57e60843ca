/*
 * Receives Binder transactions and routes each one by a transactionKind byte fixed at
 * construction, so one class can serve several remote callback interfaces. onTransact passes codes
 * above 16777215 to Binder's own handling, checks the interface descriptor for lower codes, and
 * then picks a handler: status payloads, HPOA state changes, an inline identity-credential
 * callback, or the abstract hooks that subclasses supply. Several handlers cast this to a concrete
 * subclass (ParcelData5, HpoaClient, IdentityCredentialCallbackStub) and read its fields, so each
 * kind works only with its matching subclass. Incoming fields are read in a fixed order, and the
 * identity-credential path also checks that nothing is left unread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;

public abstract class RemoteCallbackStub extends Binder implements IInterface {

    /**
     * Selects the onTransact branch: 0 status handler, 1 callback hook, 2 other hook, 3 bundle
     * hook, 5 identity credential, 6 and 8 HPOA state, and any other value onUnhandledTransaction.
     */
    public final byte transactionKind;

    /**
     * Hook for kind 1; its return value becomes onTransact's result.
     */
    public abstract boolean dispatchCallbackTransaction(int code, Parcel data, Parcel reply);

    /**
     * Hook for kind 2; it runs unless Binder's base handling has already claimed the code.
     */
    public abstract boolean dispatchOtherTransaction(int code, Parcel data, Parcel reply);

    /**
     * Hook for kind 3; it receives the parcel before the code, unlike the other hooks.
     */
    public abstract boolean handleBundleTransaction(Parcel data, int code);

    /**
     * Fixes kind 5 and, unlike the other constructor, attaches no interface descriptor.
     */
    public RemoteCallbackStub() {
        super();
        transactionKind = 5;
    }

    public RemoteCallbackStub(final String descriptor, final byte transactionKind) {
        super();
        this.transactionKind = transactionKind;
        // attachInterface stores this object with the descriptor, which is what
        // getInterfaceDescriptor returns for the enforceInterface checks in onTransact.
        this.attachInterface(this, descriptor);
    }

    public static void assertParcelConsumed(Parcel parcel) {
        int ignored = ParcelChecks.level;
        int i = parcel.dataAvail();
        // Any unread bytes throw BadParcelableException, so a parcel with more fields than were
        // read is refused; an exactly consumed parcel passes silently.
        if (i > 0) {
            throw new BadParcelableException(StringConcat.concat(i, "Parcel data not fully consumed, unread size: "));
        }
    }

    public static void assertParcelConsumedDetailed(Parcel parcel) {
        int ignored = ParcelReader3.level;
        final int dataAvail = parcel.dataAvail();
        if (dataAvail > 0) {
            // Builder capacity is the digit count of dataAvail plus 45, the exact length of the
            // message prefix; for example, 12 unread bytes give a capacity of 47.
            throw new BadParcelableException(StringConcat.append(new StringBuilder(String.valueOf(dataAvail).length() + 45), "Parcel data not fully consumed, unread size: ", dataAvail));
        }
    }

    /**
     * Handles kind 0. Unrecognised codes return false without writing a reply; recognised codes
     * read their fields in order, and all of them except code 8 simply drop the values.
     */
    public boolean dispatchStatusTransaction(final int n, final Parcel parcel, final Parcel parcel2) {
        switch (n) {
            default: {
                return false;
            }
            case 3: {
                final ParcelData2 payload = (ParcelData2) ParcelReader.read(parcel, ParcelData2.CREATOR);
                final ParcelData3 details = (ParcelData3) ParcelReader.read(parcel, ParcelData3.CREATOR);
                // finish runs after the last field read; with the fields read in the sender's
                // order, the parcel position lines up for that call.
                ParcelReader.finish(parcel);
                break;
            }
            case 7: {
                final Status status = (Status) ParcelReader.read(parcel, Status.CREATOR);
                final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelReader.read(parcel, GoogleSignInAccount.CREATOR);
                ParcelReader.finish(parcel);
                break;
            }
            case 6: {
                final Status status2 = (Status) ParcelReader.read(parcel, Status.CREATOR);
                ParcelReader.finish(parcel);
                break;
            }
            case 8: {
                final ParcelData4 payload = (ParcelData4) ParcelReader.read(parcel, ParcelData4.CREATOR);
                ParcelReader.finish(parcel);
                // Code 8 requires this object to be a ParcelData5; the payload is posted through
                // owner.handler instead of being handled inside the Binder call.
                final ParcelData5 owner = (ParcelData5)this;
                final Runnable8 task = new Runnable8(owner, payload, false, (byte)13);
                owner.handler.post(task);
                break;
            }
            case 9: {
                final ParcelData6 payload = (ParcelData6) ParcelReader.read(parcel, ParcelData6.CREATOR);
                ParcelReader.finish(parcel);
                break;
            }
            case 4: {
                final Status status3 = (Status) ParcelReader.read(parcel, Status.CREATOR);
                ParcelReader.finish(parcel);
                break;
            }
        }
        // Reached only for the listed codes; the no-exception header tells the caller the
        // transaction succeeded.
        parcel2.writeNoException();
        return true;
    }

    /**
     * Default for kinds 4, 7 and unlisted kinds; returning false reports the code as not handled
     * unless a subclass overrides this.
     */
    public boolean onUnhandledTransaction(final int n, final Parcel parcel, final Parcel parcel2) {
        return false;
    }

    /**
     * Serves kinds 6 and 8 and accepts only code 1, which carries a single Bundle. Every code-1
     * path returns true whatever the status, and the method requires this object to be an
     * HpoaClient.
     */
    public boolean handleHpoaStateChange(final Parcel parcel, final int n) {
        if (n != 1) {
            return false;
        }
        final Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        final Bundle bundle = (Bundle)ParcelReader2.readBundle(parcel);
        ParcelReader2.finish(parcel);
        final HpoaClient hpoaClient = (HpoaClient)this;
        // A missing statusCode defaults to 9270, which has no case below, so it lands in the error
        // branch as an unknown error.
        final int statusCode = bundle.getInt("statusCode", 9270);
        if (statusCode == 9281) {
            Log.i("HpoaClientImpl", "onStateChange: HPOA_SERVICE_NO_OP");
            return true;
        }
        final String callerId = hpoaClient.callerId;
        final String appId = hpoaClient.appId;
        final HpoaSession session = hpoaClient.session;
        // Builds an intent from the client's ids, extras and the activity's package. If
        // resolveActivity finds a match, the intent is started for a result with request code 0;
        // otherwise the fallback intent, built without the package, is started without a result.
        if (statusCode == 9282) {
            final Activity activity = session.activity;
            final String packageName = activity.getPackageName();
            final HashMap extras = hpoaClient.extras;
            final Intent intent = IntentFactory.createIntent(appId, callerId, packageName, extras);
            intent.addFlags(536870912);
            if (activity.getPackageManager().resolveActivity(intent, 65536) != null) {
                activity.startActivityForResult(intent, 0);
            }
            else {
                activity.startActivity(IntentFactory.createFallbackIntent(appId, callerId, extras));
            }
            return true;
        }
        switch (statusCode) {
            // Covers 9270, 9278 to 9280 and any unlisted status. The listener receives a bundle
            // with an errorMessage; then, if the service exists, it runs Runnable10, the same step
            // as the session-ended case.
            default: {
                Log.e("HpoaClientImpl", "HPOA error: " + statusCode);
                final Bundle bundle2 = new Bundle();
                if (statusCode == 9278) {
                    bundle2.putString("errorMessage", "HPOA internal error");
                }
                else if (statusCode == 9279) {
                    bundle2.putString("errorMessage", "HPOA authentication error");
                }
                else if (statusCode == 9280) {
                    bundle2.putString("errorMessage", "HPOA invalid parameter");
                }
                else {
                    bundle2.putString("errorMessage", "HPOA unknown error");
                }
                hpoaClient.listener.onError(bundle2);
                final HpoaService service = session.service;
                if (service != null) {
                    service.execute(new Runnable10(service, (byte)0));
                }
                break;
            }
            // Without a service, only an error is logged and true is still returned; otherwise
            // appId and callerId are passed to the service through Runnable11.
            case 9277: {
                Log.i("HpoaClientImpl", "HPOA service requests to be disconnected");
                final HpoaService service = session.service;
                if (service == null) {
                    Log.e("HpoaClientImpl", "HPOA service is not available");
                    return true;
                }
                final Bundle bundle3 = new Bundle();
                bundle3.putString("appId", appId);
                bundle3.putString("callerId", callerId);
                service.enqueue(new Runnable11(session, bundle3, false, (byte)4));
                break;
            }
            case 9276: {
                Log.i("HpoaClientImpl", "HPOA UI detached");
                break;
            }
            case 9275: {
                Log.i("HpoaClientImpl", "HPOA UI to be removed");
                break;
            }
            // Sends the client's window token and pixel size with its ids, reading those fields at
            // the moment this status arrives.
            case 9271: {
                Log.i("HpoaClientImpl", "HPOA session started");
                final int width = hpoaClient.windowWidthPx;
                final int height = hpoaClient.windowHeightPx;
                final IBinder windowToken = hpoaClient.windowToken;
                final HpoaService service = session.service;
                if (service == null) {
                    Log.e("HpoaClientImpl", "HPOA service is not available");
                    return true;
                }
                final Bundle bundle4 = new Bundle();
                bundle4.putString("appId", appId);
                bundle4.putString("callerId", callerId);
                bundle4.putBinder("windowToken", windowToken);
                bundle4.putInt("clientWindowWidthPx", width);
                bundle4.putInt("clientWindowHeightPx", height);
                service.enqueue(new Runnable9(session, bundle4, (byte)4));
                break;
            }
            case 9274: {
                Log.i("HpoaClientImpl", "HPOA UI attached");
                break;
            }
            // Shares the Runnable10 step with the error branch.
            case 9272: {
                Log.i("HpoaClientImpl", "HPOA session ended");
                final HpoaService service = session.service;
                if (service != null) {
                    service.execute(new Runnable10(service, (byte)0));
                }
                break;
            }
            case 9273: {
                Log.i("HpoaClientImpl", "HPOA UI to be added");
                break;
            }
        }
        return true;
    }

    /**
     * Every kind returns this object itself.
     */
    @Override
    public final IBinder asBinder() {
        switch (this.transactionKind) {
            default: {
                return this;
            }
            case 2: {
                return this;
            }
            case 0: {
                return this;
            }
            case 3: {
                return this;
            }
            case 1: {
                return this;
            }
            case 6: {
                return this;
            }
            case 9: {
                return this;
            }
            case 7: {
                return this;
            }
            case 8: {
                return this;
            }
            case 5: {
                return this;
            }
            case 4: {
                return this;
            }
        }
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        final byte transactionKind = this.transactionKind;
        boolean b = true;
        switch (transactionKind) {
            default:
                // Codes above 16777215 first go to Binder's base handling; if it does not claim
                // them, the kind's handler still runs. Lower codes must carry this object's
                // descriptor, which enforceInterface checks before any field is read.
                if (n > 16777215) {
                    b = super.onTransact(n, parcel, parcel2, n2);
                    if (b) {
                        break;
                    }
                }
                else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                b = this.onUnhandledTransaction(n, parcel, parcel2);
                break;
            // As in kind 3, the hook is skipped only when the base class handled the code.
            case 2: {
                boolean handled = false;
                if (n > 16777215) {
                    handled = super.onTransact(n, parcel, parcel2, n2);
                }
                else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                b = !handled ? this.dispatchOtherTransaction(n, parcel, parcel2) : true;
                break;
            }
            case 7:
            case 4:
                if (n > 16777215) {
                    b = super.onTransact(n, parcel, parcel2, n2);
                    if (b) {
                        break;
                    }
                }
                else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                b = this.onUnhandledTransaction(n, parcel, parcel2);
                break;
            case 1:
                if (n > 16777215) {
                    b = super.onTransact(n, parcel, parcel2, n2);
                    if (b) {
                        break;
                    }
                }
                else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                b = this.dispatchCallbackTransaction(n, parcel, parcel2);
                break;
            case 0:
                if (n > 16777215) {
                    b = super.onTransact(n, parcel, parcel2, n2);
                    if (b) {
                        break;
                    }
                }
                else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                b = this.dispatchStatusTransaction(n, parcel, parcel2);
                break;
            // Kind 5 handles the callback inline instead of through a hook.
            case 5: {
                boolean b3 = false;
                if (n > 16777215) {
                    b3 = super.onTransact(n, parcel, parcel2, n2);
                }
                else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                if (b3) {
                    break;
                }
                // Requires this object to be an IdentityCredentialCallbackStub; its task source
                // receives the result, and its type byte decides which codes are accepted.
                final IdentityCredentialCallbackStub callbackStub = (IdentityCredentialCallbackStub)this;
                final TaskCompletionSource taskCompletionSource = callbackStub.callback;
                final byte type = callbackStub.type;
                switch (n) {
                    case 1: {
                        // Each code reads a Status followed by a code-specific payload, in that
                        // order.
                        final Status status = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData7 payload = (ParcelData7) ParcelReader3.read(parcel, ParcelData7.CREATOR);
                        // Leftover bytes after the two fields throw BadParcelableException before
                        // the status is used.
                        assertParcelConsumedDetailed(parcel);
                        // getClass throws NullPointerException if the status was read back as
                        // null.
                        status.getClass();
                        // Code 1 completes the task only for type 1 and returns true; any other
                        // type throws UnsupportedOperationException.
                        switch (type) {
                            case 1: {
                                CallbackHelper.complete(status, payload, taskCompletionSource);
                                return b;
                            }
                            default: {
                                throw new UnsupportedOperationException();
                            }
                        }
                    }
                    case 2: {
                        final Status status2 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData8 payload = (ParcelData8) ParcelReader3.read(parcel, ParcelData8.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status2.getClass();
                        // If unsupported() returns, the break leads to b = false below.
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 3: {
                        final Status status3 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData9 payload = (ParcelData9) ParcelReader3.read(parcel, ParcelData9.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status3.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 4: {
                        final Status status4 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData10 payload = (ParcelData10) ParcelReader3.read(parcel, ParcelData10.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status4.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 5: {
                        final Status status5 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData11 payload = (ParcelData11) ParcelReader3.read(parcel, ParcelData11.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status5.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 6: {
                        final Status status6 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData12 payload = (ParcelData12) ParcelReader3.read(parcel, ParcelData12.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status6.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 7: {
                        final Status status7 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData13 payload = (ParcelData13) ParcelReader3.read(parcel, ParcelData13.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status7.getClass();
                        // Codes 7 and 10 always throw after reading and checking their fields.
                        throw new UnsupportedOperationException();
                    }
                    case 8: {
                        final Status status8 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData14 payload = (ParcelData14) ParcelReader3.read(parcel, ParcelData14.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status8.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 9: {
                        final Status status9 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData15 payload = (ParcelData15) ParcelReader3.read(parcel, ParcelData15.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status9.getClass();
                        // Code 9 completes the task only for type 0 and returns true; any other
                        // type throws.
                        switch (type) {
                            case 0: {
                                CallbackHelper.complete(status9, payload, taskCompletionSource);
                                return b;
                            }
                            default: {
                                throw new UnsupportedOperationException();
                            }
                        }
                    }
                    case 10: {
                        final Status status10 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData16 payload = (ParcelData16) ParcelReader3.read(parcel, ParcelData16.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status10.getClass();
                        throw new UnsupportedOperationException();
                    }
                    case 11: {
                        final Status status11 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData17 payload = (ParcelData17) ParcelReader3.read(parcel, ParcelData17.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status11.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 12: {
                        final Status status12 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData18 payload = (ParcelData18) ParcelReader3.read(parcel, ParcelData18.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status12.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 13: {
                        final Status status13 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData19 payload = (ParcelData19) ParcelReader3.read(parcel, ParcelData19.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status13.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 14: {
                        final Status status14 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData20 payload = (ParcelData20) ParcelReader3.read(parcel, ParcelData20.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status14.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    case 15: {
                        final Status status15 = (Status) ParcelReader3.read(parcel, Status.CREATOR);
                        final ParcelData21 payload = (ParcelData21) ParcelReader3.read(parcel, ParcelData21.CREATOR);
                        assertParcelConsumedDetailed(parcel);
                        status15.getClass();
                        TypeSwitchAdapter.unsupported();
                        break;
                    }
                    // Unknown codes read nothing and are reported as not handled.
                    default:
                        break;
                }
                // Reached by every code that neither returned nor threw, so those transactions are
                // reported as unhandled.
                b = false;
                break;
            }
            case 6:
            case 8:
                if (n > 16777215) {
                    b = super.onTransact(n, parcel, parcel2, n2);
                    if (b) {
                        break;
                    }
                }
                else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                // Kinds 6 and 8 share the HPOA state handler.
                b = this.handleHpoaStateChange(parcel, n);
                break;
            case 3: {
                boolean handled = false;
                if (n > 16777215) {
                    handled = super.onTransact(n, parcel, parcel2, n2);
                }
                else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                // A kind-3 code claimed by Binder's base handling counts as handled without
                // reaching the hook.
                b = !handled ? this.handleBundleTransaction(parcel, n) : true;
                break;
            }
        }
        return b;
    }
}
