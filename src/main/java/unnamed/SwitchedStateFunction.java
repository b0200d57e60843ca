/*
 * Measures a LayoutPlaceable with the given specs and a Float fraction. It passes false to
 * Closeables.measure for variant 0 and true for any other variant. The target and value must be a
 * LayoutPlaceable and a Float, or the casts throw ClassCastException.
 */
package unnamed;

public final class SwitchedStateFunction implements SuspendFunction2 {
    public final byte variant;
    public final MeasureSpec[] measureSpecs;

    public SwitchedStateFunction(MeasureSpec[] measureSpecs, byte variant) {
        this.variant = variant;
        this.measureSpecs = measureSpecs;
    }

    @Override
    public final Object invoke(Object target, Object value) {
        byte variant = this.variant;
        MeasureSpec[] measureSpecs = this.measureSpecs;
        LayoutPlaceable layoutPlaceable = (LayoutPlaceable) target;
        float fraction = ((Float) value).floatValue();
        switch (variant) {
            case 0:
                return Closeables.measure(layoutPlaceable, false, measureSpecs, fraction);
            default:
                return Closeables.measure(layoutPlaceable, true, measureSpecs, fraction);
        }
    }
}
