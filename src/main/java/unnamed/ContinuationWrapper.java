/*
 * Continuation for LocationStore.checkActivityEnded that keeps the resumed value and a label
 * beside the wrapped continuation.
 */
package unnamed;

public final class ContinuationWrapper extends BaseContinuation {
    public final LocationStore this$0;
    public Object result;
    public int label;

    public ContinuationWrapper(LocationStore locationStore, BaseContinuation continuation) {
        super(continuation);
        this.this$0 = locationStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower label bits
        // intact, then checkActivityEnded is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkActivityEnded(null, null, 0L, this);
    }
}
