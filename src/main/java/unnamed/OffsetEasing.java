/*
 * Shifts an Easing by an integer offset read fresh on each call: the offset is subtracted from the
 * first and third arguments, so an offset of 10 turns ease(30, b, 50) into delegate.ease(20, b,
 * 40).
 */
package unnamed;

public final class OffsetEasing implements Easing {
    public final Finalizer offsetProvider;
    public final Easing delegate;

    public OffsetEasing(Finalizer offsetProvider, LayoutDirection layoutDirection, Easing easing) {
        this.offsetProvider = offsetProvider;
        this.delegate = easing;
    }

    @Override
    public final float ease(float f, float f2, float f3) {
        float intValue = (float) ((Number) this.offsetProvider.invoke()).intValue();
        return this.delegate.ease(f - intValue, f2, f3 - intValue);
    }
}
