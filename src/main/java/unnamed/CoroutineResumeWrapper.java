package unnamed;

/**
 * Continuation that resumes {@link SuspendingTask#execute} and wraps its result.
 */
public final class CoroutineResumeWrapper extends BaseContinuation {
    // Result the coroutine was resumed with
    public Object result;

    // Suspension label; the sign bit marks a resumed call
    public int label;

    // Owner whose suspending call is resumed
    public final SuspendingTask owner;

    public CoroutineResumeWrapper(SuspendingTask owner, BaseContinuation completion) {
        super(completion);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Store the result for later processing
        this.result = result;

        // Setting the sign bit tells execute this is a resumed call, not a fresh one.
        this.label |= 0x80000000;
        Object v = SuspendingTask.execute(this.owner, this);
        // The suspended marker passes through unchanged; any other value finished the call and is
        // wrapped.
        if(v == eq0.COROUTINE_SUSPENDED) {
            return v;
        }
        return new ResultWrapper(v);
    }
}
