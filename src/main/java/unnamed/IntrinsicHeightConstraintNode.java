/*
 * Builds a height constraint from a child's minimum or maximum intrinsic height, chosen by
 * sizeMode, and answers intrinsic queries the same way. measureHeightConstraint converts the
 * incoming constraints with DensityUtils.toDp, asks the measurable for the chosen intrinsic
 * height, clamps negative results to 0, and packs that value with ConstraintUtils.constrain.
 */
package unnamed;

public final class IntrinsicHeightConstraintNode extends IntrinsicModifierBase {
    public IntrinsicSize sizeMode;
    public boolean enforceIntrinsic;

    @Override
    public final long measureHeightConstraint(LayoutMeasurable measurable, long constraints) {
        int height;
        int height2;
        if (sizeMode == IntrinsicSize.Min) {
            height2 = measurable.minIntrinsicHeight(DensityUtils.toDp(constraints));
        } else {
            height2 = measurable.maxIntrinsicHeight(DensityUtils.toDp(constraints));
        }
        // A negative intrinsic result, such as -5, becomes 0 before it is packed.
        if (height2 < 0) {
            height = 0;
        } else {
            height = height2;
        }
        if (height < 0) {
            ErrorLogger.logError("height must be >= 0");
        }
        // The first two arguments span 0 to Integer.MAX_VALUE, and the measured height fills both
        // of the last two. A height of 48 is therefore passed as 48 and 48.
        long jConstrain = ConstraintUtils.constrain(0, Integer.MAX_VALUE, height, height);
        return jConstrain;
    }

    @Override
    public final boolean getEnforceIntrinsic() {
        boolean z = this.enforceIntrinsic;
        return z;
    }

    @Override
    public final int intrinsicWidthOf(IntrinsicScope scope, LayoutMeasurable measurable, int i) {
        if (this.sizeMode == IntrinsicSize.Min) {
            return measurable.minIntrinsicHeight(i);
        }
        return measurable.maxIntrinsicHeight(i);
    }

    @Override
    public final int intrinsicHeightOf(IntrinsicScope scope, LayoutMeasurable measurable, int i) {
        if (this.sizeMode == IntrinsicSize.Min) {
            return measurable.minIntrinsicHeight(i);
        }
        return measurable.maxIntrinsicHeight(i);
    }

    public IntrinsicHeightConstraintNode(byte b) {
        super(b);
    }
}
