/*
 * Walks every value of a ValueListMultimap by pairing an iterator over the backing map's entries
 * with an iterator over the current entry's collection, and keeps the owner's keys and totalSize
 * in step when values are removed.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MultiValueIterator implements Iterator {
    public Iterator valueIterator;
    public final Iterator entryIterator;
    public Collection currentCollection;
    public final ValueListMultimap owner;

    public MultiValueIterator(ValueListMultimap owner) {
        this.owner = owner;
        this.entryIterator = owner.backingMap.entrySet().iterator();
        this.currentCollection = null;
        this.valueIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public boolean hasNext() {
        return this.entryIterator.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public Object next() {
        // Moves to the next entry only once the current collection is exhausted; starting from
        // EmptyIterator makes the first call load the first entry.
        if (!this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entryIterator.next();
            entry.getKey();
            Collection values = (Collection) entry.getValue();
            this.currentCollection = values;
            this.valueIterator = values.iterator();
        }

        return this.valueIterator.next();
    }

    @Override
    public void remove() {
        this.valueIterator.remove();
        Collection collection = this.currentCollection;
        Objects.requireNonNull(collection);
        // drop the key once its last value is gone
        if (collection.isEmpty()) {
            this.entryIterator.remove();
        }

        // Each removal lowers the owner's total by one, so it keeps matching the number of values
        // reachable through the map.
        this.owner.totalSize--;
    }
}
