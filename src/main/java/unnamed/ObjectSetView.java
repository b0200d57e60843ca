/*
 * Exposes a MutableObjectSet as a standard java.util.Set. Reads go through set and writes go
 * through mutableSet; the constructor assigns the same source to both, so changes made through
 * either the view or the source are seen by both. Bulk operations report whether the set's size
 * changed, and iteration is handed to SetIterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ObjectSetView<T> implements MutableSetMarker<T>, Set<T>, ReadOnlyIterator {

    public final MutableObjectSet<T> set;

    public final MutableObjectSet<T> mutableSet;

    public ObjectSetView(MutableObjectSet<T> source) {
        this.set = source;
        this.mutableSet = source;
    }

    @Override
    public final boolean add(T t) {
        return this.mutableSet.add(t);
    }

    @Override
    public final boolean addAll(Collection<? extends T> collection) {
        // Duplicates leave the size unchanged, so adding {a, b} to a set that already holds a
        // returns true, while adding only present elements returns false; getClass() rejects a
        // null collection with NullPointerException.
        collection.getClass();
        MutableObjectSet<T> target = this.mutableSet;
        int before = target.size;
        Iterator<? extends T> it = collection.iterator();
        while (it.hasNext()) {
            target.insertElement(it.next());
        }
        return before != target.size;
    }

    @Override
    public final void clear() {
        this.mutableSet.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.set.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection<? extends Object> collection) {
        collection.getClass();
        // An empty collection returns true.
        for (Object obj : collection) {
            if (!this.set.contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ObjectSetView whose backing set is equal compares equal; a different Set
        // implementation holding the same elements does not.
        if (obj == null || ObjectSetView.class != obj.getClass()) {
            return false;
        }
        return this.set.equals(((ObjectSetView) obj).set);
    }

    @Override
    public final int hashCode() {
        return this.set.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.set.isEmpty();
    }

    @Override
    public final Iterator<T> iterator() {
        return new SetIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.mutableSet.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection<? extends Object> collection) {
        collection.getClass();
        MutableObjectSet<T> target = this.mutableSet;
        int before = target.size;
        for (Object obj : collection) {
            target.removeElement(obj);
        }
        return before != target.size;
    }

    @Override
    public final boolean retainAll(Collection<? extends Object> collection) {
        collection.getClass();
        MutableObjectSet<T> target = this.mutableSet;
        Object[] objArr = target.elements;
        int before = target.size;
        long[] jArr = target.metadata;
        // length is the index of the last metadata word visited; each word covers eight slots, and
        // a slot's index is word * 8 + byte position.
        int length = jArr.length - 2;
        // Walk the metadata words; a byte below 0x80 marks an occupied slot
        if (length >= 0) {
            int i2 = 0;
            while (true) {
                long j = jArr[i2];
                if ((((~j) << 7) & j & -9187201950435737472L) != -9187201950435737472L) {
                    // i3 is 8 for every word before the last and 7 for the last, because i2 -
                    // length is then 0 and ~0 >>> 31 is 1; for example, with four metadata words,
                    // words 0 and 1 scan 8 slots each and word 2 scans 7, and slot 13 is word 1,
                    // byte 5.
                    int i3 = 8 - ((~(i2 - length)) >>> 31);
                    for (int i4 = 0; i4 < i3; i4++) {
                        if ((255 & j) < 128) {
                            int i5 = (i2 << 3) + i4;
                            if (!CollectionsKt.contains(collection, objArr[i5])) {
                                // Elements missing from the collection are removed by slot index
                                // while the scan continues over the same arrays.
                                target.removeAt(i5);
                            }
                        }
                        j >>= 8;
                    }
                    if (i3 != 8) {
                        break;
                    }
                }
                if (i2 == length) {
                    break;
                }
                i2++;
            }
        }
        // True when at least one element was removed.
        return before != target.size;
    }

    @Override
    public final int size() {
        return this.set.size;
    }

    @Override
    public final Object[] toArray() {
        return RadarUtils2.toObjectArray(this);
    }

    @Override
    public final String toString() {
        return this.set.toString();
    }

    @Override
    public final <T> T[] toArray(T[] tArr) {
        tArr.getClass();
        return (T[]) RadarUtils2.toTypedArray(this, tArr);
    }
}
