/*
 * Presents a d62 in reverse order by reference to it. Each positional query maps index i to size -
 * 1 - i on the backing list, while membership and size delegate directly.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReversedImmutableList extends d62
{
    public final transient d62 backing;

    public ReversedImmutableList(final d62 backing) {
        this.backing = backing;
    }

    @Override
    public final boolean contains(final Object o) {
        return this.backing.contains(o);
    }

    @Override
    public final boolean f() {
        return this.backing.f();
    }

    @Override
    public final Object get(int anObject) {
        final d62 backing = this.backing;
        ky8.j(anObject, backing.size());
        // For size 5, index 0 reads backing index 4 and index 4 reads backing index 0.
        anObject = backing.size() - 1 - anObject;
        return backing.get(anObject);
    }

    @Override
    public final int indexOf(final Object anObject) {
        final d62 backing = this.backing;
        // The first match in reverse order is the last match in the backing list: for [a, b, a],
        // lastIndexOf(a) is 2, which gives 3 - 1 - 2 = 0.
        final int lastIndex = backing.lastIndexOf(anObject);
        int size;
        if (lastIndex >= 0) {
            size = backing.size() - 1 - lastIndex;
        }
        else {
            size = -1;
        }
        return size;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final d62 l() {
        // Reversing this view again yields the backing list itself.
        return this.backing;
    }

    @Override
    public final int lastIndexOf(final Object anObject) {
        final d62 backing = this.backing;
        final int index = backing.indexOf(anObject);
        int size;
        if (index >= 0) {
            size = backing.size() - 1 - index;
        }
        else {
            size = -1;
        }
        return size;
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final d62 subList(int size, int n) {
        final d62 backing = this.backing;
        ky8.n(size, n, backing.size());
        // For backing size 5, subList(1, 3) covers reversed positions 1 and 2, which are backing
        // indices 3 and 2. So it takes the backing range [2, 4) and then calls l() on that range.
        final int from = backing.size() - n;
        final int to = backing.size() - size;
        return backing.subList(from, to).l();
    }

    @Override
    public final int size() {
        return this.backing.size();
    }
}
