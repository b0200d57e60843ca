/*
 * Applies a stored collection to each item. In mode 0 or 1 it returns whether the collection
 * contains the item. In any other mode it treats the item as a List and keeps only the elements
 * also in the collection, returning whether the list changed.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class Comparator2 implements Function {

    public final byte mode;
    public final Collection collection;

    public Comparator2(Collection collection, byte mode) {
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object item) {
        byte mode = this.mode;
        Collection collection = this.collection;

        if (mode == 0) {
            return collection.contains(item);
        }
        if (mode == 1) {
            return collection.contains(item);
        }
        return ((List) item).retainAll(collection);
    }
}
