/*
 * Holds one HeldValue, fixed at construction in a final field.
 */
package unnamed;

public final class ValueHolder {
    public final HeldValue value;

    public ValueHolder(HeldValue value) {
        this.value = value;
    }
}
