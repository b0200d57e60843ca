/*
 * Gives subclasses a repeatable close over one shared ResourceSet. The first close marks the set
 * closed and, under its lock, closes the keyed resources and then the plain closeables, clearing
 * only the plain list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class CloseableResourceHolder {
    public final ResourceSet resources = new ResourceSet();

    public void onClosed() {
    }

    public final void close() {
        ResourceSet resources = this.resources;
        if (!resources.closed) {
            // The flag is set before the lock is taken, so any later call skips all closing work,
            // but onClosed still runs on every call.
            resources.closed = true;
            synchronized (resources.lock) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) resources.keyedResources.values()) {
                    ResourceSet.closeResource(closeable);
                }
                Iterator iterator = resources.closeables.iterator();
                while (iterator.hasNext()) {
                    ResourceSet.closeResource((AutoCloseable) iterator.next());
                }
                resources.closeables.clear();
            }
        }
        onClosed();
    }
}
