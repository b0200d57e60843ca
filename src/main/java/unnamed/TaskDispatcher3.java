/*
 * Holds an executor, a lock, a queue and a running flag; a null executor throws at construction,
 * and the options argument is not kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaskDispatcher3 {
	public final Executor executor;
	public final Object lock;
	public final ArrayList queue;
	public boolean isRunning;

	public TaskDispatcher3(Executor executor, DispatcherOptions ignoredOptions) {
		if (executor == null) {
			throw null;
		}
		this.executor = executor;
		this.lock = new Object();
		this.queue = new ArrayList();
	}
}
