/*
 * Future that holds one pending task: executePending hands it to the task's own executor,
 * onCleanup interrupts it, and onStateChange clears inputs and, for state 1, drops the task so
 * that later calls do nothing.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class PendingTaskFuture extends AbstractTaskFuture {
    public PendingTask pendingTask;

    @Override
    public final void executePending() {
        PendingTask task = this.pendingTask;
        if (task != null) {
            try {
                task.executor.execute(task);
            } catch (RejectedExecutionException e) {
                task.future.setException(e);
            }
        }
    }

    @Override
    public final void onCleanup() {
        InterruptibleTask task = this.pendingTask;
        if (task != null) {
            task.interrupt();
        }
    }

    @Override
    public final void onStateChange(int i) {
        this.inputs = null;
        if (i == 1) {
            this.pendingTask = null;
        }
    }

    public PendingTaskFuture(FutureList futures, boolean primaryFlag, boolean secondaryFlag) {
        super(futures, primaryFlag, secondaryFlag);
    }
}
