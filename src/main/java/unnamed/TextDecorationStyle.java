/*
 * Character span that sets underline and strike-through from its two flags. updateDrawState writes
 * both paint flags on every draw, so a false flag clears that decoration on the covered text.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class TextDecorationStyle extends CharacterStyle {
    public final boolean strikeThrough;
    public final boolean underline;

    public TextDecorationStyle(boolean underline, boolean strikeThrough) {
        this.underline = underline;
        this.strikeThrough = strikeThrough;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(this.underline);
        textPaint.setStrikeThruText(this.strikeThrough);
    }
}
