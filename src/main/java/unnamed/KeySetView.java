/*
 * Presents the elements of a MapHolder as a java.util.Set. Reads and removals go straight to the
 * backing map, while add and addAll throw UnsupportedOperationException. Lookups go through the
 * map's containsKey, indexOf and containsAllElements, and hashing and array copies walk the map by
 * index through elementAt.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView implements Set {

    public final MapHolder map;

    public KeySetView(MapHolder map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection colt) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return (this.map.containsKey(obj));
    }

    @Override
    public final boolean containsAll(Collection colt) {
        return (this.map.containsAllElements(colt));
    }

    /**
     * Equal when obj is this same object, or a Set of the same size whose elements the map all
     * holds; a NullPointerException or ClassCastException from that check counts as not equal.
     */
    @Override
    public final boolean equals(Object obj) {
        MapHolder map = this.map;
        boolean flag = true;
        if (this != obj) {
            if (obj instanceof Set) {
                Set colt = (Set) obj;
                try {
                    if (map.size != colt.size() || !map.containsAllElements(colt))
                        flag = false;
                } catch (NullPointerException | ClassCastException unused) {
                    flag = false;
                }

            } else {
                flag = false;
            }
            return (flag);
        }
        return (flag);
    }

    /**
     * Adds up the element hash codes, with null counting as 0, so the result does not depend on
     * order, as the Set contract requires; an empty map gives 0.
     */
    @Override
    public final int hashCode() {
        int h = 0;
        ArrayMapBase map = this.map;
        int s = map.size;
        int i = s - 1;
        if (i >= 0) {
            do {
                Object v = map.elementAt(i);
                h += (v == null ? 0 : v.hashCode());
                i--;
            } while (i >= 0);
        }
        return h;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new KeyIterator(this.map, (byte) 0);
    }

    @Override
    public final boolean remove(Object obj) {
        ArrayMapBase map = this.map;
        // indexOf returns a negative value when the element is absent, and the map is then left
        // untouched.
        int idx = map.indexOf(obj);
        boolean flag = idx >= 0;
        if (flag) {
            map.removeAt(idx);
        }
        return flag;
    }

    @Override
    public final boolean removeAll(Collection colt) {
        return (this.map.removeAllElements(colt));
    }

    /**
     * Walks from the last index down to 0, so a removal at i can only disturb positions already
     * checked; returns true when the size shrank.
     */
    @Override
    public final boolean retainAll(Collection colt) {
        ArrayMapBase map = this.map;
        int size = map.size;
        int i = size - 1;

        if (i >= 0) {
            do {
                if (!colt.contains(map.elementAt(i))) {
                    map.removeAt(i);
                }
                i--;
            } while (i >= 0);
        }
        boolean flag = (size != map.size);
        return flag;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray(Object[] result) {
        ArrayMapBase map = this.map;
        int size = map.size;
        // An array that is too small is replaced by a new one of the same component type and exact
        // size; a larger one gets null right after the last element, so for size 2 and length 5,
        // slot 2 becomes null.
        if (result.length < size) {
            Class comp = result.getClass().getComponentType();
            result = (Object[]) Array.newInstance(comp, size);
        }
        int i = 0;

        while (i < size) {
            result[i] = map.elementAt(i);
            i++;
        }
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    @Override
    public final Object[] toArray() {
        ArrayMapBase map = this.map;
        int size = map.size;
        Object[] result = new Object[size];

        int i = 0;

        while (i < size) {
            result[i] = map.elementAt(i);
            i++;
        }
        return result;
    }
}
