/*
 * One eagerly created instance serves both entry points: the static report shortcut and
 * getInstance().recordException, which both end in the same Crashlytics call.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hands caught exceptions to Crashlytics.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void report(Throwable throwable) {
        INSTANCE.recordException(throwable);
    }
}
