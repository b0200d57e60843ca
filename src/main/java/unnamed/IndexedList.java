/*
 * Abstract list base that routes size() to computeSize() and remove(int) to removeAt(int), so
 * subclasses implement those two methods instead.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, ReadOnlyIterator {

    public IndexedList() {
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return computeSize();
    }

    public abstract Object removeAt(int index);

    public abstract int computeSize();

    public IndexedList(int marker) {
    }
}
