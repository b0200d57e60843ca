package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Timber-like log tree. tag(name) on the shared tree sets the tag of the next message on this
 * thread; the static methods write their arguments to android.util.Log, one level each. The message
 * texts are not in the build, so only the arguments are written.
 */
public final class LogTree {
    private static final String DEFAULT_TAG = "LogTree";
    private static final ThreadLocal<String> NEXT_TAG = new ThreadLocal<>();

    /** The shared tree. */
    public static final LogTree forest = new LogTree();

    private LogTree() {
    }

    /** Sets the tag of the next message written on this thread. */
    public void tag(String tag) {
        NEXT_TAG.set(tag);
    }

    private static void print(int priority, Object[] args) {
        String tag = NEXT_TAG.get();
        NEXT_TAG.remove();
        Log.println(priority, tag != null ? tag : DEFAULT_TAG, Arrays.deepToString(args));
    }

    public static void verbose(Object... args) {
        print(Log.VERBOSE, args);
    }

    public static void debug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void info(Object... args) {
        print(Log.INFO, args);
    }

    public static void warn(Object... args) {
        print(Log.WARN, args);
    }

    public static void error(Object... args) {
        print(Log.ERROR, args);
    }

    /** Timber's wtf. */
    public static void fatal(Object... args) {
        print(Log.ASSERT, args);
    }
}
