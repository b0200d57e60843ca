/*
 * Turns a bias into an offset within spare space, mirrors it for right-to-left layouts, and
 * compares instances by bias value.
 */
package unnamed;

public final class HorizontalBias {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    /**
     * The offset is (1 + bias) times half the spare space, rounded. With size 20 and space 100,
     * bias -1 gives 0, 0 gives 40 and 1 gives 80; outside Ltr the bias is negated, so 1 gives 0.
     */
    public final int calculateOffset(int size, int space, LayoutDirection direction) {
        LayoutDirection ltr = LayoutDirection.Ltr;
        float bias = this.bias;
        return Math.round((1.0F + (direction != ltr ? bias * -1.0F : bias)) * ((space - size) / 2.0F));
    }

    @Override
    public final boolean equals(Object another) {
        if (this == another) {
            return true;
        }

        if (!(another instanceof HorizontalBias)) {
            return false;
        }
        HorizontalBias horizontal = (HorizontalBias) another;

        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which agrees with
        // Float.hashCode.
        return Float.compare(this.bias, horizontal.bias) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(this.bias);
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Horizontal(bias=");
        stringBuilder.append(this.bias);
        stringBuilder.append(')');
        String paramResult = stringBuilder.toString();
        return paramResult;
    }
}
