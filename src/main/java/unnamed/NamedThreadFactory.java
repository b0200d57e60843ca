package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives the threads of an executor a name and a number. The kind names the executor: 2 and 3 are
 * ItemSet's loaders, 4 HttpTask's connection closer.
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(byte kind) {
        this.name = kind == 4 ? "HttpTask" : "ItemSet-" + kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
