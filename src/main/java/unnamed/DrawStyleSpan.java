package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Text span that copies a draw style onto the paint used for text: fill or stroke mode, plus the
 * stroke width, miter, join and cap when stroking.
 */
public final class DrawStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final DrawStyle style;

    public DrawStyleSpan(DrawStyle drawStyle) {
        this.style = drawStyle;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Paint.Style style;
        // A null paint leaves nothing to update.
        if (textPaint != null) {
            if (Intrinsics.areEqual(this.style, Fill.INSTANCE)) {
                style = Paint.Style.FILL;
            } else if (!(this.style instanceof Stroke)) {
                CallbackAdapter.throwNoWhenBranch();
                return;
            } else {
                style = Paint.Style.STROKE;
            }
            textPaint.setStyle(style);
            if (this.style instanceof Stroke) {
                textPaint.setStrokeWidth(((Stroke) this.style).width);
                textPaint.setStrokeMiter(((Stroke) this.style).miter);
                Paint.Join join = null;
                int strokeJoin = ((Stroke) this.style).join;
                // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL. Code 3 and every other
                // value fall back to MITER, so 7 gives MITER.
                if (strokeJoin == 0) {
                    join = Paint.Join.MITER;
                } else if (strokeJoin == 1) {
                    join = Paint.Join.ROUND;
                } else if (strokeJoin == 2) {
                    join = Paint.Join.BEVEL;
                } else if (strokeJoin == 3) {
                    join = Paint.Join.MITER;
                } else {
                    join = Paint.Join.MITER;
                }
                textPaint.setStrokeJoin(join);
                Paint.Cap cap = null;
                int strokeCap = ((Stroke) this.style).cap;
                // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE. Code 3 and every other value
                // fall back to BUTT.
                if (strokeCap == 0) {
                    cap = Paint.Cap.BUTT;
                } else if (strokeCap == 1) {
                    cap = Paint.Cap.ROUND;
                } else if (strokeCap == 2) {
                    cap = Paint.Cap.SQUARE;
                } else if (strokeCap == 3) {
                    cap = Paint.Cap.BUTT;
                } else {
                    cap = Paint.Cap.BUTT;
                }
                textPaint.setStrokeCap(cap);
                // Any path effect already on the paint is removed, so only the settings above
                // affect the stroke.
                textPaint.setPathEffect(null);
            }
        }
    }
}
