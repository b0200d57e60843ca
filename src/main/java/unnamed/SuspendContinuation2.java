/*
 * Continuation that stores the resumed result, sets the sign bit of bitMask and then re-enters the
 * owner's process method, passing itself.
 */
package unnamed;

public final class SuspendContinuation2 extends BaseContinuation {
    public PendingState state;
    public long label;
    public Object result;
    public int bitMask;
    public final Classifier owner;

    public SuspendContinuation2(Classifier classifier, BaseContinuation completion) {
        super(completion);
        this.owner = classifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.bitMask |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
