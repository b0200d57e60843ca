/*
 * A single class serving as two views of a MapContainer, chosen by kind: 0 acts as an entry set
 * and any other kind as a key set. Both report the map's size, clear the backing map, and reject
 * add with UnsupportedOperationException. Contains, iterator and remove differ between the two,
 * and removals write through to the map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySetView extends AbstractCollectionView {
    public final byte kind;
    public final MapContainer map;

    public MapEntrySetView(MapContainer map, byte kind) {
        super(0);
        this.kind = kind;
        this.map = map;
    }

    @Override  // unnamed.AbstractCollectionView
    public final int size() {
        switch(this.kind) {
            case 0: {
                return this.map.size;
            }
            default: {
                return this.map.size;
            }
        }
    }

    @Override
    public final boolean add(Object element) {
        switch(this.kind) {
            case 0: {
                throw new UnsupportedOperationException();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override  // unnamed.AbstractCollectionView
    public final void clear() {
        switch(this.kind) {
            case 0: {
                this.map.clear();
                return;
            }
            default: {
                this.map.clear();
                return;
            }
        }
    }

    @Override  // unnamed.AbstractCollectionView
    public final boolean contains(Object element) {
        switch(this.kind) {
            case 0: {
                // An entry matches only when the map holds its key with an equal value. A null
                // value matches only if the key is present, so a missing key is not confused with
                // a key mapped to null.
                if(element instanceof Map.Entry) {
                    Object key = ((Map.Entry)element).getKey();
                    MapContainer container = this.map;
                    Object current = container.get(key);
                    if(current != null) {
                        return current.equals(((Map.Entry)element).getValue());
                    }

                    if(((Map.Entry)element).getValue() != null) {
                        return false;
                    }

                    return container.containsKey(((Map.Entry)element).getKey());
                }

                return false;
            }
            default: {
                // In the key view, membership is a plain key lookup.
                return this.map.containsKey(element);
            }
        }
    }

    @Override  // unnamed.AbstractCollectionView
    public final Iterator iterator() {
        switch(this.kind) {
            case 0: {
                return new EntryIterator2(this.map);
            }
            default: {
                return new FilteredIterator(this.map, new IteratorStep[]{new StepFactory(((byte)1)), new StepFactory(((byte)1)), new StepFactory(((byte)1)), new StepFactory(((byte)1)), new StepFactory(((byte)1)), new StepFactory(((byte)1)), new StepFactory(((byte)1)), new StepFactory(((byte)1))});
            }
        }
    }

    @Override
    public final boolean remove(Object element) {
        switch(this.kind) {
            case 0: {
                if(element instanceof Map.Entry) {
                    Object key = ((Map.Entry)element).getKey();
                    Object value = ((Map.Entry)element).getValue();
                    // Passes both key and value to the map's two-argument remove, so an entry with
                    // a different value leaves the map unchanged.
                    return this.map.remove(key, value);
                }

                return false;
            }
            default: {
                MapContainer container = this.map;
                // Checking containsKey first means a key mapped to null still reports true, and a
                // missing key reports false.
                if(container.containsKey(element)) {
                    container.remove(element);
                    return true;
                }

                return false;
            }
        }
    }
}
