/*
 * Supplies the owner's current value, reading owner.value again on each get rather than once at
 * construction.
 */
package unnamed;

public final class OwnerValueSupplier implements Factory {
    public final ValueOwner owner;

    public OwnerValueSupplier(ValueOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.value;
    }
}
