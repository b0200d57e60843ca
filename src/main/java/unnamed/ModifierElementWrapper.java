/*
 * A modifier element that holds one ModifierValue. create builds a new ModifierNodeImpl carrying
 * that value, and update reuses an existing node. equals and hashCode depend only on value, so two
 * wrappers with equal values count as the same element.
 */
package unnamed;

final class ModifierElementWrapper extends NodeElement {
    public final ModifierValue value;

    public ModifierElementWrapper(ModifierValue modifiedFocusNode) {
        this.value = modifiedFocusNode;
    }

    @Override
    public final ElementNode create() {
        ModifierNodeImpl modifiedFocusNode = new ModifierNodeImpl();
        modifiedFocusNode.value = value;
        return modifiedFocusNode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ModifierElementWrapper)) return false;

        return Objects2.areEqual(((ModifierElementWrapper) other).value, this.value);
    }

    @Override
    public final void update(ElementNode node) {
        ModifierNodeImpl modifiedFocusNode = (ModifierNodeImpl) node;
        // When the values differ, resetValue runs before the new value is stored, so the node
        // clears state tied to the old value first. When the values are equal, the node is left
        // untouched.
        if (!Objects2.areEqual(modifiedFocusNode.value, this.value)) {
            modifiedFocusNode.resetValue();
            modifiedFocusNode.value = this.value;
        }
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode()*31;
    }
}
