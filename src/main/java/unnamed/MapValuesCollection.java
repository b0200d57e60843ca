/*
 * Live Collection view over the values of a CompactArrayMap. Reads, removals and clear go straight
 * to the backing map. add and addAll throw, because a value cannot be added without a key. Lookups
 * use indexOfValue. Iteration uses ArrayMapIterator with byte 1. Bulk removals walk slots by index
 * through valueAt and removeAt.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection implements Collection {

    /**
     * Shared with the map; every change made through this view changes the map itself.
     */
    public final CompactArrayMap backing;

    public MapValuesCollection(CompactArrayMap backing) {
        this.backing = backing;
    }

    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object element) {
        // A negative index from indexOfValue means the value is absent.
        return this.backing.indexOfValue(element) >= 0;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        // An empty argument collection returns true without touching the map.
        for (Object element : elements) {
            if (!this.contains(element)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(this.backing, (byte) 1);
    }

    @Override
    public final boolean remove(Object element) {
        CompactArrayMap backing = this.backing;

        // Only the first slot holding an equal value is removed, even if the same value sits under
        // several keys.
        int key = backing.indexOfValue(element);
        if (key >= 0) {
            backing.removeAt(key);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        CompactArrayMap backing = this.backing;

        int size = backing.count;
        boolean modified = false;
        // The key-- and size-- steps rely on removeAt shifting later entries down by one. For
        // example, with values [a, b, c] and elements {a, b}, removing a at 0 moves b to 0, and
        // the loop tests index 0 again.
        for (int key = 0; key < size; key++) {
            if (elements.contains(backing.valueAt(key))) {
                backing.removeAt(key);
                key--;
                size--;

                modified = true;
            }
        }
        return modified;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        CompactArrayMap backing = this.backing;

        int size = backing.count;
        boolean modified = false;
        // Same index rewind as removeAll, but slots are removed when their value is not in
        // elements. An empty elements collection clears every slot.
        for (int key = 0; key < size; key++) {
            if (!elements.contains(backing.valueAt(key))) {
                backing.removeAt(key);
                key--;
                size--;

                modified = true;
            }
        }
        return modified;
    }

    @Override
    public final int size() {
        return this.backing.count;
    }

    @Override
    public final Object[] toArray(Object[] elements) {
        CompactArrayMap backing = this.backing;

        int size = backing.count;
        // An array that is too small is replaced by a new one of the same component type, sized
        // exactly to the count.
        if (elements.length < size) {
            Class<?> componentType = elements.getClass().getComponentType();
            Object[] newElements = (Object[]) Array.newInstance(componentType, size);
            elements = newElements;
        }
        for (int index = 0; index < size; index++) {
            elements[index] = backing.valueAt(index);
        }
        // A larger array gets null just after the last value, as Collection.toArray requires;
        // slots beyond that keep their old contents.
        if (elements.length > size) {
            elements[size] = null;
        }
        return elements;
    }

    @Override
    public final Object[] toArray() {
        CompactArrayMap backing = this.backing;

        int size = backing.count;
        Object[] elements = new Object[size];
        for (int index = 0; index < size; index++) {
            elements[index] = backing.valueAt(index);
        }
        return elements;
    }
}
