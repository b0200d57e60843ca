/*
 * Task that reflectively fetches a long and passes it to e0 on the shared target d, using a flag
 * read once from environment.o.a at construction.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class LongValueUpdateTask extends z57 {
    public final boolean reportFlag;

    public LongValueUpdateTask(z47 environment, n17 message, int index) {
        super(environment, "+itqyWABhjkXWCrP+LwEc7+wh38E9mu5dWERZiHrTPoJ6fPCVtHVwfYISIenqwzi", "LLeJbxD3ywwWaUj9EY4DZz0z20ls4UWdNUANUE/kGMo=", message, index, 61);
        this.reportFlag = environment.o.a;
    }

    @Override
    public final void a() throws IllegalAccessException, InvocationTargetException {
        // A null result from the reflective call throws NullPointerException when unboxed to long.
        long jLongValue = (Long) e.invoke(null, a.a, Boolean.valueOf(this.reportFlag));
        ey9 target = this.d;
        synchronized (target) {
            target.c();
            ((e27) target.b).e0(jLongValue);
        }
    }
}
