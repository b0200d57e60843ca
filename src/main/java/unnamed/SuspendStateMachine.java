/*
 * Keeps the label, result and pending state for resuming a suspended step through its owner.
 */
package unnamed;

public final class SuspendStateMachine extends BaseContinuation {
    public int label;
    public final SuspendOwner owner;
    public Object result;
    public PendingStep state;
    public SuspendStateMachine(SuspendOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then the owner resumes from this machine.
        this.label |= 0x80000000;
        return owner.resumeStep(this);
    }
}
