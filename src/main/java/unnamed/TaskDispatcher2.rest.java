/*
 * Routes many unrelated callbacks through one object that holds two untyped references and a kind
 * byte. Each callback casts `second` and `first` to the types it needs. Where several behaviours
 * share one interface, it branches on `kind`. The creator must therefore pass the pair of objects
 * that matches the interface the instance will be called through, or the cast fails with
 * ClassCastException when the callback runs. Work is handed to the held objects: database writes,
 * task chains, activity results, dialogs and stored preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.quatedor.radar.speedcam.Preferences2.PromoCodeCompose;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivityCompose;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskDispatcher2 implements ConfigListener, ConsentFormListener, StringCallback, RunnableCallback, Continuation, Runner, ClickCallback, OnCompleteListener, ResultCallback, QueryCallback, SemaphoreRunner {
    /**
     * Picks the branch inside the shared callbacks. The values handled here are 10, 5, 4 and 2.
     * Any other value falls to the default branch of runQuery and runWithSemaphore, and does
     * nothing in onResult and showRestoreResult.
     */
    public final byte kind;
    public final Object second;
    public final Object first;

    public TaskDispatcher2(Object second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Once expired is true it is returned without refreshing, so expiry never resets here.
     * Otherwise the session is refreshed, timeHelper.start is recomputed from the session start
     * time, and expiry is true when start plus delay is not within the session limit.
     */
    @Override
    public boolean checkExpired() {
        boolean expired;
        SessionState sessionState = (SessionState) this.second;
        TimeHelper timeHelper = (TimeHelper) this.first;
        expired = sessionState.expired;
        if (expired) {
            return expired;
        }
        sessionState.refresh();
        // Writes back into the shared TimeHelper, so later calls build on this updated start
        // value.
        timeHelper.start = TimeHelper.elapsed(sessionState.startTime, timeHelper.start);
        sessionState.expired = !sessionState.isWithin(sessionState.limit, timeHelper.start + timeHelper.delay);
        return sessionState.expired;
    }

    /**
     * Sends the same config to both listeners, `second` first. If the first listener throws, the
     * second is never notified.
     */
    @Override
    public void onRemoteConfig(RemoteConfig remoteConfig) {
        ConfigListener configListener = (ConfigListener) this.second;
        ConfigListener otherListener = (ConfigListener) this.first;
        configListener.onRemoteConfig(remoteConfig);
        otherListener.onRemoteConfig(remoteConfig);
    }

    /**
     * The provider is read when the callback fires, not when this object is built. The value is
     * passed as the second argument, with null as the first.
     */
    @Override
    public void invokeCallback() {
        ((SuspendFunction2) this.second).invoke(null, ((ValueProvider) this.first).get());
    }

    @Override
    public void runFunction() {
        ((ResultSender) this.second).send((androidx.car.app.j) this.first);
    }

    /**
     * Both branches run their database work and return null, so callers get no result value.
     */
    @Override
    public Object runQuery() {
        byte kind = this.kind;
        Object first = this.first;
        DatabaseHolder holder = (DatabaseHolder) this.second;
        switch (kind) {
            case 10: {
                ArrayList list = (ArrayList) first;
                EventDatabase eventDatabase = (EventDatabase) holder.database;
                // An empty id list skips the statement, so no DELETE with an empty IN clause is
                // ever built.
                if (list.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in ".concat(EventDatabase.buildInClause(list));
                    eventDatabase.getWritableDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default:
                // Each map entry becomes one event with the INVALID_PAYLOD code. The Integer value
                // is widened to long, and an empty map inserts nothing.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) first).entrySet()) {
                    EventDatabase eventStore = (EventDatabase) holder.eventStore;
                    long value = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    eventStore.insertEvent(value, EventCode.INVALID_PAYLOD, key);
                }
                return null;
        }
    }

    /**
     * The form is stored on the helper before the optional callback runs, so the callback already
     * sees formLoader set. With a null callback the form is only stored.
     */
    @Override
    public void onConsentFormLoaded(ConsentForm consentForm) {
        ConsentHelper consentHelper = (ConsentHelper) this.second;
        SuspendFunction2 suspendFunction2 = (SuspendFunction2) this.first;
        consentHelper.formLoader = consentForm;
        if (suspendFunction2 != null) {
            suspendFunction2.invoke(null, consentForm);
        }
    }

    @Override
    public Object runWithSemaphore(Continuation2 continuation) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object first = this.first;
        Object second = this.second;
        switch (i) {
            // Validates the intent first, then returns Unit at once. The real outcome reaches the
            // continuation later, through a broadcast receiver or a task listener.
            case 5:
                DetectorSession session = (DetectorSession) second;
                Intent intent = (Intent) first;
                DetectorSession.validateViewIntent(intent);
                ConfigStore configStore = (ConfigStore) session.state;
                BillingHolder billingHolder = new BillingHolder(session, continuation, (byte) 20);
                Executor executor = (Executor) session.secondary;
                Context context = (Context) session.primary;
                // On watch hardware the intent is wrapped and broadcast to the wearable app, and a
                // ReceiverHolder carries the reply into the continuation.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    context.sendBroadcast(DetectorSession.wrapRemoteIntent(intent, new ReceiverHolder(continuation, 1), null, "com.google.android.wearable.app"));
                } else {
                    TaskClient taskClient = configStore.client;
                    Objects.requireNonNull((TaskExecutor) configStore.executor);
                    TaskWrapper taskWrapper = new TaskWrapper(taskClient, (byte) 0);
                    taskClient.apiClient.execute(0, taskWrapper);
                    Task call = PendingTasks.toTask(taskWrapper, ResultConverter.INSTANCE);
                    MultiActionTask successAction = new MultiActionTask(billingHolder, continuation, configStore, session, intent, (byte) 7);
                    // Both the success listener and the failure listener run on the session's
                    // secondary executor. Failure goes only to billingHolder, and success goes to
                    // the multi-step action.
                    call.addOnSuccessListener(executor, new MultiCallback(successAction, (byte) 3)).addOnFailureListener(executor, new FailureCallback(billingHolder, (byte) 0));
                }
                return unit;
            default:
                Executor backgroundExecutor = (Executor) second;
                BlockingCall block = (BlockingCall) first;
                // The flag starts false, and FlagSetter may set it when the future completes.
                // ExecuteTask receives the same AtomicBoolean, so the background block can see
                // cancellation. With a null future nothing ever sets the flag from here.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                FlagSetter flagSetter = new FlagSetter(atomicBoolean, (byte) 1);
                FutureResult future = continuation.future;
                // Listen on the completer's future so the flag follows its cancellation
                if (future != null) {
                    future.addListener(flagSetter, InlineExecutor.INSTANCE);
                }
                // Scheduling happens after the listener is attached, so a cancellation that
                // arrives before the block starts is still recorded.
                backgroundExecutor.execute(new ExecuteTask(atomicBoolean, continuation, block, (byte) 1));
                return unit;
        }
    }

    @Override
    public void finishWithResult(AlertDialogBuilder dialog) {
        ResultHolder resultHolder = (ResultHolder) this.second;
        Activity activity = (SpeedDialogActivityCompose) this.first;
        int stability = SpeedDialogActivityCompose.stability;
        int value = resultHolder.result;
        int status;
        // A result of -1 means no value. For example, -1 sends status 3 with value 0, while 80
        // sends status 1 with value 80. The activity result code is -1 either way.
        if (value == -1) {
            status = 3;
            value = 0;
        } else {
            status = 1;
        }
        Intent intent = new Intent();
        intent.putExtra("resultitadfadfsemco423de", status);
        intent.putExtra("naspeedundle", value);
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public void onResult(String result) {
        byte kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 4: {
                AlertDialogBuilder progressDialog = (AlertDialogBuilder) second;
                PromoCodeCompose promoCodeCompose = (PromoCodeCompose) first;
                int stability = PromoCodeCompose.stability;
                // The progress dialog is closed before any branch, so it is gone whether the
                // lookup failed or succeeded.
                if (progressDialog.isShowing()) {
                    progressDialog.close(false);
                }
                // A null check is needed before switching on the string, since a switch on a null
                // String throws NullPointerException. Toast duration 0 is the short length.
                if (result == null) {
                    Toast.makeText(promoCodeCompose.getApplicationContext(), promoCodeCompose.getString(R.string.error_subtitle), 0).show();
                } else {
                    SharedPreferences.Editor edit = PrefsNames.getDefaultPreferences(promoCodeCompose.getBaseContext()).edit();
                    switch (result) {
                        // Stores the promo with a timestamp. The second setResult, which carries
                        // the code intent, replaces the first, plain one.
                        case "free": {
                            edit.putString("promo", "free").putLong("promo_date", System.currentTimeMillis()).apply();
                            promoCodeCompose.setResult(-1);
                            Intent intent = new Intent();
                            intent.putExtra("code", result);
                            promoCodeCompose.setResult(-1, intent);
                            promoCodeCompose.finish();
                            return;
                        }
                        case "test": {
                            Intent intent = new Intent();
                            intent.putExtra("code", result);
                            promoCodeCompose.setResult(-1, intent);
                            edit.putString("promo", "test").putLong("promo_date", System.currentTimeMillis()).apply();
                            promoCodeCompose.finish();
                            return;
                        }
                        // Used and unknown codes show an error dialog and leave the activity open,
                        // so the user can try again.
                        case "used": {
                            AlertDialogBuilder alertDialogBuilder = promoCodeCompose.createDialog(1);
                            alertDialogBuilder.setTitle(promoCodeCompose.getString(R.string.error));
                            alertDialogBuilder.setMessage(promoCodeCompose.getString(R.string.promo_used));
                            alertDialogBuilder.show();
                            return;
                        }
                        // Discount stores only the promo name, with no promo_date. It shows dialog
                        // type 2 and does not finish the activity.
                        case "discount": {
                            edit.putString("promo", "discount").apply();
                            AlertDialogBuilder alertDialogBuilder = promoCodeCompose.createDialog(2);
                            alertDialogBuilder.setTitle(promoCodeCompose.getString(R.string.promo_correct));
                            alertDialogBuilder.setMessage(promoCodeCompose.getString(R.string.promo_discount));
                            alertDialogBuilder.show();
                            return;
                        }
                        default:
                            break;
                    }
                    AlertDialogBuilder alertDialogBuilder = promoCodeCompose.createDialog(1);
                    alertDialogBuilder.setTitle(promoCodeCompose.getString(R.string.error));
                    alertDialogBuilder.setMessage(promoCodeCompose.getString(R.string.promo_notfound));
                    alertDialogBuilder.show();
                }
                return;
            }
        }
    }

    /**
     * Removes the key from the pending map while holding the owner's lock, so code that also
     * synchronizes on the owner sees a consistent map. It returns the same task, so the next step
     * in the chain receives the original result.
     */
    @Override
    public Object then(Task task) {
        ListSerializer owner = (ListSerializer) this.second;
        String key = (String) this.first;
        synchronized (owner) {
            ((RequestMap) owner.pending).remove(key);
            return task;
        }
    }

    @Override
    public void showRestoreResult(boolean[] results, boolean failed) {
        byte kind = this.kind;
        int errorText = R.string.restore_error;
        Object first = this.first;
        Activity activity = (Activity) this.second;
        switch (kind) {
            case 2:
                ((MutableState) first).setValue(Boolean.FALSE);
                Toast.makeText(activity, !failed ? R.string.purchases_restored : errorText, 0).show();
                // The activity is recreated only after a successful restore, which rebuilds the
                // screen from the restored purchase state. On failure the current screen stays
                // with the error toast.
                if (!failed) {
                    activity.recreate();
                }
                return;
        }
    }
}
