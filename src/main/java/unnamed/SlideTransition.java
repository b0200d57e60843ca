/*
 * Placement callback that draws a placeable shifted by a fixed distance in the negative direction:
 * vertically when the direction byte is 0, and horizontally for any other value.
 */
package unnamed;

public final class SlideTransition implements Function {
    public final byte direction;
    public final DrawTarget target;
    public final int distance;

    public SlideTransition(DrawTarget modifier, int i, byte b) {
        this.direction = b;
        this.target = modifier;
        this.distance = i;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.direction;
        Unit unit = Unit.INSTANCE;
        int offset = this.distance;
        DrawTarget modifier = this.target;
        LayoutPlaceable placeable = (LayoutPlaceable) obj;
        switch (b) {
            case 0:
                // For example, distance 10 with direction 0 draws at (0, -10), while direction 1
                // draws at (-10, 0).
                LayoutPlaceable.drawAtPosition(placeable, modifier, 0, -offset);
                break;
            default:
                LayoutPlaceable.drawAtPosition(placeable, modifier, -offset, 0);
                break;
        }
        return unit;
    }
}
