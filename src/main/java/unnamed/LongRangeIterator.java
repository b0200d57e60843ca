/*
 * Iterates the longs from first to last inclusive; for example, (3, 5) yields 3, 4, 5, and it
 * yields nothing when first is greater than last.
 */
package unnamed;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator<Long>, ReadOnlyIterator {
    public final long finalElement;
    public boolean hasNext;
    public long next;

    public LongRangeIterator(long first, long last) {
        this.finalElement = last;
        boolean z = first <= last;
        this.hasNext = z;
        this.next = z ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Long next() {
        long j = this.next;
        // Stopping on equality with finalElement keeps next from being incremented past
        // Long.MAX_VALUE when that is the last element; after the last element, one more call
        // throws.
        if (j == this.finalElement) {
            if (!this.hasNext) {
                CallbackAdapter.throwNoSuchElement();
                return null;
            }
            this.hasNext = false;
        } else {
            this.next = 1 + j;
        }
        return Long.valueOf(j);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
