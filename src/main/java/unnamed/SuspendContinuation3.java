/*
 * Continuation for SuspendTask.execute that keeps a TaskResult in L$0 and a TaskRequest in L$1,
 * along with the resumed value and a label.
 */
package unnamed;

public final class SuspendContinuation3 extends BaseContinuation {
    public final SuspendTask this$0;
    public TaskResult L$0;
    public TaskRequest L$1;
    public Object result;
    public int label;

    public SuspendContinuation3(SuspendTask suspendTask, BaseContinuation continuation) {
        super(continuation);
        this.this$0 = suspendTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set before execute is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(this);
    }
}
