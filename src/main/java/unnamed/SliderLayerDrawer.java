/*
 * Single callback class whose mode picks one of several draw actions driven by two animated
 * values. Most modes copy one value into a layer's alpha and the other into both scales, mode 6
 * multiplies them into the scale, and mode 8 draws an indicator ring plus an optional filled dot.
 * Values are read again on every call, so each invocation uses the latest state.
 */
package unnamed;

import com.quatedor.radar.speedcam.Radars.RadarsComposeActivity;

public final class SliderLayerDrawer implements BooleanCallback {
    public final byte mode;
    public final AnimatedValue2 firstState;
    public final AnimatedValue2 secondState;

    /**
     * The argument order differs from the field order: the mode byte comes last.
     */
    public SliderLayerDrawer(AnimatedValue2 animatedValue2, AnimatedValue2 animatedValue22, byte b) {
        this.mode = b;
        this.firstState = animatedValue2;
        this.secondState = animatedValue22;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        AnimatedValue2 second = this.secondState;
        AnimatedValue2 first = this.firstState;
        switch (b) {
            // Modes 0, 2, 3, 4, 7 and the default map first to alpha and second to both scales, so
            // both states must hold Numbers.
            case 0: {
                DrawScope scope = (DrawScope) obj;
                scope.getClass();
                scope.setAlpha(((Number) first.getValue()).floatValue());
                scope.setScaleX(((Number) second.getValue()).floatValue());
                scope.setScaleY(((Number) second.getValue()).floatValue());
                return unit;
            }
            case 1: {
                DrawScope scope = (DrawScope) obj;
                scope.getClass();
                // Modes 1 and 5 swap the roles: first drives both scales and second drives alpha.
                scope.setScaleX(((Number) first.getValue()).floatValue());
                scope.setScaleY(((Number) first.getValue()).floatValue());
                scope.setAlpha(((Number) second.getValue()).floatValue());
                return unit;
            }
            case 2: {
                DrawScope scope = (DrawScope) obj;
                scope.getClass();
                scope.setAlpha(((Number) first.getValue()).floatValue());
                scope.setScaleX(((Number) second.getValue()).floatValue());
                scope.setScaleY(((Number) second.getValue()).floatValue());
                return unit;
            }
            case 3: {
                DrawScope scope = (DrawScope) obj;
                scope.getClass();
                scope.setAlpha(((Number) first.getValue()).floatValue());
                scope.setScaleX(((Number) second.getValue()).floatValue());
                scope.setScaleY(((Number) second.getValue()).floatValue());
                return unit;
            }
            case 4: {
                DrawScope scope = (DrawScope) obj;
                scope.getClass();
                scope.setAlpha(((Number) first.getValue()).floatValue());
                scope.setScaleX(((Number) second.getValue()).floatValue());
                scope.setScaleY(((Number) second.getValue()).floatValue());
                return unit;
            }
            case 5: {
                DrawScope scope = (DrawScope) obj;
                scope.getClass();
                scope.setScaleX(((Number) first.getValue()).floatValue());
                scope.setScaleY(((Number) first.getValue()).floatValue());
                scope.setAlpha(((Number) second.getValue()).floatValue());
                return unit;
            }
            case 6: {
                DrawScope scope = (DrawScope) obj;
                scope.getClass();
                // Mode 6 leaves alpha untouched and scales by the product, e.g. first 0.5 and
                // second 0.8 give 0.4 on both axes.
                float factor = ((Number) first.getValue()).floatValue();
                scope.setScaleX(((Number) second.getValue()).floatValue() * factor);
                float factor2 = ((Number) first.getValue()).floatValue();
                scope.setScaleY(((Number) second.getValue()).floatValue() * factor2);
                return unit;
            }
            case 7: {
                DrawScope scope = (DrawScope) obj;
                int i3 = RadarsComposeActivity.screenState;
                scope.getClass();
                scope.setAlpha(((Number) first.getValue()).floatValue());
                scope.setScaleX(((Number) second.getValue()).floatValue());
                scope.setScaleY(((Number) second.getValue()).floatValue());
                return unit;
            }
            case 8: {
                // Mode 8 expects an AnimationRenderer argument, a ColorUtil in first and a DpValue
                // in second.
                AnimationRenderer renderer = (AnimationRenderer) obj;
                float strokeWidth = renderer.toPx(2.0f);
                long color = ((ColorUtil) first.getValue()).value;
                float radius = renderer.toPx(NotificationHelper.INDICATOR_SIZE / 2.0f);
                float halfStroke = strokeWidth / 2.0f;
                // The ring radius is reduced by half the stroke: a 24 px radius with a 4 px stroke
                // is drawn at 22 px, which keeps a centred stroke's outer edge at 24 px.
                AnimationRenderer.drawCircleDefault(renderer, color, radius - halfStroke, 0L, new StrokeStyle(strokeWidth, 0.0f, 0, 0, 30), 108);
                // The filled dot is drawn only while second's size is above zero, in the same
                // color and with the same half-stroke inset.
                if (DpValue.compare(((DpValue) second.getValue()).value, 0.0f) > 0) {
                    AnimationRenderer.drawCircleDefault(renderer, ((ColorUtil) first.getValue()).value, renderer.toPx(((DpValue) second.getValue()).value) - halfStroke, 0L, FillStyle.INSTANCE, 108);
                }
                return unit;
            }
            default: {
                DrawScope scope = (DrawScope) obj;
                scope.getClass();
                scope.setAlpha(((Number) first.getValue()).floatValue());
                scope.setScaleX(((Number) second.getValue()).floatValue());
                scope.setScaleY(((Number) second.getValue()).floatValue());
                return unit;
            }
        }
    }
}
