/*
 * Carries a selector function and applies it to SelectorNode instances. e() builds a fresh node
 * holding the selector, while f() updates an existing node, rerunning the selector on its state
 * and notifying the node only when the result changes. Equality and hashing depend on the selector
 * alone.
 */
package unnamed;

final class SelectorElement extends q63 {

    public final tv1 selector;

    public SelectorElement(tv1 selector) {
        this.selector = selector;
    }

    @Override
    public final ModifierNode e() {
        SelectorNode node = new SelectorNode(NodeContext.DEFAULT);
        node.selector = selector;
        return node;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectorElement)) return false;
        tv1 other = ((SelectorElement) o).selector;
        // Compares by reference rather than equals(), so distinct selector objects count as
        // different even if equivalent.
        if (this.selector != other) {
            return false;
        }
        return true;
    }

    // Swaps in the new selector and, if the node already has state, re-applies it.
    @Override
    public final void f(ModifierNode node) {
        SelectorNode selectorNode = (SelectorNode) node;
        tv1 newSelector = this.selector;
        if (selectorNode.selector != newSelector) {
            selectorNode.selector = newSelector;

            ObservedState state = selectorNode.state;
            // With no state yet, only the selector is stored and nothing is recomputed or
            // notified.
            if (state != null) {
                BufferReader changed = (BufferReader) newSelector.invoke(state);
                if (!Equality.areEqual(changed, selectorNode.selected)) {
                    selectorNode.selected = changed;
                    selectorNode.onSelectedChanged();
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        return selector.hashCode();
    }

}
