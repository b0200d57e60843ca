/*
 * Read-only iterator over a sequence's values that applies the sequence's transform to each
 * element lazily as next is called; removal always throws.
 */
package unnamed;

import java.util.Iterator;

public final class MappedIterator implements Iterator<Object>, ReadOnlyIterator {
    public final MappedSequence source;
    public final Iterator<Object> iterator;

    public MappedIterator(MappedSequence sequence) {
        this.source = sequence;
        this.iterator = sequence.values.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transform runs on every next call, so each visited element is transformed exactly
        // once per pass.
        return this.source.transform.invoke(
                this.iterator.next()
        );
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection"
        );
    }
}
