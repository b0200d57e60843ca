/*
 * A stateless singleton modifier element that creates a fresh NodeBuilder on each e call and has
 * nothing to update in f. Equality is by identity and the hash is a fixed constant, so INSTANCE
 * only matches itself.
 */
package unnamed;

final class EmptyNodeFactory extends ModifierNodeElement {
    public static final EmptyNodeFactory INSTANCE;

    static {
        INSTANCE = new EmptyNodeFactory();
    }

    public EmptyNodeFactory() {
    }

    @Override  // unnamed.ModifierNodeElement
    public final ModifierNode e() {
        return new NodeBuilder();
    }

    @Override
    public final boolean equals(Object other) {
        return other == this;
    }

    @Override  // unnamed.ModifierNodeElement
    public final void f(ModifierNode node) {
        // Nothing to update.
    }

    @Override
    public final int hashCode() {
        return 1019320052;
    }
}
