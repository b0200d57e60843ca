/*
 * Holds the log tag for worker creation, built once from the prefixed "WorkerFactory" name.
 */
package unnamed;

public abstract class WorkerLogTags {

    public static final String TAG = WorkLogger.tagWithPrefix("WorkerFactory");
}
