/*
 * A continuation that resumes SuspendingFunction.run. invokeSuspend stores the resumed value, sets
 * the top bit of label and calls run again with this continuation, while the other fields keep
 * state across suspension.
 */
package unnamed;

public final class SuspendingCallContinuation extends BaseContinuation {

    public final SuspendingFunction owner;
    public int label;
    public Object result;
    public SuspendingFunction firstResult;
    public CoroutineState secondResult;

    public SuspendingCallContinuation(final SuspendingFunction owner, final BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.result = value;
        // Setting the top bit leaves the lower 31 bits unchanged, so label 1 becomes 0x80000001.
        // run sees the marked label through this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, null, this);
    }
}
