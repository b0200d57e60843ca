/*
 * Immutable pair of an arbitrary value and a byte type tag.
 */
package unnamed;

public final class TypedValue {
    public final byte type;
    public final Object value;

    public TypedValue(Object value, byte type) {
        this.type = type;
        this.value = value;
    }
}
