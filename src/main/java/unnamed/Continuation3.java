/*
 * Callback contract that exposes an execution context and receives one result to resume with.
 */
package unnamed;

public interface Continuation3 {
   ExecutionContext getContext();

   void resumeWith(Object result);
}
