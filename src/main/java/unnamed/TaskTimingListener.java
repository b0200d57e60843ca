/*
 * Records how long tasks take, keyed by TaskType. onTaskStart stamps SystemClock.elapsedRealtime()
 * for the type. onTaskDone and onTaskFailed store the elapsed milliseconds under "task." plus the
 * task name. When a Renderer is registered for that type, finishTiming also stores the time under
 * "label." plus the renderer's label. Only the latest start per type is kept, so overlapping tasks
 * of one type share a start.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskTimingListener implements TaskListener {
    public final Clock clock;
    /**
     * Filled once from the constructor's set; a later renderer with the same kind replaces an
     * earlier one.
     */
    public final HashMap renderers = new HashMap();
    public final Store store;
    public final HashMap startTimes = new HashMap();

    public TaskTimingListener(Store store, Set<Renderer> set, Clock clock) {
        this.store = store;
        for (Renderer renderer : set) {
            this.renderers.put(renderer.kind, renderer);
        }
        this.clock = clock;
    }

    @Override // unnamed.TaskListener
    public final void onMessage(String str) {
    }

    public final void finishTiming(TaskType taskType, boolean z) {
        Renderer renderer = (Renderer) this.renderers.get(taskType);
        if (renderer != null) {
            String str = true != z ? "" : "";
            TaskType taskType2 = renderer.kind;
            HashMap hashMap = this.startTimes;
            if (hashMap.containsKey(taskType2)) {
                this.clock.getClass();
                // Example: a start stamped at 1000 ms and a finish at 1250 ms store 250.
                long elapsedRealtime = SystemClock.elapsedRealtime() - ((Long) hashMap.get(taskType2)).longValue();
                this.store.values.put("label.".concat(renderer.label), str.concat(String.valueOf(elapsedRealtime)));
            }
        }
    }

    @Override // unnamed.TaskListener
    public final void onTaskStart(String str, TaskType taskType) {
        this.clock.getClass();
        // Stamps are never removed, so a repeated done or failed for the same type measures from
        // the same start.
        this.startTimes.put(taskType, Long.valueOf(SystemClock.elapsedRealtime()));
    }

    @Override // unnamed.TaskListener
    public final void onTaskFailed(TaskType taskType, String str, Throwable th) {
        HashMap hashMap = this.startTimes;
        if (hashMap.containsKey(taskType)) {
            this.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime() - ((Long) hashMap.get(taskType)).longValue();
            // String.valueOf turns a null task name into the key "task.null".
            this.store.values.put("task.".concat(String.valueOf(str)), "".concat(String.valueOf(Long.toString(elapsedRealtime))));
        }
        if (this.renderers.containsKey(taskType)) {
            finishTiming(taskType, false);
        }
    }

    @Override // unnamed.TaskListener
    public final void onTaskDone(String str, TaskType taskType) {
        HashMap hashMap = this.startTimes;
        if (hashMap.containsKey(taskType)) {
            this.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime() - ((Long) hashMap.get(taskType)).longValue();
            this.store.values.put("task.".concat(String.valueOf(str)), "".concat(String.valueOf(Long.toString(elapsedRealtime))));
        }
        if (this.renderers.containsKey(taskType)) {
            finishTiming(taskType, true);
        }
    }
}
