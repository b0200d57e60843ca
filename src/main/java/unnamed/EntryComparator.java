/*
 * Orders SortableEntry values with every SpecialEntry after all the others; the remaining pairs
 * are decided by sort key or, when a FallbackResolver is set, by the resolver's numeric answer for
 * the pair.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class EntryComparator implements Comparator {
    public final FallbackResolver resolver;
    public final ScopeHolder scope;

    public EntryComparator(FallbackResolver fallbackResolver, ScopeHolder scopeHolder) {
        this.resolver = fallbackResolver;
        this.scope = scopeHolder;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        SortableEntry sortableEntry = (SortableEntry) obj;
        SortableEntry sortableEntry2 = (SortableEntry) obj2;
        boolean z = sortableEntry instanceof SpecialEntry;
        boolean z2 = sortableEntry2 instanceof SpecialEntry;
        if (z) {
            // Two special entries compare equal, and a special entry sorts after a normal one,
            // hence 1 here and -1 below.
            return z2 ? 0 : 1;
        }
        if (z2) {
            return -1;
        }
        FallbackResolver fallbackResolver = this.resolver;
        if (fallbackResolver == null) {
            return sortableEntry.sortKey().compareTo(sortableEntry2.sortKey());
        }
        List list = Arrays.asList(new SortableEntry[]{sortableEntry, sortableEntry2});
        // The resolver gets the scope and the pair in the order first, second; its value is
        // converted to a long and then narrowed to int.
        return (int) NumberUtils.toLong(fallbackResolver.resolve(this.scope, list).getValue());
    }
}
