/*
 * Places a measured item on a DrawTarget. Each helper packs x and y into one long, with x in the
 * high 32 bits and y in the low 32, shifts it by the target's offset through PlacementMath.plus,
 * and calls drawAt with an alpha and an optional layer block. Before every draw, applyState passes
 * the dirty flag to the target when it is a ClippedTarget. The direction-aware helpers mirror x
 * for non-Ltr layouts with a nonzero width.
 */
package unnamed;

public abstract class LayoutPlaceable implements ConfigStore {
    /**
     * Copied to ClippedTarget targets as their placing flag before each draw.
     */
    public boolean dirty;

    public float measureWidth(MeasureSpec spec) {
        // Returns NaN unless a subclass overrides it.
        return Float.NaN;
    }

    public final void applyState(DrawTarget target) {
        if(target instanceof ClippedTarget) {
            ((ClippedTarget)target).setPlacingFlag(this.dirty);
        }
    }

    public abstract LayoutDirection getLayoutDirection();

    public abstract int getWidth();

    public static void drawAtOffset(LayoutPlaceable placeable, DrawTarget target, long position) {
        placeable.applyState(target);
        target.drawAt(PlacementMath.plus(position, target.offset), (float)0, null);
    }

    public static void drawAtPosition(LayoutPlaceable placeable, DrawTarget target, int x, int y) {
        // Same as drawWithAlpha with alpha fixed at 0.
        placeable.drawWithAlpha(target, x, y, ((float)0));
    }

    public final void drawWithAlpha(DrawTarget target, int x, int y, float alpha) {
        this.applyState(target);
        // Example: x 3 and y 5 give 0x0000000300000005. Masking y keeps a negative y from filling
        // the high half with ones.
        long position = y & 0xFFFFFFFFL | (((long)x)) << 32;
        target.drawAt(PlacementMath.plus(position, target.offset), alpha, null);
    }

    public static void drawInDirection(LayoutPlaceable placeable, DrawTarget target, int x, int y) {
        long position = ((long)x) << 32 | ((long)y) & 0xFFFFFFFFL;
        // A width of 0 skips mirroring even when the direction is not Ltr.
        if(placeable.getLayoutDirection() != LayoutDirection.Ltr && placeable.getWidth() != 0) {
            // The mirrored x is width minus target.width minus x, and y is kept. For example,
            // width 100, target width 20 and x 10 give 70.
            long mirrored = ((long)(placeable.getWidth() - target.width - ((int)(position >> 32)))) << 32 | ((long)(((int)(position & 0xFFFFFFFFL)))) & 0xFFFFFFFFL;
            placeable.applyState(target);
            target.drawAt(PlacementMath.plus(mirrored, target.offset), (float)0, null);
            return;
        }

        placeable.applyState(target);
        target.drawAt(PlacementMath.plus(position, target.offset), (float)0, null);
    }

    public static void drawInDirectionTinted(LayoutPlaceable placeable, DrawTarget target, int x, int y) {
        // Behaves like drawInDirection but passes the default layer block.
        tv1 layerBlock = Defaults3.DEFAULT_CONFIG;
        long position = ((long)x) << 32 | ((long)y) & 0xFFFFFFFFL;
        if(placeable.getLayoutDirection() != LayoutDirection.Ltr && placeable.getWidth() != 0) {
            long mirrored = ((long)(placeable.getWidth() - target.width - ((int)(position >> 32)))) << 32 | ((long)(((int)(position & 0xFFFFFFFFL)))) & 0xFFFFFFFFL;
            placeable.applyState(target);
            target.drawAt(PlacementMath.plus(mirrored, target.offset), (float)0, layerBlock);
            return;
        }

        placeable.applyState(target);
        target.drawAt(PlacementMath.plus(position, target.offset), (float)0, layerBlock);
    }

    public static void drawWithTintOrDefault(LayoutPlaceable placeable, DrawTarget target, int x, int y, tv1 layerBlock, int mask) {
        // Bit 3 of the mask selects the default layer block.
        if((mask & 8) != 0) {
            layerBlock = Defaults3.DEFAULT_CONFIG;
        }

        long position = ((long)x) << 32 | ((long)y) & 0xFFFFFFFFL;
        placeable.applyState(target);
        target.drawAt(PlacementMath.plus(position, target.offset), (float)0, layerBlock);
    }

    /**
     * Takes an already packed position and always uses the default layer block.
     */
    public static void drawAtOffsetTinted(LayoutPlaceable placeable, DrawTarget target, long position) {
        tv1 layerBlock = Defaults3.DEFAULT_CONFIG;
        placeable.applyState(target);
        target.drawAt(PlacementMath.plus(position, target.offset), (float)0, layerBlock);
    }
}
