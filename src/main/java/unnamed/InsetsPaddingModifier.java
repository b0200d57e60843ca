/*
 * Layout node that pads its child by the part of the current insets not yet consumed. The child is
 * measured within constraints shrunk by that padding, and the node reports the child size plus
 * padding, clamped to the incoming constraints. createWrapper merges another inset source with
 * this one, and onReset also invalidates layout.
 */
package unnamed;

public class InsetsPaddingModifier extends InsetsConsumerNode implements LayoutMeasurer {
    public BufferReader insets;

    public InsetsPaddingModifier(BufferReader insets) {
        this.insets = insets;
    }

    @Override
    public final BufferReader createWrapper(BufferReader other) {
        BufferReader current = this.insets;
        return new MergedInsets(other, current);
    }

    @Override
    public final void onReset() {
        super.onReset();
        Card.invalidateLayout(this);
    }

    @Override
    public final MeasureOutcome measure(MeasureContext measureScope, MeasurableChild measurable, long constraints) {
        // Each side is current minus consumed, e.g. 24 current and 8 consumed on the left give 16
        // of padding; left and right follow the layout direction.
        int left = currentInsets.left(measureScope, measureScope.getLayoutDirection()) - consumedInsets.left(measureScope, measureScope.getLayoutDirection());
        int top = currentInsets.top(measureScope) - consumedInsets.top(measureScope);
        int right = currentInsets.right(measureScope, measureScope.getLayoutDirection()) - consumedInsets.right(measureScope, measureScope.getLayoutDirection());
        int bottom = currentInsets.bottom(measureScope) - consumedInsets.bottom(measureScope);
        int horizontal = right + left;
        int vertical = bottom + top;
        DrawTarget placeable = measurable.measure(ConstraintsFactory.offset(-horizontal, constraints, -vertical));
        int paddedWidth = placeable.width + horizontal;
        int width = ConstraintsFactory.constrainWidth(paddedWidth, constraints);
        int paddedHeight = placeable.height + vertical;
        int height = ConstraintsFactory.constrainHeight(paddedHeight, constraints);
        // The child is placed at the left and top padding offsets.
        PlacementBlock placement = new PlacementBlock(placeable, left, top, (byte) 1);
        return measureScope.layout(width, height, EmptyAlignmentLines.INSTANCE, placement);
    }
}
