/*
 * Value type pairing an integer mode with an animated flag, with shared constants STATIC (2,
 * false) and ANIMATED (1, true). Equality and hashing use both fields, so any instance equal to a
 * constant prints that constant's name, and every other pairing prints Invalid.
 */
package unnamed;

public final class TextMotion {

    public static final TextMotion STATIC = new TextMotion(2, false);
    public static final TextMotion ANIMATED = new TextMotion(1, true);

    public final int mode;
    public final boolean animated;

    public TextMotion(int mode, boolean animated) {
        this.mode = mode;
        this.animated = animated;
    }

    @Override
    public final boolean equals(Object another) {
        if (this == another) return true;
        if (!(another instanceof TextMotion)) return false;
        TextMotion textMotion = (TextMotion) another;
        return mode == textMotion.mode && animated == textMotion.animated;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(mode);
        result = 31 * result + Boolean.hashCode(animated);
        return result;
    }

    @Override
    public final String toString() {
        return equals(STATIC) ? "TextMotion.Static" : equals(ANIMATED) ? "TextMotion.Animated" : "Invalid";
    }

}
