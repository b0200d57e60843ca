/*
 * Continuation frame for a suspending step of StateMachineOwner, keeping a collector, state,
 * result and label between resumptions.
 */
package unnamed;

public final class SuspendStateMachine2 extends BaseContinuation {
    public Source collector;
    public a65 state;
    public Object result;
    public int label;
    public final StateMachineOwner owner;

    public SuspendStateMachine2(StateMachineOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the label as resumed before step is re-entered with null
        // arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.step(null, null, this);
    }
}
