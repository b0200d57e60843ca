/*
 * Modifier node that holds a pointer modifier, an enabled flag, a threshold and callbacks, all
 * fixed at construction. Both onAttach and onDetach hand a fresh StateUpdateAction for this node
 * to RadarUiComposables.observeLayoutChanges. pendingModifier is its only non-final field.
 */
package unnamed;

public final class MeasurableNode extends AbstractModifierNode implements ModifierNode, DragNode {

    public PendingState pendingModifier;

    public final PointerModifier modifierNode;

    public final boolean isEnabled;

    public final float threshold;

    public final CallbackSet callbacks;

    public MeasurableNode(PointerModifier modifierNode, boolean isEnabled, float threshold, CallbackSet callbacks) {
        this.modifierNode = modifierNode;
        this.isEnabled = isEnabled;
        this.threshold = threshold;
        this.callbacks = callbacks;
    }

    @Override
    public final void onAttach() {
        StateUpdateAction stateUpdateAction = new StateUpdateAction(this, (byte) 0);
        RadarUiComposables.observeLayoutChanges(this, stateUpdateAction);
    }

    @Override
    public final void onDetach() {
        StateUpdateAction stateUpdateAction = new StateUpdateAction(this, (byte) 0);
        RadarUiComposables.observeLayoutChanges(this, stateUpdateAction);
    }

}
