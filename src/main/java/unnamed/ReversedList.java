/*
 * Presents an immutable list in reverse order without copying it: every query maps its indexes
 * onto the wrapped list. reverse hands back the wrapped list, so reversing twice returns the
 * original object.
 */
package unnamed;

public final class ReversedList extends AbstractImmutableList {
    public final transient AbstractImmutableList original;

    public ReversedList(AbstractImmutableList forward) {
        super((byte) 2);
        this.original = forward;
    }

    @Override
    public final boolean contains(Object object) {
        return this.original.contains(object);
    }

    @Override
    public final Object get(int index) {
        AbstractImmutableList forward = this.original;
        Preconditions.checkElementIndex(index, forward.size());
        // Index i maps to size - 1 - i, so with size 5, get(1) reads original index 3.
        return forward.get((forward.size() - 1) - index);
    }

    @Override
    public final int indexOf(Object o) {
        AbstractImmutableList forward = this.original;
        // The first match in reverse order is the last match in the original, so lastIndexOf is
        // mirrored. With size 5 and matches at 1 and 3, the result is 4 - 3 = 1.
        int lastIndexOf = forward.lastIndexOf(o);
        if (lastIndexOf >= 0) {
            return (forward.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        AbstractImmutableList forward = this.original;
        int indexOf = forward.indexOf(o);
        if (indexOf >= 0) {
            return (forward.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final AbstractImmutableList reverse() {
        return this.original;
    }

    @Override
    public final AbstractImmutableList subList(int i, int i2) {
        AbstractImmutableList forward = this.original;
        Preconditions.checkPositionIndexes(i, i2, forward.size());
        // Bounds are checked against the reversed view and then mirrored. For [a,b,c,d,e],
        // subList(1,3) takes original indexes 2 to 4, which is [c,d], and reverses it to [d,c].
        return forward.subList(forward.size() - i2, forward.size() - i).reverse();
    }

    @Override
    public final int size() {
        return this.original.size();
    }
}
