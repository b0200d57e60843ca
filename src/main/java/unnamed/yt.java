/*
 * Immutable event value holding a payload a, a priority b and an optional productData c. equals
 * and hashCode use all three fields, and toString prints code and eventContext as null.
 */
package unnamed;

public final class yt {

    public final Object a;
    public final jx3 b;
    public final ru c;

    public yt(Object a, jx3 b, ru c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof yt)) {
            return false;
        }
        yt other = (yt) obj;
        // a and b are dereferenced directly, so both must be non-null; only c may be null.
        if (!a.equals(other.a)) {
            return false;
        }
        if (!b.equals(other.b)) {
            return false;
        }
        ru productData = c;
        ru otherProductData = other.c;
        // Two null productData values count as equal; null against non-null does not.
        if (productData == null) {
            if (otherProductData != null) return false;
        } else if (!productData.equals(otherProductData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the fields using the multiplier 1000003 in int arithmetic, which wraps on
        // overflow; a null c contributes 0.
        int h = ((1000003 * 1000003 ^ a.hashCode()) * 1000003 ^ b.hashCode()) * 1000003;
        ru productData = c;
        return ((productData == null ? 0 : productData.hashCode()) ^ h) * 1000003;
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + a + ", priority=" + b + ", productData=" + c + ", eventContext=null}";
    }
}
