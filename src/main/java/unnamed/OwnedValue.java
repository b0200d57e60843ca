/*
 * Pairs a value with its owner; both are fixed at construction.
 */
package unnamed;

public final class OwnedValue implements ValueHolder {
    public final Object value;

    public final ValueOwner owner;

    public OwnedValue(ValueOwner owner, Object value) {
        this.value = value;
        this.owner = owner;
    }
}
