/*
 * Holds one SessionHolder2 as a HolderBase and adds no behavior.
 */
package unnamed;

public final class WrappedHolder2 implements HolderBase {
   public final SessionHolder2 wrapped;

   public WrappedHolder2(SessionHolder2 wrapped) {
      this.wrapped = wrapped;
   }
}
