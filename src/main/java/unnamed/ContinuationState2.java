/*
 * Holds the resume state for SuspendingOperation.run, namely the step label and the last result,
 * and hands itself back to run on each resumption.
 */
package unnamed;

public final class ContinuationState2 extends BaseContinuation {
    public final SuspendingOperation owner;
    public int label;
    public Object result;

    public ContinuationState2(SuspendingOperation owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before re-entering run, which reads it from this object.
        this.result = result;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return owner.run(this);
    }
}
