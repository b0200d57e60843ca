// Stand-in for the Firebase Crashlytics library, which is not available to this build. It keeps
// the exceptions it is given in memory and sends nothing.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Crashlytics: recorded exceptions are kept in {@link #exceptions}, in order.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** The exceptions recorded so far. */
    public final List<Throwable> exceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }
}
