/*
 * Forwards log calls, formatter lookups and clock lookups to whichever BaseLogger the
 * AtomicReference holds at call time, so replacing the reference redirects all later calls without
 * changing callers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class DelegatingLogger extends BaseLogger {
    /**
     * Shared instance that starts out forwarding to NullLoggers.NOP.
     */
    public static final DelegatingLogger DEFAULT = new DelegatingLogger(NullLoggers.NOP);
    public final AtomicReference delegate;

    public DelegatingLogger(BaseLogger baseLogger) {
        this.delegate = new AtomicReference(baseLogger);
    }

    @Override // unnamed.BaseLogger
    public final void log(String str, Level level, boolean z) {
        ((BaseLogger) this.delegate.get()).log(str, level, z);
    }

    @Override // unnamed.BaseLogger
    public final Formatters getFormatter() {
        return ((BaseLogger) this.delegate.get()).getFormatter();
    }

    @Override // unnamed.BaseLogger
    public final v48 getClock() {
        return ((BaseLogger) this.delegate.get()).getClock();
    }
}
