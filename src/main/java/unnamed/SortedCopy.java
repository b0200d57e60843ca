/*
 * Copies a ListSource into an array, checks its elements and sorts them by NATURAL_ORDER before
 * building an immutable list from them.
 */
package unnamed;

import java.util.Arrays;

public final class SortedCopy {
    public static final NaturalOrdering NATURAL_ORDER = new NaturalOrdering();

    static {
        ListCursor emptyCursor = ImmutableList.EMPTY_ITR;
        new SortedCopy(ListSource.EMPTY);
        String tag = Tags.TAG;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public SortedCopy(ListSource listSource) {
        ListCursor emptyCursor = ImmutableList.EMPTY_ITR;
        Object[] toArray = (listSource == null ? GeoMath.toList(listSource.listIterator(0)) :
                listSource).toArray();
        int length = toArray.length;
        RadarUtils.checkElements(toArray, length);
        // Arrays.sort with a comparator is stable, so elements the ordering ties keep their order
        // from the source.
        Arrays.sort(toArray, NATURAL_ORDER);
        ImmutableList.asImmutableList(toArray, length);
    }
}
