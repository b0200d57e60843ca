/*
 * Lays out children stacked vertically. measure unpacks the incoming constraints and hands them,
 * the arrangement spacing in pixels and an empty placeable array to MeasureHelper.measureColumn,
 * which takes this object as its axis-aware callback. Height is the main axis and width the cross
 * axis, as mainAxisSize and crossAxisSize show. placeChildren leaves vertical positions to the
 * arrangement, and layoutChildren wraps the placed children in a DrawPass. The four intrinsic
 * methods estimate sizes without measuring: children with positive weight share height in
 * proportion to their weight, and zero-weight children keep their own size.
 */
package unnamed;

import java.util.List;

public final class ColumnMeasurePolicy implements LayoutScope, SpacingProvider {
    /**
     * Computes child positions along the vertical axis and supplies the gap placed between
     * consecutive children.
     */
    public final ArrangementSpec verticalArrangement;
    /**
     * Only its bias value feeds hashCode, while equals compares the whole alignment object.
     */
    public final HorizontalBias horizontalAlignment;

    public ColumnMeasurePolicy(ArrangementSpec arrangement, HorizontalBias bias) {
        this.verticalArrangement = arrangement;
        this.horizontalAlignment = bias;
    }

    @Override
    public final void placeChildren(int totalSize, int[] sizes, int[] outPositions, MeasuringScope scope) {
        this.verticalArrangement.arrange(scope, totalSize, sizes, outPositions);
    }

    @Override
    public final long childConstraints(int mainAxisMin, int mainAxisMax, int crossAxisMax, boolean prioritize) {
        // Cross-axis bounds come first, with a minimum of 0 so a child may be narrower than the
        // column, followed by the main-axis range; prioritize switches to
        // LayoutKit.prioritizedConstraints with the same four values.
        return !prioritize ? ConstraintsFactory.create(0, crossAxisMax, mainAxisMin, mainAxisMax) : LayoutKit.prioritizedConstraints(0, crossAxisMax, mainAxisMin, mainAxisMax);
    }

    @Override
    public final LayoutResult layoutChildren(DrawTarget[] placeables, MeasuringScope scope, int[] outPositions, int height, int width) {
        // This method receives height before width but passes width first to scope.layout; the
        // DrawPass captures the placeables, positions and this policy for the placement step.
        return scope.layout(width, height, EmptyAlignments.EMPTY, new DrawPass(placeables, this, width, scope, outPositions));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColumnMeasurePolicy)) {
            return false;
        }
        ColumnMeasurePolicy columnMeasurePolicy = (ColumnMeasurePolicy) obj;
        return this.verticalArrangement.equals(columnMeasurePolicy.verticalArrangement) && this.horizontalAlignment.equals(columnMeasurePolicy.horizontalAlignment);
    }

    @Override
    public final int mainAxisSize(DrawTarget placeable) {
        return placeable.height;
    }

    @Override
    public final int crossAxisSize(DrawTarget placeable) {
        return placeable.width;
    }

    @Override
    public final LayoutResult measure(MeasuringScope scope, List measurables, long constraints) {
        // Spacing is converted to whole pixels once here, and the placeable array starts empty,
        // one slot per child, for measureColumn to fill.
        return MeasureHelper.measureColumn(this, DensityUtils.minWidth(constraints), DensityUtils.maxWidth(constraints), DensityUtils.minHeight(constraints), DensityUtils.maxHeight(constraints), scope.roundToPx(this.verticalArrangement.spacing()), scope, measurables, new DrawTarget[measurables.size()], measurables.size());
    }

    @Override
    public final String toString() {
        return "ColumnMeasurePolicy(verticalArrangement=" + this.verticalArrangement + ", horizontalAlignment=" + this.horizontalAlignment + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the arrangement hash times 31 with the hash of the alignment bias.
        return Float.hashCode(this.horizontalAlignment.bias) + (this.verticalArrangement.hashCode() * 31);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
        // Spacing is read before the empty check, but an empty list returns 0 with no gaps
        // counted.
        int spacing = scope.roundToPx(this.verticalArrangement.spacing());
        if (measurables.isEmpty()) {
            return 0;
        }
        int size = measurables.size();
        int maxWeightUnit = 0;
        int fixedSize = 0;
        float totalWeight = 0.0f;
        // Zero-weight children add their height directly; each weighted child implies a per-weight
        // unit of height divided by weight, and the largest unit wins so every weighted child
        // fits. Negative weights match neither branch and add only their gap.
        for (int index = 0; index < size; index++) {
            MeasurableChild measurable = (MeasurableChild) measurables.get(index);
            float weight = WeightData.weightOf(WeightData.dataOf(measurable));
            int childSize = measurable.maxIntrinsicHeight(width);
            if (weight == 0.0f) {
                fixedSize += childSize;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                maxWeightUnit = Math.max(maxWeightUnit, Math.round(childSize / weight));
            }
        }
        // Example: fixed child 20, weight-2 child 30 (unit 15), weight-1 child 10 (unit 10),
        // spacing 4: round(15 × 3) + 20 + 2 × 4 = 73.
        return (Math.round(maxWeightUnit * totalWeight) + fixedSize) + ((measurables.size() - 1) * spacing);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
        int spacing = scope.roundToPx(this.verticalArrangement.spacing());
        if (measurables.isEmpty()) {
            return 0;
        }
        // Gaps are reserved first and capped at height, so used never starts above the available
        // height.
        int used = Math.min((measurables.size() - 1) * spacing, height);
        int size = measurables.size();
        int crossSize = 0;
        float totalWeight = 0.0f;
        for (int index = 0; index < size; index++) {
            MeasurableChild measurable = (MeasurableChild) measurables.get(index);
            float weight = WeightData.weightOf(WeightData.dataOf(measurable));
            if (weight == 0.0f) {
                // A fixed child may take at most what is left: its max intrinsic height is clamped
                // to the remainder, and an unbounded height stays unbounded instead of being
                // reduced.
                int remaining = height == Integer.MAX_VALUE ? Integer.MAX_VALUE : height - used;
                int childHeight = Math.min(measurable.maxIntrinsicHeight(Integer.MAX_VALUE), remaining);
                used += childHeight;
                crossSize = Math.max(crossSize, measurable.maxIntrinsicWidth(childHeight));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        // Weighted children share the leftover height by weight. Example: height 100, three
        // children, spacing 5, one fixed child of height 30: used = 10 + 30 = 40; weights 1 and 2
        // give unit round(60 / 3) = 20, so they are asked for widths at heights 20 and 40. No
        // weights gives 0, and unbounded height keeps MAX_VALUE.
        int weightUnit = totalWeight == 0.0f ? 0 : height == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.round(Math.max(height - used, 0) / totalWeight);
        int count = measurables.size();
        for (int index = 0; index < count; index++) {
            MeasurableChild measurable = (MeasurableChild) measurables.get(index);
            float weight = WeightData.weightOf(WeightData.dataOf(measurable));
            if (weight > 0.0f) {
                // MAX_VALUE is passed through unscaled, so the child is asked for its width at an
                // unbounded height.
                crossSize = Math.max(crossSize, measurable.maxIntrinsicWidth(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
            }
        }
        return crossSize;
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
        // Uses the same weight arithmetic as maxIntrinsicHeight, applied to each child's min
        // intrinsic height.
        int spacing = scope.roundToPx(this.verticalArrangement.spacing());
        if (measurables.isEmpty()) {
            return 0;
        }
        int size = measurables.size();
        int maxWeightUnit = 0;
        int fixedSize = 0;
        float totalWeight = 0.0f;
        for (int index = 0; index < size; index++) {
            MeasurableChild measurable = (MeasurableChild) measurables.get(index);
            float weight = WeightData.weightOf(WeightData.dataOf(measurable));
            int childSize = measurable.minIntrinsicHeight(width);
            if (weight == 0.0f) {
                fixedSize += childSize;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                maxWeightUnit = Math.max(maxWeightUnit, Math.round(childSize / weight));
            }
        }
        return (Math.round(maxWeightUnit * totalWeight) + fixedSize) + ((measurables.size() - 1) * spacing);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
        int spacing = scope.roundToPx(this.verticalArrangement.spacing());
        if (measurables.isEmpty()) {
            return 0;
        }
        int used = Math.min((measurables.size() - 1) * spacing, height);
        int size = measurables.size();
        int crossSize = 0;
        float totalWeight = 0.0f;
        for (int index = 0; index < size; index++) {
            MeasurableChild measurable = (MeasurableChild) measurables.get(index);
            float weight = WeightData.weightOf(WeightData.dataOf(measurable));
            if (weight == 0.0f) {
                int remaining = height == Integer.MAX_VALUE ? Integer.MAX_VALUE : height - used;
                // Fixed children still receive their max intrinsic height, clamped to the
                // remainder, as the height at which their min width is asked.
                int childHeight = Math.min(measurable.maxIntrinsicHeight(Integer.MAX_VALUE), remaining);
                used += childHeight;
                crossSize = Math.max(crossSize, measurable.minIntrinsicWidth(childHeight));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        // Leftover height is split by weight as in maxIntrinsicWidth; the result is the widest min
        // width among all children.
        int weightUnit = totalWeight == 0.0f ? 0 : height == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.round(Math.max(height - used, 0) / totalWeight);
        int count = measurables.size();
        for (int index = 0; index < count; index++) {
            MeasurableChild measurable = (MeasurableChild) measurables.get(index);
            float weight = WeightData.weightOf(WeightData.dataOf(measurable));
            if (weight > 0.0f) {
                crossSize = Math.max(crossSize, measurable.minIntrinsicWidth(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
            }
        }
        return crossSize;
    }
}
