/*
 * Adds tick-mark drawing and tinting to a TintedSeekBar on top of the base attribute handling.
 * applyAttributes reads the thumb, the tick drawable and its tint settings, then attaches the
 * drawable to the seek bar. applyTint puts any declared tint on a mutated copy of the drawable.
 * drawTickMarks draws that drawable at max+1 evenly spaced points across the padded width.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.quatedor.radar.speedcam.R;

public final class SeekBarTickHelper extends ListSerializer {
    public Drawable tickMark;
    public PorterDuff.Mode tickTintMode = null;
    public ColorStateList tickTintList = null;
    /**
     * These flags are set only when the attribute is present, so applyTint otherwise leaves the
     * drawable's own tint alone.
     */
    public boolean hasTickTint = false;
    public boolean hasTickTintMode = false;
    public final TintedSeekBar seekBar;

    public SeekBarTickHelper(TintedSeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public final void applyAttributes(AttributeSet attrs, int i) {
        // The int parameter is ignored; both the base call and this method always use
        // R.attr.seekBarStyle as the default style.
        super.applyAttributes(attrs, R.attr.seekBarStyle);
        TintedSeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] styleable = StyleableArrays.seekBar;
        TintTypedArray tintArray = TintTypedArray.obtainStyledAttributes(context, attrs, styleable, R.attr.seekBarStyle);
        TypedArray typedArray = (TypedArray) tintArray.typedArray;
        ViewCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), styleable, attrs, (TypedArray) tintArray.typedArray, R.attr.seekBarStyle);
        Drawable thumb = tintArray.getDrawable(0);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }
        Drawable newTickMark = tintArray.getDrawableIfKnown(1);
        Drawable drawable = this.tickMark;
        // The old tick drawable is detached so it stops invalidating the seek bar.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = newTickMark;
        if (newTickMark != null) {
            newTickMark.setCallback(seekBar);
            newTickMark.setLayoutDirection(seekBar.getLayoutDirection());
            if (newTickMark.isStateful()) {
                newTickMark.setState(seekBar.getDrawableState());
            }
            // This runs before the tint attributes below are read, so it only reapplies flags from
            // an earlier call. The applyTint after recycle picks up the new values.
            applyTint();
        }
        seekBar.invalidate();
        if (typedArray.hasValue(3)) {
            this.tickTintMode = DrawableUtils.parseTintMode(typedArray.getInt(3, -1), this.tickTintMode);
            this.hasTickTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.tickTintList = tintArray.getColorStateList(2);
            this.hasTickTint = true;
        }
        tintArray.recycle();
        applyTint();
    }

    public final void applyTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            // Mutating first keeps the tint from spreading to other drawables that share the same
            // constant state.
            if (this.hasTickTint || this.hasTickTintMode) {
                Drawable mutate = drawable.mutate();
                this.tickMark = mutate;
                if (this.hasTickTint) {
                    mutate.setTintList(this.tickTintList);
                }
                if (this.hasTickTintMode) {
                    this.tickMark.setTintMode(this.tickTintMode);
                }
                if (this.tickMark.isStateful()) {
                    this.tickMark.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            TintedSeekBar seekBar = this.seekBar;
            int max = seekBar.getMax();
            // When max is 0 or 1, no ticks are drawn.
            if (max > 1) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // A negative intrinsic size falls back to a half-extent of 1, giving a 2x2 mark
                // centred on the origin.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                float width = (seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight();
                float tickCount = max;
                // Example: width 300, paddings 10 and 10, max 4 gives a spacing of 280/4 = 70, so
                // ticks sit at x = 10, 80, 150, 220 and 290 along the vertical centre.
                float spacing = width / tickCount;
                int save = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= max; i++) {
                    drawable.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                // Restoring undoes the translations so later drawing is not offset.
                canvas.restoreToCount(save);
            }
        }
    }
}
