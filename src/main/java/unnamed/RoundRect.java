/*
 * Immutable rounded rectangle with four float edges and four corners, each corner a long holding
 * two float bit patterns. equals and hashCode use the same eight fields. toString prints the edges
 * first, then either all four corners when any differ, or the shared corner as a single radius or
 * as two values.
 */
package unnamed;

public final class RoundRect {
    public final float bottom;
    public final long bottomLeft;
    public final long bottomRight;
    public final float left;
    public final float right;
    public final float top;
    public final long topLeft;
    public final long topRight;

    static {
        v48.c(0.0f, 0.0f, 0.0f, 0.0f, 0L);
    }

    public RoundRect(float f, float f2, float f3, float f4, long j, long j2, long j3, long j4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
        this.topLeft = j;
        this.topRight = j2;
        this.bottomRight = j3;
        this.bottomLeft = j4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundRect)) {
            return false;
        }
        RoundRect roundRect = (RoundRect) obj;
        // Float.compare, unlike ==, treats NaN as equal to itself and tells 0.0f from -0.0f, so
        // edges with NaN still compare equal.
        if (Float.compare(this.left, roundRect.left) == 0 && Float.compare(this.top, roundRect.top) == 0 && Float.compare(this.right, roundRect.right) == 0 && Float.compare(this.bottom, roundRect.bottom) == 0 && IconPainters.rawEquals(this.topLeft, roundRect.topLeft) && IconPainters.rawEquals(this.topRight, roundRect.topRight) && IconPainters.rawEquals(this.bottomRight, roundRect.bottomRight) && IconPainters.rawEquals(this.bottomLeft, roundRect.bottomLeft)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Must stay consistent with equals: a field added to or dropped from one must change in
        // the other too.
        return Long.hashCode(this.bottomLeft) + Strings.combineLong(Strings.combineLong(Strings.combineLong(td0.e(this.bottom, td0.e(this.right, td0.e(this.top, Float.hashCode(this.left) * 31, 31), 31), 31), this.topLeft, 31), this.topRight, 31), this.bottomRight, 31);
    }

    @Override
    public final String toString() {
        String leftText = FloatFormatter.format(this.left);
        String topText = FloatFormatter.format(this.top);
        String rightText = FloatFormatter.format(this.right);
        String bottomText = FloatFormatter.format(this.bottom);
        String sb = Descriptors.appendTail(new StringBuilder().append(leftText).append(", ").append(topText).append(", ").append(rightText), ", ", bottomText);
        long j = this.topLeft;
        long j2 = this.topRight;
        // The three checks chain topLeft through bottomLeft, so per-corner output is chosen as
        // soon as any neighbouring pair differs; only four equal corners get past.
        if (!IconPainters.rawEquals(j, j2) || !IconPainters.rawEquals(j2, this.bottomRight) || !IconPainters.rawEquals(this.bottomRight, this.bottomLeft)) {
            String describe = IconPainters.describe(this.topLeft);
            String describe2 = IconPainters.describe(this.topRight);
            String describe3 = IconPainters.describe(this.bottomRight);
            String describe4 = IconPainters.describe(this.bottomLeft);
            StringBuilder startBuilder2 = td0.o("RoundRect(rect=", sb, ", topLeft=", describe, ", topRight=");
            td0.s(startBuilder2, describe2, ", bottomRight=", describe3, ", bottomLeft=");
            return Descriptors.appendTail(startBuilder2, describe4, ")");
        }
        // all corners share one radius: x and y are packed into the upper and lower 32 bits
        int i = (int) (j >> 32);
        int i2 = (int) (j & 4294967295L);
        // Example: a shared corner whose two halves are both 2.0f prints as one radius; halves of
        // 2.0f and 3.0f fall through and print both values.
        if (Float.intBitsToFloat(i) == Float.intBitsToFloat(i2)) {
            return Descriptors.concat("RoundRect(rect=", sb, ", radius=", FloatFormatter.format(Float.intBitsToFloat(i)), ")");
        }
        String radiusX = FloatFormatter.format(Float.intBitsToFloat(i));
        String radiusY = FloatFormatter.format(Float.intBitsToFloat(i2));
        return Descriptors.appendTail(td0.o("RoundRect(rect=", sb, "", radiusX, ""), radiusY, ")");
    }
}
