/*
 * Measures and sizes a box layout whose children are stacked, and hands placement to a separate
 * block. With no children the box takes the minimum constraints. With one child it is measured
 * directly. With several, the normal children are measured first and set the box size, and
 * match-parent children are then measured against that size. The box dimensions are kept in
 * IntHolder objects that are shared with the placement block.
 */
package unnamed;

import java.util.List;

public final class BoxMeasurePolicy implements IntrinsicMeasurePolicy {

    public final BoxAlignment alignment;
    /**
     * When false, children are measured without the minimum constraints; see the mask in measure.
     */
    public final boolean propagateMinConstraints;

    public BoxMeasurePolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        this.alignment = alignment;
        this.propagateMinConstraints = propagateMinConstraints;
    }

    @Override
    public final LayoutResult measure(MeasureContext scope, List measurables, long constraints) {
        boolean empty = measurables.isEmpty();
        NoAlignmentLines EMPTY_MEASURE_BLOCK = NoAlignmentLines.INSTANCE;
        // With no children the box is exactly the minimum width and height, and ActionInvoker with
        // byte 2 is used as the placement block.
        if (empty) {
            // Handle empty box
            int width = DensityUtils.minWidth(constraints);
            int height = DensityUtils.minHeight(constraints);
            return scope.layout(width, height, EMPTY_MEASURE_BLOCK, new ActionInvoker((byte) 2));
        }

        // min constraints are only kept when they are propagated
        long childConstraints = propagateMinConstraints ? constraints : constraints & ~0x1fffffffcL;

        // A single child is handled without arrays or the second pass.
        if (measurables.size() == 1) {
            ChildMeasurable measurable = (ChildMeasurable) measurables.get(0);
            Object parentData = measurable.parentData();
            BoxChildInfo boxChildData = parentData instanceof BoxChildInfo ? (BoxChildInfo) parentData : null;
            int boxWidth, boxHeight;
            DrawTarget placeable;

            // A child is treated as match-parent only when its parent data is a BoxChildInfo with
            // matchParent set; missing or other parent data makes it a normal child.
            if (boxChildData != null ? !boxChildData.matchParent : true) {
                placeable = measurable.measure(childConstraints);
                // Example: a minimum width of 0 and a child 120 wide gives a box 120 wide; a
                // minimum width of 200 gives a box 200 wide.
                boxWidth = Math.max(DensityUtils.minWidth(constraints), placeable.width);
                boxHeight = Math.max(DensityUtils.minHeight(constraints), placeable.height);
            } else {
                // a match-parent child is measured at exactly the minimum size
                boxWidth = DensityUtils.minWidth(constraints);
                boxHeight = DensityUtils.minHeight(constraints);
                int minW = DensityUtils.minWidth(constraints);
                int minH = DensityUtils.minHeight(constraints);
                // Negative minimums are reported through ErrorLogger.fail before the child is
                // measured at that exact size.
                if (!(minH >= 0 && minW >= 0)) {
                    ErrorLogger.fail("width and height must be >= 0");
                }
                placeable = measurable.measure(ConstraintUtils.fromBounds(minW, minW, minH, minH));
            }

            LayoutMeasurer placementBlock = new LayoutMeasurer(placeable, measurable, scope, boxWidth, boxHeight, this);
            return scope.layout(boxWidth, boxHeight, EMPTY_MEASURE_BLOCK, placementBlock);
        }

        // placeables is indexed like measurables, and the match-parent slots stay null until the
        // second pass.
        DrawTarget[] placeables = new DrawTarget[measurables.size()];
        IntHolder boxWidthRef = new IntHolder();
        boxWidthRef.value = DensityUtils.minWidth(constraints);

        IntHolder boxHeightRef = new IntHolder();
        boxHeightRef.value = DensityUtils.minHeight(constraints);

        boolean hasMatchParentData = false;

        // First pass: non-match-parent children
        for (int i = 0; i < measurables.size(); i++) {
            ChildMeasurable measurable = (ChildMeasurable) measurables.get(i);
            Object parentData = measurable.parentData();
            BoxChildInfo boxChildData = parentData instanceof BoxChildInfo ? (BoxChildInfo) parentData : null;
            if (boxChildData != null ? !boxChildData.matchParent : true) {
                DrawTarget measured = measurable.measure(childConstraints);
                placeables[i] = measured;
                boxWidthRef.value = Math.max(boxWidthRef.value, measured.width);
                boxHeightRef.value = Math.max(boxHeightRef.value, measured.height);
            } else {
                hasMatchParentData = true;
            }
        }

        // Second pass: match-parent children
        if (hasMatchParentData) {
            // An unbounded box dimension (Integer.MAX_VALUE) falls back to 0 for the first value.
            // Example: normal children 80 and 120 wide with a minimum of 0 give 120 for both width
            // values.
            int matchParentMeasureWidth = (boxWidthRef.value != Integer.MAX_VALUE) ? boxWidthRef.value : 0;
            int matchParentMeasureHeight = (boxHeightRef.value != Integer.MAX_VALUE) ? boxHeightRef.value : 0;
            long matchParentConstraints = ConstraintUtils.create(
                    matchParentMeasureWidth, boxWidthRef.value,
                    matchParentMeasureHeight, boxHeightRef.value
            );

            // Only children flagged matchParent are measured here, so each slot is filled exactly
            // once across the two passes.
            for (int i = 0; i < measurables.size(); i++) {
                ChildMeasurable measurable = (ChildMeasurable) measurables.get(i);
                Object parentData = measurable.parentData();
                BoxChildInfo boxChildData = parentData instanceof BoxChildInfo ? (BoxChildInfo) parentData : null;
                if (boxChildData != null ? boxChildData.matchParent : false) {
                    placeables[i] = measurable.measure(matchParentConstraints);
                }
            }
        }

        int boxWidth = boxWidthRef.value;
        int boxHeight = boxHeightRef.value;

        // The placement block gets the IntHolder references rather than plain ints, together with
        // the placeables array and this policy.
        TtsVoiceSelectionListener arrangeBlock = new TtsVoiceSelectionListener(placeables, measurables, scope, boxWidthRef, boxHeightRef, this, (byte) 0);
        return scope.layout(boxWidth, boxHeight, EMPTY_MEASURE_BLOCK, arrangeBlock);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BoxMeasurePolicy)) return false;
        BoxMeasurePolicy p = (BoxMeasurePolicy) other;
        // Two policies are equal when their alignment and propagateMinConstraints both match.
        return Equality.areEqual(alignment, p.alignment) && propagateMinConstraints == p.propagateMinConstraints;
    }

    @Override
    public int hashCode() {
        // hashCode uses the same two fields as equals, so equal policies produce equal hashes.
        int result = alignment.hashCode();
        result = 31 * result + Boolean.hashCode(propagateMinConstraints);
        return result;
    }

    @Override
    public String toString() {
        return "BoxMeasurePolicy(alignment=" + alignment + ", propagateMinConstraints=" + propagateMinConstraints + ")";
    }
}
