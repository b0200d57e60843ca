/*
 * Turns signals, failures and completion into tasks handed to the inherited dispatch, and can arm
 * a timeout on the given scheduler. scheduleTimeout reads a flag for the delay and schedules a
 * ScheduledTask over this object, keeping the future so onFailure can cancel it. The constructor
 * passes the futures set to the superclass and the config and executor to init.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdoy;

import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimedSignalScheduler extends ValueWrapper implements SignalListener
{
    /**
     * Stays null until scheduleTimeout runs, so onFailure checks for null before cancelling.
     */
    public ScheduledFuture timeoutFuture;
    public boolean cancelled = false;
    public final ScheduledExecutorService scheduler;

    public TimedSignalScheduler(TimeoutConfig timeoutConfig, Set futures, DelegatingExecutorService executor, ScheduledExecutorService scheduler)
    {
        super(futures);
        this.scheduler = scheduler;
        init(timeoutConfig, executor);
    }

    public final void scheduleTimeout()
    {
        FlagKey timeoutFlag = Flags.TIMEOUT_FLAG;
        // The flag value is unboxed as an Integer and used as the delay in milliseconds.
        int timeout = (Integer) Dependencies.instance.flagReader.get(timeoutFlag);

        ScheduledTask task = new ScheduledTask
        (
                this,
                (byte)11
        );

        timeoutFuture = scheduler.schedule
        (
                task,
                timeout,
                TimeUnit.MILLISECONDS
        );
    }

    @Override
    public final void onSignal(StatusInfo statusInfo)
    {
        SignalTask taskType = new SignalTask
        (
                statusInfo,
                (byte) 4
        );

        dispatch(taskType);
    }

    @Override
    public final void onFailure(zzdoy exception)
    {
        // While cancelled is true, failures are ignored completely: the timeout is not cancelled
        // and nothing is dispatched.
        if (cancelled)
        {
            return;
        }

        Future pending = timeoutFuture;
        if (pending != null)
        {
            // Cancelling with true allows a running timeout task to be interrupted. The failure is
            // dispatched afterwards.
            pending.cancel(true);
        }

        FailureTask taskType = new FailureTask
        (
                exception,
                (byte) 4
        );

        dispatch(taskType);
    }

    @Override
    public final void onCompleted()
    {
        dispatch
        (
                TaskType.COMPLETE
        );
    }
}
