/*
 * Defers a callback on a stored RadarAction. invoke passes the action to the callback and returns
 * the shared UnitValue instance.
 */
package unnamed;

public final class BoundInvokeAction implements Finalizer {
    public final byte mode;
    public final SingleArgFunction callback;
    public final RadarAction action;

    public BoundInvokeAction(SingleArgFunction function, RadarAction radarAction, byte b) {
        this.mode = b;
        this.callback = function;
        this.action = radarAction;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        RadarAction radarAction = this.action;
        SingleArgFunction function = this.callback;
        // Both branches make the same call, so the mode byte does not change what invoke does or
        // returns.
        switch (b) {
            case 0:
                function.invoke(radarAction);
                return unit;
            default:
                function.invoke(radarAction);
                return unit;
        }
    }
}
