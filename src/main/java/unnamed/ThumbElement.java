/*
 * Modifier element carrying a thumb's interaction source, checked flag and animation spec. create
 * builds a fresh ThumbNode. update copies the values into an existing node, invalidates it on a
 * checked change, and creates the offset and size animatables once initial values exist. equals
 * and hashCode use the same three fields.
 */
package unnamed;

final class ThumbElement extends NodeElement {
    public final InteractionTracker interactionSource;
    public final boolean checked;
    public final MotionSpec animationSpec;

    public ThumbElement(InteractionTracker interactionSource, boolean checked, MotionSpec animationSpec) {
        this.interactionSource = interactionSource;
        this.checked = checked;
        this.animationSpec = animationSpec;
    }

    @Override
    public final ModifierNode create() {
        ThumbNode node = new ThumbNode();
        node.interactionSource = interactionSource;
        node.checked = checked;
        node.animationSpec = animationSpec;
        // NaN means the initial size and offset are not known yet; update checks for it before
        // creating animatables.
        node.initialSize = Float.NaN;
        node.initialOffset = Float.NaN;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ThumbElement)
                    && Equality.areEqual(interactionSource, ((ThumbElement) obj).interactionSource)
                    && checked == ((ThumbElement) obj).checked
                    && animationSpec.equals(((ThumbElement) obj).animationSpec);
        } else {
            return true;
        }
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        ThumbNode node = (ThumbNode) modifierNode;
        node.interactionSource = interactionSource;
        // This compares the node's old value before the assignment below, so invalidation happens
        // only on a real toggle.
        if (node.checked != checked) {
            Card.invalidateNode(node);
        }
        node.checked = checked;
        node.animationSpec = animationSpec;
        // Each animatable is created at most once: null means not yet made, and a NaN initial
        // value postpones it. For example, an initialOffset of 12f yields an animatable starting
        // at 12f.
        if (node.offsetAnimatable == null && !Float.isNaN(node.initialOffset)) {
            node.offsetAnimatable = ComposableLambdas.animatableOf(node.initialOffset);
        }
        if (node.sizeAnimatable == null && !Float.isNaN(node.initialSize)) {
            node.sizeAnimatable = ComposableLambdas.animatableOf(node.initialSize);
        }
    }

    @Override
    public final int hashCode() {
        // The hash mixes the same three fields that equals compares, so equal elements hash alike.
        return animationSpec.hashCode() + AppUtils.mixHash(interactionSource.hashCode() * 31, 31, checked);
    }

    @Override
    public final String toString() {
        return "ThumbElement(interactionSource=" + interactionSource + ", checked=" + checked + ", animationSpec=" + animationSpec + ")";
    }
}
