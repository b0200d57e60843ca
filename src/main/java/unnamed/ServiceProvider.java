/*
 * Builds one of two service objects from four suppliers, and the constructor used decides which.
 * The (Holder, Provider2, Provider2, Holder) constructor sets selector 0 and makes zzb return a
 * DefaultService. The (Holder, Provider2, Holder, Provider2) constructor sets selector 1 and makes
 * zzb return an AlternateService.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider implements h3a {
    public final byte selector;
    public final Holder contextSupplier;
    public final Provider2 firstSupplier;
    public final Provider2 secondSupplier;
    public final Holder thirdSupplier;

    public ServiceProvider(Holder context, Provider2 first, Holder third, Provider2 second) {
        this.selector = 1;
        this.contextSupplier = context;
        this.firstSupplier = first;
        this.thirdSupplier = third;
        this.secondSupplier = second;
    }

    public ServiceProvider(Holder context, Provider2 first, Provider2 second, Holder third) {
        this.selector = 0;
        this.contextSupplier = context;
        this.firstSupplier = first;
        this.secondSupplier = second;
        this.thirdSupplier = third;
    }

    @Override
    public final Object zzb() {
        // Each call reads both Holder values, calls zzb on both Provider2 suppliers and creates a
        // new service. In case 1 the second supplier must yield a ServiceExecutor rather than a
        // ServiceRegistry.
        switch(this.selector) {
            case 0:
                Context context0 = (Context)this.contextSupplier.value;
                Logger3 logger30 = (Logger3)this.firstSupplier.zzb();
                ServiceRegistry registry0 = (ServiceRegistry)this.secondSupplier.zzb();
                Settings2 settings20 = (Settings2)this.thirdSupplier.value;
                return new DefaultService(context0, logger30, registry0, settings20);
            default:
                Context context1 = (Context)this.contextSupplier.value;
                Logger3 logger31 = (Logger3)this.firstSupplier.zzb();
                Settings2 settings21 = (Settings2)this.thirdSupplier.value;
                ServiceExecutor executor0 = (ServiceExecutor)this.secondSupplier.zzb();
                return new AlternateService(context1, logger31, settings21, executor0);
        }
    }
}
