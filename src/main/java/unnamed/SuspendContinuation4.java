package unnamed;

public final class SuspendContinuation4 extends BaseContinuation {
    public Object result;
    public int state;
    public final StateOwner owner;

    public SuspendContinuation4(StateOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * The result is stored before re-entering awaitResult, so the resumed call can read it.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the state so the suspend function knows it is being resumed.
        state |= 0x80000000;
        return owner.awaitResult(this);
    }
}
