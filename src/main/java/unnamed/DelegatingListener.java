/*
 * Fans lifecycle, status, event and reward notifications out to up to eight separately registered
 * callbacks, each held in an AtomicReference so it can be swapped from another thread. Every
 * notification first checks delegate: when one is set, the call is forwarded to it and nothing is
 * sent locally, so a chain of listeners ends at the first one without a delegate. Otherwise each
 * callback present is called in a fixed order. RemoteException is logged as an error and
 * NullPointerException as a warning, so one failing callback does not stop the rest. Some
 * callbacks get direct method calls; others get binder transactions whose code names the
 * notification.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingListener implements ConnectionCallback, StatusListener, ConsentCallback2, EventCallback, MessageListener, RequestListener, Delegate, ScanListener {
    /**
     * Read only by onStart, which uses its pipeline to mark the pipeline state.
     */
    public final SessionHolder session;
    /**
     * Each slot starts empty and a null slot is skipped; every use calls get() again, so a
     * callback replaced between two calls in the same method is seen by the second call.
     */
    public final AtomicReference<ConsentCallback> dataCallback = new AtomicReference<>();
    /**
     * Receives binder transactions from eight methods, each with its own code: notifyReset 1,
     * onPause 2, onComplete 3, onStart 4, onEvent 5, onStop 6, notifyStatus 7, onError 8; a
     * receiver that dispatches on these codes depends on this mapping.
     */
    public final AtomicReference<RequestCallback> binderCallback = new AtomicReference<>();
    /**
     * Used only by onEvent, which sends it a reward item and two strings as transaction 2.
     */
    public final AtomicReference<SessionCallback> sessionCallback = new AtomicReference<>();
    /**
     * Used by notifyStatus and notifyReset.
     */
    public final AtomicReference<StatusCallback> statusCallback = new AtomicReference<>();
    /**
     * Also used only by onEvent; it gets the same transaction code 2 as the session callback, but
     * with errorInfo in place of the reward item.
     */
    public final AtomicReference<StatisticsCallback> relayCallback = new AtomicReference<>();
    /**
     * Used only by notifyStart.
     */
    public final AtomicReference<ConnectionCallback> connectionCallback = new AtomicReference<>();
    /**
     * Holds the ScanCallback used only by notifyEvent.
     */
    public final AtomicReference<ScanCallback> messageCallback = new AtomicReference<>();
    /**
     * Holds the MessageCallback whose onScan is called only from onStart.
     */
    public final AtomicReference<MessageCallback> eventCallback = new AtomicReference<>();
    /**
     * When non-null, every notification is handed to this listener instead of being handled here;
     * it is set through setDelegate.
     */
    public DelegatingListener delegate = null;

    @Override
    public final void onAttach() {
    }

    public DelegatingListener(SessionHolder session) {
        this.session = session;
    }

    /**
     * Sends the full StatusInfo and then its bare code to the status callback, and the code alone
     * to the binder callback. Without a delegate, a null cause throws at the code read, before any
     * callback runs.
     */
    @Override
    public final void notifyStatus(StatusInfo cause) {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.notifyStatus(cause);
            return;
        }
        int code = cause.code;
        StatusCallback callback = this.statusCallback.get();
        if (callback != null) {
            try {
                callback.onStatus(cause);
            } catch (RemoteException e) {
                // Remote failures are logged with the shared #007 message and not rethrown, so the
                // caller never sees them.
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
        StatusCallback callback2 = this.statusCallback.get();
        if (callback2 != null) {
            try {
                callback2.onStatusCode(code);
            } catch (RemoteException e3) {
                Logger2.error("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }
        RequestCallback requestCallback = this.binderCallback.get();
        if (requestCallback != null) {
            try {
                // Binder transaction 7 carries the status code.
                Parcel parcel = requestCallback.obtainParcel();
                parcel.writeInt(code);
                requestCallback.transact(parcel, 7);
            } catch (RemoteException e5) {
                Logger2.error("#007 Could not call remote method.", e5);
            } catch (NullPointerException e6) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e6);
            }
        }
    }

    /**
     * Gives the data callback the whole StatusInfo and then its code through onError; the two
     * calls are guarded separately, so a failure in the first still lets the second run.
     */
    @Override
    public final void notifyMessage(StatusInfo cause) {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.notifyMessage(cause);
            return;
        }
        ConsentCallback callback = this.dataCallback.get();
        if (callback != null) {
            try {
                callback.onConsentStatus(cause);
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
        ConsentCallback callback2 = this.dataCallback.get();
        if (callback2 != null) {
            try {
                callback2.onError(cause.code);
            } catch (RemoteException e3) {
                Logger2.error("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }
    }

    /**
     * Only the callback stored in messageCallback receives events; no binder transaction is sent.
     */
    @Override
    public final void notifyEvent(EventInfo cause) {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.notifyEvent(cause);
            return;
        }
        ScanCallback callback = this.messageCallback.get();
        if (callback != null) {
            try {
                callback.onEvent(cause);
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    /**
     * Relays the start notice to the registered ConnectionCallback alone.
     */
    @Override
    public final void notifyStart() {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.notifyStart();
            return;
        }
        ConnectionCallback callback = this.connectionCallback.get();
        if (callback != null) {
            try {
                callback.notifyStart();
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    /**
     * Marks the session pipeline state with status 1 before notifying anyone. It then calls the
     * data callback's onFailure, sends binder transaction 4, and calls the event callback's
     * onScan.
     */
    @Override
    public final void onStart() {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.onStart();
            return;
        }
        PipelineHolder pipelineHolder = this.session.pipeline;
        if (pipelineHolder != null) {
            PipelineState state = (PipelineState) pipelineHolder.state;
            // The status write and update() run under the state object's monitor, so other code
            // that synchronizes on the same state sees them together; a missing pipeline just
            // skips this step.
            synchronized (state) {
                state.status = 1;
                state.update();
            }
        }
        ConsentCallback callback = this.dataCallback.get();
        if (callback != null) {
            try {
                callback.onFailure();
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
        RequestCallback requestCallback = this.binderCallback.get();
        if (requestCallback != null) {
            try {
                // The parcel from obtainParcel goes straight to transact, so this notice carries
                // nothing beyond whatever obtainParcel itself writes.
                requestCallback.transact(requestCallback.obtainParcel(), 4);
            } catch (RemoteException e3) {
                Logger2.error("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }
        MessageCallback callback2 = this.eventCallback.get();
        if (callback2 != null) {
            try {
                callback2.onScan();
            } catch (RemoteException e5) {
                Logger2.error("#007 Could not call remote method.", e5);
            } catch (NullPointerException e6) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e6);
            }
        }
    }

    /**
     * Because of the cast, only another DelegatingListener can be installed, and any other
     * Delegate throws ClassCastException; passing null turns forwarding off.
     */
    @Override
    public final void setDelegate(Delegate delegate) {
        this.delegate = (DelegatingListener) delegate;
    }

    /**
     * Sends binder transaction 6 with an unfilled parcel; no other callback is told.
     */
    @Override
    public final void onStop() {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.onStop();
            return;
        }
        RequestCallback requestCallback = this.binderCallback.get();
        if (requestCallback != null) {
            try {
                requestCallback.transact(requestCallback.obtainParcel(), 6);
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    /**
     * Calls onSuccess on the data callback, sends binder transaction 2, then calls onDismissed on
     * the data callback, in that order.
     */
    @Override
    public final void onPause() {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.onPause();
            return;
        }
        ConsentCallback callback = this.dataCallback.get();
        if (callback != null) {
            try {
                callback.onSuccess();
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
        RequestCallback requestCallback = this.binderCallback.get();
        if (requestCallback != null) {
            try {
                requestCallback.transact(requestCallback.obtainParcel(), 2);
            } catch (RemoteException e3) {
                Logger2.error("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }
        ConsentCallback callback2 = this.dataCallback.get();
        if (callback2 != null) {
            try {
                callback2.onDismissed();
            } catch (RemoteException e5) {
                Logger2.error("#007 Could not call remote method.", e5);
            } catch (NullPointerException e6) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e6);
            }
        }
    }

    /**
     * Notifies only the data callback, through onOpened.
     */
    @Override
    public final void onResume() {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.onResume();
            return;
        }
        ConsentCallback callback = this.dataCallback.get();
        if (callback != null) {
            try {
                callback.onOpened();
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    /**
     * errorInfo is read before the delegate check, so it must be non-null even when the call will
     * be forwarded. Its type and amount become a fresh RewardItemStub for the data and session
     * callbacks, while the binder and relay callbacks receive errorInfo itself.
     */
    @Override
    public final void onEvent(ErrorInfo errorInfo, String responseString, String finalUrl) {
        int amount = errorInfo.amount;
        String type = errorInfo.type;
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.onEvent(errorInfo, responseString, finalUrl);
            return;
        }
        ConsentCallback callback = this.dataCallback.get();
        if (callback != null) {
            try {
                callback.onConsentFormLoaded(new RewardItemStub(type, amount));
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
        SessionCallback callback2 = this.sessionCallback.get();
        if (callback2 != null) {
            try {
                RewardItemStub rewardItem = new RewardItemStub(type, amount);
                // The parcel holds the reward item, then the response string, then the final URL;
                // the receiving side must read them in that same order.
                Parcel parcel = callback2.obtainParcel();
                ParcelHelper.writeParcelable(parcel, rewardItem);
                parcel.writeString(responseString);
                parcel.writeString(finalUrl);
                callback2.transact(parcel, 2);
            } catch (RemoteException e3) {
                Logger2.error("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }
        RequestCallback requestCallback = this.binderCallback.get();
        if (requestCallback != null) {
            try {
                // Only errorInfo is written here, without the two strings.
                Parcel parcel = requestCallback.obtainParcel();
                ParcelHelper.writeParcelable(parcel, errorInfo);
                requestCallback.transact(parcel, 5);
            } catch (RemoteException e5) {
                Logger2.error("#007 Could not call remote method.", e5);
            } catch (NullPointerException e6) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e6);
            }
        }
        StatisticsCallback callback3 = this.relayCallback.get();
        if (callback3 != null) {
            try {
                // Same layout as the session parcel, with errorInfo where the reward item was.
                Parcel parcel = callback3.obtainParcel();
                ParcelHelper.writeParcelable(parcel, errorInfo);
                parcel.writeString(responseString);
                parcel.writeString(finalUrl);
                callback3.transact(parcel, 2);
            } catch (RemoteException e7) {
                Logger2.error("#007 Could not call remote method.", e7);
            } catch (NullPointerException e8) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e8);
            }
        }
    }

    /**
     * Sends binder transaction 3 with an unfilled parcel.
     */
    @Override
    public final void onComplete() {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.onComplete();
            return;
        }
        RequestCallback requestCallback = this.binderCallback.get();
        if (requestCallback != null) {
            try {
                requestCallback.transact(requestCallback.obtainParcel(), 3);
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    /**
     * Sends binder transaction 8; the data callback's onError is reached only through
     * notifyMessage.
     */
    @Override
    public final void onError() {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.onError();
            return;
        }
        RequestCallback requestCallback = this.binderCallback.get();
        if (requestCallback != null) {
            try {
                requestCallback.transact(requestCallback.obtainParcel(), 8);
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    /**
     * Calls onReset on the status callback, then sends binder transaction 1.
     */
    @Override
    public final void notifyReset() {
        DelegatingListener delegatingListener = this.delegate;
        if (delegatingListener != null) {
            delegatingListener.notifyReset();
            return;
        }
        StatusCallback callback = this.statusCallback.get();
        if (callback != null) {
            try {
                callback.onReset();
            } catch (RemoteException e) {
                Logger2.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
        RequestCallback requestCallback = this.binderCallback.get();
        if (requestCallback != null) {
            try {
                requestCallback.transact(requestCallback.obtainParcel(), 1);
            } catch (RemoteException e3) {
                Logger2.error("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                Logger2.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }
    }
}
