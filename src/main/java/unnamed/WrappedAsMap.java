/*
 * Map view over a multimap's key-to-list map, with size, hashing and lookups delegating to map.
 * get and wrapEntry hand out bb9 or fb9 wrappers bound to the owner and key, while remove returns
 * a copied list and lowers the owner's totalSize. map may be the owner's whole backingMap or
 * another map, and clear picks its strategy from that. The entry set and values views are created
 * on first request and reused; keySet is cached on the owner instead.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedMap;

public class WrappedAsMap extends AbstractMap {

    public transient xw2 valuesView;
    public transient va9 entrySetView;

    public final transient Map map;

    public final ValueListMultimap owner;

    public WrappedAsMap(ValueListMultimap ownerMultimap, Map wrappedMapInstance) {
        super();
        this.owner = ownerMultimap;
        this.map = wrappedMapInstance;
    }

    /**
     * The value is cast to List, so a non-list value throws ClassCastException. RandomAccess lists
     * such as ArrayList get bb9, others such as LinkedList get fb9. The returned entry is
     * immutable, so setValue throws UnsupportedOperationException.
     */
    public final AbstractMap.SimpleImmutableEntry wrapEntry(Map.Entry entry) {
        Object key = entry.getKey();
        Collection collection = (Collection) entry.getValue();
        List list = (List) collection;
        ValueListMultimap valueListMultimap = this.owner;
        boolean randomAccess = list instanceof RandomAccess;
        Object wrapped = randomAccess ? new bb9(valueListMultimap, key, list, null) : new fb9(valueListMultimap, key, list, null);
        return new AbstractMap.SimpleImmutableEntry(key, wrapped);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public void clear() {
        // For the whole backing map, the owner clears everything at once; otherwise each entry is
        // removed through a wa9 iterator over this view.
        if (this.map == this.owner.backingMap) {
            this.owner.clearEntries();
            return;
        }
        wa9 itr = new wa9(this);
        while (itr.hasNext()) {
            itr.next();
            itr.remove();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public boolean containsKey(Object key) {
        // Maps that reject the key type or null throw these, and the key is reported as absent;
        // containsKey(5) on a non-empty String-keyed TreeMap returns false.
        try {
            return this.map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Set entrySet() {
        va9 entries = this.entrySetView;
        if (entries == null) {
            entries = new va9(this);
            this.entrySetView = entries;
        }
        return entries;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public boolean equals(Object object) {
        boolean equal;
        // Compares the underlying map with the other object, so equality follows the raw
        // key-to-collection contents.
        if (this != object) {
            equal = this.map.equals(object);
        } else {
            equal = true;
        }
        return equal;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Object get(Object obj) {
        Object value = null;
        try {
            // Rejected keys fall through as null like missing ones; a hit returns a new wrapper
            // over the live list on every call.
            value = this.map.get(obj);
        } catch (ClassCastException | NullPointerException e) {
        }
        Collection collection = (Collection) value;
        if (collection == null) {
            return null;
        }
        List wrappedRandomlyAccessibleCollection = (List) collection;
        boolean randomAccess = wrappedRandomlyAccessibleCollection instanceof RandomAccess;
        Object wrapped = randomAccess ? new bb9(this.owner, obj, wrappedRandomlyAccessibleCollection, null) : new fb9(this.owner, obj, wrappedRandomlyAccessibleCollection, null);
        return wrapped;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public int hashCode() {
        return this.map.hashCode();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Set keySet() {
        ya9 keySetInstance;
        // The key set is cached on the owner and built over its backingMap, not over this view's
        // map.
        Set keys = this.owner.cachedKeySet;
        if (keys == null) {
            Map backingMap = this.owner.backingMap;
            ValueListMultimap valueListMultimap = this.owner;
            // NavigableMap is tested before SortedMap because every NavigableMap is also a
            // SortedMap.
            if (backingMap instanceof NavigableMap) {
                keySetInstance = new ab9(valueListMultimap, (NavigableMap) backingMap);
            } else if (backingMap instanceof SortedMap) {
                keySetInstance = new db9(valueListMultimap, (SortedMap) backingMap);
            } else {
                keySetInstance = new ya9(valueListMultimap, backingMap);
            }
            keys = keySetInstance;
            this.owner.cachedKeySet = keySetInstance;
        }
        return keys;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Object remove(Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        if (collection == null) {
            return null;
        }
        // Copies the removed values into a fresh list from the owner's factory, lowers totalSize
        // by their count, then empties the old collection. Removing a key with [a, b, c] returns
        // [a, b, c] and lowers totalSize by 3, while an absent key returns null with no change.
        List list = (List) this.owner.collectionFactory.zza_3();
        list.addAll(collection);
        this.owner.totalSize -= collection.size();
        collection.clear();
        return list;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public int size() {
        // Counts keys, not values: two keys holding five values in total give 2.
        return this.map.size();
    }

    @Override // java.util.AbstractMap
    public String toString() {
        return this.map.toString();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Collection values() {
        xw2 valuesCollection = this.valuesView;
        if (valuesCollection == null) {
            valuesCollection = new xw2(this);
            this.valuesView = valuesCollection;
        }
        return valuesCollection;
    }
}
