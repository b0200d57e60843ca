/*
 * Callable whose kind picks one of two jobs. Kind 0 wraps the given callable and completer in an
 * ExecutorTask, submits it to the TaskExecutor's executor and returns the result of submit. Any
 * other kind runs a WorkTagQuery for the id string through RoomTransactions.performBlocking on the
 * tag DAO's database. It adds that result to the caller's ArrayList, then returns the work spec
 * found for the same id.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DatabaseCallable implements Callable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    @Override
    public final Object call() {
        byte b = kind;
        Object obj = first;
        Object obj2 = second;
        Object obj3 = third;
        switch (b) {
            case 0:
                TaskExecutor taskExecutor = (TaskExecutor) obj;
                Callable callable = (Callable) obj2;
                Completer completer = (Completer) obj3;
                return taskExecutor.executor.submit(new ExecutorTask(callable, completer, (byte) 22));
            default:
                WorkTagRemover workTagRemover = (WorkTagRemover) obj;
                ArrayList arrayList = (ArrayList) obj2;
                String str = (String) obj3;
                WorkDatabase workDatabase = workTagRemover.workDatabase;
                // The second argument is changed in place, so it must be a mutable ArrayList, and
                // the query result must be a List or the cast throws ClassCastException.
                arrayList.addAll((List) RoomTransactions.performBlocking(((WorkTagDaoImpl) workDatabase.workTagDao()).database, true, false, new WorkTagQuery(str, (byte) 29)));
                return ((WorkSpecDaoImpl) workDatabase.workSpecDao()).findById(str);
        }
    }

    public DatabaseCallable(Object obj, Object obj2, Object obj3, byte b) {
        kind = b;
        first = obj;
        second = obj2;
        third = obj3;
    }
}
