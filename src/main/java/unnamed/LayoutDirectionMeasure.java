/*
 * Measure policy that pushes its stored layout direction into a layout node, then reports a 0×0
 * layout with an empty map.
 */
package unnamed;

import java.util.List;

public final class LayoutDirectionMeasure implements IntrinsicMeasurePolicy {
    public final DetachableView layoutNode;
    public final CoroutineScope3 layoutDirection;

    public LayoutDirectionMeasure(DetachableView layoutNode, CoroutineScope3 layoutDirection) {
        this.layoutNode = layoutNode;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public final LayoutResult measure(MeasureContext scope, List list, long constraints) {
        // Neither the child list nor the constraints are used; the direction update is the only
        // side effect.
        layoutNode.setParentLayoutDirection(layoutDirection);
        return scope.layout(0, 0, EmptyMaps.INSTANCE, new TaggedCallback((byte) 16));
    }
}
