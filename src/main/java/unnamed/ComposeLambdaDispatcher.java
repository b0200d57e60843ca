/*
 * Runs one of many three-argument callbacks, picked by kind, a byte fixed at construction, with
 * target holding the object that branch works on. Most branches emit composable content: they test
 * the change bits in the third argument, then either remember callbacks in the composer's slot
 * table and pass them to a content function, or skip the group. Other branches release a mutex or
 * completion handle, report a position, measure a baseline, hand a dialog result back, or apply a
 * text selection. Every branch returns Unit except case 1, which returns whether a selection was
 * applied, and cases 9 and 10, which return a layout result and a modifier chain.
 */
package unnamed;

import android.content.Intent;
import android.media.AudioManager;

import com.quatedor.radar.speedcam.CorrectDialog.CorrectDialogActivityCompose;
import com.quatedor.radar.speedcam.Dialog.SendPointDialogActivityCompose;
import com.quatedor.radar.speedcam.Help.VoteActivityCompose;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.apputils.VolumeAlertCompose;

import java.util.Collections;
import java.util.Map;

// Shared body of several three-argument lambdas; kind selects which one runs.
public final class ComposeLambdaDispatcher implements ContentRenderer {
    /**
     * Receiver for the chosen branch; invoke casts it to a type that depends on kind, so pairing a
     * target with the wrong kind fails with ClassCastException on the first call.
     */
    public final Object target;
    /**
     * Selects the branch in invoke; values 0 to 11 have their own case, and any other value, for
     * example 12, runs the default vote-dialog branch.
     */
    public final byte kind;

    /**
     * Fixes kind at 4, so invoke clears the owner of this mutex state and then unlocks it.
     */
    public ComposeLambdaDispatcher(MutexState target, LockRequest request) {
        this.kind = 4;
        this.target = target;
    }

    /**
     * General form: the caller must pass a target whose type matches the branch that kind selects.
     */
    public ComposeLambdaDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        final byte kind = this.kind;
        // Sentinel that nextRemembered returns for a slot that was never filled; each remember
        // step below builds a new value when it sees it.
        final EmptyValue empty = ComposerMarkers.empty;
        final Unit unit = Unit.INSTANCE;
        // Returned by case 1 whenever the requested selection is not applied.
        final boolean changed = false;
        final Object target = this.target;
        switch (kind) {
            default: {
                final VoteActivityCompose voteActivityCompose = (VoteActivityCompose)target;
                final ColumnScope columnScope = (ColumnScope)p0;
                final Composer composer = (Composer)p1;
                final int intValue = (Integer)p2;
                final int stable = VoteActivityCompose.stable;
                // The second argument is false only when bit 0x10 is set and bit 0x1 is clear,
                // e.g. 0x12 masks to 0x10 and gives false, while 0x13 masks to 0x11 and gives
                // true; when shouldCompose is false the group is skipped.
                if (composer.shouldCompose(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    final boolean firstChanged = composer.changedInstance(voteActivityCompose);
                    // Each nextRemembered call reads the next slot in turn, so these three blocks
                    // must keep the same order between compositions or the cached callbacks would
                    // be read from the wrong slots.
                    final Object firstCached = composer.nextRemembered();
                    Object firstAction = firstCached;
                    // The callback is rebuilt when the activity instance changes or the slot is
                    // new; otherwise the cached one is reused, so the dialog receives the same
                    // callback object across recompositions.
                    if (firstChanged || firstCached == empty) {
                        final VoteAction action = new VoteAction(voteActivityCompose, (byte)0);
                        composer.storeRemembered(action);
                        firstAction = action;
                    }
                    final boolean secondChanged = composer.changedInstance(voteActivityCompose);
                    final Object secondCached = composer.nextRemembered();
                    Object secondAction = secondCached;
                    if (secondChanged || secondCached == empty) {
                        final VoteAction action2 = new VoteAction(voteActivityCompose, (byte)1);
                        composer.storeRemembered(action2);
                        secondAction = action2;
                    }
                    final boolean thirdChanged = composer.changedInstance(voteActivityCompose);
                    final Object thirdCached = composer.nextRemembered();
                    Object confirmRating = thirdCached;
                    if (thirdChanged || thirdCached == empty) {
                        // Bound reference to the activity's confirmRating, which takes one float,
                        // so the dialog can hand the chosen rating straight to the activity.
                        final LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(1, voteActivityCompose, VoteActivityCompose.class, "confirmRating", "confirmRating(F)V", 0, (byte)11);
                        composer.storeRemembered(lambdaDispatcher);
                        confirmRating = lambdaDispatcher;
                    }
                    RadarUiComposables.RateMeDialog((Function0)firstAction, (Function0)secondAction, (Function1)(BoundFunctionRef)confirmRating, composer, 0);
                }
                else {
                    // Nothing changed for this group, so its previous content is kept as it was.
                    composer.skipGroup();
                }
                return unit;
            }
            case 11: {
                final VolumeAlertCompose volumeAlertCompose = (VolumeAlertCompose)target;
                final ColumnScope columnScope2 = (ColumnScope)p0;
                final Composer composer2 = (Composer)p1;
                final int intValue2 = (Integer)p2;
                // Same change-bit test as the default branch.
                if (composer2.shouldCompose(intValue2 & 0x1, (intValue2 & 0x11) != 0x10)) {
                    // Audio manager and volume are read fresh on every composition and passed by
                    // value, not remembered, so the content always sees the activity's current
                    // fields.
                    final AudioManager audioManager = volumeAlertCompose.audioManager;
                    final int volume = volumeAlertCompose.volume;
                    final int stable = VolumeAlertCompose.stable;
                    final boolean changeChanged = composer2.changedInstance(volumeAlertCompose);
                    final Object changeCached = composer2.nextRemembered();
                    Object onVolumeChange = changeCached;
                    // The volume-change callback takes one argument, unlike the two plain actions
                    // after it; all three are rebuilt only when the activity instance changes.
                    if (changeChanged || changeCached == empty) {
                        final VolumeChangeAction volumeChangeAction = new VolumeChangeAction(volumeAlertCompose, (byte)3);
                        composer2.storeRemembered(volumeChangeAction);
                        onVolumeChange = volumeChangeAction;
                    }
                    final boolean firstChanged = composer2.changedInstance(volumeAlertCompose);
                    final Object firstCached = composer2.nextRemembered();
                    Object firstAction = firstCached;
                    if (firstChanged || firstCached == empty) {
                        final VolumeAlertAction alertAction = new VolumeAlertAction(volumeAlertCompose, (byte)0);
                        composer2.storeRemembered(alertAction);
                        firstAction = alertAction;
                    }
                    final boolean secondChanged = composer2.changedInstance(volumeAlertCompose);
                    final Object secondCached = composer2.nextRemembered();
                    Object secondAction = secondCached;
                    if (secondChanged || secondCached == empty) {
                        final VolumeAlertAction alertAction2 = new VolumeAlertAction(volumeAlertCompose, (byte)1);
                        composer2.storeRemembered(alertAction2);
                        secondAction = alertAction2;
                    }
                    // Receives the one-argument volume callback followed by the two no-argument
                    // actions, in the order they were remembered.
                    StringUtils.volumeAlertContent(audioManager, volume, (Function1)onVolumeChange, (Function0)firstAction, (Function0)secondAction, composer2, 0);
                }
                else {
                    composer2.skipGroup();
                }
                return unit;
            }
            case 10: {
                final TextSelectionManager selectionManager = (TextSelectionManager)target;
                final CoroutineContextLike coroutineContextLike = (CoroutineContextLike)p0;
                final Composer composer3 = (Composer)p1;
                final int intValue3 = (int)p2;
                // Opens a group that the endGroup call before the return closes; both run on every
                // call, including the early parts, so the composer's group structure stays
                // balanced.
                composer3.startGroup(1980580247);
                // The config store comes from the composition's locals and is compared by value
                // below, so a new store swaps the updater.
                final ConfigStore configStore = (ConfigStore)composer3.consume(ConfigKeys.LOCAL_CONFIG);
                final Object stateCached = composer3.nextRemembered();
                Object stateHolder;
                // Only the empty check is made, so the state holding an offset of 0 is created
                // once on first composition and then kept for the life of this slot, whatever else
                // changes.
                if ((stateHolder = stateCached) == empty) {
                    stateHolder = Objects2.stateOf(new OffsetValue(0L));
                    composer3.storeRemembered(stateHolder);
                }
                final State state = (State)stateHolder;
                final boolean managerChanged = composer3.changedInstance(selectionManager);
                final Object taskCached = composer3.nextRemembered();
                Object task = taskCached;
                // The task captures both the selection manager and the shared state, and is
                // rebuilt when the manager instance changes.
                if (managerChanged || taskCached == empty) {
                    final DispatchTask dispatchTask = new DispatchTask(selectionManager, state, (byte)24);
                    composer3.storeRemembered(dispatchTask);
                    task = dispatchTask;
                }
                // Uses changedValue rather than changedInstance, so an equal but different store
                // object does not rebuild the updater.
                final boolean storeChanged = composer3.changedValue(configStore);
                final Object updaterCached = composer3.nextRemembered();
                Object updater = updaterCached;
                if (storeChanged || updaterCached == empty) {
                    final StateUpdater stateUpdater = new StateUpdater(configStore, state, (byte)1);
                    composer3.storeRemembered(stateUpdater);
                    updater = stateUpdater;
                }
                final Modifier defaultModifier = Modifiers.NONE;
                // The task and the updater share one state object, so a value written by one is
                // seen by the other; the chained modifier is the result of this branch.
                final CoroutineContextLike result = Layout3.chain(coroutineContextLike, new GestureModifier((Function0)task, (Function1)updater, (byte)2));
                composer3.endGroup(false);
                return result;
            }
            case 9: {
                final ViewState viewState = (ViewState)target;
                final Constraints constraints = (Constraints)p0;
                // The child is measured with the value carried by the third argument, and its size
                // becomes this layout's size.
                final DrawTarget drawTarget = ((Measurable)p1).measure(((DensityUtils)p2).value);
                int n;
                // When same returns true, the baseline is half the cross size: for a vertical
                // orientation half the width, otherwise half the height, e.g. a 41-pixel-wide
                // child gives 20 through integer division.
                if (DpMath.same(Float.NaN, Float.NaN)) {
                    if (viewState.orientation == LayoutOrientation.Vertical) {
                        n = drawTarget.width / 2;
                    }
                    else {
                        n = drawTarget.height / 2;
                    }
                }
                else {
                    // Otherwise the baseline comes from converting the value to pixels through the
                    // constraints.
                    n = constraints.toPixels(Float.NaN);
                }
                final int width = drawTarget.width;
                final int height = drawTarget.height;
                // Single-entry map that reports the computed position as this layout's baseline
                // alignment line.
                final Map mutable = Collections.singletonMap(AlignmentLines.BASELINE, n);
                mutable.getClass();
                // The placement block places the measured child; the reported size is exactly the
                // child's, with no padding added.
                return constraints.layoutResult(width, height, mutable, new PlacementBlock(drawTarget, (byte)10));
            }
            case 8: {
                final ComposableLambda composableLambda = (ComposableLambda)target;
                final ColumnScope columnScope3 = (ColumnScope)p0;
                final Composer composer4 = (Composer)p1;
                final int intValue4 = (Integer)p2;
                // Same change-bit test as the default branch.
                if (composer4.shouldCompose(intValue4 & 0x1, (intValue4 & 0x11) != 0x10)) {
                    // Column modifier fills the full width, with children arranged from the top
                    // and aligned to the start edge.
                    final CoroutineContextLike modifier = Spacing.fillWidth(Theme2.base, 1.0f);
                    final ColumnMeasurePolicy measurePolicy = LayoutFactory.columnPolicy(AppHelpers.top, Alignments.start, composer4, 0);
                    final int hashCode = Long.hashCode(composer4.compoundKey);
                    final ComponentScope componentScope = composer4.currentLocals();
                    final CoroutineContextLike materialized = Layout3.materializeModifier(composer4, modifier);
                    composer4.startNode();
                    // On first insertion a new layout node is created; on recomposition the
                    // existing node is reused and only its fields are updated below.
                    if (composer4.inserting) {
                        composer4.createNode(NodeFactories.LAYOUT_NODE);
                    }
                    else {
                        composer4.reuseNode();
                    }
                    // Measure policy, locals, key hash and modifier are written to the node in
                    // this order before the child content runs, so the content composes into a
                    // fully set-up node.
                    Composables.setNodeValue(ComposeNodeFields.setMeasurePolicy, composer4, measurePolicy);
                    Composables.setNodeValue(ComposeNodeFields.setLocals, composer4, componentScope);
                    Integer keyHash = hashCode;
                    Composables.setNodeValue(ComposeNodeFields.setKeyHash, composer4, keyHash);
                    Composables.commitKeyHash(composer4);
                    Composables.setNodeValue(ComposeNodeFields.setModifier, composer4, materialized);
                    // Composes the wrapped content inside the column, passing 6 as its change
                    // flags.
                    composableLambda.invoke(ColumnScope.INSTANCE, composer4, 6);
                    // Closes the node opened by startNode.
                    composer4.endGroup(true);
                }
                else {
                    composer4.skipGroup();
                }
                return unit;
            }
            case 7: {
                final SendPointDialogActivityCompose sendPointDialogActivityCompose = (SendPointDialogActivityCompose)target;
                final PointItem pointItem = (PointItem)p0;
                final int intValue5 = (int)p1;
                final boolean booleanValue = (boolean)p2;
                final int stable = SendPointDialogActivityCompose.stable;
                pointItem.getClass();
                // Flag is set before finish so the activity can tell afterwards that a result was
                // already handed back.
                sendPointDialogActivityCompose.resultSent = true;
                // Hand the chosen point back to the calling activity
                final Intent intent = new Intent();
                intent.putExtra("resultitemcode", pointItem);
                // The index extra is added only when the flag is false; when it is true only the
                // point is returned.
                if (!booleanValue) {
                    intent.putExtra("result21itemcode", intValue5);
                }
                int n2;
                // The result code depends only on the flag, so the caller can tell the two cases
                // apart without reading the extras.
                if (booleanValue) {
                    n2 = 2232;
                }
                else {
                    n2 = 232;
                }
                sendPointDialogActivityCompose.setResult(n2, intent);
                // Finishing right after setResult delivers the intent to the caller and closes the
                // dialog.
                sendPointDialogActivityCompose.finish();
                return unit;
            }
            case 6: {
                final CompletionHandle completionHandle = (CompletionHandle)target;
                final Throwable t = (Throwable)p0;
                final CoroutineContext coroutineContext = (CoroutineContext)p2;
                // The throwable and context are ignored; the handle is released whether or not the
                // work failed.
                completionHandle.release();
                return unit;
            }
            case 5: {
                final AnimatedValue2 animatedValue2 = (AnimatedValue2)target;
                final ContentScope contentScope = (ContentScope)p0;
                final Composer composer5 = (Composer)p1;
                final int intValue6 = (Integer)p2;
                // Same change-bit test as the default branch.
                if (composer5.shouldCompose(intValue6 & 0x1, (intValue6 & 0x11) != 0x10)) {
                    final IconPainter painter = ComposableLambdas.loadPainter(R.drawable.ic_star_black_24dp, 0, composer5);
                    // Image box is 100 units square with 16 units of top padding.
                    final CoroutineContextLike sized = Spacing.withSize(Sizing.withPadding(Theme2.base, 0.0f, 16.0f, 0.0f, 0.0f, 13), 100.0f);
                    // The current animated value scales the image equally on both axes, e.g. 0.5
                    // draws it at half size and 1.0 at full size.
                    final float floatValue = ((Number)animatedValue2.getValue()).floatValue();
                    Card.image(painter, null, Composables.scaled(sized, floatValue, floatValue), null, null, 0.0f, null, composer5, 56, 120);
                }
                else {
                    composer5.skipGroup();
                }
                return unit;
            }
            case 4: {
                final MutexState mutexState = (MutexState)target;
                final Throwable t2 = (Throwable)p0;
                final CoroutineContext coroutineContext2 = (CoroutineContext)p2;
                // The owner slot is cleared before unlock is called with a null owner.
                MutexState.OWNER.set(mutexState, null);
                mutexState.unlock(null);
                return unit;
            }
            case 3: {
                final PositionListener positionListener = (PositionListener)target;
                // Only the second argument is used: its position is forwarded to the receiver
                // under the shared position key.
                positionListener.receiver.onPosition(((PendingItem)p1).position, ComposeNodeFields.positionKey);
                return unit;
            }
            case 2: {
                final CorrectDialogActivityCompose correctDialogActivityCompose = (CorrectDialogActivityCompose)target;
                final ColumnScope columnScope5 = (ColumnScope)p0;
                final Composer composer6 = (Composer)p1;
                final int intValue7 = (Integer)p2;
                final int stable = CorrectDialogActivityCompose.stable;
                // Same change-bit test as the default branch.
                if (composer6.shouldCompose(intValue7 & 0x1, (intValue7 & 0x11) != 0x10)) {
                    // Four callbacks are remembered in a fixed slot order, each rebuilt only when
                    // the activity instance changes or its slot is new.
                    final boolean firstChanged = composer6.changedInstance(correctDialogActivityCompose);
                    final Object firstCached = composer6.nextRemembered();
                    Object firstAction = firstCached;
                    if (firstChanged || firstCached == empty) {
                        final CorrectDialogAction action = new CorrectDialogAction(correctDialogActivityCompose, (byte)0);
                        composer6.storeRemembered(action);
                        firstAction = action;
                    }
                    final boolean secondChanged = composer6.changedInstance(correctDialogActivityCompose);
                    final Object secondCached = composer6.nextRemembered();
                    Object secondAction = secondCached;
                    if (secondChanged || secondCached == empty) {
                        final CorrectDialogAction action2 = new CorrectDialogAction(correctDialogActivityCompose, (byte)1);
                        composer6.storeRemembered(action2);
                        secondAction = action2;
                    }
                    final boolean thirdChanged = composer6.changedInstance(correctDialogActivityCompose);
                    final Object thirdCached = composer6.nextRemembered();
                    Object thirdAction = thirdCached;
                    if (thirdChanged || thirdCached == empty) {
                        final CorrectDialogAction action3 = new CorrectDialogAction(correctDialogActivityCompose, (byte)2);
                        composer6.storeRemembered(action3);
                        thirdAction = action3;
                    }
                    final boolean fourthChanged = composer6.changedInstance(correctDialogActivityCompose);
                    final Object fourthCached = composer6.nextRemembered();
                    Object fourthAction = fourthCached;
                    if (fourthChanged || fourthCached == empty) {
                        final CorrectDialogAction action4 = new CorrectDialogAction(correctDialogActivityCompose, (byte)3);
                        composer6.storeRemembered(action4);
                        fourthAction = action4;
                    }
                    // The four actions are passed in the order 0 to 3 in which they were
                    // remembered.
                    StringUtils.correctDialogContent((Function0)firstAction, (Function0)secondAction, (Function0)thirdAction, (Function0)fourthAction, composer6, 0);
                }
                else {
                    composer6.skipGroup();
                }
                return unit;
            }
            case 1: {
                final TextFieldSemantics textField = (TextFieldSemantics)target;
                final int intValue8 = (int)p0;
                final int intValue9 = (int)p1;
                final boolean booleanValue2 = (boolean)p2;
                int start = intValue8;
                // When the flag is false the incoming offsets are mapped through the field's
                // offset mapping before use; when it is true they are used as given.
                if (!booleanValue2) {
                    start = textField.offsetMapping.mapOffset(intValue8);
                }
                int end = intValue9;
                if (!booleanValue2) {
                    end = textField.offsetMapping.mapOffset(intValue9);
                }
                // A disabled field never changes its selection and always returns false.
                if (textField.enabled) {
                    final long selection = textField.value.selection;
                    final int stable = TextRanges.stable;
                    // Selection is packed as start in the high and end in the low 32 bits
                    if (start != (int)(selection >> 32) || end != (int)(selection & 0xFFFFFFFFL)) {
                        // A range equal to the current selection is ignored and returns false,
                        // e.g. current (2, 5) with start 2 and end 5.
                        final int min = Math.min(start, end);
                        final SelectionHandleState none = SelectionHandleState.None;
                        // The range must lie inside the text, e.g. with text length 5, a start of
                        // 2 and end of 7 fails and falls through to hiding the handles.
                        if (min >= 0 && Math.max(start, end) <= textField.value.text.content.length()) {
                            // A real, untransformed range enters selection mode; a collapsed range
                            // or a transformed one hides the handles instead.
                            if (!booleanValue2 && start != end) {
                                textField.selectionManager.enterSelection(true);
                            }
                            else {
                                final TextSelectionManager manager = textField.selectionManager;
                                manager.setHandlesVisible(false);
                                manager.setHandleState(none);
                            }
                            // A new value with the same text and the packed start/end range is
                            // sent to the field's change listener, and only this path returns
                            // true.
                            textField.state.onValueChange.invoke((Object)new EditValue(textField.value.text, GeoMath.packRange(start, end), (Object)null));
                            return true;
                        }
                        // Out-of-range request: the handles are hidden and the selection stays as
                        // it was.
                        final TextSelectionManager manager2 = textField.selectionManager;
                        manager2.setHandlesVisible(false);
                        manager2.setHandleState(none);
                    }
                }
                return changed;
            }
            case 0: {
                ((SwitchFunction2)target).invoke((Object)(Throwable)p0);
                return unit;
            }
        }
    }
}
