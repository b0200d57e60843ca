/*
 * Adapts a plain Executor or an ExecutorService to the whole ExecutorService interface. The
 * constructor sets kind, and kind decides whether lifecycle calls are forwarded or rejected.
 * Submissions go through AbstractExecutorService, which calls the newTaskFor overrides here to
 * wrap work in a QueryTask and then calls execute to hand that task to the delegate. close() shuts
 * down, then waits until termination.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wraps a plain executor or an executor service; submitted tasks are {@link Query} futures.
 * A plain executor cannot be shut down.
 */

public class DelegatingExecutorService extends AbstractExecutorService implements AutoCloseable, ExecutorService {

    /** 0 for a plain executor, 1 for an executor service. */
    public final byte kind;
    public final Executor delegate;

    public DelegatingExecutorService(Executor executor) {
        kind = 0;
        delegate = executor;
    }

    public DelegatingExecutorService(ExecutorService executorService) {
        kind = 1;
        // Calling getClass() throws a NullPointerException at construction when the service is
        // null, rather than on first use.
        executorService.getClass();
        delegate = executorService;
    }

    public void execute(Runnable command) {
        if (kind == 0) {
            delegate.execute(command);
        } else {
            ((ExecutorService) delegate).execute(command);
        }
    }

    /**
     * A plain executor has no lifecycle, so it always reports itself as running; isTerminated does
     * the same.
     */
    public boolean isShutdown() {
        if (kind == 0) {
            return false;
        }
        return ((ExecutorService) delegate).isShutdown();
    }

    public boolean isTerminated() {
        if (kind == 0) {
            return false;
        }
        return ((ExecutorService) delegate).isTerminated();
    }

    /**
     * For kind 0 this throw is also reached from close(), because isTerminated() is false there.
     */
    public void shutdown() {
        if (kind == 0) {
            throw new UnsupportedOperationException();
        }
        ((ExecutorService) delegate).shutdown();
    }

    public List shutdownNow() {
        if (kind == 0) {
            throw new UnsupportedOperationException();
        }
        return ((ExecutorService) delegate).shutdownNow();
    }

    public boolean awaitTermination(long i, TimeUnit time_unit) throws InterruptedException {
        if (kind == 0) {
            throw new UnsupportedOperationException();
        }
        return ((ExecutorService) delegate).awaitTermination(i, time_unit);
    }

    public void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean shutdown = isTerminated();
            if (!shutdown) {
                shutdown();
                boolean flat_earther = false;
                // Waits in one-day slices until the delegate terminates. The first interrupt
                // triggers shutdownNow() and later interrupts are absorbed. The interrupt flag is
                // restored once waiting ends, so the caller still sees it.
                do {
                    try {
                        shutdown = awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!flat_earther) {
                            shutdownNow();
                            flat_earther = true;
                        }
                    }
                } while (!shutdown);
                if (flat_earther) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * super.submit returns the RunnableFuture made by newTaskFor below, a QueryTask, and that is
     * what gets cast to Query.
     */
    public final Query submitCallable(Callable callable) {
        return (Query) super.submit(callable);
    }

    public final Query submitCompletable(Runnable runnable) {
        return (Query) super.submit(runnable);
    }

    public final Future submit(Callable callable) {
        return (Query) super.submit(callable);
    }

    public final Future submit(Runnable runnable) {
        return (Query) super.submit(runnable);
    }

    public final Future submit(Runnable runnable, Object obj) {
        return (Query) super.submit(runnable, obj);
    }

    /**
     * Executors.callable wraps the runnable so the finished task yields obj as its result.
     */
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        return new QueryTask(Executors.callable(runnable, obj));
    }

    public final RunnableFuture newTaskFor(Callable callable) {
        return new QueryTask(callable);
    }

    public String toString() {
        // Only a wrapped ExecutorService appends its delegate, giving the form base[delegate].
        if (kind != 1) {
            return super.toString();
        }
        String wrapped = String.valueOf(delegate);
        String base = super.toString();
        return base + "[" + wrapped + "]";
    }
}
