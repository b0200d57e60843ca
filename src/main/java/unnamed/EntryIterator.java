/*
 * Read-only, fail-fast iterator over the entries of a RecordStore from a start position up to an
 * end position, yielding one RecordView per entry. It records the store's modCount at
 * construction, refuses to start while the store is writing, and throws from next if the count has
 * changed since; remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class EntryIterator implements Iterator, ReadOnlyIterator {
    public final int expectedModCount;
    public final int end;
    public final RecordStore source;
    public int cursor;

    public EntryIterator(RecordStore map, int i, int i2) {
        this.source = map;
        this.end = i2;
        this.cursor = i;
        this.expectedModCount = map.modCount;
        if (map.writing) {
            ConcurrentModificationChecker.throwConcurrentModification();
        }
    }

    @Override
    public final boolean hasNext() {
        // hasNext does no modification check; only next detects changes.
        return this.cursor < this.end;
    }

    @Override
    public final Object next() {
        RecordStore map = this.source;
        int i = map.modCount;
        int i2 = this.expectedModCount;
        if (i != i2) {
            ConcurrentModificationChecker.throwConcurrentModification();
        }
        int i3 = this.cursor;
        // each entry takes 5 ints; the fourth one is the step to the next entry
        this.cursor = map.groups[(i3 * 5) + 3] + i3;
        // The view gets the store, the entry's start and the recorded count.
        return new RecordView(map, i3, i2);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
