/*
 * Shared singleton sequence with no items: iterating it yields the empty iterator, and get returns
 * this same instance for any index.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements ItemSequence, SliceableSequence {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final ItemSequence get(int i) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIteratorImpl.INSTANCE;
    }
}
