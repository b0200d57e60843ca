/*
 * An immutable set that always reports itself empty: size, indices and contains are fixed at zero
 * or false, and iteration goes through a shared empty list view that is set up lazily. EMPTY_SET
 * is a shared instance built on a zero-length array.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class EmptyImmutableSet extends FixedArrayCollection implements Set {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final EmptyImmutableSet EMPTY_SET = new EmptyImmutableSet(EMPTY_ARRAY, EMPTY_ARRAY);
    public transient ImmutableListView listView;
    public final transient Object[] elements;
    public final transient Object[] table;

    public EmptyImmutableSet(Object[] array, Object[] array2) {
        super((byte) 0);
        this.elements = array;
        this.table = array2;
    }

    @Override
    public final boolean equals(Object obj) {
        // It equals itself, and equals another Set only when that set has size 0 and containsAll
        // accepts it; a set whose size or containsAll throws NullPointerException or
        // ClassCastException counts as unequal.
        boolean equals;
        if (obj == this) {
            equals = true;
        } else if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (0 == set.size()) {
                    equals = containsAll(set);
                } else {
                    equals = false;
                }
            } catch (NullPointerException e) {
                equals = false;
            } catch (ClassCastException e2) {
                equals = false;
            }
        } else {
            equals = false;
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        // Zero matches the Set contract, where the hash is the sum of the element hashes, and an
        // empty set sums to 0.
        return 0;
    }

    @Override
    public final Iterator iterator() {
        // The view is cached on first use, and every instance ends up holding
        // ImmutableListView.EMPTY.
        ImmutableListView immutableListView = this.listView;
        if (immutableListView == null) {
            ListFactory listFactory = Lists.INSTANCE;
            immutableListView = ImmutableListView.EMPTY;
            this.listView = immutableListView;
        }
        return immutableListView.listIterator(0);
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final int copyTo(Object[] objArr) {
        // Copies no elements and returns 0, whatever target array it is given.
        System.arraycopy(this.elements, 0, objArr, 0, 0);
        return 0;
    }

    @Override
    public final int getStartIndex() {
        return 0;
    }

    @Override
    public final int getEndIndex() {
        return 0;
    }

    @Override
    public final boolean contains(Object obj) {
        return false;
    }

    @Override
    public final Object[] getCopyArray() {
        return this.elements;
    }
}
