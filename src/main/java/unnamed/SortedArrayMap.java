/*
 * Immutable map from String keys to sorted value runs held in one Object array: key entries first,
 * then every key's values back to back. The merging constructor combines two such maps in one pass
 * by key order, joins the runs of shared keys, and then squeezes out unused key slots.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SortedArrayMap extends AbstractMap {
    public static final KeyComparator KEY_COMPARATOR = new KeyComparator((byte) 8);
    /**
     * Slot i below the key count holds an entry whose value is MapSlice(this, i); the values of
     * key i occupy offsets[i] up to offsets[i+1].
     */
    public final Object[] entries;
    /**
     * offsets[0] is the key count and offsets[k] is where the values of key k-1 end. Example: keys
     * a, b and c with 1, 2 and 1 values give [3, 4, 6, 7].
     */
    public final int[] offsets;
    public final MapSlice entrySetView = new MapSlice(this, -1);
    public Integer cachedHash = null;
    public String cachedString = null;

    /**
     * Both inputs need ascending String keys, since only the current head of each is compared. Key
     * slots are reserved for the sum of both sizes, and values are written after them.
     */
    public SortedArrayMap(SortedArrayMap sortedArrayMap, SortedArrayMap sortedArrayMap2) {
        int size = sortedArrayMap.size() + sortedArrayMap2.size();
        int i = sortedArrayMap.offsets[sortedArrayMap.size()] + sortedArrayMap2.offsets[sortedArrayMap2.size()];
        int i2 = size + 1;
        Object[] objArr = new Object[i];
        int[] iArr2 = new int[i2];
        iArr2[0] = size;
        Map.Entry entryAt2 = sortedArrayMap.entryAt(0);
        Map.Entry entryAt3 = sortedArrayMap2.entryAt(0);
        int i3 = 0;
        int i4 = 0;
        int i6 = size;
        int i7 = 0;
        outer:
        while (entryAt2 != null || entryAt3 != null) {
            int i8 = i7 + 1;
            if (entryAt2 != null) {
                if (entryAt3 != null) {
                    String str2 = (String) entryAt2.getKey();
                    int compareTo = str2.compareTo((String) entryAt3.getKey());
                    // Shared key: one output key is written, both inputs advance, and the two
                    // value runs are merged in Formatters.KEY_ORDER.
                    if (compareTo == 0) {
                        i3++;
                        i4++;
                        objArr[i7] = new AbstractMap.SimpleImmutableEntry((String) entryAt2.getKey(), new MapSlice(this, i7));
                        MapSlice mapSlice = (MapSlice) entryAt2.getValue();
                        MapSlice mapSlice2 = (MapSlice) entryAt3.getValue();
                        int i9 = 0;
                        int i10 = 0;
                        // merge the sorted values of a key present in both maps; equal values are kept once, from the second map
                        while (true) {
                            int i11 = mapSlice.getSize();
                            SortedArrayMap sortedArrayMap3 = mapSlice.map;
                            if (i9 >= i11 - mapSlice.getOffset() && i10 >= mapSlice2.getSize() - mapSlice2.getOffset()) {
                                iArr2[i8] = i6;
                                entryAt2 = sortedArrayMap.entryAt(i4);
                                entryAt3 = sortedArrayMap2.entryAt(i3);
                                i7 = i8;
                                continue outer;
                            }
                            // When one run is exhausted the comparison is forced, to 1 to take
                            // from the second run or to -1 from the first, so the comparator only
                            // ever sees two live values.
                            if (i9 == mapSlice.getSize() - mapSlice.getOffset()) {
                                compareTo = 1;
                            } else if (i10 == mapSlice2.getSize() - mapSlice2.getOffset()) {
                                compareTo = -1;
                            } else {
                                compareTo = 0;
                            }
                            if (compareTo == 0) {
                                Object obj = sortedArrayMap3.entries[mapSlice.getOffset() + i9];
                                Object obj2 = mapSlice2.map.entries[mapSlice2.getOffset() + i10];
                                KeyComparator keyComparator = Formatters.KEY_ORDER;
                                compareTo = keyComparator.compare(obj, obj2);
                            }
                            Object value;
                            if (compareTo < 0) {
                                value = sortedArrayMap3.entries[mapSlice.getOffset() + i9];
                                i9++;
                            } else {
                                value = mapSlice2.map.entries[mapSlice2.getOffset() + i10];
                                i10++;
                                if (compareTo == 0) {
                                    i9++;
                                }
                            }
                            objArr[i6] = value;
                            i6++;
                        }
                    }
                    if (compareTo >= 0) {
                        i3++;
                        i6 = copyEntry(entryAt3, i7, i6, objArr, iArr2);
                        entryAt3 = sortedArrayMap2.entryAt(i3);
                    } else {
                        i4++;
                        i6 = copyEntry(entryAt2, i7, i6, objArr, iArr2);
                        entryAt2 = sortedArrayMap.entryAt(i4);
                    }
                } else {
                    i4++;
                    i6 = copyEntry(entryAt2, i7, i6, objArr, iArr2);
                    entryAt2 = sortedArrayMap.entryAt(i4);
                }
            } else {
                i3++;
                i6 = copyEntry(entryAt3, i7, i6, objArr, iArr2);
                entryAt3 = sortedArrayMap2.entryAt(i3);
            }
            i7 = i8;
        }
        // fewer keys than reserved: move the values down right after the key entries
        int i12 = iArr2[0];
        // Example: {a:[1], b:[2]} merged with {b:[3], c:[4]} reserves 4 key slots but fills 3. i13
        // is then 1, offsets [4,5,7,8] become [3,4,6,7], and the 4 values shift down one slot.
        int i13 = i12 - i7;
        if (i13 != 0) {
            for (int i14 = 0; i14 <= i7; i14++) {
                iArr2[i14] = iArr2[i14] - i13;
            }
            int i15 = iArr2[i7];
            int i16 = i15 - i7;
            Object[] objArr2;
            // An exactly sized array is allocated only if the old one wastes too much. Otherwise
            // values shift in place, which System.arraycopy handles despite the overlap.
            if (needsCompaction(i, i15)) {
                objArr2 = new Object[i15];
                System.arraycopy(objArr, 0, objArr2, 0, i7);
            } else {
                objArr2 = objArr;
            }
            System.arraycopy(objArr, i12, objArr2, i7, i16);
            objArr = objArr2;
        }
        this.entries = objArr;
        int size2 = iArr2[0] + 1;
        this.offsets = needsCompaction(i2, size2) ? Arrays.copyOf(iArr2, size2) : iArr2;
    }

    /**
     * True when capacity i exceeds 16 and is more than 10/9 of the used length i2. For example, 20
     * against 17 compacts (180 > 170), 20 against 18 does not, and 16 or less never does.
     */
    public static boolean needsCompaction(int i, int i2) {
        return i > 16 && i * 9 > i2 * 10;
    }

    /**
     * Copies one input key's value run to position i2 and writes its key entry at slot i with a
     * slice of this map. It then records the run end in iArr[i+1] and returns that end as the next
     * write position.
     */
    public final int copyEntry(Map.Entry entry, int i, int i2, Object[] objArr, int[] iArr) {
        MapSlice mapSlice = (MapSlice) entry.getValue();
        int size = mapSlice.getSize() - mapSlice.getOffset();
        System.arraycopy(mapSlice.map.entries, mapSlice.getOffset(), objArr, i2, size);
        objArr[i] = new AbstractMap.SimpleImmutableEntry((String) entry.getKey(), new MapSlice(this, i));
        int i3 = i2 + size;
        iArr[i + 1] = i3;
        return i3;
    }

    /**
     * Returns null at and beyond the key count, which the merge uses as the end of each input.
     */
    public final Map.Entry entryAt(int i) {
        if (i < this.offsets[0]) {
            return (Map.Entry) this.entries[i];
        }
        return null;
    }

    @Override // java.util.Map
    public final Set entrySet() {
        return this.entrySetView;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        // Computed on first use and cached, relying on the contents never changing after
        // construction.
        Integer num = this.cachedHash;
        if (num == null) {
            num = Integer.valueOf(super.hashCode());
            this.cachedHash = num;
        }
        return num.intValue();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final String toString() {
        String str = this.cachedString;
        if (str == null) {
            str = super.toString();
            this.cachedString = str;
        }
        return str;
    }

    /**
     * Empty map: the list is always empty, so neither throw can run. entries ends up with length 0
     * and offsets is {0}, meaning zero keys.
     */
    public SortedArrayMap() {
        List list = Collections.EMPTY_LIST;
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw Descriptors.unexpectedElement(it);
        }
        int size = list.size();
        Object[] objArr = new Object[size];
        Iterator it2 = list.iterator();
        if (it2.hasNext()) {
            throw Descriptors.unexpectedElement(it2);
        }
        int[] iArr = {0};
        this.entries = !needsCompaction(size, 0) ? objArr : Arrays.copyOf(objArr, 0);
        this.offsets = iArr;
    }
}
