/*
 * Modifier element that creates a focus-state node holding a listener and later rebinds it.
 * Equality compares the listener by identity, and update swaps in a different listener and
 * invalidates the node's focus state, while the same instance leaves the node untouched.
 */
package unnamed;

final class FocusStateElement extends ModifierNodeElement
{
    public final FocusStateListener state;

    public FocusStateElement(final FocusStateListener state) {
        this.state = state;
    }

    @Override
    public final ModifierNode create() {
        FocusStateNode modifierNode = new FocusStateNode();
        final FocusStateListener listener = this.state;
        modifierNode.listener = listener;
        return modifierNode;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof FocusStateElement && this.state == ((FocusStateElement)o).state;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: identical listeners always give the same hash.
        return this.state.hashCode();
    }

    @Override
    public final void update(final ModifierNode modifierNode) {
        final FocusStateNode focusStateNode = (FocusStateNode) modifierNode;
        final FocusStateListener current = focusStateNode.listener;
        final FocusStateListener state = this.state;
        if (state != current) {
            focusStateNode.listener = state;
            focusStateNode.invalidateFocusState();
        }
    }
}
