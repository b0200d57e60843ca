/*
 * Read-only entry set backed by the map b84. Membership is checked by looking the entry's key up
 * in that map, while iteration and array copying go through the list returned by a().
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends f62 {
    /**
     * transient fields are skipped by Java serialization.
     */
    public final transient Object[] entries;
    public final transient int offset;
    public final transient b84 map;

    public ImmutableEntrySet(b84 map, Object[] entries, int offset) {
        this.map = map;
        this.entries = entries;
        this.offset = offset;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value never matches, even when the map has no value for its
            // key.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int b(Object[] objects) {
        return a().b(objects);
    }

    @Override
    public final Iterator iterator() {
        return g_3();
    }

    @Override
    public final pn5 g_3() {
        return a().listIterator(0);
    }

    @Override
    public final d62 j() {
        return new x74(this);
    }

    @Override
    public final int size() {
        // The size is the count held in offset, not the length of the entries array.
        return this.offset;
    }

    @Override
    public final boolean f() {
        return true;
    }
}
