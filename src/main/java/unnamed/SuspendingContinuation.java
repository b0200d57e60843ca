/*
 * Continuation that stores the resumed result, marks stateBits, and re-enters owner.call with two
 * zero longs and itself.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {
    public Object result;
    public int stateBits;
    public final SuspendCallee owner;

    public SuspendingContinuation(SuspendCallee owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit keeps the lower bits of stateBits for owner.call to read.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.call(0L, 0L, this);
    }
}
