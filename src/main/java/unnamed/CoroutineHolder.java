/*
 * Owns one restartable coroutine job and also acts as a coroutine context element that handles
 * exceptions. The constructor builds a scope from the given context plus this holder, so jobs
 * launched by restartJob report failures back to handleException. restartJob cancels any running
 * job before launching the block again, and stopJob or stopJobNow cancel it and drop the
 * reference. handleException tags the throwable with the failing job and forwards it to a handler
 * from the original context, rethrowing if none exists.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CancellationException;

public final class CoroutineHolder implements ContextElement2, CoroutineExceptionHandler {
    /**
     * Current launched job, or null before the first restart and after a stop; each restart
     * replaces it.
     */
    public Deferred job;
    public final CoroutineContext context;
    public final SuspendFunction2 block;
    public final ContextScope scope;

    public CoroutineHolder(CoroutineContext coroutineContext, SuspendFunction2 block) {
        this.context = coroutineContext;
        this.block = block;
        this.scope = ContextSwitcher.createScope(
                coroutineContext.plus(
                        this
                )
        );
    }

    @Override
    public final void stopJob() {
        Job2 job = this.job;
        if (job != null) {
            job.cancelWith(
                    new CompletionCause((byte) 1)
            );
        }
        // Cleared even when no job existed, so a later stop is a no-op until restartJob runs
        // again.
        this.job = null;
    }

    @Override
    public final void stopJobNow() {
        Job2 job = this.job;
        if (job != null) {
            job.cancelWith(
                    new CompletionCause((byte) 1)
            );
        }
        this.job = null;
    }

    @Override
    public final void restartJob() {
        Job2 job = this.job;
        if (job != null) {
            // A still-running job is cancelled with an explanatory message before the replacement
            // is launched, so the field only ever tracks the newest job.
            CancellationException cancellationException = new CancellationException("Old job was still running!");
            cancellationException.initCause(null);
            job.cancel(cancellationException);
        }
        ContextScope scope = this.scope;
        SuspendFunction2 block = this.block;
        this.job = CoroutineBuilders.launch(
                scope,
                null,
                null,
                block,
                3
        );
    }

    @Override
    public final Object fold(Object initial, SuspendFunction2 operation) {
        return operation.invoke(
                initial,
                this
        );
    }

    @Override
    public final Element get(ContextKey2 key) {
        return CoroutineContextKt.elementGet(
                this,
                key
        );
    }

    @Override
    public final ContextKey2 getKey() {
        return ExceptionHandlerKey.Key;
    }

    @Override
    public final void handleException(
            CoroutineContext context,
            Throwable exception
    ) throws IllegalAccessException, InvocationTargetException {
        try {
            JobElement jobElement = (JobElement) context.get(
                    JobElement.Key
            );
            if (jobElement != null) {
                Objects2.attachContext(
                        exception,
                        new ActionRunner2(
                                jobElement,
                                this,
                                (byte) 0x10
                        )
                );
            }

            // Looks up the handler in the context given to the constructor, which is the context
            // before this holder was added, so the lookup does not return this instance and
            // recurse.
            CoroutineExceptionHandler handler = (CoroutineExceptionHandler) this.context.get(
                    ExceptionHandlerKey.Key
            );
            if (handler != null) {
                handler.handleException(
                        context,
                        exception
                );
            } else {
                // With no outer handler the exception is thrown here and then passes through the
                // catch unchanged.
                throw exception;
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    @Override
    public final CoroutineContext minusKey(ContextKey2 key) {
        return CoroutineContextKt.elementMinusKey(
                this,
                key
        );
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContextKt.elementPlus(
                this,
                context
        );
    }

    // Throws any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
