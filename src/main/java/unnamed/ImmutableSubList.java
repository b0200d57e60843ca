/*
 * Presents a window over a parent immutable list by shifting every index by offset, and shares the
 * parent's internal array. offsetEnd gives where the window starts in that array, and offsetLimit
 * gives where it ends.
 */
package unnamed;

public final class ImmutableSubList extends AbstractImmutableList {

    public final AbstractImmutableList parent;

    public final transient int offset;

    public final transient int length;

    public ImmutableSubList(AbstractImmutableList abstractImmutableList, int i, int i2) {
        super((byte) 2);
        this.parent = abstractImmutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int offsetLimit() {
        return this.parent.offsetEnd() + this.offset + this.length;
    }

    @Override
    public final Object get(int i) {
        Lists.checkIndex(i, this.length);
        return this.parent.get(i + this.offset);
    }

    @Override
    public final int offsetEnd() {
        // Example: a parent starting at 4 with offset 2 gives 6, and offsetLimit then adds length.
        return this.parent.offsetEnd() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final AbstractImmutableList subList(int i, int i2) {
        // Bounds are checked against this window, then shifted onto the parent, which builds the
        // result. Example: offset 2 with subList(1, 3) becomes parent.subList(3, 5).
        Lists.checkRange(i, i2, this.length);
        AbstractImmutableList abstractImmutableList = this.parent;
        int i3 = this.offset;
        return abstractImmutableList.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
