/*
 * Composable lambda that draws the label as text sized from the stored size, padded, and using the
 * label colour, the label font weight and the current label text style. When the composer says no
 * rendering is needed, it skips the content instead.
 */
package unnamed;

public final class RadarIconRenderer implements SuspendFunction2 {
    public final float size;
    public final String label;

    public RadarIconRenderer(String label, float size) {
        this.label = label;
        this.size = size;
    }

    @Override
    public final Object invoke(Object target, Object value) {
        float size = this.size;
        String label = this.label;
        Composer composer = (Composer) target;
        int intValue = ((Integer) value).intValue();
        // Bit 0 of the flags, and whether the low two bits differ from 2, decide rendering: flags
        // 2 passes (0, false), and flags 3 passes (1, true).
        if (composer.shouldRender(intValue & 1, (intValue & 3) != 2)) {
            Theme2 theme2 = Theme2.DEFAULT;
            Modifier2 modifier = Sizing.padding(Spacing.withSize(theme2, size), 10.0f, 8.0f);
            long color = ColorUtil.LABEL_COLOR;
            TextStyle textStyle = ((TextStyles) composer.consume(TextStylesLocal.CURRENT)).labelStyle;
            FontWeight fontWeight = FontWeight.LABEL_WEIGHT;
            TextComponents.text(label, modifier, color, 0L, null, fontWeight, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, textStyle, composer, 1573248, 0, 129976);
        } else {
            composer.skipContent();
        }
        return Unit.INSTANCE;
    }
}
