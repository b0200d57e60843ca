/*
 * Bidirectional iterator over either a range of an Object array or a single value, chosen by which
 * constructor ran; IndexedIterator supplies index and the hasNext and hasPrevious bounds checks.
 * next reads and then advances the cursor, while previous steps back and then reads, so a next
 * followed by a previous returns the same element twice.
 */
package unnamed;

public final class ArrayIterator extends IndexedIterator {
    /**
     * 0 when elements is an Object[], 1 when it holds the lone value; any value other than 0 takes
     * the single-value branch.
     */
    public final byte mode;
    public final Object elements;

    public ArrayIterator(Object[] elements, int index, int size) {
        super(index, size);
        this.mode = 0;
        this.elements = elements;
    }

    /**
     * Size 1 lets the cursor sit only at 0 or 1, so the value is returned once per direction.
     */
    public ArrayIterator(Object element, int index) {
        super(index, 1);
        this.mode = 1;
        this.elements = element;
    }

    @Override
    public final Object next() {
        byte b = this.mode;
        Object obj = this.elements;
        Object result = null;
        switch (b) {
            case 0:
                if (hasNext()) {
                    Object[] array = (Object[]) obj;
                    // Example: index 2 returns array[2] and leaves index at 3.
                    int i = this.index;
                    this.index = i + 1;
                    result = array[i];
                } else {
                    CallbackAdapter.throwNoSuchElement();
                }
                return result;
            default:
                if (hasNext()) {
                    this.index++;
                    return obj;
                }
                CallbackAdapter.throwNoSuchElement();
                return null;
        }
    }

    @Override
    public final Object previous() {
        byte b = this.mode;
        Object obj = this.elements;
        Object result = null;
        switch (b) {
            case 0:
                if (hasPrevious()) {
                    Object[] array = (Object[]) obj;
                    // Example: from index 3 the cursor drops to 2 and array[2] is returned, the
                    // same element the last next gave.
                    int i = this.index - 1;
                    this.index = i;
                    result = array[i];
                } else {
                    CallbackAdapter.throwNoSuchElement();
                }
                return result;
            default:
                if (hasPrevious()) {
                    this.index--;
                    return obj;
                }
                CallbackAdapter.throwNoSuchElement();
                return null;
        }
    }
}
