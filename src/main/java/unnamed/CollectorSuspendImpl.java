/*
 * Continuation frame for a suspending emit on CollectorAdapter: when resumed it stores the result
 * and re-enters emit with this same frame.
 */
package unnamed;

public final class CollectorSuspendImpl extends BaseContinuation {
   public Object result;
   public int label;
   public Object savedState;
   public final CollectorAdapter collector;

   public CollectorSuspendImpl(CollectorAdapter collector, Continuation continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks the frame as a resumed call before emit is entered
      // again.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
