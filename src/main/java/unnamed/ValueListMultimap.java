/*
 * Multimap storing each key's values as collections inside a backing map whose kind decides the
 * asMap view. The constructor hands map.isEmpty() to Modifiers.checkArgument before keeping the
 * map and the value-collection factory.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class ValueListMultimap extends MapBackedMultimap implements Serializable {

    public transient int totalSize;
    public transient final Map backingMap;
    public transient final ValueCollectionFactory collectionFactory;

    public ValueListMultimap(Map map, ValueCollectionFactory factory) {
        super(0);
        Modifiers.checkArgument(map.isEmpty());
        backingMap = map;
        collectionFactory = factory;
    }

    @Override
    public final Collection createValues() {
        return new MultimapCollectionView(this, (byte) 1);
    }

    public final void clearEntries() {
        Map map = backingMap;
        // Each value collection is emptied before the map is cleared, so a collection still
        // referenced elsewhere ends up empty, and totalSize is then reset to zero.
        for (Collection<Object> onId : (Collection<Collection<Object>>) map.values()) {
            onId.clear();
        }
        map.clear();
        totalSize = 0;
    }

    @Override
    public final Map createAsMap() {
        Map map = backingMap;
        // NavigableMap is tested before SortedMap because every NavigableMap is also a SortedMap.
        return map instanceof NavigableMap ? new NavigableWrappedAsMap(this, (NavigableMap) map):map instanceof SortedMap ? new SortedWrappedAsMap(this,(SortedMap)map):new WrappedAsMap(this, map);
    }

}
