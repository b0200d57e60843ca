/*
 * Waits a bounded time for the future stored under "gs". If that future yields a ServiceInterface,
 * two values from it are copied into the delegate of the shared state holder. The wait limit comes
 * from settings.a0() in milliseconds. The reporter from logger.a(112) is started before the wait
 * and closed in finally, so a() and c() stay paired whether the work succeeds or fails. A missing
 * future or null response changes nothing. call always returns null.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FutureResultTask implements ResultCallable {
   public final Map futures;
   public final n17 stateHolder;
   public final Logger3 logger;
   public final Reporter reporter;
   public final long timeoutMillis;

   public FutureResultTask(n17 stateHolder, Map futures, Settings2 settings, Logger3 logger) {
      this.futures = futures;
      this.stateHolder = stateHolder;
      this.logger = logger;
      this.reporter = logger.a(112);
      this.timeoutMillis = settings.a0();
   }

   @Override
   public final Object call() {
      try {
         try {
            this.reporter.a();
            Future future = (PendingCall) this.futures.get("gs");
            if (future != null) {
               ServiceInterface response = (ServiceInterface) future.get(this.timeoutMillis, TimeUnit.MILLISECONDS);
               if (response != null) {
                  BaseDelegate holder = this.stateHolder;
                  // Locking the holder keeps the E0 value and B0 time written as a pair for other
                  // code that also locks it. Each write is preceded by holder.c().
                  synchronized (holder) {
                     m37 value = response.E0();
                     holder.c();
                     ((ServiceInterface) holder.delegate).v0(value);
                     long time = response.B0();
                     holder.c();
                     ((ServiceInterface) holder.delegate).b0(time);
                  }
               }
            }
         } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller still see the interrupt, because this
            // method swallows the exception and returns null.
            Thread.currentThread().interrupt();
         } catch (TimeoutException e) {
            this.logger.b(127);
         } catch (ClassCastException e) {
            // A wrong type for the map entry or for the response lands here instead of escaping
            // call.
            this.reporter.b(e);
         } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // For an ExecutionException, the wrapped cause is reported when present, and the
            // wrapper itself only when the cause is null.
            this.reporter.b(cause != null ? cause : e);
         }
      } finally {
         this.reporter.c();
      }

      return null;
   }
}
