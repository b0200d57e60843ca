/*
 * Integer id arrays for styleable lookups; two are empty, and the first two ids of sizeAttrs
 * repeat the last two of iconAttrs.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] titleAttrs = {16843173, 16843551, 16844359, 2130968633, 2130969364};
    public static final int[] iconAttrs = {2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234};
    public static final int[] emptyAttrsA = new int[0];
    public static final int[] sizeAttrs = {2130969233, 2130969234, 2130969236};
    public static final int[] emptyAttrsB = new int[0];
    public static final int[] pairAttrs = {16843173, 16844052};
}
