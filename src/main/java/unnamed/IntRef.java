/*
 * Mutable int holder whose toString appends its hash code in hexadecimal; for example, element 5
 * with hash 255 gives IntRef(element = 5)@ff.
 */
package unnamed;

public final class IntRef {
    public int element = 0;

    @Override
    public final String toString() {
        int element = this.element;
        int hashCode = hashCode();
        RadixUtils.checkRadix(16);
        String java = Integer.toString(hashCode, 16);
        return "IntRef(element = " + element + ")@" + java;
    }
}
