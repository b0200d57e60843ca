/*
 * Holds the arguments of one composable call and replays them each time it is invoked with a
 * composer, so the same call can be rerun later. kind picks which of two render functions receives
 * them, with the delegate and state cast to that function's parameter types.
 */
package unnamed;

public final class ComposeLambdaWrapper implements SuspendFunction2 {
    public final boolean flag;
    public final SuspendFunctionBase functionDelegate;
    public final CoroutineContextLike scope;
    public final boolean flag1;
    public final Object state;
    public final int index;
    public final byte mode;
    public final byte kind;

    /**
     * mode is narrowed to a byte, so values outside -128..127 wrap, such as 200 becoming -56.
     */
    public ComposeLambdaWrapper(boolean flag, SuspendFunctionBase functionDelegate, CoroutineContextLike scope, boolean flag1, Object state, int index, int mode, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.functionDelegate = functionDelegate;
        this.scope = scope;
        this.flag1 = flag1;
        this.state = state;
        this.index = index;
        this.mode = (byte) mode;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        byte variant = this.kind;
        Unit unit = Unit.INSTANCE;
        int changedIndex = this.index;
        byte defaults = this.mode;
        Object stateValue = this.state;
        SuspendFunctionBase delegate = this.functionDelegate;
        switch (variant) {
            case 0:
                ((Integer) changed).getClass();
                // The incoming changed value is only cast, never used; the flags come from the
                // stored index with bit 0 set, so an index of 6 reaches updateFlags as 7.
                int changedFlags = IntUtils.updateFlags(changedIndex | 1);
                SpeedAlertsKt.render(this.flag, (Function) delegate, this.scope, this.flag1, (ColorTheme) stateValue, (Composer) composer, changedFlags, defaults);
                return unit;
            // Any kind other than 0 goes to Objects2.render, and a mismatched delegate or state
            // type fails at the casts.
            default:
                ((Integer) changed).getClass();
                int changedFlags2 = IntUtils.updateFlags(changedIndex | 1);
                Objects2.render(this.flag, (Action2) delegate, this.scope, this.flag1, (ContentModel) stateValue, (Composer) composer, changedFlags2, defaults);
                return unit;
        }
    }
}
