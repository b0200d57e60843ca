/*
 * Captures every argument of one c63.a call and replays it when invoked with a composer, passing
 * the change and first default masks through zk5.G first.
 */
package unnamed;

public final class ThemedLabelContent implements hw1 {
    public final rv1 $colors;
    public final m63 $modifier;
    public final zt4 $shape;
    public final float $tonalElevation;
    public final boolean $enabled;
    public final pr4 $border;
    public final long $containerColor;
    public final long $contentColor;
    public final long $disabledContentColor;
    public final hw1 $icon;
    public final hw1 $supportingText;
    public final d63 $minTouchTargetSize;
    public final jh0 $interactionSource;
    public final int $$changed;
    public final short $$default;
    public final short $$default1;

    /**
     * defaults and defaults1 are narrowed to short, so only the low 16 bits survive: 0x18000 is
     * stored as 0x8000, which widens back to -32768 when passed on.
     */
    public ThemedLabelContent(rv1 colors, m63 modifier, zt4 shape, float tonalElevation, boolean enabled, pr4 border,
            long containerColor, long contentColor, long disabledContentColor, hw1 icon, hw1 supportingText,
            d63 minTouchTargetSize, jh0 interactionSource, int changed, int defaults, int defaults1) {
        this.$colors = colors;
        this.$modifier = modifier;
        this.$shape = shape;
        this.$tonalElevation = tonalElevation;
        this.$enabled = enabled;
        this.$border = border;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$disabledContentColor = disabledContentColor;
        this.$icon = icon;
        this.$supportingText = supportingText;
        this.$minTouchTargetSize = minTouchTargetSize;
        this.$interactionSource = interactionSource;
        this.$$changed = changed;
        this.$$default = (short) defaults;
        this.$$default1 = (short) defaults1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer and null-checked by getClass(), but its value is
        // never used.
        bx1 composer = (bx1) obj;
        ((Integer) obj2).getClass();
        // $$changed gets its low bit forced on before zk5.G, while $$default1 is passed as stored,
        // without zk5.G.
        int i2 = zk5.G(this.$$changed | 1);
        int i3 = zk5.G(this.$$default);
        c63.a(this.$colors, this.$modifier, this.$shape, this.$tonalElevation, this.$enabled, this.$border,
                this.$containerColor, this.$contentColor, this.$disabledContentColor, this.$icon, this.$supportingText,
                this.$minTouchTargetSize, this.$interactionSource, composer, i2, i3, this.$$default1);
        return bn5.a;
    }
}
