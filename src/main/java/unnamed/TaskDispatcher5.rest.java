/*
 * Runs one deferred action chosen by a mode byte against a single target object, and implements
 * Finalizer so it can be passed wherever a no-argument callback is expected. Mode and target are
 * fixed at construction. Each call to invoke casts the target to the type its branch expects and
 * runs that branch. Branches return Unit.INSTANCE when they act only by side effect, and a
 * computed value otherwise. The branches cover UI-node invalidation, activity dismissal, change
 * dispatch to observers, get-or-create of keyed entries, and work enqueueing and job rescheduling
 * through WorkDatabase. Any throwable raised inside a branch is rethrown unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.RemoteAction;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.BaseInputConnection;

import androidx.work.impl.WorkDatabase;

import com.quatedor.radar.speedcam.Dialog.SendPointDialogActivityCompose;
import com.quatedor.radar.speedcam.ShareActivityCompose;
import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivityCompose;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider;
import com.unity3d.services.ads.offerwall.OfferwallEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class TaskDispatcher5 implements Finalizer {
    /**
     * Selects which branch of invoke runs. Values 0 to 26 other than 13 have their own case, and
     * every other value, 13 included, falls to the default job-rescheduling branch.
     */
    public final byte mode;
    /**
     * The object each branch acts on. It must have the type that branch casts it to, or invoke
     * fails with a ClassCastException that the catch block rethrows.
     */
    public final Object target;

    /**
     * Stores the pair as given. Nothing checks that mode and target match, so a mismatch only
     * shows up when invoke runs.
     */
    public TaskDispatcher5(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    /**
     * Keeps no state between calls, so calling it again repeats side effects such as adding
     * observers, logging events or enqueueing work.
     */
    @Override
    public final Object invoke() {
        try {
            Object result = null;
            BoundsSnapshot snapshot = null;
            int hasCycle;

            switch (this.mode) {
                case 0:
                    return RoomCalls.resolveSource((SourceHolder) this.target);
                case 1: {
                    LifecycleProvider owner = (LifecycleHost) this.target;
                    // Each call registers a new LifecycleHook built with mode 0, so invoking the
                    // same dispatcher twice adds two observers.
                    owner.getLifecycle().addObserver(new LifecycleHook(owner, (byte) 0));
                    return Unit.INSTANCE;
                }
                case 2: {
                    BoundsNode boundsNode = (BoundsNode) this.target;
                    BoundsValue bounds = (BoundsValue) LocalAccess.currentValueOf(boundsNode, BoundsLocals.LOCAL_BOUNDS);

                    // The looked-up value is stored even when it is null, so providedBounds always
                    // holds the latest lookup.
                    boundsNode.providedBounds = bounds;

                    if (bounds != null) {
                        // A separate snapshot of the four edges is kept next to the original
                        // value.
                        snapshot = new BoundsSnapshot(bounds.left, bounds.top, bounds.right, bounds.bottom);
                        result = snapshot;
                    }

                    // When no bounds are provided, snapshot is still null here, so boundsCopy is
                    // cleared rather than keeping an earlier copy.
                    boundsNode.boundsCopy = snapshot;

                    return Unit.INSTANCE;
                }
                case 3: {
                    TimeTracker tracker = (TimeTracker) this.target;
                    TimeSource timeSource = tracker.timeSource;
                    // Without a time source, the tracked time resets to 0L instead of keeping its
                    // last value.
                    tracker.currentTime = timeSource != null ? ((Number) timeSource.timeState.getValue()).longValue() : 0L;
                    return Unit.INSTANCE;
                }
                case 4: {
                    SendPointDialogActivityCompose sendPointDialogActivityCompose = (SendPointDialogActivityCompose) this.target;

                    // The flag is set before setResult and finish, so it is already true when
                    // those calls run.
                    sendPointDialogActivityCompose.dismissed = true;
                    // An empty Intent goes with RESULT_CANCELED, so the caller receives no extras.
                    sendPointDialogActivityCompose.setResult(Activity.RESULT_CANCELED, new Intent());
                    sendPointDialogActivityCompose.finish();

                    return Unit.INSTANCE;

                }
                case 5:
                    // Returns the target itself, so this mode always supplies the object passed at
                    // construction.
                    return this.target;
                case 6: {
                    ThemedNode themedNode = (ThemedNode) this.target;
                    // Passes the node's current inputValue to NodeValues.compute and returns
                    // whatever that yields.
                    return NodeValues.compute(themedNode, themedNode.inputValue);
                }
                case 7: {
                    OffsetResolver resolver = (OffsetResolver) this.target;
                    // The state is read separately for each check and for the mapping. The mapper
                    // runs only when the offset is both specified and finite; otherwise the branch
                    // returns result, which is still null here.
                    ObservableValue offsetState = resolver.offsetState;

                    // 9205357640488583168L is the packed "unspecified" offset
                    return ((PackedOffset) offsetState.getValue()).packed != 9205357640488583168L
                            && !PackedOffset.isNonFinite(((PackedOffset) offsetState.getValue()).packed)
                            ? resolver.mapper.map(((PackedOffset) offsetState.getValue()).packed) : result;
                }
                case 8: {
                    ShareActivityCompose shareActivityCompose = (ShareActivityCompose) this.target;
                    // The close event is logged only when nothing was shared, but the activity
                    // finishes either way.
                    if (!shareActivityCompose.shared) {
                        FirebaseAnalytics analytics = shareActivityCompose.mFirebaseAnalytics;
                        if (analytics == null) {
                            // mFirebaseAnalytics must be assigned before this runs; if it is null,
                            // the branch goes to Objects2.throwUninitialized instead of logging.
                            Objects2.throwUninitialized("mFirebaseAnalytics");
                            throw null;
                        }

                        analytics.logEvent("share_dialog_closed", null);
                    }
                    shareActivityCompose.finish();
                    return Unit.INSTANCE;
                }
                case 9:
                    // Returns the stored result field without recomputing it.
                    return ((CachedResult) this.target).result;
                case 10: {
                    ViewState viewState = (ViewState) this.target;
                    // A disabled view ignores the action, and a null callback is skipped too, so
                    // this branch can end with no effect.
                    if (!(Boolean) viewState.disabledState.getValue()) {
                        Finalizer finalizer = viewState.callback;
                        if (finalizer != null) {
                            finalizer.invoke();
                        }
                    }

                    return Unit.INSTANCE;
                }
                case 11: {
                    ObserverRegistry registry = (ObserverRegistry) this.target;

                    // Repeats whole dispatch passes until hasPendingChanges reports none, so
                    // changes recorded during a pass are delivered by a later pass.
                    do {
                        synchronized (registry.lock) {
                            // The dispatching flag blocks a nested dispatch on the same thread,
                            // which the reentrant synchronized block would otherwise allow. In
                            // that case this pass does nothing, and the loop condition decides
                            // whether to try again.
                            if (!registry.dispatching) {
                                registry.dispatching = true;
                                try {
                                    ElementList observers = registry.observers;
                                    Object[] content = observers.content;
                                    int size = observers.size;
                                    // Scopes are read from the backing content array only up to
                                    // size, so entries beyond size are never touched.
                                    for (int index = 0; index < size; index++) {
                                        ObservedScope scope = (ObservedScope) content[index];
                                        HashedSet changedValues = scope.changedValues;
                                        Action1 onChanged = scope.onChanged;
                                        Object[] elements = changedValues.elements;
                                        long[] metadata = changedValues.metadata;
                                        // Groups run from 0 to the metadata length minus two. An
                                        // array shorter than two longs leaves lastGroup negative
                                        // and nothing is scanned.
                                        int lastGroup = metadata.length - 2;
                                        if (lastGroup >= 0) {
                                            int group = 0;
                                            while (true) {
                                                long word = metadata[group];
                                                // the group holds at least one occupied slot
                                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                                    // Every group before the last scans 8 slots, and the
                                                    // last scans 7. With lastGroup 1, group 0 gives
                                                    // ~(-1)>>>31 = 0 and 8 slots (indices 0 to 7), while
                                                    // group 1 gives ~0>>>31 = 1 and 7 slots (indices 8
                                                    // to 14).
                                                    int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                                                    for (int slot = 0; slot < slotsInGroup; slot++) {
                                                        // A low byte below 128, with its high bit clear,
                                                        // marks an occupied slot whose element is passed to
                                                        // onChanged.
                                                        if ((word & 0xffL) < 128L) {
                                                            // The element index is the group times eight plus
                                                            // the slot; for example, group 1 slot 2 reads
                                                            // elements[10].
                                                            onChanged.invoke(elements[(group << 3) + slot]);
                                                        }
                                                        // Shifting brings the next slot's byte into the low
                                                        // eight bits. Sign extension does no harm because
                                                        // only those bits are tested.
                                                        word >>= 8;
                                                    }
                                                    // Only the last group scans fewer than 8 slots, so
                                                    // the walk stops there.
                                                    if (slotsInGroup != 8) {
                                                        break;
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break;
                                                }
                                                group++;
                                            }
                                        }
                                        // Clearing after delivery means each recorded change
                                        // reaches onChanged once per pass. If onChanged throws,
                                        // this clear is skipped, though the finally block still
                                        // resets dispatching.
                                        changedValues.clear();
                                    }
                                } finally {
                                    // Resetting in finally keeps a throwing callback from leaving
                                    // the registry stuck in the dispatching state.
                                    registry.dispatching = false;
                                }
                            }
                        }
                    } while (registry.hasPendingChanges());
                    return Unit.INSTANCE;
                }
                case 12: {
                    Activity speedDialogActivityCompose = (SpeedDialogActivityCompose) this.target;
                    int stability = SpeedDialogActivityCompose.STABILITY;
                    // Finishes the speed dialog without setting any result.
                    speedDialogActivityCompose.finish();
                    return Unit.INSTANCE;
                }
                case 14: {
                    SlotState slotState = ((NodeOwner) this.target).getState();
                    ComposeRuntime composeRuntime = slotState.root;
                    // The live child count, compared below with the count the slot state last
                    // recorded.
                    int size = ((ElementList) ((ChildList) composeRuntime.getChildren()).items).size;
                    // Work happens only when the two counts differ; when they are equal, this
                    // branch does nothing.
                    if (slotState.knownChildCount != size) {
                        IndexedMap slots = slotState.slots;
                        Object[] values = slots.values;
                        long[] metadata = slots.metadata;
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // the group holds at least one occupied slot
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    // The same group walk as in the observer branch: 8 slots per
                                    // group, and 7 in the last group.
                                    int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotsInGroup; slot++) {
                                        // Every occupied slot is flagged, not only those tied to
                                        // added or removed children.
                                        if ((word & 0xffL) < 128L) {
                                            ((SlotInfo) values[(group << 3) + slot]).forceRecompose = true;
                                        }
                                        word >>= 8;
                                    }
                                    if (slotsInGroup != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        // A node with a lookahead root gets a lookahead remeasure and any other
                        // node gets a regular one. Neither is requested while one is already
                        // pending, so repeated calls do not stack requests.
                        if (composeRuntime.lookaheadRoot != null) {
                            if (!composeRuntime.layoutDelegate.lookaheadMeasurePending) {
                                ComposeRuntime.requestLookaheadRemeasure(composeRuntime, false, 7);
                            }
                        } else if (!composeRuntime.isMeasurePending()) {
                            ComposeRuntime.requestRemeasure(composeRuntime, false, 7);
                        }
                    }

                    return Unit.INSTANCE;
                }
                case 15: {
                    EditorNode editorNode = (EditorNode) this.target;
                    // The session is dropped and then semantics, layout and measure are
                    // invalidated, so the node is rebuilt without it. The branch returns TRUE.
                    editorNode.session = null;
                    NodeInvalidation.invalidateSemantics(editorNode);
                    LayoutInvalidation.invalidateLayout(editorNode);
                    LayoutInvalidation.invalidateMeasure(editorNode);
                    return Boolean.TRUE;
                }
                case 16:
                    // Sends the PendingIntent returned by the action's getActionIntent.
                    PendingIntentActions.send(((RemoteAction) this.target).getActionIntent());
                    return Unit.INSTANCE;
                case 17: {
                    NodeElement stateHolder = (StateHolder3) this.target;
                    // A disabled holder yields EmptyValues.NONE instead of its current value.
                    return stateHolder.enabled ? NodeQueries.currentValue(stateHolder) : EmptyValues.NONE;
                }
                case 18: {
                    InputTarget inputTarget = (InputTarget) this.target;
                    // Builds a new connection on each call, on the target's view, with fullEditor
                    // set to false.
                    return new BaseInputConnection(inputTarget.view, false);
                }
                case 19: {
                    InputNode inputNode = (InputNode) this.target;
                    // Mirrors the editor-node branch for an input node: the session is cleared,
                    // semantics, layout and measure are invalidated, and TRUE is returned.
                    inputNode.session = null;
                    NodeInvalidation.invalidateSemantics(inputNode);
                    LayoutInvalidation.invalidateLayout(inputNode);
                    LayoutInvalidation.invalidateMeasure(inputNode);
                    return Boolean.TRUE;
                }
                case 20: {
                    ToggleNode toggleNode = (ToggleNode) this.target;
                    // Passes the negation of the current checked value to onToggle. This branch
                    // never changes checked itself.
                    toggleNode.onToggle.invoke(Boolean.valueOf(!toggleNode.checked));
                    return Unit.INSTANCE;
                }
                case 21:
                    return UniversalRequestDataStoreProvider.a((UniversalRequestDataStoreProvider) this.target);
                case 22: {
                    RefreshTrigger refreshTrigger = (RefreshTrigger) this.target;
                    Unit unit = Unit.INSTANCE;
                    refreshTrigger.signal.setValue(unit);
                    return unit;
                }
                // The boxed value must be a Finalizer; it is invoked and its return value is
                // discarded.
                case 23:
                    ((Finalizer) ((Box) this.target).value).invoke();
                    return Unit.INSTANCE;
                case 24: {
                    ConnectionHolder connectionHolder = (ConnectionHolder) this.target;
                    // store and key are cast from their declared fields. A null store skips the
                    // map entirely.
                    ScopeStore scopeStore = (ScopeStore) connectionHolder.store;
                    ScopedEntry entry;
                    if (scopeStore != null) {
                        String key = (String) connectionHolder.key;
                        LinkedHashMap entries = scopeStore.entries;

                        Object existing = entries.get(key);

                        // Get-or-create: the first call for a key inserts a new ScopedEntry and
                        // later calls return that same entry, while the LinkedHashMap keeps keys
                        // in first-insertion order.
                        if (existing == null) {
                            existing = new ScopedEntry();
                            entries.put(key, existing);
                        }
                        entry = (ScopedEntry) (CloseableResourceHolder) existing;
                    } else {
                        // Without a store, each call returns a fresh entry that nothing else
                        // holds.
                        entry = new ScopedEntry();
                    }
                    return entry;
                }
                case 25:
                    return WebViewAdPlayer.f((OfferwallEvent) this.target);
                case 26: {
                    ContinuationSpec continuation = (ContinuationSpec) this.target;
                    String tag = EnqueueTask.TAG;
                    WorkRuntime runtime = continuation.manager;
                    HashSet hashSet = new HashSet();
                    // The ids are copied into a new set, so the scan below iterates over the copy
                    // rather than allIds.
                    hashSet.addAll(continuation.allIds);
                    HashSet prerequisites = ContinuationSpec.prerequisitesOf(continuation);
                    Iterator iterator = hashSet.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            hashSet.removeAll(continuation.allIds);
                            hasCycle = 0;
                            break;
                        }
                        // The continuation is treated as cyclic when any of its own ids also
                        // appears among its prerequisites. For ids {a, b} with prerequisites {c,
                        // b}, reaching b sets hasCycle to 1 and stops the scan.
                        if (prerequisites.contains((String) iterator.next())) {
                            hasCycle = 1;
                            break;
                        }
                    }

                    if (hasCycle == 0) {
                        WorkConfig configuration = runtime.configuration;
                        WorkDatabase workDatabase = runtime.database;
                        // The trigger-limit check and the database insert run in one transaction.
                        // endTransaction in finally rolls back unless setTransactionSuccessful was
                        // reached, so a failure in either step writes nothing.
                        workDatabase.beginTransaction();
                        boolean needsScheduling;
                        try {
                            ContentUriLimits.checkTriggerLimits(workDatabase, configuration, continuation);
                            needsScheduling = EnqueueTask.addToDatabase(continuation);
                            workDatabase.setTransactionSuccessful();

                        } finally {
                            workDatabase.endTransaction();
                        }
                        // Schedulers run only after the transaction has ended, and only when the
                        // insert reported work to schedule.
                        if (needsScheduling) {
                            SchedulerRunner.schedule(configuration, workDatabase, runtime.schedulers);
                        }
                        result = Unit.INSTANCE;
                    } else {
                        // On a cycle nothing is written, and the continuation is handed to
                        // Failures.throwIllegalState along with the message parts.
                        Failures.throwIllegalState(continuation, ")", "WorkContinuation has cycles (");
                    }

                    return result;
                }
                default: {
                    // The cleanup-and-reschedule path, taken by any mode without its own case.
                    WorkRuntime runtime = (WorkRuntime) this.target;
                    WorkDatabase workDatabase = runtime.database;
                    Context context = runtime.context;

                    String tag = JobCleaner.TAG;
                    // On API 34 and above, every job from NamespacedScheduler.forWorkManager is
                    // cancelled first.
                    if (Build.VERSION.SDK_INT >= 34) {
                        NamespacedScheduler.forWorkManager(context).cancelAll();

                    }

                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");

                    // The remaining pending jobs are cancelled one at a time by id; a null or
                    // empty list skips the loop.
                    ArrayList pendingJobs = JobCleaner.getPendingJobs(context, jobScheduler);
                    if (pendingJobs != null && !pendingJobs.isEmpty()) {
                        int size = pendingJobs.size();
                        for (int index = 0; index < size; index++) {
                            JobCleaner.cancelJob(jobScheduler, ((JobInfo) pendingJobs.get(index)).getId());
                        }

                    }

                    ((Number) RoomCalls.performBlocking(((WorkSpecQueries) workDatabase.workSpecDao()).database, false, true, new DaoAction((byte) 9))).intValue();
                    // Rescheduling runs only after the blocking DAO action has returned, so it
                    // sees the database as that action left it.
                    SchedulerRunner.schedule(runtime.configuration, workDatabase, runtime.schedulers);

                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from any branch, checked or not, leaves invoke unchanged and
            // unwrapped. The throw keyword only completes the path, since sneakyThrow never
            // returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
