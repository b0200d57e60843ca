/*
 * Packs a byte kind code and up to three captured objects into one no-argument Finalizer. Its
 * invoke switches on kind to one of twenty unrelated branches and casts first, second and third to
 * whatever that branch needs. Kinds 0 to 18 are handled explicitly, and any other code runs the
 * default branch, which records worker progress in a WorkDatabase. The constructors assign fields
 * differently, so a caller must supply arguments in the order the chosen kind expects. Depending
 * on the kind, the result is UnitValue.INSTANCE, null, a newly built object or Boolean.TRUE.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.work.impl.WorkDatabase;

import com.quatedor.radar.speedcam.DisclaimerAlertCompose;
import com.quatedor.radar.speedcam.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiActionInvoker implements Finalizer {
    /**
     * Selects the branch in invoke. It is compared as a signed byte, so every value outside 0..18,
     * negatives included, runs the default branch.
     */
    public final byte kind;
    /**
     * The meaning of first, second and third depends entirely on kind. Each branch casts them, so
     * a mismatched kind throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always sets kind 6, the branch that recomposes composer under scopeState with vector as the
     * pending children.
     */
    public MultiActionInvoker(CompositionDriver composer, ScopeState scopeState, ChildList vector, Options nodeParameters) {
        this.kind = (byte) 6;
        this.first = composer;
        this.second = scopeState;
        this.third = vector;
    }

    public MultiActionInvoker(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * This constructor stores obj2 in third and mutableState in second. That matches kinds 0, 2,
     * 14, 15 and 18, which read second as a MutableValue.
     */
    public MultiActionInvoker(Object obj, Object obj2, MutableValue mutableState, byte b) {
        this.kind = b;
        this.first = obj;
        this.third = obj2;
        this.second = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Sets the second state to false, lets a non-null activity handle the closed prompt
            // and launch an ActivityAction of kind 4, and then clears the third state to null.
            // Both state writes happen even when first is null.
            case 0: {
                ((MutableValue) this.second).setValue(Boolean.FALSE);
                MainActivity mainActivity = (MainActivity) this.first;
                if (mainActivity != null) {
                    mainActivity.handlePromptClosed();
                    ComposableLambdas.launch(mainActivity, new ActivityAction((byte) 4));
                }
                ((MutableValue) this.third).setValue(null);
                return UnitValue.INSTANCE;
            }
            // Releases the resource first, then adjusts the shared counter under the generation
            // check below.
            case 1: {
                Releasable releasable = (Releasable) this.first;
                Primitive primitive = (Primitive) this.second;
                Slot borderComponent = (Slot) this.third;
                releasable.release();
                AtomicInteger atomicInteger = (PackedCounter) primitive.counter;
                int generation = borderComponent.generation;
                // Decrement only while bits 27..30 still carry this slot's generation.
                while (true) {
                    int j = atomicInteger.get();
                    int k = (j >>> 27) & 0xF;
                    // On contention the loop retries. A mismatched generation writes j back
                    // unchanged, which still ends the loop, so a stale slot never lowers a newer
                    // generation's count. For example, j = (3<<27)|5 with slot generation 3
                    // becomes (3<<27)|4.
                    if (atomicInteger.compareAndSet(j, (k == generation ? j - 1 : j))) {
                        break;
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Only when canProceed() is true does this launch a LaunchedTask on the scope and set
            // the second state to false. Otherwise the state is left as it is.
            case 2: {
                Checker checker = (Checker) this.first;
                TaskScope coroutineScope = (TaskScope) this.third;
                if (checker.canProceed()) {
                    CoroutineBuilders.launch(coroutineScope, null, null, new LaunchedTask(checker, null, (byte) 2), 3);
                    ((MutableValue) this.second).setValue(Boolean.FALSE);
                }
                return UnitValue.INSTANCE;
            }
            // Works out where the target bounds land once relocated into view. It returns null
            // when computeTargetBounds yields no bounds.
            case 3: {
                BringIntoView bringIntoViewRequesterNode = (BringIntoView) this.first;
                Bounds targetBounds = BringIntoView.computeTargetBounds(bringIntoViewRequesterNode, (LayerNode) this.second, (ActionRunner2) this.third);
                if (targetBounds != null) {
                    Requester bringIntoViewRequesterNode2 = bringIntoViewRequesterNode.requester;
                    // A viewportSize equal to -1L means the requester has not been placed yet.
                    // That case is reported before containerSize is read.
                    boolean notPlaced = Geometry.packedEquals(bringIntoViewRequesterNode2.viewportSize, -1L);
                    if (notPlaced) {
                        InternalErrors.throwIllegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    long containerSize = bringIntoViewRequesterNode2.containerSize();
                    // relocationOffset gives the shift that brings targetBounds into the
                    // container. The bounds are then translated by the opposite of that shift.
                    long relocation = bringIntoViewRequesterNode2.relocationOffset(targetBounds, containerSize, 0L);
                    // Flipping both sign bits negates the packed offset.
                    return targetBounds.translate(relocation ^ 0x8000000080000000L);
                }
                return null;
            }
            // Works from the end of the request queue, resuming each entry whose bounds are
            // visible, and stops at the first entry whose bounds are not. It then ends
            // focused-child tracking once those bounds are visible and stores the scroll delta in
            // holder.
            case 4: {
                Requester parent = (Requester) this.first;
                ResultHolder holder = (ResultHolder) this.second;
                Scope scopeRoot = (Scope) this.third;
                Analytics analyticsComposer = parent.requests;
                while (true) {
                    ItemVector mutableVector = (ItemVector) analyticsComposer.queue;
                    int size = mutableVector.size;
                    if (size == 0) {
                        break;
                    }
                    if (size == 0) {
                        Checks.fail("MutableVector is empty.");
                        return null;
                    }
                    // After this decrement, size indexes the last entry. The queue is read again
                    // before removeAt, so the removal uses its current size.
                    size--;
                    Bounds bounds = (Bounds) ((Entry) mutableVector.content[size]).boundsProvider.invoke();
                    // A null bounds counts as visible, so that entry's continuation is resumed as
                    // well.
                    boolean visible = bounds == null || Requester.isVisible(parent, bounds, 0L, 0L, 3);
                    if (!visible) {
                        break;
                    }
                    mutableVector = (ItemVector) analyticsComposer.queue;
                    ((Entry) mutableVector.removeAt(mutableVector.size - 1)).continuation.resumeWith(UnitValue.INSTANCE);
                }
                if (parent.trackingFocusedChild) {
                    Bounds h = (Bounds) parent.focusedChildBounds.invoke();
                    if (h != null && Requester.isVisible(parent, h, 0L, 0L, 3)) {
                        parent.trackingFocusedChild = false;
                    }
                }
                holder.value = parent.computeScrollDelta(scopeRoot, 0L);
                return UnitValue.INSTANCE;
            }
            // Acts only when the activity is a DisclaimerAlertCompose. It logs the click when
            // analytics exist and clears pendingBluetoothAction. With permission granted, it then
            // requests Bluetooth access with code 156 if the adapter is missing or already
            // enabled, or else asks the system to enable Bluetooth with request code 152.
            case 5: {
                Activity activity = (Activity) this.first;
                FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) this.second;
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.third;
                DisclaimerAlertCompose disclaimerAlertCompose = null;
                if (activity instanceof DisclaimerAlertCompose) {
                    disclaimerAlertCompose = (DisclaimerAlertCompose) activity;
                }
                if (disclaimerAlertCompose != null) {
                    Bundle bundle = BundleUtils.bundleOf("action", "bt_select_bluetooth_clicked");
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("bt_select_bluetooth_clicked", bundle);
                    }
                    disclaimerAlertCompose.pendingBluetoothAction = false;
                    boolean bool = AnimationUtils2.checkBluetoothPermission(disclaimerAlertCompose);
                    if (bool) {
                        if (bluetoothAdapter == null || bluetoothAdapter.isEnabled()) {
                            disclaimerAlertCompose.requestBluetoothAccess(156);
                        } else {
                            disclaimerAlertCompose.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 152);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                CompositionDriver composer = (CompositionDriver) this.first;
                ScopeState scopeState = (ScopeState) this.second;
                ChildList vector = (ChildList) this.third;
                HotReloadable tracker = composer.scopeTracker;
                ScopeState previousScope = tracker.currentScope;
                // Recompose with the given scope and children, restoring the previous state afterwards.
                try {
                    tracker.currentScope = scopeState;
                    ChildList previousChildren = composer.pendingChildren;
                    int[] previousCounts = composer.nodeCounts;
                    Slots previousSlots = composer.slotsOverride;
                    // nodeCounts and slotsOverride are nulled for the nested recompose and
                    // restored in the inner finally, so a throwing recompose still leaves the
                    // composer's earlier fields in place.
                    composer.nodeCounts = null;
                    composer.slotsOverride = null;
                    try {
                        composer.pendingChildren = vector;
                        boolean wasEnabled = tracker.enabled;
                        try {
                            // Tracking is off during recompose, and the previous flag is restored
                            // even if recompose throws. The outer finally restores currentScope
                            // last.
                            tracker.enabled = false;
                            composer.recompose(null, null);
                        } finally {
                            tracker.enabled = wasEnabled;
                        }
                    } finally {
                        composer.pendingChildren = previousChildren;
                        composer.nodeCounts = previousCounts;
                        composer.slotsOverride = previousSlots;
                    }
                    return UnitValue.INSTANCE;
                } finally {
                    tracker.currentScope = previousScope;
                }
            }
            // Logs and unregisters the network callback only when listener.flag is true. Otherwise
            // this branch does nothing.
            case 7: {
                DialogState listener = (DialogState) this.first;
                ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                ConstraintNetworkCallback networkCallback = (ConstraintNetworkCallback) this.third;
                if (listener.flag) {
                    WorkLogger.get().debug(LogTags.TAG, "NetworkRequestConstraintController unregister callback");
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
                return UnitValue.INSTANCE;
            }
            // Reads the derived scope and the session config's current range, pairs them in a
            // ComposeKey, and returns a new ComposeResult built from the session, the scope, the
            // column spec and that key.
            case 8: {
                DerivedValueState derivedState = (DerivedValueState) this.first;
                ComposeSource sessionInfo = (ComposeSource) this.second;
                ColumnSpec columnScope = (ColumnSpec) this.third;
                ComposeScope remote = (ComposeScope) derivedState.getValue();
                ComposeRange range = (ComposeRange) sessionInfo.config.state.getValue();
                ComposeKey composeResponse = new ComposeKey(range, remote);
                ComposeResult local = new ComposeResult(sessionInfo, remote, columnScope, composeResponse);
                return local;
            }
            // Finds or creates the ScopeEntry for lookaheadParams in the node's lazily created
            // scopeCache, marks it inactive, and passes it to block with the params. Later calls
            // with an equal key reuse the same entry.
            case 9: {
                Lambda2 block = (Lambda2) this.first;
                NodeRef warpScope = (NodeRef) this.second;
                LookaheadKey lookaheadParams = (LookaheadKey) this.third;
                ScopedNode layoutNode = (ScopedNode) warpScope.node;
                KeyedMap map = layoutNode.scopeCache;
                if (map == null) {
                    long[] emptyBits = Constants.EMPTY_BITS;
                    map = new KeyedMap();
                    layoutNode.scopeCache = map;
                }
                Object cached = map.get(lookaheadParams);
                if (cached == null) {
                    cached = new ScopeEntry(layoutNode);
                    map.set(lookaheadParams, cached);
                }
                ScopeEntry entry = (ScopeEntry) cached;
                entry.active = false;
                block.invoke(entry, lookaheadParams);
                return UnitValue.INSTANCE;
            }
            // Builds a ProviderResult from the parent data node's owner and the other two captured
            // objects, without invoking either of them.
            case 10: {
                ParentDataSource parentDataNode = (ParentDataSource) this.first;
                Lambda2 observerRegistry = (Lambda2) this.second;
                Object pendingStorage = this.third;
                ProviderResult local = new ProviderResult(parentDataNode.owner, observerRegistry, pendingStorage);
                return local;
            }
            // Asks the anchors' confirmValueChange whether moving to Expanded is allowed and, if
            // so, launches an ExpansionTask for sheetState on the scope. It returns TRUE either
            // way.
            case 11: {
                ServiceLocator observerNode = (ServiceLocator) this.first;
                TaskScope observerScope = (TaskScope) this.second;
                ServiceLocator sheetState = (ServiceLocator) this.third;
                if (((Boolean) observerNode.anchors.confirmValueChange.invoke(ExpandedState.Expanded)).booleanValue()) {
                    CoroutineBuilders.launch(observerScope, null, null, new ExpansionTask(sheetState, null, (byte) 6), 3);
                }
                return Boolean.TRUE;
            }
            // Runs the block against the shared LayerScope and rebuilds the outline from its
            // shape, size, layout direction and density. It then compares shape, clip and outline
            // bounds with the values cached on the LayerNode.
            case 12: {
                Lambda1 cameraProvider = (Lambda1) this.first;
                LayerNode coordinatorLayout = (LayerNode) this.second;
                DialogState changedFlag = (DialogState) this.third;
                LayerScope drawScope = LayerNode.sharedScope;
                cameraProvider.invoke(drawScope);
                boolean sameShape = Objects2.areEqual(coordinatorLayout.lastShape, drawScope.shape);
                boolean clipChanged = coordinatorLayout.lastClip != drawScope.clip;
                OutlineShape measureResult = drawScope.shape.createOutline(drawScope.size, drawScope.layoutDirection, drawScope.density);
                drawScope.outline = measureResult;
                boolean sameBounds = Objects2.areEqual(coordinatorLayout.lastBounds, measureResult != null ? measureResult.bounds() : null);
                // changedFlag reflects only the bounds comparison. Shape and clip changes do not
                // set it.
                changedFlag.flag = !sameBounds;
                if (!sameShape || clipChanged || !sameBounds) {
                    coordinatorLayout.lastShape = drawScope.shape;
                    coordinatorLayout.lastClip = drawScope.clip;
                    OutlineShape navBackStackEntry = drawScope.outline;
                    // A missing outline or missing bounds stores Bounds.ZERO in both caches.
                    // lastIntBounds otherwise holds the outline bounds rounded through
                    // toIntBounds.
                    Bounds rect = Bounds.ZERO;
                    Bounds rect2;
                    if (navBackStackEntry == null || (rect2 = navBackStackEntry.bounds()) == null) {
                        rect2 = rect;
                    }
                    coordinatorLayout.lastBounds = rect2;
                    OutlineShape navBackStackEntry2 = drawScope.outline;
                    if (navBackStackEntry2 != null) {
                        Bounds latestBounds = navBackStackEntry2.bounds();
                        if (latestBounds != null) {
                            IntBounds rounded = CoroutineBuilders.toIntBounds(latestBounds);
                            rect = new Bounds(rounded.left, rounded.top, rounded.right, rounded.bottom);
                        }
                    }
                    coordinatorLayout.lastIntBounds = rect;
                    // Invalidation happens only after the first pass, and only when the clip
                    // changed or clipping is on and the shape changed. Because initialized is set
                    // unconditionally afterwards, the first call only fills the cache.
                    if (coordinatorLayout.initialized) {
                        if (clipChanged || (coordinatorLayout.lastClip && !sameShape)) {
                            coordinatorLayout.layoutNode.invalidateLayer();
                        }
                    }
                }
                coordinatorLayout.initialized = true;
                return UnitValue.INSTANCE;
            }
            // If an anchor is given, this scrolls so the scroll position equals the anchor's
            // offset: offset 300 with scrollOffset 120 calls scrollBy(180). It then collects the
            // visible items and appends the source's items after the first visible key.
            case 13: {
                Anchor panelSettings = (Anchor) this.first;
                ScrollLayout audioController = (ScrollLayout) this.second;
                Source lazyPagingItems = (Source) this.third;
                if (panelSettings != null) {
                    int floatValue = audioController.offsetOf(panelSettings);
                    audioController.scrollBy(floatValue - audioController.scrollOffset);
                }
                List anchors = ComposerUpdater.collectVisible(audioController, null, audioController.scrollOffset, null);
                Item item = (Item) ListUtils.peekOrNull(anchors);
                Integer id = item == null ? null : item.key;
                List locationTargets = lazyPagingItems.itemsAfter(id);
                // When a key exists and items follow it, the first following item is replaced by a
                // new Item built from its index, null and the visible key. The rest follow
                // unchanged.
                if (id != null) {
                    if (!locationTargets.isEmpty()) {
                        Item item2 = (Item) ListUtils.first(locationTargets);
                        List recommendations = ListUtils.drop(1, locationTargets);
                        int feedItem = item2.index;
                        Item feedPodcast = new Item(feedItem, null, id);
                        locationTargets = ListUtils.plus(AnimationUtils2.listOf(feedPodcast), recommendations);
                    }
                }
                List away = ListUtils.plus(anchors, locationTargets);
                ItemsSnapshot callbacks = new ItemsSnapshot(away, lazyPagingItems.extras());
                return callbacks;
            }
            // Runs the optional action runner first, then passes the current string value of the
            // second state to fn3.
            case 14: {
                ActionRunner callbacks = (ActionRunner) this.first;
                Lambda1 fn3 = (Lambda1) this.third;
                ValueSource state2 = (MutableValue) this.second;
                if (callbacks != null) {
                    ((DefaultActionRunner) callbacks).run();
                }
                fn3.invoke((String) state2.getValue());
                return UnitValue.INSTANCE;
            }
            // A non-empty string resets the state to a new empty TextInput. An empty string calls
            // onClear instead and leaves the state unchanged.
            case 15: {
                String targetLocale = (String) this.first;
                Finalizer onClear = (Finalizer) this.third;
                MutableValue stateHolder = (MutableValue) this.second;
                boolean hasText = targetLocale.length() > 0;
                if (hasText) {
                    stateHolder.setValue(new TextInput("", 0L, 6));
                } else {
                    onClear.invoke();
                }
                return UnitValue.INSTANCE;
            }
            // Passes the address to showDialog and then invokes hideDialog, in that order.
            case 16: {
                Lambda1 showDialog = (Lambda1) this.first;
                Address value = (Address) this.second;
                Finalizer hideDialog = (Finalizer) this.third;
                showDialog.invoke(value);
                hideDialog.invoke();
                return UnitValue.INSTANCE;
            }
            // Removes the attach listener from the view, then removes the third object from the
            // listeners held by the view's registry entry.
            case 17: {
                ViewHost view = (ViewHost) this.first;
                AttachListener listener = (AttachListener) this.second;
                Checks lifecycleOwner = (Checks) this.third;
                view.removeOnAttachStateChangeListener(listener);
                ViewRegistry.forView(view).listeners.remove(lifecycleOwner);
                return UnitValue.INSTANCE;
            }
            // Sets the state to false, then launches the overlay-permission settings screen for
            // this app through a package: URI built from the activity's package name.
            case 18: {
                Activity context = (Activity) this.first;
                ActivityLauncher launcher = (ActivityLauncher) this.third;
                ((MutableValue) this.second).setValue(Boolean.FALSE);
                Uri uri2 = Uri.parse("package:" + context.getPackageName());
                uri2.getClass();
                launcher.launch(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri2), null);
                return UnitValue.INSTANCE;
            }
            // Runs inside a database transaction. A missing work spec throws, a RUNNING spec gets
            // a ProgressEntry written through the progress DAO, and any other state only logs a
            // warning. This branch returns null.
            default: {
                ProgressUpdater worker = (ProgressUpdater) this.first;
                UUID wakeLock = (UUID) this.second;
                ProgressData stateBuffer = (ProgressData) this.third;
                worker.getClass();
                String taskId = wakeLock.toString();
                String logTag = ProgressUpdater.TAG;
                WorkLogger.get().debug(logTag, "Updating progress for " + wakeLock + " (" + stateBuffer + ")");
                WorkDatabase workDatabase = worker.workDatabase;
                workDatabase.beginTransaction();
                try {
                    WorkSpecRecord workSpec = ((WorkSpecQueries) workDatabase.workSpecDao()).getWorkSpec(taskId);
                    if ((workSpec == null)) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    if ((workSpec.state == WorkRunState.RUNNING)) {
                        ProgressEntry workProgress = new ProgressEntry(taskId, stateBuffer);
                        WorkProgressQueries workProgressDao = (WorkProgressQueries) workDatabase.workProgressDao();
                        workProgressDao.getClass();
                        ProgressTask callable = new ProgressTask(workProgressDao, workProgress, (byte) 6);
                        ParcelWriter.performBlocking(workProgressDao.database, false, true, callable);
                    } else {
                        WorkLogger.get().warning(logTag, "Ignoring setProgressAsync(...). WorkSpec (" + taskId + ") is not in a RUNNING state.");
                    }
                    // Reached on both the RUNNING and warning paths, so only a thrown error skips
                    // it. Such errors are logged and rethrown, and endTransaction runs in every
                    // case.
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable e) {
                    WorkLogger.get().error(logTag, "Error updating Worker progress", e);
                    throw e;
                } finally {
                    workDatabase.endTransaction();
                }
                return null;
            }
        }
    }
}
