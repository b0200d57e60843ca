/*
 * Extends PositionScroller with fixed answers: getScrollOffset returns null for every position,
 * and clampHorizontal and clampVertical return 0 for any view and input.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public final class SwipeDragCallback extends PositionScroller {
    @Override
    public final PointF getScrollOffset(int i) {
        return null;
    }

    public SwipeDragCallback(Context context) {
        super(context);
    }

    @Override
    public final int clampHorizontal(View view, int i) {
        return 0;
    }

    @Override
    public final int clampVertical(View view, int i) {
        return 0;
    }
}
