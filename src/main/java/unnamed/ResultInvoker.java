/*
 * Invokes one of two item calls with a Composer and an Integer: mode 0 passes the stored changed
 * value, Finalizer and index to Layout3.renderItem, and any other mode passes them to
 * Closeables.closeItem, each with ChangedFlags.update(1).
 */
package unnamed;

public final class ResultInvoker implements SuspendFunction2 {
    public final Finalizer callback;
    public final int changed;
    public final byte index;
    public final byte mode;

    public ResultInvoker(int i, Finalizer finalizer, int i2, int i3, byte b) {
        this.mode = b;
        this.changed = i;
        this.callback = finalizer;
        // The index is narrowed to a byte, so 200 would become -56.
        this.index = (byte) i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        byte b = this.index;
        Finalizer finalizer = this.callback;
        int changed = this.changed;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0:
                Layout3.renderItem(changed, finalizer, composer, ChangedFlags.update(1), b);
                return unit;
            default:
                Closeables.closeItem(changed, finalizer, composer, ChangedFlags.update(1), b);
                return unit;
        }
    }
}
