/*
 * Draws a circular progress indicator as two arcs starting at -90 degrees: a faint track and a
 * stronger arc whose sweep is proportional to progress. Mode 0 draws a full 360-degree ring. Any
 * other mode draws a 300-degree arc inset by half the stroke width.
 */
package unnamed;

public final class ProgressArcDrawer implements Lambda1 {
    public final byte mode;
    public final float progress;

    public ProgressArcDrawer(float progress, byte mode) {
        this.mode    = mode;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object draw) {
        byte mode = this.mode;

        final  float progress = this.progress;

        final AnimationRenderer drawScope = (AnimationRenderer) draw;
        switch(mode) {
        case 0: {
            drawScope.getClass();
            AnimationRenderer.drawArc(drawScope, ColorUtil.withAlpha(0.18F, ColorUtil.BASE_COLOR), -90.0F, 360.0F, 0L, 0L, new StrokeStyle(drawScope.toPx(10.0F), 0.0F, 1, 0, 26), 880);
            // progress is clamped to 0..1 before scaling, so 0.25 sweeps 90 degrees and 1.7 sweeps
            // the full 360.
            AnimationRenderer.drawArc(drawScope, ColorUtil.withAlpha(0.9F, CoroutineBuilders.color(4280391411L)), -90.0F, Floats.coerceIn(progress, 0.0F, 1.0F)*360.0F, 0L, 0L, new StrokeStyle(drawScope.toPx(10.0F), 0.0F, 1, 0, 26), 880);
            break;
        }
        default: {
            drawScope.getClass();
            // toPx(10) is the stroke width, and half of it is the inset applied on each side.
            float inset = drawScope.toPx(10.0F);
            float halfInset = inset/2.0F;
            Transform viewportTransform = (Transform)drawScope.drawContext().transform;

            // Inset by half the stroke width so the arc stays within bounds.
            viewportTransform.inset(halfInset, halfInset, halfInset, halfInset);
            try {
                AnimationRenderer.drawArc(drawScope, ColorUtil.withAlpha(0.18F, ColorUtil.BASE_COLOR), -90.0F, 300.0F, 0L, 0L, new StrokeStyle(inset, 0.0F, 1, 0, 26), 880);
                // With the same clamp, progress 0.5 sweeps 150 of the 300 degrees.
                AnimationRenderer.drawArc(drawScope, ColorUtil.withAlpha(0.9F, CoroutineBuilders.color(4280391411L)), -90.0F, Floats.coerceIn(progress, 0.0F, 1.0F)*300.0F, 0L, 0L, new StrokeStyle(inset, 0.0F, 1, 0, 26), 880);
            }
            finally {
                // The inset is reversed with negated values even if drawing throws, so the shared
                // transform returns to its earlier state. Both insets must stay matched.
                Transform transform2 = (Transform)drawScope.drawContext().transform;
                float negativeInset = -halfInset;

                transform2.inset(negativeInset, negativeInset, negativeInset, negativeInset);
            }
        }
        }
        return UnitValue.INSTANCE;
    }
}
