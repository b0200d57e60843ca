/*
 * Draws two straight strokes and, when filled is true, one curved stroked path into an
 * AnimationRenderer scope, placing every point as a fraction of the scope's size. A size is a
 * packed long holding the width's float bits in the high 32 bits and the height's in the low 32
 * bits, and points are packed the same way with x high and y low. It returns UnitValue.INSTANCE,
 * so it can serve as a Lambda1 drawing block.
 */
package unnamed;

import android.graphics.Path;

public final class ColorPathPainter implements Lambda1 {
    public final long colorStart;
    public final long colorEnd;
    public final boolean filled;
    public final long color;

    public ColorPathPainter(long colorStart, long colorEnd, boolean filled, long color) {
        this.colorStart    = colorStart;
        this.colorEnd      = colorEnd;
        this.filled = filled;
        this.color  = color;
    }

    @Override
    public final Object invoke(Object draw) {
        final AnimationRenderer drawScope = (AnimationRenderer) draw;

        drawScope.getClass();
        // The first line runs from (8% of width, 0) to (72% of width, full height). For a 200x100
        // size that is (16, 0) to (144, 100), drawn in colorStart with a 12-unit width converted
        // by toPx.
        long packedX = Float.floatToRawIntBits(Float.intBitsToFloat((int)(drawScope.size()>>32))*0.08F);
        long start = Float.floatToRawIntBits(0.0F)&0xFFFFFFFFL|packedX<<32;

        float x = Float.intBitsToFloat((int)(drawScope.size()>>32))*0.72F;
        float y = Float.intBitsToFloat((int)(drawScope.size()&0xFFFFFFFFL));
        long end = (long)Float.floatToRawIntBits(x)<<32|Float.floatToRawIntBits(y)&0xFFFFFFFFL;
        float strokeWidth = drawScope.toPx(12.0F);

        AnimationRenderer.drawLine(drawScope, this.colorStart, start, end, strokeWidth, 0, 496);

        // The second line runs from (0, 74% of height) to (full width, 20% of height). For 200x100
        // that is (0, 74) to (200, 20), drawn in colorEnd with width toPx(18).
        x = Float.intBitsToFloat((int)(drawScope.size()&0xFFFFFFFFL))*0.74F;
        packedX = Float.floatToRawIntBits(0.0F);
        start = Float.floatToRawIntBits(x)&0xFFFFFFFFL|packedX<<32;

        x = Float.intBitsToFloat((int)(drawScope.size()>>32));
        y = Float.intBitsToFloat((int)(drawScope.size()&0xFFFFFFFFL))*0.2F;
        end = (long)Float.floatToRawIntBits(x)<<32|Float.floatToRawIntBits(y)&0xFFFFFFFFL;
        strokeWidth = drawScope.toPx(18.0F);

        AnimationRenderer.drawLine(drawScope, this.colorEnd, start, end, strokeWidth, 0, 496);

        if(this.filled) {
            // The pooled holder wraps an android Path. The curve starts at (16%, 76%) of the size,
            // ends at (82%, 25%), and bends through control points at (36%, 64%) and (58%, 40%).
            PathHolder awtPath = PathPool.create();
            Path path = awtPath.path;

            path.moveTo(Float.intBitsToFloat((int)(drawScope.size()>>32))*0.16F, Float.intBitsToFloat((int)(drawScope.size()&0xFFFFFFFFL))*0.76F);
            path.cubicTo(Float.intBitsToFloat((int)(drawScope.size()>>32))*0.36F, Float.intBitsToFloat((int)(drawScope.size()&0xFFFFFFFFL))*0.64F, Float.intBitsToFloat((int)(drawScope.size()>>32))*0.58F, Float.intBitsToFloat((int)(drawScope.size()&0xFFFFFFFFL))*0.4F, Float.intBitsToFloat((int)(drawScope.size()>>32))*0.82F, Float.intBitsToFloat((int)(drawScope.size()&0xFFFFFFFFL))*0.25F);

            StrokeStyle stroke = new StrokeStyle(drawScope.toPx(6.0F), 0.0F, 1, 1, 18);

            AnimationRenderer.drawPath(drawScope, awtPath, this.color, stroke, 52);
        }
        return UnitValue.INSTANCE;
    }
}
