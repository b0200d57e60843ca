/*
 * Child handler node that returns true for a ChildCancelledException without calling invoke; any
 * other cause goes to invoke, and its result is returned.
 */
package unnamed;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildCancellationNode extends ChildHandlerNode {
   public ChildCancellationNode(Continuation continuation, CoroutineContext context) {
      super(continuation, context);
   }

   @Override
   public final boolean childCancelled(Throwable cause) {
      return cause instanceof ChildCancelledException ? true : this.invoke(cause);
   }
}
