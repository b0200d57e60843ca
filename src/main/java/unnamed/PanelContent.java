/*
 * Two-argument composable body that draws a panel from the captured flag, label, colors and shape.
 * Screen 0 renders through ComposeUtils.PANEL, and any other value renders through
 * TextStyles.INSTANCE. The first argument must be a UiComposer and the second a Number holding the
 * change mask; otherwise a ClassCastException is thrown.
 */
package unnamed;

public final class PanelContent implements SuspendFunction2 {
    public final byte screen;
    public final boolean isLoggedIn;
    public final LabelText label;
    public final PanelStyle colors;
    public final CoroutineScope2 shape;

    public PanelContent(boolean isLoggedIn, LabelText label, PanelStyle colors, CoroutineScope2 shape, byte screen) {
        this.screen = screen;
        this.isLoggedIn = isLoggedIn;
        this.label = label;
        this.colors = colors;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte screen = this.screen;
        UnitValue unit = UnitValue.INSTANCE;
        // Always false, so the ternaries below reduce to their condition.
        boolean off = false;
        switch (screen) {
            case 0:
                {
                    UiComposer composer = (UiComposer) first;
                    int changed = ((Number) second).intValue();
                    // The second argument is false only when the two low mask bits equal 2:
                    // changed = 2 passes false, while changed = 0 or 3 passes true. On a skip,
                    // skipToGroupEnd keeps the earlier output.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : off)) {
                        ComposeUtils.PANEL.render(isLoggedIn, label, null, colors, this.shape, 0.0F, 0.0F, composer, 100663296, 200);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    UiComposer composer = (UiComposer) first;
                    int changed = ((Number) second).intValue();
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : off)) {
                        TextStyles panel = TextStyles.INSTANCE;
                        CoroutineScope2 shape = this.shape;
                        // Uses the same captured values as screen 0, but without the null and the
                        // two zero floats that screen 0 passes.
                        panel.render(isLoggedIn, label, colors, shape, composer, 114822144);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
