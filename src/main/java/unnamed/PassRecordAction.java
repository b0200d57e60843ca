/*
 * Wraps a composable render of a RadarPassRecord and its text as a two-argument function that
 * takes the Composer and an integer, and returns Unit.
 */
package unnamed;

import com.quatedor.radar.speedcam.History.RadarPassRecord;

public final class PassRecordAction implements SuspendFunction2 {
    public final byte kind;
    public final RadarPassRecord record;
    public final String text;
    public final int flags;

    @Override
    public final Object invoke(Object o, Object o1) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int flags = this.flags;
        String text = this.text;
        RadarPassRecord record = this.record;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // All three kind branches make the same call, so kind has no effect on the result.
        switch (kind)  {
            case 0:
                // OR-ing 1 into flags sets the lowest bit before updateChangedFlags; with flags 0,
                // the call receives updateChangedFlags(1).
                ComposableLambdas.render(record, text, composer, IntUtils.updateChangedFlags(flags | 1));
                return unit;
            case 1:
                ComposableLambdas.render(record, text, composer, IntUtils.updateChangedFlags(flags | 1));
                return unit;
            default:
                ComposableLambdas.render(record, text, composer, IntUtils.updateChangedFlags(flags | 1));
                return unit;
        }
    }

    public PassRecordAction(RadarPassRecord record, String text, int flags, byte kind) {
        this.kind = kind;
        this.record = record;
        this.text = text;
        this.flags = flags;
    }
}
