/*
 * Presents a KeyValueArrayMap as a read-only, random-access list of immutable entries. Pairs are
 * read straight from the map's array on each call, and size() reads the map's live size.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryArrayList extends ReadOnlyList {
    public final KeyValueArrayMap backing;

    public EntryArrayList(KeyValueArrayMap backing) {
        this.backing = backing;
    }

    @Override
    public final boolean isRandomAccess() {
        return true;
    }

    /** Keys and values alternate in the backing array. */
    @Override
    public final Object get(int index) {
        KeyValueArrayMap source = this.backing;
        // The bound is the map's entry count, not the length of the backing array.
        Modifiers.checkElementIndex(index, source.size);
        // Entry i's key is at slot 2i and its value at 2i+1; for example, index 3 reads slots 6
        // and 7.
        Object key = source.elements[index + index];
        Objects.requireNonNull(key);
        Object value = source.elements[index + index + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.backing.size;
    }
}
