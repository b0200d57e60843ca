/*
 * Dispatcher singleton that reports a dispatch as needed for every context, and exposes
 * DispatcherDefaults.DEFAULT as a static field.
 */
package unnamed;

public final class UnconfinedDispatcher extends CoroutineDispatcher2 {
   public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();
   public static final CoroutineDispatcher dispatcher = DispatcherDefaults.DEFAULT;

   @Override
   public final boolean isDispatchNeeded(CoroutineContext context) {
      return true;
   }
}
