/*
 * A leading-margin span that reserves no width. When drawing the margin of a layout's last line,
 * it translates the canvas only if that line has ellipsized characters. The shift equals
 * AppHelpers' ellipsis start plus its extent.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class EllipsisMarginSpan implements LeadingMarginSpan {
    @Override
    public final int getLeadingMargin(boolean first) {
        return 0;
    }

    // Shifts the canvas on an ellipsized last line.
    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        float offset;
        // Without a layout or a paint there is nothing to measure, so it draws nothing.
        if (layout == null || paint == null) {
            return;
        }
        int lineForOffset = layout.getLineForOffset(start);
        if (lineForOffset == layout.getLineCount() - 1) {
            ThreadLocal threadLocal = TextLayoutCache.cache;
            if (layout.getEllipsisCount(lineForOffset) > 0) {
                float ellipsisStart = AppHelpers.ellipsisStart(layout, lineForOffset, paint);
                // For example, a start of 40 and an extent of 12 shift the canvas right by 52. A
                // total of 0 leaves the canvas alone.
                float total = AppHelpers.ellipsisExtent(layout, lineForOffset, paint) + ellipsisStart;
                if (total == 0.0f) {
                    return;
                }
                offset = total;
            } else {
                return;
            }
        } else {
            return;
        }
        canvas.translate(offset, 0.0f);
    }
}
