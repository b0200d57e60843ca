/*
 * Placement callback that captures a draw target, a measure scope, constraints, a width and
 * height, and a box policy. When invoked with a placeable, it passes all of them to the shared
 * transform helper.
 */
package unnamed;

public final class LayoutMeasurer implements Function {
    public final DrawTarget modifier;
    public final MeasureScope state;
    public final Constraints layoutProvider;
    public final int width;
    public final int height;
    public final BoxMeasurePolicy spec;

    public LayoutMeasurer(DrawTarget modifier, MeasureScope state, Constraints layoutProvider, int width, int height, BoxMeasurePolicy spec) {
        this.modifier = modifier;
        this.state = state;
        this.layoutProvider = layoutProvider;
        this.width = width;
        this.height = height;
        this.spec = spec;
    }

    @Override
    public final Object invoke(Object obj) {
        LayoutPlaceable placeable = (LayoutPlaceable) obj;
        // The layout direction is read from the constraints on each call rather than captured, and
        // the alignment comes from the box policy.
        ComposableHelpers.applyTransform(placeable, this.modifier, this.state, this.layoutProvider.getLayoutDirection(), this.width, this.height, this.spec.alignment);
        return Unit.INSTANCE;
    }
}
