/*
 * Holds one shared color pair: a fixed ARGB color and the same color at 0.4 alpha.
 */
package unnamed;

public abstract class DefaultColors {

    public static final ColorPair DEFAULT;

    static {
        long color = ColorKt.fromArgb(4282550004L);

        DEFAULT = new ColorPair(color,
                                           ColorSchemeKt.withAlpha(0.4F,
                                                                           color));
    }
}
