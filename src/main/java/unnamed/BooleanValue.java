/*
 * Immutable holder that reports one fixed boolean, boxed, as its AnimatedValue2 value.
 */
package unnamed;

public final class BooleanValue implements AnimatedValue2 {
    public final boolean enabled;

    public BooleanValue(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // unnamed.AnimatedValue2
    public final Object getValue() {
        return Boolean.valueOf(this.enabled);
    }
}
