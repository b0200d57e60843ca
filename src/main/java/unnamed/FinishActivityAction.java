/*
 * Finishes a RadarsComposeActivity when invoked and returns Unit. Variant 0 first sets result -1
 * (Activity.RESULT_OK), so the caller sees success. Every other variant finishes without setting a
 * result, which leaves any earlier result in place.
 */
package unnamed;

import com.quatedor.radar.speedcam.Radars.RadarsComposeActivity;

public final class FinishActivityAction implements Finalizer {
    public final byte variant;
    public final RadarsComposeActivity activity;

    public FinishActivityAction(RadarsComposeActivity activity, byte variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        RadarsComposeActivity activity = this.activity;
        switch (variant) {
            case 0:
                int i = RadarsComposeActivity.stable;
                activity.setResult(-1);
                activity.finish();
                return unit;
            default:
                int i2 = RadarsComposeActivity.stable;
                activity.finish();
                return unit;
        }
    }
}
