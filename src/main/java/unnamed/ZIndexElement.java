/*
 * Modifier element carrying one z-index float: create builds a ZIndexModifierNode with it, and
 * update copies it onto an existing node. Equality uses Float.compare, so NaN equals NaN and 0.0
 * differs from -0.0, matching Float.hashCode.
 */
package unnamed;

public final class ZIndexElement extends ModifierNodeElement {
    public final float zIndex;

    public ZIndexElement(float f) {
        this.zIndex = f;
    }

    @Override
    public final ModifierNode create() {
        ZIndexModifierNode node = new ZIndexModifierNode();
        node.zIndex = this.zIndex;
        return node;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZIndexElement)) {
            return false;
        }
        return Float.compare(this.zIndex, ((ZIndexElement) other).zIndex) == 0;
    }

    @Override
    public final void update(ModifierNode node) {
        ((ZIndexModifierNode) node).zIndex = this.zIndex;
    }

    public final int hashCode() {
        return Float.hashCode(this.zIndex);
    }

    public final String toString() {
        return "ZIndexElement(zIndex=" + this.zIndex + ')';
    }
}
