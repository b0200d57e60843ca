/*
 * A one-argument callback whose action depends on kind; each branch calls the stored finalizer.
 * Kinds 4 and 5 turn the finalizer's number into a progress value on a 0 to 1 range and attach it
 * to a render pipeline. Kind 7 and the default branch return the finalizer's value; every other
 * kind returns one fixed value.
 */
package unnamed;

import com.quatedor.radar.speedcam.Radars.RadarsComposeActivity;

public final class TaggedInvoker implements tv1 {
    /**
     * Picks the branch in invoke; every value of 8 or more takes the default branch.
     */
    public final byte kind;
    public final Finalizer callback;

    public TaggedInvoker(Finalizer finalizer, byte kind) {
        this.kind = kind;
        this.callback = finalizer;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Finalizer finalizer = this.callback;
        bn5 unit = bn5.a;
        switch (kind) {
            case 0:
                ((pa4) obj).c(((Number) finalizer.invoke()).floatValue());
                return unit;
            case 1:
                // For kinds 1, 2, 3 and 6, the argument is only type-checked by its cast; the
                // effect is the finalizer call.
                Throwable error = (Throwable) obj;
                finalizer.invoke();
                return unit;
            case 2:
                Timestamp2 timestamp = (Timestamp2) obj;
                finalizer.invoke();
                return unit;
            case 3:
                Timestamp2 timestamp2 = (Timestamp2) obj;
                finalizer.invoke();
                return unit;
            case 4:
                RenderPipeline renderPipeline = (RenderPipeline) obj;
                Object value = finalizer.invoke();
                // NaN values are reported as 0.
                Float current = (Float) (!Float.isNaN(((Number) value).floatValue()) ? value : null);
                // For example, a finalizer value of 0.4 gives progress 0.4 on the 0 to 1 range,
                // while NaN gives 0.
                float progress = current != null ? current.floatValue() : 0.0f;
                FloatInterval range = new FloatInterval(0.0f, 1.0f);
                TransitionMode transitionMode = new TransitionMode(progress, range, 0);
                TransitionHelper.setRangeInfo(renderPipeline, transitionMode);
                return unit;
            case 5:
                RenderPipeline renderPipeline2 = (RenderPipeline) obj;
                Object value2 = finalizer.invoke();
                Float current2 = (Float) (!Float.isNaN(((Number) value2).floatValue()) ? value2 : null);
                float progress2 = current2 != null ? current2.floatValue() : 0.0f;
                FloatInterval range2 = new FloatInterval(0.0f, 1.0f);
                TransitionMode transitionMode2 = new TransitionMode(progress2, range2, 0);
                TransitionHelper.setRangeInfo(renderPipeline2, transitionMode2);
                return unit;
            case 6:
                ((Boolean) obj).booleanValue();
                int flag = RadarsComposeActivity.initFlag;
                finalizer.invoke();
                return unit;
            case 7:
                ((Float) obj).floatValue();
                // The incoming float is ignored; the result is the finalizer's number as a Float.
                return Float.valueOf(((Number) finalizer.invoke()).floatValue());
            default:
                ConfigStore config = (ConfigStore) obj;
                return (Timestamp2) finalizer.invoke();
        }
    }
}
