/*
 * Minimal continuation that stores the resume value, sets the label's sign bit and re-enters
 * LiteOwner.step with itself.
 */
package unnamed;

public final class SuspendStateMachineLite extends BaseContinuation {
    public Object result;
    public int label;
    public final LiteOwner owner;

    public SuspendStateMachineLite(LiteOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.step(this);
    }
}
