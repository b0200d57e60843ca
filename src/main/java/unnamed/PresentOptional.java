/*
 * Present branch of an optional: holds one value, delegates equality, hashing and printing to it,
 * and maps it through transform into a new present instance.
 */
package unnamed;

public final class PresentOptional extends OptionalBase {
    public final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PresentOptional)) {
            return false;
        } else {
            PresentOptional other = (PresentOptional)obj;
            // value is dereferenced without a check, so it must be non-null.
            return this.value.equals(other.value);
        }
    }

    @Override
    public final int hashCode() {
        return 1502476572 + this.value.hashCode();
    }

    @Override
    public final String toString() {
        String text = this.value.toString();
        int length = text.length();
        // Capacity 13 is the 12 characters of "Optional.of(" plus ")", added to the value's
        // length.
        return CommonUtils.concat(new StringBuilder(length + 13), "Optional.of(", text, ")");
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final OptionalBase transform(Function function) {
        Object obj = function.apply(this.value);
        Layout3.requireNonNull(obj, "the Function passed to Optional.transform() must not return null.");
        return new PresentOptional(obj);
    }
}
