/*
 * Starts a RetryCall on the repository's executor and builds a future pipeline around its result.
 * Settings supply a retry count and an enabled flag, which decide whether failures are caught and
 * remapped. The result then passes through a ChainStep, and a FinalizeStep listener is attached on
 * the runner's own executor. The returned Query is that chained future.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class ChainedTaskRunner implements TaskRunner {
    public final AtomicReference cachedResult = new AtomicReference();
    public final Settings2 settings;
    public final ServiceOptions repository;
    public final ServiceConfig callback;
    public final ExecutorService executor;
    public final Logger3 handler;

    public ChainedTaskRunner(Settings2 settings, ServiceOptions repository, ServiceConfig callback, ExecutorService executorService, Logger3 logger3) {
        this.settings = settings;
        this.repository = repository;
        this.callback = callback;
        this.executor = executorService;
        this.handler = logger3;
    }

    @Override
    public final Query run() {
        Settings2 settings = this.settings;
        int retryCount = settings.getRetryCount();
        boolean isEnabled = settings.isEnabled();
        ServiceOptions repository = this.repository;
        repository.getClass();
        RetryCall retryCall = new RetryCall(repository, retryCount);
        // The call is submitted to repository.executor. The later transforms use DirectExecutor,
        // so each runs on whichever thread completes the stage before it.
        TaskWrapper wrap = TaskWrapper.wrap(Futures2.submit(repository.executor, retryCall));
        Functions2 functions2 = Functions2.INSTANCE;
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        // Example for the branch below: enabled true, retryCount 2 and maxRetries 3 catch any
        // Throwable and map it through RetryMapper. With retryCount 3 or enabled false, this
        // future is passed on as is.
        TransformedFuture transformed = Futures2.transform(wrap, functions2, directExecutor);
        // on a retry count other than the maximum, failures are caught and the retry mapping is applied
        Query transform = Futures2.chain(TaskWrapper.wrap(isEnabled && retryCount != repository.maxRetries
                ? Futures2.transform(Futures2.catching(TaskWrapper.wrap(transformed), Throwable.class, ExceptionHandlers.DEFAULT, directExecutor), new RetryMapper(repository), directExecutor)
                : transformed), new ChainStep(this, (byte) 10), directExecutor);
        FinalizeStep finalizeStep = new FinalizeStep(this, (byte) 14);
        CompletionListener completionListener = new CompletionListener(transform, finalizeStep, (byte) 0);
        // The listener is attached after the chain is built, so FinalizeStep runs when the whole
        // pipeline completes, on this.executor.
        transform.addListener(completionListener, this.executor);
        return transform;
    }
}
