/*
 * Runs one of many small deferred actions chosen by a kind byte, through a single invoke() that
 * implements Finalizer. Each instance captures two operands at construction, and invoke() casts
 * them to the types its branch expects, so a kind paired with the wrong operands fails with a
 * ClassCastException. Many branches forward to a method of one operand, store a computed value
 * into a Box, or build a result object. A few carry real logic: accessibility scroll tracking, a
 * slot-table search, mapping alternative JSON names, and a semantics walk over a modifier chain.
 * Branches that only have side effects return Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDeviceItem;
import com.quatedor.radar.speedcam.MainActivity;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.attribution.AndroidAttribution;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlinx.serialization.json.JsonDecodingException;

public final class ActionRunner2
        implements Finalizer {
    /**
     * Selects the branch in invoke(); values 0 to 28 have their own case, and any other value
     * falls to the default branch, which builds an ItemMap.
     */
    public final byte kind;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Stores the first parameter as secondArg and the second as firstArg, so callers pass operands
     * in reverse field order; for example, kind 4 calls secondArg.accept(firstArg), so o is the
     * sink and o2 the value.
     */
    public ActionRunner2(final Object o, final Object o2, final byte b) {
        this.kind = b;
        this.secondArg = o;
        this.firstArg = o2;
    }

    /**
     * Fixes kind 21, which opens the link's URL; unlike the other constructor, the context goes to
     * firstArg and the link to secondArg.
     */
    public ActionRunner2(final Context context, final LinkTarget link) {
        this.kind = 21;
        this.firstArg = context;
        this.secondArg = link;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;

        // info holds the match found by kind 16; result stays null unless kind 12 finds an
        // attached node.
        GroupSlot info = null;
        Object result = null;
        switch (kind) {
            case 0: {
                return AndroidAttribution.a((AndroidAttribution) this.secondArg, (Context) this.firstArg);
            }

            case 1: {
                return ConnectionOwner.handleKeyEvent((ConnectionOwner) this.secondArg, (KeyEvent) this.firstArg);
            }

            case 2: {
                final ScrollObservation observation = (ScrollObservation) this.secondArg;
                final AccessibilityBridge bridge = (AccessibilityBridge) this.firstArg;
                final ScrollAxis firstAxis = observation.firstAxis;
                final ScrollAxis secondAxis = observation.secondAxis;
                final Float firstLast = observation.firstLastValue;
                final Float secondLast = observation.secondLastValue;
                // Each delta is the axis's current value minus the value recorded on the previous
                // call, or 0 when the axis or its last value is missing; for example, a last value
                // of 10.0 and a current value of 25.0 give 15.0, while a first observation with no
                // last value gives 0 and only records a baseline below.
                final float floatValue = (firstAxis != null && firstLast != null) ? (((Number) firstAxis.value.invoke()).floatValue() - firstLast.floatValue()) : 0.0f;
                final float floatValue2 = (secondAxis != null && secondLast != null) ? (((Number) secondAxis.value.invoke()).floatValue() - secondLast.floatValue()) : 0.0f;
                if (floatValue != 0.0f || floatValue2 != 0.0f) {
                    // The node id is resolved once and reused for the node lookup and for the
                    // per-node axis maps below.
                    final int nodeId = bridge.resolveNodeId(observation.nodeId);
                    final NodeEntry firstEntry = (NodeEntry) bridge.currentNodes().get(bridge.firstTrackedId);
                    updateFirst:
                    {
                        if (firstEntry != null) {
                            // Refreshing a tracked node's screen bounds can throw
                            // IllegalStateException; it is swallowed so that the second node, the
                            // invalidation and the change notification still run.
                            try {
                                final NodeInfoWrapper firstInfo = bridge.firstTrackedInfo;
                                setFirstBounds:
                                {
                                    if (firstInfo == null) {
                                        break setFirstBounds;
                                    }
                                    final Rect bounds = bridge.boundsOf(firstEntry);
                                    firstInfo.info.setBoundsInScreen(bounds);
                                }
                                break updateFirst;
                            } catch (IllegalStateException ex) {
                                break updateFirst;
                            }
                        }
                    }
                    final NodeEntry secondEntry = (NodeEntry) bridge.currentNodes().get(bridge.secondTrackedId);
                    updateSecond:
                    {
                        if (secondEntry != null) {
                            try {
                                final NodeInfoWrapper secondInfo = bridge.secondTrackedInfo;
                                setSecondBounds:
                                {
                                    if (secondInfo == null) {
                                        break setSecondBounds;
                                    }
                                    final Rect secondBounds = bridge.boundsOf(secondEntry);
                                    secondInfo.info.setBoundsInScreen(secondBounds);
                                }
                                break updateSecond;
                            } catch (IllegalStateException ex2) {
                                break updateSecond;
                            }
                        }
                    }
                    // Invalidating after both bounds updates makes the view redraw with the new
                    // positions.
                    bridge.view.invalidate();
                    final NodeEntry entry = (NodeEntry) bridge.currentNodes().get(nodeId);
                    updateNode:
                    {
                        if (entry != null) {
                            final SemanticsItem item = entry.item;
                            if (item != null) {
                                final TreeNode treeNode = item.treeNode;
                                if (treeNode != null) {
                                    // Axes are recorded and the change is reported only when the
                                    // resolved node still has an item with a tree node; otherwise
                                    // the scroll is dropped without notice.
                                    if (firstAxis != null) {
                                        bridge.firstAxisUpdates.put(nodeId, firstAxis);
                                    }
                                    if (secondAxis != null) {
                                        bridge.secondAxisUpdates.put(nodeId, secondAxis);
                                    }
                                    bridge.notifyNodeChanged(treeNode);
                                    break updateNode;
                                }
                            }
                        }
                    }
                }
                // The current values are recorded whether or not anything changed, so the next
                // call measures its delta from this one; this cast expects the axis value to be a
                // Float.
                if (firstAxis != null) {
                    observation.firstLastValue = (Float) firstAxis.value.invoke();
                }
                if (secondAxis != null) {
                    observation.secondLastValue = (Float) secondAxis.value.invoke();
                }
                return Unit.INSTANCE;
            }

            case 3: {
                ((Box) this.secondArg).value = ((Finalizer) this.firstArg).invoke();
                return Unit.INSTANCE;
            }

            case 4: {
                ((ValueSink) this.secondArg).accept(this.firstArg);
                return Unit.INSTANCE;
            }

            case 5: {
                final SharedPreferences sharedPreferences = (SharedPreferences) this.secondArg;
                final MainActivity mainActivity = (MainActivity) this.firstArg;
                // The getClass() calls act as null checks, throwing NullPointerException before
                // any write; apply() saves the flag asynchronously, and onboarding is shown only
                // when an activity was passed.
                sharedPreferences.getClass();
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.getClass();
                edit.putBoolean("show_again_sp32", true);
                edit.apply();
                if (mainActivity != null) {
                    mainActivity.showFragment(new OnboardingFragment());
                }
                return Unit.INSTANCE;
            }

            case 6: {
                ((CallbackHolder) this.secondArg).callback = (Finalizer) this.firstArg;
                return Unit.INSTANCE;
            }

            case 7: {
                final OutlineNode outlineNode = (OutlineNode) this.secondArg;
                final DrawContext drawContext = (DrawContext) this.firstArg;
                // The outline is rebuilt from the shape using the draw size, the layout direction
                // and the draw context itself, then cached on the node.
                outlineNode.cachedOutline = outlineNode.shape.createOutline(drawContext.drawParams.getSize(), drawContext.getLayoutDirection(), drawContext);
                return Unit.INSTANCE;
            }

            case 8: {
                final ListenerHandle handle = (ListenerHandle) this.secondArg;
                final ValueForwarder valueForwarder = (ValueForwarder) this.firstArg;
                final ListenerRegistry registry = handle.registry;
                final Object lock = registry.lock;
                // Removal and the empty check run under the registry lock as one step; onEmpty
                // fires only when this call actually removed the forwarder and left the set empty,
                // so removing an absent forwarder never triggers it.
                synchronized (lock) {
                    if (((LinkedHashSet) registry.listeners).remove(valueForwarder) && ((LinkedHashSet) registry.listeners).isEmpty()) {
                        registry.onEmpty();
                    }
                    return Unit.INSTANCE;
                }
            }

            case 9: {
                final TextFieldValue textFieldValue = (TextFieldValue) this.secondArg;
                final State state = (State) this.firstArg;
                // State is replaced only when the selection or the composition differs from the
                // current value; a value that differs only in its text is not written.
                if (!TextRange.equalRanges(textFieldValue.selection, ((TextFieldValue) state.getValue()).selection) || !ObjectChecks.areEqual(textFieldValue.composition, ((TextFieldValue) state.getValue()).composition)) {
                    state.setValue(textFieldValue);
                }
                return Unit.INSTANCE;
            }

            case 10: {
                final CoroutineScope coroutineScope = (CoroutineScope) this.secondArg;
                final TransitionTarget target = (TransitionTarget) this.firstArg;
                // The transition runs in a new coroutine in the given scope, and true is returned
                // without waiting for it.
                CoroutineBuilders.launch(coroutineScope, null, null, new TransitionBlock(target, null, (byte) 0), 3);
                return Boolean.TRUE;
            }

            case 11: {
                final BluetoothDeviceItem bluetoothDeviceItem = (BluetoothDeviceItem) this.firstArg;
                final Function function = (Function) this.secondArg;
                // The callback receives the opposite of the item's current selection; for example,
                // a selected item gives false.
                function.invoke(!bluetoothDeviceItem.isSelected());
                return Unit.INSTANCE;
            }

            case 12: {
                final Finalizer finalizer = (Finalizer) this.secondArg;
                PositionedNode positionedNode = (PositionedNode) this.firstArg;
                Bounds bounds = null;
                // Bounds from the optional supplier win; without them, an attached node yields a
                // rectangle at offset 0 with the node's size, and a detached node yields null.
                if (finalizer != null) {
                    bounds = (Bounds) finalizer.invoke();
                }
                if (bounds != null) {
                    return bounds;
                }
                if (!positionedNode.getNode().isAttached) {
                    positionedNode = null;
                }
                if (positionedNode != null) {
                    result = Sizing.rectOf(0L, AnalyticsUtils.toSize(positionedNode.size));
                }
                return result;
            }

            case 13: {
                final EventNode eventNode = (EventNode) this.secondArg;
                final EventPayload payload = (EventPayload) this.firstArg;
                eventNode.handler.invoke(payload);
                return Unit.INSTANCE;
            }

            case 14: {
                final WorkOperation operation = (WorkOperation) this.secondArg;
                final UUID uuid = (UUID) this.firstArg;
                // The transactional work runs first, so the schedulers are invoked after its
                // writes; database.getClass() throws NullPointerException when there is no
                // database.
                final RoomDatabase database = operation.database;
                database.getClass();
                database.runInTransaction(new ExecutorTask(operation, uuid, (byte) 2));
                SchedulerUtils.schedule(operation.configuration, operation.database, operation.schedulers);
                return Unit.INSTANCE;
            }

            case 15: {
                return CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) this.secondArg, (String) this.firstArg);
            }

            case 16: {
                final CompositionTracer tracer = (CompositionTracer) this.secondArg;
                final Object firstArg = this.firstArg;
                final Composer composer = tracer.composer;
                final SlotTable table = composer.slotTable;
                final SlotReader reader = table.openReader();
                // Find the first group whose node or one of whose slots is the given value
                search:
                {
                    // Groups are scanned in index order and compared by identity, with
                    // WrappedValue holders unwrapped; a node match records slot null and a slot
                    // match records the slot's index. The finally block closes the reader even
                    // when break search leaves early.
                    try {
                        int next;
                        for (int group = 0; group < table.groupsSize; group = next) {
                            if (reader.isNode(group)) {
                                final Object node = reader.node(group);
                                final WrappedValue wrappedNode = (WrappedValue) ((node instanceof WrappedValue) ? node : null);
                                if (node == firstArg || ((wrappedNode != null) ? wrappedNode.value : null) == firstArg) {
                                    info = new GroupSlot(group, null);
                                    break search;
                                }
                            }
                            final int[] groups = reader.groups;
                            final int anchor = ConcurrentModificationChecker.slotAnchor(groups, group);
                            next = group + 1;
                            // A group's slot count is the value stored for the next group at
                            // groups[4 + next * 5], or the reader's total slot count for the last
                            // group, minus this group's anchor; for example, an anchor of 3 and a
                            // next value of 7 give four slots.
                            for (int slotCount = ((next < reader.groupCount) ? groups[4 + next * 5] : reader.slotCount) - anchor, i = 0; i < slotCount; ++i) {
                                final Object slot = reader.slotAt(group, i);
                                final WrappedValue wrappedSlot = (WrappedValue) ((slot instanceof WrappedValue) ? slot : null);
                                if (slot == firstArg || ((wrappedSlot != null) ? wrappedSlot.value : null) == firstArg) {
                                    info = new GroupSlot(group, i);
                                    break search;
                                }
                            }
                        }
                        // Getting past both loops means nothing matched, which leads to an empty
                        // path below.
                        info = null;
                    } finally {
                        reader.close();
                    }
                }
                List path;
                // On a match, a second reader collects the group path to that group and slot, and
                // the composer's current path is appended after it.
                if (info != null) {
                    final int group = info.group;
                    final Integer slot = info.slot;
                    final SlotReader pathReader = table.openReader();
                    final ArrayList groupPath;
                    try {
                        groupPath = ComposerUpdater.collectPath(pathReader, group, slot);
                    } finally {
                        pathReader.close();
                    }
                    path = CollectionsKt.plus(groupPath, composer.currentPath());
                } else {
                    path = EmptyList.INSTANCE;
                }
                return new SourceInfo(path, composer.compositionData);
            }

            case 17: {
                final Box box = (Box) this.secondArg;
                final Function function2 = (Function) this.firstArg;
                function2.invoke(box.value);
                return Unit.INSTANCE;
            }

            case 18: {
                final LayoutMapper mapper = (LayoutMapper) this.secondArg;
                final Finalizer finalizer2 = (Finalizer) this.firstArg;
                // The supplier is invoked only here to produce the coordinates, which are then
                // mapped and packed into the placement value.
                final Coordinates coordinates = (Coordinates) finalizer2.invoke();
                return new PlacementMath(AnimationUtils2.pack(mapper.map(coordinates)));
            }

            case 19: {
                final ValueCallbackNode callbackNode = (ValueCallbackNode) this.secondArg;
                callbackNode.callback.invoke((ChangeEvent) this.firstArg);
                return Unit.INSTANCE;
            }

            case 20: {
                ((NodeDispatcher) this.secondArg).dispatch((DispatchTarget) this.firstArg, false);
                return Unit.INSTANCE;
            }

            case 21: {
                final Context context = (Context) this.firstArg;
                final LinkTarget target = (LinkTarget) this.secondArg;
                // Objects.requireNonNull throws NullPointerException if parsing yields null, and
                // startActivity throws ActivityNotFoundException when nothing can handle the URI.
                context.startActivity(new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse(target.url))));
                return Unit.INSTANCE;
            }

            case 22: {
                ((Box) this.secondArg).value = Icons.create((NodeBuilder) this.firstArg, RenderOptions.DEFAULT);
                return Unit.INSTANCE;
            }

            case 23: {
                ((Box) this.secondArg).value = ((ValueSource) this.firstArg).produce();
                return Unit.INSTANCE;
            }

            case 24: {
                ((Box) this.secondArg).value = Icons.createFromElement((IconElement) this.firstArg, RenderOptions.DEFAULT);
                return Unit.INSTANCE;
            }

            case 25: {
                ((NodeTracker) this.secondArg).release((ModifierNode) this.firstArg);
                return Unit.INSTANCE;
            }

            case 26: {
                final JsonFormat format = (JsonFormat) this.firstArg;
                final Descriptor descriptor = (Descriptor) this.secondArg;
                // Maps each alternative JSON name to the index of the element that declares it,
                // keeping insertion order.
                final LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<String, Integer>();
                ContextSwitcher.checkNames(format, descriptor);
                final int count = descriptor.elementsCount();
                for (int j2 = 0; j2 < count; ++j2) {
                    final ArrayList list = new ArrayList();
                    for (final Object next : descriptor.elementAnnotations(j2)) {
                        if (next instanceof JsonNamesAnnotation) {
                            list.add(next);
                        }
                    }
                    final List list2 = list;
                    JsonNamesAnnotation annotation;
                    // Only elements carrying exactly one JsonNames annotation contribute; elements
                    // with none or with several are skipped.
                    if (list2.size() == 1) {
                        annotation = (JsonNamesAnnotation) list2.get(0);
                    } else {
                        annotation = null;
                    }
                    if (annotation == null) {
                        continue;
                    }
                    final String[] names = annotation.names();
                    if (names == null) {
                        continue;
                    }
                    for (final String s : names) {
                        String s2;
                        if (ObjectChecks.areEqual(descriptor.getKind(), DescriptorKinds.ENUM)) {
                            s2 = "enum value";
                        } else {
                            s2 = "property";
                        }
                        // A name already claimed by any element, including the same one, aborts
                        // decoding; for example, element 0 with names a and b followed by element
                        // 2 with b throws a message naming both elements, worded as enum value or
                        // property depending on the descriptor kind.
                        if (linkedHashMap.containsKey(s)) {
                            throw new JsonDecodingException(ComposableLambdas.buildMessage(-1, "The suggested name '" + s + "' for " + s2 + ' ' + descriptor.elementName(j2) + " is already one of the names for " + s2 + ' ' + descriptor.elementName(((Number) PairsToMap.getValue(s, linkedHashMap)).intValue()) + " in " + descriptor, null, null, null));
                        }
                        linkedHashMap.put(s, (Integer) j2);
                    }
                }
                Map m = linkedHashMap;
                // An empty result is replaced by the shared EmptyMap instance.
                if (linkedHashMap.isEmpty()) {
                    m = EmptyMap.INSTANCE;
                }
                return m;
            }

            case 27: {
                final TreeNode treeNode = (TreeNode) this.secondArg;
                final Box box2 = (Box) this.firstArg;
                final NodeChain chain = treeNode.nodeChain;
                // The walk runs only when the head's aggregate kind set has bit 0x8 set; it then
                // visits the chain from tail towards head through parent links and handles each
                // node whose own kind set has that bit.
                if ((((ModifierNode) chain.head).aggregateKindSet & 0x8) != 0x0) {
                    ModifierNode current = (TailNode) chain.tail;
                    while (current != null) {
                        if ((current.kindSet & 0x8) != 0x0) {
                            ModifierNode node = current;
                            NodeVector pending = null;
                            // Each visited node is expanded depth first: providers apply their
                            // semantics into the config held by the box, and the matching
                            // delegates of a delegating node are followed.
                            while (node != null) {
                                if (node instanceof SemanticsProvider) {
                                    final SemanticsProvider provider = (SemanticsProvider) node;
                                    if (provider.clearsSemantics()) {
                                        // A clearing provider replaces whatever config the box held
                                        // before, so earlier providers' contributions are dropped.
                                        box2.value = new SemanticsConfig();
                                        ((SemanticsConfig) box2.value).clearingEnabled = true;
                                    }
                                    // The merge flag is set on whatever config the box holds,
                                    // which after a clearing provider is the fresh one.
                                    if (provider.mergesDescendants()) {
                                        ((SemanticsConfig) box2.value).mergingEnabled = true;
                                    }
                                    provider.applySemantics((RenderPipeline) box2.value);
                                }
                                else if ((node.kindSet & 0x8) != 0x0 && node instanceof DelegatingNode) {
                                    // A single matching delegate is followed directly through
                                    // continue, without touching the stack; with two or more, all
                                    // of them go onto pending, which is created with room for 16,
                                    // and are taken back one at a time.
                                    ModifierNode delegate = ((DelegatingNode) node).firstDelegate;
                                    node = null;
                                    int matches = 0;
                                    while (delegate != null) {
                                        if ((delegate.kindSet & 0x8) != 0x0) {
                                            ++matches;
                                            if (matches == 1) {
                                                node = delegate;
                                            }
                                            else {
                                                if (pending == null) {
                                                    pending = new NodeVector(new ModifierNode[16]);
                                                }
                                                if (node != null) {
                                                    pending.add(node);
                                                    node = null;
                                                }
                                                pending.add(delegate);
                                            }
                                        }
                                        delegate = delegate.child;
                                    }
                                    if (matches == 1) {
                                        continue;
                                    }
                                }
                                // Moves on to the next pending node once the current one is
                                // finished or had no single delegate to follow.
                                node = ComposeUtils.pop(pending);
                            }
                        }
                        current = current.parent;
                    }
                }
                return Unit.INSTANCE;
            }

            case 28: {
                final DerivedValueState derivedValueState = (DerivedValueState) this.secondArg;
                final ItemProvider currentMap = (ItemProvider) this.firstArg;
                // Builds item content from the current keys and a key-to-index map over the range
                // held by the list state.
                final ItemKeys keysState = (ItemKeys) derivedValueState.getValue();
                final KeyIndexMap iterator = new KeyIndexMap((Range) currentMap.listState.rangeState.getValue(), keysState);
                return new ItemContent(currentMap, keysState, iterator);
            }

            default: {
                // Any kind above 28 lands here and builds an item map that starts from an empty
                // map.
                final ItemSource source = (ItemSource) this.secondArg;
                final ItemScope scope = (ItemScope) this.firstArg;
                return new ItemMap(source, EmptyMap.INSTANCE, scope);
            }

        }
    }
}
