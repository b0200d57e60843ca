/*
 * Saved resume state for a suspended ComposeUtils.execute call; resuming stores the result and
 * re-enters execute with this object.
 */
package unnamed;

public final class ContinuationState extends BaseContinuation {
    public int label;
    public Object result;
    public Box job;
    public GeoPoint owner;

    public ContinuationState(Continuation3 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit while keeping the lower bits of label.
        label |= Integer.MIN_VALUE;
        return ComposeUtils.execute(null, this);
    }
}
