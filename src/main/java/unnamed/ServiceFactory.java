/*
 * Factory that, on each get call, asks its three providers for a ScheduledExecutorService, a
 * TimeSource and a TaskMonitor and wraps them in a new ExecutorHolder.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements Factory {

    public final Provider2 serviceProvider;

    public final Provider2 timeSourceProvider;

    public final Provider2 monitorProvider;

    public ServiceFactory(Provider2 serviceProvider, Provider2 timeSourceProvider, Provider2 monitorProvider) {
        this.serviceProvider = serviceProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.monitorProvider = monitorProvider;
    }

    @Override
    public final ExecutorHolder get() {
        // Each provider result is cast to its expected type, so a provider yielding another type
        // throws ClassCastException here.
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.serviceProvider.get();
        TimeSource timeSource = (TimeSource) this.timeSourceProvider.get();
        TaskMonitor taskMonitor = (TaskMonitor) this.monitorProvider.get();
        return new ExecutorHolder(scheduledExecutorService, timeSource, taskMonitor);
    }
}
