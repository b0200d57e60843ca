/*
 * Bundles several unrelated no-argument actions behind one Finalizer; kind selects the action, and
 * each action casts its inputs from six untyped slots and returns Unit. Kind 0 resets loading
 * state and restores purchases from an account token. Kind 1 starts billing to restore purchases,
 * and kind 2 finishes the paywall after a completed item. Kind 3 updates a menu click handler,
 * kind 4 cancels a running job and resets purchase state, and any other kind clears an overlay
 * preference when overlay permission is missing. Each constructor places its arguments in
 * different slots, so the constructor must match the kind.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;

public final class PurchaseAction implements Finalizer {
    // Selects which of the bundled actions invoke() runs.
    public final byte kind;
    /**
     * Each branch casts these slots to the types it expects, so a constructor or kind that does
     * not match them fails with ClassCastException when invoke runs.
     */
    public final Object ref1;
    public final Object ref2;
    public final Object ref3;
    public final Object ref4;
    public final Object ref5;
    public final Object ref6;

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        // Serves only as the null alternative in the kind 4 instanceof check.
        Activity noActivity = null;
        int changed = 0;
        Unit unit = Unit.INSTANCE;
        Object ref6 = this.ref6;
        Object ref5 = this.ref5;
        Object ref4 = this.ref4;
        Object ref3 = this.ref3;
        Object ref2 = this.ref2;
        Object ref1 = this.ref1;
        switch (kind) {
            case 0:
                {
                MainActivity activity = (MainActivity) ref1;
                State loading = (State) ref4;
                State done = (State) ref5;
                State errorState = (State) ref2;
                State resultState = (State) ref3;
                State flagState = (State) ref6;
                // These two updates happen before the null check, so they take effect even when no
                // activity is given.
                loading.setValue(Boolean.FALSE);
                done.setValue(Boolean.TRUE);
                if (activity != null) {
                    CallbackHolder callbacks = new CallbackHolder(done, errorState, resultState, flagState);
                    AccountStore.getAccount(activity);
                    AccountApi api = AccountApi.INSTANCE;
                    String token = AccountManager.getAccountState(activity).token;
                    // An empty token leads to onNoPurchasesFound and setLoadingStates(false)
                    // instead of a restore launch.
                    if (token.isEmpty()) {
                        activity.onNoPurchasesFound();
                        callbacks.setLoadingStates(false);
                    } else {
                        // The upgrade button is disabled before the coroutine starts, and the
                        // token is read again from account state for the launch.
                        activity.upgradeButton.setEnabled(false);
                        TaskDispatcher dispatcher = new TaskDispatcher(activity, callbacks, token, (byte)11);
                        String token2 = AccountManager.getAccountState(activity).token;
                        CoroutineBuilders.launch(Text.getOrCreateScope(activity), null, null, new LaunchLambda(activity, dispatcher, token2, null, (byte)2), 3);
                    }
                }
                return unit;
                }
            case 1:
                {
                Activity activity = (Activity) ref1;
                Context context = (Context) ref2;
                BillingManager billing = (BillingManager) ref3;
                State busy = (State) ref4;
                State pending = (State) ref5;
                String launchType = (String) ref6;
                // Proceeds only when busy is false and pending holds null, so repeated clicks
                // while billing runs are ignored.
                if (!(Boolean) busy.getValue() && (String) pending.getValue() == null) {
                    // busy is set before startBilling, so a second click during the call sees it
                    // as true.
                    busy.setValue(Boolean.TRUE);
                    Bundle bundle = new Bundle();
                    bundle.putString("launch_type", launchType);
                    OfferUiKt.logAnalyticsEvent(context, "restore_purchases_clicked", bundle);
                    billing.startBilling(activity, new TaskDispatcher2(activity, busy, (byte)2));
                }
                return unit;
                }
            case 2:
                {
                ProductItem item = (ProductItem) ref1;
                State state = (State) ref4;
                Context context = (Context) ref5;
                Activity activity = (Activity) ref2;
                ResultData result = (ResultData) ref3;
                String launchType = (String) ref6;
                // The state is cleared whatever the outcome; the paywall finishes with
                // "purchase_completed" only when the item is completed.
                state.setValue(null);
                if (item.completed) {
                    PaywallUi.finishWithResult(context, activity, result, launchType, "purchase_completed");
                }
                return unit;
                }
            case 3:
                {
                MenuClickHandler handler = (MenuClickHandler) ref1;
                Source source = (Source) ref4;
                Scope scope = (Scope) ref5;
                String text = (String) ref2;
                Object[] extras = (Object[]) ref6;
                Scope currentScope = handler.first;
                // shouldUpdate starts at 1 and is replaced by changed only when the text is equal.
                // With the same scope and text it ends at 0; with the same scope and new text it
                // ends at 1.
                int shouldUpdate = 1;
                if (currentScope != scope) {
                    handler.first = scope;
                    changed = 1;
                }
                if (!Objects2.equals(handler.second, text)) {
                    handler.second = text;
                } else {
                    shouldUpdate = changed;
                }
                // These three fields are overwritten on every call, whether or not the scope or
                // text changed.
                handler.kind = source;
                handler.extra = ref3;
                handler.items = extras;
                Handle handle = handler.pending;
                // Re-register only when the scope or the text changed.
                if (handle != null && shouldUpdate != 0) {
                    ((CancelHandle) handle).cancel();
                    // Clearing pending before refresh drops the handle that was just cancelled.
                    handler.pending = null;
                    handler.refresh();
                }
                return unit;
                }
            case 4:
                {
                ActionRunner runner = (ActionRunner) ref1;
                Finalizer finalizer = (Finalizer) ref3;
                Context context = (Context) ref6;
                State job = (State) ref4;
                State flag = (State) ref5;
                State result = (State) ref2;
                // Cancels any job held in the state before clearing it, then resets flag to false
                // and result to Idle.
                ChildJob value = (ChildJob) job.getValue();
                if (value != null) {
                    value.cancel(null);
                }
                job.setValue(null);
                ComposeUtils.resetState(flag, false);
                result.setValue(Idle.INSTANCE);
                // runner is optional, but finalizer is invoked in every case.
                if (runner != null) {
                    ((ActionRunnerImpl) runner).runAction();
                }
                finalizer.invoke();
                // The toast appears only when context is an Activity; any other context gives null
                // here, and LENGTH_SHORT is 0.
                if ((context instanceof Activity ? (Activity) context : noActivity) != null) {
                    Toast.makeText(context, R.string.purchase_premium, 0).show();
                }
                return unit;
                }
            default:
                 {
                Activity activity = (Activity) ref1;
                RadarHelper helper = (RadarHelper) ref2;
                SharedPreferences preferences = (SharedPreferences) ref3;
                State state = (State) ref4;
                State flag = (State) ref5;
                String key = (String) ref6;
                Boolean disabled = Boolean.FALSE;
                // state is always reset to false. The flag and the stored preference are cleared
                // only when overlay permission is missing and shouldShowFloatingWidget(false)
                // returns false.
                state.setValue(disabled);
                if (!Settings.canDrawOverlays(activity) && !helper.shouldShowFloatingWidget(false)) {
                    flag.setValue(disabled);
                    preferences.getClass();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.getClass();
                    editor.putBoolean(key, false);
                    // apply commits the edit to memory at once and writes it to disk
                    // asynchronously.
                    editor.apply();
                }
                return unit;
                }
        }
    }


    /**
     * Stores the arguments in slot order ref1 to ref6; this fits branches that cast ref1 to an
     * Activity and ref6 to a String.
     */
    public PurchaseAction(Activity activity, Object second, Object third, State loading, State result, String text, byte kind) {
        this.kind = kind;
        ref1 = activity;
        ref2 = second;
        ref3 = third;
        ref4 = loading;
        ref5 = result;
        ref6 = text;
    }

    /**
     * Fixes kind to 4 and maps arguments to the slots branch 4 reads: flag to ref2 (set to Idle),
     * loading to ref4 (the job), and result to ref5 (reset to false).
     */
    public PurchaseAction(ActionRunner runner, Finalizer finalizer, Context context, State loading, State result, State flag) {
		kind = 4;
        ref1 = runner;
        ref3 = finalizer;
        ref6 = context;
        ref4 = loading;
        ref5 = result;
        ref2 = flag;
	}

    /**
     * Permutes the arguments: second goes to ref4, third to ref5, fourth to ref2 and fifth to
     * ref3, so the order differs from the first constructor.
     */
    public PurchaseAction(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, byte kind) {
        this.kind = kind;
        ref1 = first;
        ref4 = second;
        ref5 = third;
        ref2 = fourth;
        ref3 = fifth;
        ref6 = sixth;
    }
}
