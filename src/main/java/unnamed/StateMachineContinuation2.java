/*
 * Continuation that stores the resumed result, sets the sign bit of label while keeping its low
 * bits, and calls owner.execute with itself so the owner can read both.
 */
package unnamed;

public final class StateMachineContinuation2 extends BaseContinuation {
    public Object result;
    public int label;
    public final SuspendableOwner owner;
    public Object spilledValue;
    public long spilledLong;

    public StateMachineContinuation2(SuspendableOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
