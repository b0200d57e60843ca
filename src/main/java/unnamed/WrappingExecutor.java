/*
 * Forwards runnables to a delegate executor, first wrapping each in a WrappedRunnable when kind is
 * 0.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class WrappingExecutor implements Executor {
    public final byte kind;
    public final Executor delegate;

    public WrappingExecutor(ExecutorService executor, byte kind) {
        this.kind = kind;
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                WrappedRunnable wrappedRunnable = new WrappedRunnable(runnable, (byte) 0);
                this.delegate.execute(wrappedRunnable);
                break;
            // Any kind other than 0 passes the runnable through unchanged.
            default:
                this.delegate.execute(runnable);
                break;
        }
    }
}
