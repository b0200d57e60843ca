/*
 * Holds the parts a task runner shares and a suspend function written by hand that runs a block in
 * a child scope while the runner is marked busy. runScoped reuses or creates a
 * TaskRunnerContinuation frame, and its label picks between first entry and resumption. Both paths
 * clear running before they return unit. invokeListeners runs the snapshot's items in index order,
 * each cast to PendingAction.
 */
package unnamed

abstract class BaseTaskRunner(
    val source: WebNewsPanelState,
    val body: hw1,
    var queue: ConfigStore
) {
    var running: Boolean = false
    val queueBuffer: ValuePoller = ValuePoller(8)

    companion object {
        @JvmStatic
        fun invokeListeners(snapshot: StateSnapshot) {
            val items = snapshot.items
            val size = items.size
            for (i in 0 until size) {
                (items[i] as PendingAction).run()
            }
        }
    }

    /** Runs [block] in a child coroutine scope and keeps [running] set while it is active. */
    fun runScoped(block: hw1, continuation: jo0): Any? {
        val frame: TaskRunnerContinuation
        // A set sign bit marks a frame that is being resumed. Clearing it leaves the step in
        // label: 0 for first entry, 1 after the child scope has finished.
        if (continuation is TaskRunnerContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = continuation.label - Int.MIN_VALUE
        } else {
            frame = TaskRunnerContinuation(this, continuation)
        }
        val result = frame.result
        when (frame.label) {
            0 -> {
                hn7.P(result)
                running = true
                val task = TaskRunnerBlock(this, block, null, 0)
                // The label is set before the call, so a suspended call re-enters through case 1.
                frame.label = 1
                val scopeCoroutine = t45(frame, frame.context)
                val outcome = ay0.U(scopeCoroutine, true, scopeCoroutine, task)
                // On suspension running stays true and the marker is returned; it is cleared only
                // once the resumed call reaches the end.
                if (outcome === eq0.COROUTINE_SUSPENDED) {
                    return eq0.COROUTINE_SUSPENDED
                }
            }
            1 -> hn7.P(result)
            else -> {
                w1.n("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        running = false
        return bn5.a
    }
}
