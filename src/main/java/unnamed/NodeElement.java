package unnamed;

/**
 * Modifier element that creates or updates a node holding the same target. Two elements count as
 * equal only when they share the same target instance.
 */
final class NodeElement extends ModifierNodeElement {
    public final TargetHolder target;

    public NodeElement(TargetHolder targetHolder) {
        this.target = targetHolder;
    }

    @Override
    public final ModifierNode create() {
        // A new node is made only on first use. After that, update rebinds the existing node.
        return new NodeImpl(this.target);
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        NodeImpl renderEffectNode = (NodeImpl) modifierNode;
        // Overwrites the node's target in place rather than replacing the node.
        renderEffectNode.target = this.target;
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NodeElement)) {
            return false;
        }
        NodeElement nodeElement = (NodeElement) obj;
        // Compares by identity, which fits hashCode: the same object always gives the same hash.
        return this.target == nodeElement.target;
    }
}
