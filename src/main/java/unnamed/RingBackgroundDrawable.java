/*
 * Layers a ring drawable over a tinted background drawable, both loaded from resources in the
 * constructor. draw paints the background, recolours its pixels with color, then paints the ring
 * unchanged. Bounds and padding are passed on to the layers, while alpha and colour filters are
 * refused with UnsupportedOperationException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.quatedor.radar.speedcam.R;

public final class RingBackgroundDrawable extends Drawable {
    public final Drawable ring;
    public final Drawable background;
    public int color;

    public RingBackgroundDrawable(Context context) {
        context.getClass();
        this.ring = context.getDrawable(R.drawable.radars_admob_ring);
        this.background = context.getDrawable(R.drawable.nativead_media_placeholder);
        // -1 is 0xFFFFFFFF, opaque white, until color is reassigned.
        this.color = -1;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        canvas.getClass();
        Drawable drawable = this.background;
        if (drawable != null) {
            drawable.draw(canvas);
        }
        // SRC_IN keeps the destination's alpha and replaces its colour, so only pixels the
        // background covered take the tint. It runs before the ring is drawn, so the ring keeps
        // its own colours.
        canvas.drawColor(this.color, PorterDuff.Mode.SRC_IN);
        Drawable drawable2 = this.ring;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean getPadding(Rect rect) {
        rect.getClass();
        Drawable drawable = this.background;
        if (drawable != null) {
            return drawable.getPadding(rect);
        }
        return false;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        throw new UnsupportedOperationException();
    }

    /**
     * Neither setBounds override calls super, so this drawable's own bounds stay unchanged; only
     * the two layers receive the new rectangle.
     */
    @Override // android.graphics.drawable.Drawable
    public final void setBounds(int i, int i2, int i3, int i4) {
        Drawable drawable = this.background;
        if (drawable != null) {
            drawable.setBounds(i, i2, i3, i4);
        }
        Drawable drawable2 = this.ring;
        if (drawable2 != null) {
            drawable2.setBounds(i, i2, i3, i4);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setBounds(Rect rect) {
        rect.getClass();
        Drawable drawable = this.background;
        if (drawable != null) {
            drawable.setBounds(rect);
        }
        Drawable drawable2 = this.ring;
        if (drawable2 != null) {
            drawable2.setBounds(rect);
        }
    }
}
