/*
 * Continuation for a suspended ParcelWriter.runSuspended call. On resume it stores the result,
 * sets the top bit of labelBits and reruns that function with this continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public DatabaseHandle session;
    public CallbackFunction callback;
    public boolean completed;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return ParcelWriter.runSuspended(null, false, null, this);
    }

    public SuspendContinuation(Continuation3 continuation3) {
        super(continuation3);
    }
}
