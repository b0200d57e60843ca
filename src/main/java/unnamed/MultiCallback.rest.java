/*
 * Packs many small callbacks into one class: each interface method casts target to the type its
 * branch needs, and kind picks the branch in onSuccess, onComplete, onApplyWindowInsets and
 * execute. onActivityResult, onResult, handle and then ignore kind and assume one fixed target
 * type. The branches cover task results, speech-input results, invite-count rewards, window-insets
 * updates, remote-config rollout registration, event-store database work and counting down a
 * latch.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.subscription.ProductMockActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

/**
 * A single callback class that dispatches on kind. The type of target is fixed by kind, and a
 * mismatch fails with ClassCastException at the cast.
 */
public final class MultiCallback implements OnSuccessListener, OnCompleteListener, ComponentHandler, CriticalWork, ResultDataCallback, StringCallback, WorkBlock, InsetsListener, Continuation<Object, Object> {

    /**
     * Chosen at construction and never changed; a kind a method does not list falls to that
     * method's default branch, so an instance must be handed only to the interfaces its target
     * fits.
     */
    public final byte kind;
    public final Object target;


    public MultiCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 1, 3 and 4 cast to their own callback types; every other kind, including 0, goes to
     * ResultConsumer. The task result is passed on unchanged.
     */
    @Override
    public void onSuccess(Object obj) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                SwitchFunction2 switchFunction2 = (SwitchFunction2) target;
                switchFunction2.invoke(obj);

                break;
            case 3:
                MultiActionTask multiActionTask = (MultiActionTask) target;
                multiActionTask.invoke(obj);

                break;
            case 4:

                SuccessCallback cont = (SuccessCallback) target;
                cont.invoke(obj);

                break;
            default:
                ResultConsumer consumer = (ResultConsumer) target;
                consumer.invoke(obj);

        }
    }

    /**
     * Handles a speech-input activity result for the VoiceInputHost target: on success the first
     * recognised phrase goes to its speechCallback, and otherwise nothing happens.
     */
    @Override
    public void onActivityResult(Object result) {
        VoiceInputHost holder = (VoiceInputHost) target;
        ResultData data = (ResultData) result;
        // Throws NullPointerException for a null result before any field is read.
        data.getClass();
        // -1 is Activity.RESULT_OK; a cancelled or failed result leaves the callback uncalled.
        if (data.resultCode == -1) {
            Intent data1 = data.data;
            ArrayList<String> stringArrayListExtra = null;
            if (data1 != null) {
                stringArrayListExtra = data1.getStringArrayListExtra("android.speech.extra.RESULTS");
            }
            // A missing intent, missing extra or empty list also skips the callback; only index 0
            // is used when several phrases come back.
            if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                String spoken = stringArrayListExtra.get(0);
                TextCallback callback = holder.speechCallback;
                // The callback may be unset; then the phrase is dropped.
                if (callback != null) {
                    spoken.getClass();
                    callback.invoke(spoken);
                }
            }
        }
    }

    /**
     * Kind 2 shows the task's success flag, 16 completes the target intent, 17 resolves the
     * holder's task source with null. Only kind 2 reads the task itself.
     */
    @Override
    public void onComplete(Task task) {
        byte kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 2:
                ProductMockActivity activity = (ProductMockActivity) target;
                task.getClass();
                activity.showResult(task.isSuccessful());

                break;
            case 16:
                ParcelWriter.completeIntent((Intent) target);
                break;
            // trySetResult returns false instead of throwing when the source was already
            // completed, so a second completion does not fail.
            case 17:
                ((IntentTaskHolder) target).taskSource.trySetResult(null);
                break;
            // Unlisted kinds treat target as a ScheduledFuture and cancel it without interrupting
            // a run already in progress.
            default:
                ((ScheduledFuture) target).cancel(false);
        }
    }

    /**
     * Kind 11 feeds a shared InsetsDispatcher; every other kind treats target as the anchor view
     * whose insets become the margins of the view being laid out. Both branches return the insets
     * untouched, so nothing is consumed.
     */
    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 11:
                InsetsDispatcher dispatcher = (InsetsDispatcher) target;
                ArrayList listeners = dispatcher.listeners;

                InsetsData insetsCompat = insets.data;
                // barsInsets merges the current insets of two type masks into one value; fabInsets
                // does the same with getMaxInsets.
                InsetValues barsInsets = InsetValues.combine(insetsCompat.getInsets(519), insetsCompat.getInsets(64));
                InsetValues fabInsets = InsetValues.combine(insetsCompat.getMaxInsets(519), insetsCompat.getMaxInsets(64));
                // Listeners are updated only when the current or the max insets changed, so an
                // unchanged dispatch does no work. They are walked from last to first.
                if (!barsInsets.equals(dispatcher.insets) || !fabInsets.equals(dispatcher.maxInsets)) {
                    dispatcher.insets = barsInsets;
                    dispatcher.maxInsets = fabInsets;
                    int index = listeners.size() - 1;
                    for (; index >= 0; --index) {
                        // Each entry gets both values before apply, so apply can read the pair
                        // together.
                        InsetsListenerEntry entry = (InsetsListenerEntry) listeners.get(index);
                        entry.insets = barsInsets;
                        entry.maxInsets = fabInsets;
                        entry.apply();
                    }
                }

                return insets;
            default:
                // The margins come from the anchor's insets, with the top margin kept as it is.
                // Views without margin params are left alone. The insets are returned as received.
                View anchor = (View) target;
                InsetValues viewInsets = InsetsUtil.fromView(anchor);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    params.setMargins(viewInsets.left, params.topMargin, viewInsets.right, viewInsets.bottom);
                    view.setLayoutParams(params);
                }

                return insets;
        }
    }

    /**
     * Handles the invite count string for an ActivityUtils screen. A null, empty or non-numeric
     * value counts as 0 for the progress bar and text, so "abc" shows 0.
     */
    @Override
    public void onResult(String str) {
        ActivityUtils activity = (ActivityUtils) target;
        int parseInt;
        if (str == null || str.isEmpty()) {
            parseInt = 0;
        } else {
            try {
                parseInt = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                parseInt = 0;
            }
        }
        // The bar only moves forward: with progress at 4, a count of 2 leaves it at 4 while the
        // text still shows 2.
        if (activity.inviteProgress.getProgress() < parseInt) {
            activity.inviteProgress.animateProgressTo(parseInt, true);
        }
        // With inviteMaximum 10 and a count of 3 the text begins "3/10 " and ends with the
        // invite_maximun string.
        activity.inviteCountText.setText(String.format(Locale.getDefault(), "%d/%d %s", parseInt, activity.inviteMaximum, activity.resString(R.string.invite_maximun)));
        // One editor serves both branches; nothing is stored until an apply call.
        final SharedPreferences defaultSharedPreferences = PrefsNames.getDefaultPreferences(activity.hostContext());
        final SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        // Thresholds 1 to 5 each unlock one reward. The lock text is swapped on every call, but
        // each preference flag makes the grant happen once. For example, a count of 3 with only
        // the first flag already set grants the wear and ads indices, so n3 ends at 2.
        if (activity.rewardsMode) {
            // Five slots, one per threshold, so the array cannot overflow; n3 counts the slots
            // filled in this call.
            int[] array = new int[5];
            int n3 = 0;
            if (parseInt >= 1) {
                if (activity.historyRewardText != null) {
                    activity.historyRewardText.setText(activity.historyRewardText.getText().toString().replace("\ud83d\udd12", "\u2705"));
                }
                // Each flag is checked against the stored preferences, not the editor, so a grant
                // recorded in an earlier call is not repeated.
                if (!defaultSharedPreferences.getBoolean("hisp421rm", false)) {
                    editor.putBoolean("hisp421rm", true);
                    BillingManager.setEntitlement(BillingManager.historyIndex, true);
                    array[n3] = BillingManager.historyIndex;
                    ++n3;
                }
            }
            if (parseInt >= 2) {
                if (activity.wearRewardText != null) {
                    activity.wearRewardText.setText(activity.wearRewardText.getText().toString().replace("\ud83d\udd12", "\u2705"));
                }
                if (!defaultSharedPreferences.getBoolean("wrr31prm", false)) {
                    editor.putBoolean("wrr31prm", true);
                    BillingManager.setEntitlement(BillingManager.wearOsIndex, true);
                    array[n3] = BillingManager.wearOsIndex;
                    ++n3;
                }
            }
            if (parseInt >= 3) {
                if (activity.adsRewardText != null) {
                    activity.adsRewardText.setText(activity.adsRewardText.getText().toString().replace("\ud83d\udd12", "\u2705"));
                }
                if (!defaultSharedPreferences.getBoolean("adp221rm", false)) {
                    editor.putBoolean("adp221rm", true);
                    BillingManager.setEntitlement(BillingManager.adsFreeIndex, true);
                    array[n3] = BillingManager.adsFreeIndex;
                    ++n3;
                }
            }
            if (parseInt >= 4) {
                if (activity.bluetoothRewardText != null) {
                    activity.bluetoothRewardText.setText(activity.bluetoothRewardText.getText().toString().replace("\ud83d\udd12", "\u2705"));
                }
                if (!defaultSharedPreferences.getBoolean("aup421rm", false)) {
                    editor.putBoolean("aup421rm", true);
                    BillingManager.setEntitlement(BillingManager.bluetoothIndex, true);
                    array[n3] = BillingManager.bluetoothIndex;
                    ++n3;
                }
            }
            if (parseInt >= 5) {
                if (activity.carRewardText != null) {
                    activity.carRewardText.setText(activity.carRewardText.getText().toString().replace("\ud83d\udd12", "\u2705"));
                }
                if (!defaultSharedPreferences.getBoolean("auto21rm", false)) {
                    editor.putBoolean("auto21rm", true);
                    BillingManager.setEntitlement(BillingManager.carPlayIndex, true);
                    array[n3] = BillingManager.carPlayIndex;
                    ++n3;
                }
            }
            // Only the rewards granted in this call are shown, trimmed to n3 entries. The editor
            // is applied whether or not anything was shown.
            if (n3 > 0 && activity.isAttached()) {
                final int[] array2 = new int[n3];
                System.arraycopy(array, 0, array2, 0, n3);
                ((MainActivity) activity.hostActivity()).showUnlocked(false, array2);

            }
            editor.apply();

        } else {
            try {
                // At 3 or more, the promo is marked free and the first promo time is recorded only
                // if none exists. Empty or non-numeric input reaches the error toast here, unlike
                // the 0 fallback above.
                if (str != null && Integer.parseInt(str) >= 3) {
                    // The promo is stored as "free"; promo_date keeps its first value on later
                    // calls because contains is checked on the stored preferences.
                    editor.putString("promo", "free");
                    if (!defaultSharedPreferences.contains("promo_date")) {
                        editor.putLong("promo_date", System.currentTimeMillis());
                    }

                    // Saved before the entitlement and dialog steps, so a failure there still
                    // leaves the promo stored.
                    editor.apply();
                    try {
                        // The entitlement is set only while attached. Failures there are swallowed
                        // so the dialog still shows.
                        if (activity.isAttached()) {
                            ((MainActivity) activity.hostActivity()).getClass();
                            BillingManager.setEntitlement(BillingManager.adsFreeIndex, true);
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity.hostContext(), 2);
                        alertBuilder.setHeading(activity.resString(R.string.promo_correct));
                        alertBuilder.setBody(activity.resString(R.string.promo_background));
                        alertBuilder.show();
                    } catch (NumberFormatException ignored) {
                        Toast.makeText(activity.hostActivity(), activity.resString(R.string.error), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (NumberFormatException e) {
                Toast.makeText(activity.hostActivity(), activity.resString(R.string.error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Adds the subscriber to the shared rollouts set before fetching, then delivers the fetched
     * rollouts through a TaskRelay of kind 20 on state.runner. The debug line is written only when
     * the FirebaseCrashlytics tag is loggable at level 3, Log.DEBUG.
     */
    @Override
    public void handle(ComponentProvider provider) {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) this.target;
        SharedState state = ((RemoteConfigRegistrar) provider.get()).component().rollouts;
        ((Set) state.subscribers).add(subscriber);
        Task task = ((RolloutsSource) state.source).fetch();
        task.addOnSuccessListener((Executor) state.runner, new TaskRelay(state, task, subscriber, (byte) 20));
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    /**
     * Kind 14 deletes the rows of log_event_dropped and stamps the metrics upload time; every
     * other kind reloads pending contexts and schedules them. Both return null.
     */
    @Override
    public Object execute() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Clearing the dropped-event rows and stamping the upload time share one transaction,
            // so both change or neither does.
            case 14: {
                EventStore store = (EventStore) ((StoreHolder) target).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The time from store.clock is concatenated into the statement, so the stamp
                    // is the moment the statement is built.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                // Reads each distinct context that still has events, closing the cursor before the
                // transaction ends. Null extras stay null; otherwise they are Base64-decoded with
                // default flags. Scheduling starts only after the transaction has ended.
                SharedState state = (SharedState) target;
                SQLiteDatabase database = ((EventStore) state.store).getDatabase();
                database.beginTransaction();
                ArrayList list;
                try {
                    // The join with events keeps only contexts that have at least one event, and
                    // distinct removes repeats; with no events the list is empty and nothing is
                    // scheduled.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]);
                    try {
                        list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            EventContextBuilder builder = EventContext.builder();
                            builder.setBackendName(cursor.getString(1));
                            // PriorityCodec maps the stored integer back to a priority value.
                            builder.priority = PriorityCodec.fromInt(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // Flag 0 is Base64.DEFAULT.
                            builder.extras = extras == null ? null : Base64.decode(extras, 0);
                            list.add(builder.build());
                        }
                    } finally {
                        cursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                int size = list.size();
                int i = 0;
                // Each context goes to the scheduler with the same arguments 1 and false, in
                // cursor order.
                while (i < size) {
                    Object o = list.get(i);
                    i++;
                    EventContext eventContext = (EventContext) o;
                    ((UploadScheduler) state.runner).schedule(eventContext, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Counts the latch down whether the task succeeded, failed or was cancelled, since task is not
     * read; the continuation's result is always null.
     */
    @Override
    public Object then(Task<Object> task) {
        ((CountDownLatch) target).countDown();
        return null;
    }
}
