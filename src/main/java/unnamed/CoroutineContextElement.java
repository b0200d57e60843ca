/*
 * Single-entry context element that wraps a ContextHolder2 under the shared static key. fold
 * applies the operation once to this element. Lookup, removal and combination are delegated to
 * v48.t, v48.C and v48.E.
 */
package unnamed;

public final class CoroutineContextElement implements Element {
    public static final Key key = new Key((byte) 9);
    public final ContextHolder2 element;

    public CoroutineContextElement(ContextHolder2 element) {
        this.element = element;
    }

    @Override
    public final Object fold(Object initial, SuspendFunction2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final Element get(ContextKey2 key) {
        return v48.t(this, key);
    }

    @Override
    public final ContextKey2 getKey() {
        return key;
    }

    @Override
    public final tp0 minusKey(ContextKey2 key) {
        return v48.C(this, key);
    }

    @Override
    public final tp0 plus(tp0 context) {
        return v48.E(this, context);
    }
}
