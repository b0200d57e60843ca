/*
 * Base collection for subclasses, with array conversion shared between them and steered by kind.
 * Every mutating method throws UnsupportedOperationException for every kind, so contents can only
 * come from what a subclass supplies. toArray(Object[]) either slices a backing array that a
 * subclass exposes, or sizes the target and hands it to one copy hook: copyTo, copyToOrdered or
 * fillFrom, chosen by kind. toArray() goes through the same method, using a shared zero-length
 * seed per kind.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class FixedArrayCollection extends AbstractCollection implements Serializable {
    /**
     * Zero-length seeds for toArray(). On an empty collection the seed itself is returned, so
     * every such call gets the same shared instance.
     */
    public static final Object[] EMPTY_ARRAY_0 = new Object[0];
    public static final Object[] EMPTY_ARRAY_1 = new Object[0];
    public static final Object[] EMPTY_ARRAY_2 = new Object[0];
    public static final Object[] EMPTY_ARRAY_3 = new Object[0];

    /**
     * Selects the toArray strategy. Kind 0 uses getCopyArray with start and end indexes and then
     * copyTo. Kind 1 uses getBackingArray with first index and count and then copyToOrdered. Kinds
     * 2 and up use getBackingArrayOrNull with first and last index and then fillFrom.
     */
    public final byte kind;

    public FixedArrayCollection(byte mode) {
        this.kind = mode;
    }

    @Override
    public final boolean add(Object object) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection c) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * toArray copies getCopyArray() from getStartIndex() up to but excluding getEndIndex(), so an
     * override must make that range cover exactly size() elements.
     */
    public int getEndIndex() {
        return 0;
    }

    public int getStartIndex() {
        return 0;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes elements in iterator order from index 0 and returns how many were written. There is
     * no bounds check, so the array must be at least as long as the iterator's element count;
     * toArray always passes a length of at least size().
     */
    public int fillFrom(Object[] array) {
        ObjectIterator iterator = newIterator();
        int idx = 0;
        while (iterator.hasNext()) {
            array[idx++] = iterator.next();
        }
        return idx;
    }

    /**
     * Exclusive end of the backing-array slice for kinds 2 and up. It throws here, but toArray
     * calls it only after getBackingArrayOrNull() returned a non-null array.
     */
    public int getLastIndex() {
        switch (kind) {
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Kind 1's backing array. Returning null, as here, makes toArray allocate a new array and call
     * copyToOrdered instead of slicing.
     */
    public Object[] getBackingArray() {
        return null;
    }

    /**
     * Start of the backing-array slice for kinds 1 and up, called only once a non-null backing
     * array has been returned.
     */
    public int getFirstIndex() {
        switch (kind) {
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Kind 1 passes this as the exclusive end index to Arrays.copyOfRange, not as a length. For
     * example, first index 2 and count 5 copy three elements.
     */
    public int getCount() {
        throw new UnsupportedOperationException();
    }

    public Object[] getBackingArrayOrNull() {
        switch (kind) {
            case 2:
                return null;
            default:
                return null;
        }
    }

    /**
     * Kind 0's source for direct slicing; null sends toArray to the allocate-and-copyTo path.
     */
    public abstract Object[] getCopyArray();

    @Override
    public final boolean remove(Object object) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean removeAll(Collection c) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean retainAll(Collection c) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * fillFrom walks this iterator, so its order sets the element order of toArray results for
     * kinds 2 and up.
     */
    public abstract ObjectIterator newIterator();

    /**
     * Every kind builds the same Spliterators.spliterator over this collection with one fixed
     * characteristics value, so traversal depends on the subclass's size() and iterator().
     */
    @Override
    public final Spliterator spliterator() {
        switch (kind) {
            case 0:
                return Spliterators.spliterator(this, 1296);
            case 1:
                return Spliterators.spliterator(this, 1296);
            case 2:
                return Spliterators.spliterator(this, 1296);
            default:
                return Spliterators.spliterator(this, 1296);
        }
    }

    /**
     * Copy hook for kind 0. toArray ignores the returned int and gives it an array of length at
     * least size().
     */
    public abstract int copyTo(Object[] out);

    public abstract int copyToOrdered(Object[] out);

    @Override
    public final Object[] toArray(Object[] out) {
        switch (kind) {
            case 0: {
                // Calling getClass() makes a null argument fail with NullPointerException before
                // any other work.
                out.getClass();
                int size = size();
                int outLen = out.length;
                if (outLen < size) {
                    Object[] base = getCopyArray();
                    if (base != null) {
                        return Arrays.copyOfRange(base, getStartIndex(), getEndIndex(), out.getClass());
                    }
                    // Copying to length 0 keeps the runtime component type but drops the old
                    // contents, and the second copy pads with nulls to size() for the hook to
                    // overwrite. For example, size 3 with a String[1] argument gives a new
                    // String[3].
                    if (outLen != 0) out = Arrays.copyOf(out, 0);
                    out = Arrays.copyOf(out, size);
                } else if (outLen > size) {
                    // A longer array gets a null right after the last element and the rest is left
                    // as it was. For example, size 2 into a length-5 array sets out[2] and leaves
                    // out[3] and out[4] untouched.
                    out[size] = null;
                }
                // When out.length equals size(), neither branch runs and the caller's own array is
                // filled and returned; with size 0 and a zero-length argument, that argument comes
                // back unchanged.
                copyTo(out);
                return out;
            }
            case 1: {
                out.getClass();
                int size = size();
                int outLen = out.length;
                if (outLen < size) {
                    Object[] base = getBackingArray();
                    if (base != null) {
                        return Arrays.copyOfRange(base, getFirstIndex(), getCount(), out.getClass());
                    }
                    if (outLen != 0) out = Arrays.copyOf(out, 0);
                    out = Arrays.copyOf(out, size);
                } else if (outLen > size) {
                    out[size] = null;
                }
                copyToOrdered(out);
                return out;
            }
            case 2: {
                out.getClass();
                int size = size();
                int outLen = out.length;
                if (outLen < size) {
                    Object[] base = getBackingArrayOrNull();
                    if (base != null) {
                        return Arrays.copyOfRange(base, getFirstIndex(), getLastIndex(), out.getClass());
                    }
                    if (outLen != 0) out = Arrays.copyOf(out, 0);
                    out = Arrays.copyOf(out, size);
                } else if (outLen > size) {
                    out[size] = null;
                }
                fillFrom(out);
                return out;
            }
            default: {
                out.getClass();
                int size = size();
                int outLen = out.length;
                if (outLen < size) {
                    Object[] base = getBackingArrayOrNull();
                    if (base != null) {
                        return Arrays.copyOfRange(base, getFirstIndex(), getLastIndex(), out.getClass());
                    }
                    if (outLen != 0) out = Arrays.copyOf(out, 0);
                    out = Arrays.copyOf(out, size);
                } else if (outLen > size) {
                    out[size] = null;
                }
                fillFrom(out);
                return out;
            }
        }
    }

    /**
     * Each kind passes its zero-length seed, so a non-empty collection gets either a new Object[]
     * of length size() or a slice of a backing array.
     */
    @Override
    public final Object[] toArray() {
        switch (kind) {
            case 0:
                return toArray(EMPTY_ARRAY_0);
            case 1:
                return toArray(EMPTY_ARRAY_1);
            case 2:
                return toArray(EMPTY_ARRAY_2);
            default:
                return toArray(EMPTY_ARRAY_3);
        }
    }
}
