/*
 * Suspend lambda with two behaviours, chosen by which constructor ran. With a Context, a title, a
 * message, button text and a MutableState, it shows a one-button confirmation dialog; when no live
 * Activity is available, it runs the finalizer held in the state at once. With a Session and its
 * helpers, it launches two child coroutines in the scope passed to invoke. create copies the
 * captured values into a fresh instance for each call, and invoke runs that copy's body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class ConfirmDialogCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final byte mode;
    /**
     * Holds the Context in mode 1; in mode 0 create sets it to the CoroutineScope passed in, and
     * invokeSuspend then launches into that scope.
     */
    public Object owner;
    public final Object title;
    public final Object message;
    public final Object confirmText;
    public final Object callback;

    public ConfirmDialogCoroutine(Context context, String dialogTitle, String dialogMessage, String confirmText, MutableState callback, Continuation3 continuation) {
        super(2, continuation);
        this.mode = 1;
        this.owner = context;
        this.title = dialogTitle;
        this.message = dialogMessage;
        this.confirmText = confirmText;
        this.callback = callback;
    }

    // Runs the stored finalizer at most once for the given dialog state.
    public static final void invokeOnce(MutableState finalizer, DialogState state) {
        // The shown flag on the shared DialogState is set before the call, so repeat calls with
        // the same state return early; the finalizer is read from the MutableState at call time,
        // so its latest value is the one that runs.
        if (state.shown) {
            return;
        }
        state.shown = true;
        ((Finalizer) finalizer.getValue()).invoke();
    }

    @Override
    public final Continuation3 create(Object obj, Continuation3 completion) {
        byte b = this.mode;
        Object callback = this.callback;
        Object confirmText = this.confirmText;
        Object message = this.message;
        Object title = this.title;
        switch (b) {
            case 0: {
                // Mode 0 copies carry the session fields; owner is filled after construction
                // because that constructor has no slot for it.
                ConfirmDialogCoroutine confirmDialogCoroutine = new ConfirmDialogCoroutine((Session) title, (Store) message, (ActionRunner2) confirmText, (MultiActionInvoker) callback, completion);
                confirmDialogCoroutine.owner = obj;
                return confirmDialogCoroutine;
            }
            default:
                return new ConfirmDialogCoroutine((Context) this.owner, (String) title, (String) message, (String) confirmText, (MutableState) callback, completion);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                // Mode 0 returns what invokeSuspend returns, the value of the second launch call;
                // mode 1 discards it and returns Unit.
                ConfirmDialogCoroutine coroutine = (ConfirmDialogCoroutine) create((CoroutineScope) obj, (Continuation3) obj2);
                Unit unit = Unit.INSTANCE;
                return coroutine.invokeSuspend(unit);
            }
            default: {
                ConfirmDialogCoroutine coroutine = (ConfirmDialogCoroutine) create((CoroutineScope) obj, (Continuation3) obj2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Activity activity;
        switch (this.mode) {
            case 0: {
                Lists.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.owner;
                Session session = (Session) this.title;
                // The two launch calls start independent children in the same scope; the final
                // argument 3 leaves the first two parameters of the defaulted launch helper at
                // their defaults.
                CoroutineBuilders.launch$default(coroutineScope, null, null, new SetupCoroutine(session, (Store) this.message, (ActionRunner2) this.confirmText, null, (byte) 6), 3);
                return CoroutineBuilders.launch$default(coroutineScope, null, null, new ActionCoroutine(session, (MultiActionInvoker) this.callback, null, (byte) 7), 3);
            }
            default: {
                MutableState mutableState = (MutableState) this.callback;
                Lists.throwOnFailure(obj);
                DialogState state = new DialogState();
                Context context = (Context) this.owner;
                // A non-Activity context cannot host the dialog, so it is handled like a finishing
                // Activity and the finalizer runs directly.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity == null || activity.isFinishing()) {
                    ConfirmDialogCoroutine.invokeOnce(mutableState, state);
                } else {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity, 3);
                    alertDialogBuilder.setTitle((String) this.title);
                    alertDialogBuilder.setMessage((String) this.message);
                    alertDialogBuilder.setPositiveButton((String) this.confirmText);
                    // All three listeners receive the same state and mutableState pair that
                    // invokeOnce works on.
                    alertDialogBuilder.positiveListener = new ConfirmClickListener(state, mutableState, (byte) 3);
                    alertDialogBuilder.setOnCancelListener(new CancelListener(state, mutableState, (byte) 2));
                    alertDialogBuilder.setOnDismissListener(new DismissHandler(state, mutableState, (byte) 2));
                    alertDialogBuilder.show();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ConfirmDialogCoroutine(Session session, Store store, ActionRunner2 actionRunner2, MultiActionInvoker multiActionInvoker, Continuation3 continuation) {
        super(2, continuation);
        this.mode = 0;
        this.title = session;
        this.message = store;
        this.confirmText = actionRunner2;
        this.callback = multiActionInvoker;
    }
}
