/*
 * Base for lists whose editing operations return a new list instead of changing this one. contains
 * is built on indexOf, both iterators come from listIterator(0), and subList wraps this list in a
 * SubList view; subclasses supply the positional edits, predicate removal and a builder.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ImmutableList extends AbstractImmutableCollection {
    @Override // java.util.List, java.util.Collection
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        Iterable iterable = (Iterable) collection;
        // An empty argument gives true without iterating; otherwise each element is looked up
        // through contains, that is a full indexOf scan per element.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    public ImmutableList appendAll(Collection collection) {
        // The result comes from the subclass's own builder, so the subclass decides what type
        // appendAll returns.
        ListBuilder builder = newBuilder();
        builder.addAll(collection);
        return builder.build();
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final List subList(int i, int i2) {
        return new SubList(this, i, i2);
    }

    public abstract ImmutableList insertAt(int index, Object element);

    public abstract ImmutableList append(Object obj);

    public abstract ListBuilder newBuilder();

    public abstract ImmutableList removeAllMatching(ElementPredicate predicate);

    public abstract ImmutableList removeAt(int i);

    public abstract ImmutableList replaceAt(int index, Object element);

    public ImmutableList() {
        super(0);
    }
}
