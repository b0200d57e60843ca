/*
 * Suspended state for freeWriteEnabled.execute. invokeSuspend saves the result in lastValue, sets
 * the top bit of label, and calls execute again with four nulls and this object.
 */
package unnamed;

public final class StateMachineContinuation extends BaseContinuation {
    public Object lastValue;
    public Object sessionId;
    public Object savedResult;
    public SessionContext session;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastValue = result;
        this.label = this.label | Integer.MIN_VALUE;
        return freeWriteEnabled.execute(null, null, null, null, this);
    }

    public StateMachineContinuation(Continuation3 completion) {
        super(completion);
    }
}
