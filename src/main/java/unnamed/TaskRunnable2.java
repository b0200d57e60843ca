/*
 * A Runnable that calls the subclass's execute and routes any Exception to setError, which fails
 * the optional TaskCompletionSource through trySetException. With the no-argument constructor the
 * source is null, so exceptions are swallowed. Errors are not caught at all.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable2 implements java.lang.Runnable {
    private final TaskCompletionSource taskSource;

    public TaskRunnable2() {
        this.taskSource = null;
    }

    public TaskRunnable2(TaskCompletionSource tcs) {
        this.taskSource = tcs;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            setError(e);
        }
    }

    public final TaskCompletionSource getTaskSource() {
        return taskSource;
    }

    public void setError(Exception e) {
        if (taskSource != null) {
            taskSource.trySetException(e);
        }
    }
}
