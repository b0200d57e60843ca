/*
 * Equality requires another ValueWrapper that the base class also finds equal. hashCode multiplies
 * the base hash by 961, and toString returns the base's text.
 */
package unnamed;

public final class ValueWrapper extends BaseWrapper {
    public ValueWrapper(WrappedValue wrappedValue) {
        super(wrappedValue);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && (obj instanceof ValueWrapper) && super.equals(obj);
    }

    @Override
    public final int hashCode() {
        return super.hashCode() * 961;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
