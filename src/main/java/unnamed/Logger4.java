/*
 * Base for loggers. A factory picks a VM-specific variant by checking whether the running VM names
 * itself Dalvik. Atomic helpers work on an aggregate state's waiter set and its remaining-waiter
 * counter, through shared field updaters.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class Logger4 {
    public static Logger4 forClass(Class clazz) {
        String name = clazz.getSimpleName();
        return System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik") ?
                new VmLogger(name, (byte) 0) :
                new VmLogger(name, (byte) 1);
    }

    public abstract void log(String message);

    public void addWaiter(AggregateState state, Set newWaiters) {
        AtomicReferenceFieldUpdater<AggregateState, Set> updater = StateUpdaters.waitersUpdater;
        // Spins until this call installs the set into an empty slot, or sees that a non-null set
        // is already there; an existing set is never replaced.
        while (true) {
            if (updater.compareAndSet(state, null, newWaiters)) {
                return;
            }
            if (updater.get(state) != null) {
                return;
            }
        }
    }

    public int decrementRemainingWaiters(AggregateState state) {
        return StateUpdaters.remainingUpdater.decrementAndGet(state);
    }
}
