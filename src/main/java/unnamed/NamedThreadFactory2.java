/*
 * Thread factory that takes threads from the default factory and renames each one with a counter
 * starting at 1. The no-argument constructor uses the prefix gads- and the other constructor uses
 * PlayBillingLibrary-.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final byte kind;
    public final ThreadFactory delegate;
    public final AtomicInteger counter;

    public NamedThreadFactory2() {
        this.kind = (byte) 0;
        this.delegate = Executors.defaultThreadFactory();
        this.counter = new AtomicInteger(1);
    }

    public NamedThreadFactory2(com.android.billingclient.api.a owner) {
        this.kind = (byte) 1;
        this.delegate = Executors.defaultThreadFactory();
        this.counter = new AtomicInteger(1);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread thread = this.delegate.newThread(runnable);
                // getAndIncrement gives distinct, increasing numbers under concurrent calls, so
                // the first thread is named gads-1.
                int andIncrement = this.counter.getAndIncrement();
                int length = String.valueOf(andIncrement).length();
                // The capacity is the digit count plus 5 for the prefix: for example 7 for
                // gads-12.
                StringBuilder sb = new StringBuilder(length + 5);
                sb.append("gads-");
                sb.append(andIncrement);
                thread.setName(sb.toString());
                return thread;
            default:
                Thread thread2 = this.delegate.newThread(runnable);
                // The same numbering applies here, so the third thread is PlayBillingLibrary-3.
                thread2.setName("PlayBillingLibrary-" + this.counter.getAndIncrement());
                return thread2;
        }
    }
}
