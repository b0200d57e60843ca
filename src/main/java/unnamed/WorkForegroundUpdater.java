/*
 * Holds what a foreground update needs: the task executor, the progress store, and the work-spec
 * DAO taken from the database at construction. Its static block registers the class's log tag.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkForegroundUpdater
{
    public final ListenerRegistry taskExecutor;
    public final WorkProgressStore progressStore;
    public final WorkSpecStore workSpecStore;

    public WorkForegroundUpdater(WorkDatabase db, ListenerRegistry taskExecutor, WorkProgressStore progressStore)
    {
        this.taskExecutor = taskExecutor;
        this.progressStore = progressStore;
        this.workSpecStore = db.workSpecDao();
    }

    static
    {
        WorkLogger.tag("WMFgUpdater");
    }
}
