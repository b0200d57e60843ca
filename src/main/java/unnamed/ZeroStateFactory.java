package unnamed;

/**
 * A single shared instance. Equality is by identity, and the fixed hash stays consistent with
 * that.
 */
public final class ZeroStateFactory extends q63 {
    public static final ZeroStateFactory INSTANCE = new ZeroStateFactory();

    @Override
    public final l63 e() {
        // Each call returns a fresh node.
        return new ZeroStateNode(0, null, 15);
    }

    @Override
    public final void f(l63 node) {
        // Nothing to update; the node only has to be of the expected type.
        ZeroStateNode zeroStateNode = (ZeroStateNode) node;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public final int hashCode() {
        return 1739042953;
    }
}
