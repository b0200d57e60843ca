/*
 * Factory that builds one of two components on each create call: kind 0 gives a ChainedTaskRunner
 * and any other kind gives an AnalyticsImpl. The five provider slots mean different things for
 * each kind. Holder slots are read through their value field, while Provider2 slots are asked to
 * create a value. Callers must fill the slots in the order the chosen branch casts them. A
 * mismatch fails with ClassCastException only when create runs.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ComponentFactory2 implements Factory {
    public final byte kind;
    public final Holder firstProvider;
    public final Provider2 secondProvider;
    public final Provider2 thirdProvider;
    public final Holder executorProvider;
    public final Provider2 fourthProvider;

    public ComponentFactory2(Holder firstProvider, Provider2 secondProvider, Provider2 thirdProvider, Holder executorProvider, Provider2 fourthProvider, byte kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.executorProvider = executorProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override // unnamed.Factory
    public final Object create() {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                {
                    // For kind 0 the slots hold, in order: settings, options, service config,
                    // executor and logger.
                    Settings2 settings = (Settings2) firstProvider.value;
                    Object options = secondProvider.create();
                    ServiceConfig config = (ServiceConfig) thirdProvider.create();
                    ExecutorService executor = (ExecutorService) executorProvider.value;
                    Logger3 logger = (Logger3) fourthProvider.create();
                    return new ChainedTaskRunner(settings, (ServiceOptions) options, config, executor, logger);
                }
            default:
                {
                    // For any other kind the same slots hold context, logger, delegating executor,
                    // settings and scheduler.
                    Context context = (Context) firstProvider.value;
                    Logger3 logger = (Logger3) secondProvider.create();
                    DelegatingExecutorService executor = (DelegatingExecutorService) thirdProvider.create();
                    Settings2 settings = (Settings2) executorProvider.value;
                    Scheduler scheduler = (Scheduler) fourthProvider.create();
                    return new AnalyticsImpl(context, logger, executor, settings, scheduler);
                }
        }
    }
}
