/*
 * Read-only ListIterator over positions 0 to size, whose subclasses supply each element through
 * elementAt. index is the cursor between elements: next reads at index and then advances, and
 * previous steps back and then reads. set and add throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public abstract class IndexedListIterator extends ObjectIterator implements ListIterator {
    public final int size;
    public int index;

    /**
     * Returns the element with the specified index. This method is called by
     * {@link #next()} and {@link #previous()}.
     */
    public abstract Object elementAt(int i);

    public IndexedListIterator(int i, int i2) {
        super((byte) 9);
        // The start index and the size are passed to Modifiers.checkPositionIndex before either
        // one is stored.
        Modifiers.checkPositionIndex(i2, i);
        this.size = i;
        this.index = i2;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return elementAt(i);
        }
        Logger2.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Example: with size 3 and index 3, hasNext is false, while previous moves index to 2
            // and returns elementAt(2).
            int i = this.index - 1;
            this.index = i;
            return elementAt(i);
        }
        Logger2.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }
}
