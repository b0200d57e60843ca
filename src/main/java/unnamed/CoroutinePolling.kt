/*
 * Polls a TimeoutScope for StateSnapshots until their items meet a condition, and builds a
 * press-and-release flow from these loops in runWithConnection. That flow waits for every item to
 * settle, starts the first one and launches a connection runner job. It then waits for a release
 * and may wait for a second press within the repeat timeout. Later tasks are launched as children
 * of that runner job, and item positions are passed to the callbacks.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException

/**
 * Polls in the given phase until allReady accepts the snapshot, then returns the first item of
 * that last snapshot; it keeps suspending as long as some item fails the check.
 */
suspend fun pollUntilReady(
    scope: TimeoutScope,
    itemAdapterCount: Boolean = true,
    phase: DispatchPhase = DispatchPhase.Main,
): PendingItem {
    var response: StateSnapshot
    while (true) {
        response = scope.poll(phase)
        // With itemAdapterCount true, every item must pass BillingBase.isSettled; with false,
        // every item must pass BillingBase.isReady.
        if (allReady(response, itemAdapterCount)) break
    }
    return response.items[0]
}

/**
 * Starts every item of each Main-phase snapshot, including the last one, and returns after a
 * snapshot in which no item is ready.
 */
suspend fun runUntilSettled(scope: TimeoutScope) {
    while (true) {
        val snapshot = scope.poll(DispatchPhase.Main)
        for (item in snapshot.items) {
            item.start()
        }
        if (!snapshot.items.any { it.ready }) {
            return
        }
    }
}

suspend fun runPressDetection(
    scope: InputScope,
    press: suspend (Any?, Any?) -> Any? = defaultConfig,
    callback: (Any?) -> Any?,
) {
    Scopes.runInScope(PressDetectionBlock(scope, press, callback, null, 13.toByte()))
}

/**
 * Shared default for the press and renderer lambdas; runWithConnection compares renderer against
 * it to decide whether to launch a ConnectionCollector.
 */
val defaultConfig: ArityLambda = ArityLambda(3, null, 2.toByte())

fun launchUndispatched(
    scope: TaskScope,
    job: ChildJob,
    block: suspend (TaskScope) -> Any?,
): LaunchedJob {
    return Coroutines.launch(
        scope,
        null,
        StartMode.UNDISPATCHED,
        LaunchLambda(job, block, null, 5.toByte()),
        1
    )
}

/**
 * Returns false at the first item that fails the chosen check; a snapshot with no items counts as
 * ready.
 */
fun allReady(state: StateSnapshot, all: Boolean): Boolean {
    for (item in state.items) {
        if (if (all) !BillingBase.isSettled(item) else !BillingBase.isReady(item)) {
            return false
        }
    }

    return true
}

suspend fun runWithConnection(
    scope: TimeoutScope,
    parent: TaskScope,
    connection: Connection,
    renderer: suspend (Any?, Any?) -> Any?,
    callback: ((Any?) -> Any?)?,
) {
    // Both are always null here, so the branches that need them never run.
    val holdCallback: ((Any?) -> Any?)? = null
    val secondTapCallback: ((Any?) -> Any?)? = null

    val job = pollUntilReady(scope, true, DispatchPhase.Main)

    job.start()

    val config = defaultConfig
    // The runner job serves as the job argument for each later launchUndispatched call.
    val collector = Coroutines.launch(
        parent,
        null,
        StartMode.UNDISPATCHED,
        ConnectionRunner(connection, null, 1.toByte()),
        1
    )

    if (renderer != config) {
        launchUndispatched(parent, collector, ConnectionCollector(renderer, connection, job, null, 0.toByte()))
    }

    val released: PendingItem?
    if (holdCallback != null) {
        val result = runWithTimeout(scope, DispatchPhase.Main)
        // PendingState means the timeout expired before a result was stored.
        if (result == PendingState.instance) {
            holdCallback.invoke(PackedPosition(job.position))
            runUntilSettled(scope)
            launchUndispatched(parent, collector, ConnectionUpdate(connection, null, 2.toByte()))
            return
        }
        released = when (result) {
            is ItemResult -> result.item
            is EmptyState -> null
            else -> throw NoWhenBranchMatchedException()
        }
    } else {
        // Null here means an item was consumed or left the bounds, which leads to the cancel path
        // below.
        released = awaitSettled(scope, DispatchPhase.Main)
    }

    // The follow-up job is kept so that a second press can be chained to it through
    // ChainedConnectionTask.
    val followUp = if (released == null) {
        launchUndispatched(parent, collector, ConnectionUpdate(connection, null, 3.toByte()))
    } else {
        released.start()
        launchUndispatched(parent, collector, ConnectionUpdate(connection, null, 4.toByte()))
    }
    if (released == null) {
        return
    }
    if (secondTapCallback == null) {
        callback?.invoke(PackedPosition(released.position))
        return
    }

    // Waits up to the repeat timeout for a next press; null means none came, so the first release
    // is reported as a single press.
    val second = scope.withTimeoutOrNull(scope.clock().repeatTimeout(), NextPressBlock(released, null)) as PendingItem?
    if (second == null) {
        callback?.invoke(PackedPosition(released.position))
        return
    }

    val secondJob = Coroutines.launch(
        parent,
        null,
        StartMode.UNDISPATCHED,
        ChainedConnectionTask(followUp, connection, null, 7.toByte()),
        1
    )

    if (renderer != config) {
        launchUndispatched(parent, secondJob, ConnectionCollector(renderer, connection, second, null, 1.toByte()))
    }

    val secondRelease: PendingItem?
    if (holdCallback != null) {
        val result = runWithTimeout(scope, DispatchPhase.Main)
        if (result == PendingState.instance) {
            holdCallback.invoke(PackedPosition(second.position))
            runUntilSettled(scope)
            launchUndispatched(parent, secondJob, ConnectionUpdate(connection, null, 7.toByte()))
            return
        }
        secondRelease = when (result) {
            is ItemResult -> result.item
            is EmptyState -> null
            else -> throw NoWhenBranchMatchedException()
        }
    } else {
        secondRelease = awaitSettled(scope, DispatchPhase.Main)
    }

    if (secondRelease != null) {
        secondRelease.start()
        launchUndispatched(parent, secondJob, ConnectionUpdate(connection, null, 5.toByte()))
        secondTapCallback.invoke(PackedPosition(secondRelease.position))
        return
    }

    // The second press ended without a release, so the callback reports the first release
    // position.
    launchUndispatched(parent, secondJob, ConnectionUpdate(connection, null, 6.toByte()))
    callback?.invoke(PackedPosition(released.position))
}

/**
 * The box starts as EmptyState, so finishing without a stored value returns EmptyState. A timeout
 * exception returns PendingState, and otherwise the value that TimeoutBlock stored is returned.
 */
suspend fun runWithTimeout(
    scope: TimeoutScope,
    phase: DispatchPhase,
): Any? {
    val box = Box()
    box.value = EmptyState.instance

    try {
        val elapsed = scope.clock().timeout()
        scope.withTimeout(elapsed, TimeoutBlock(phase, box, null, 2.toByte()))
    } catch (expired: PointerEventTimeoutCancellationException) {
        return PendingState.instance
    }

    return box.value
}

suspend fun awaitSettled(scope: TimeoutScope, phase: DispatchPhase): PendingItem? {
    var snapshot = scope.poll(phase)
    while (true) {
        // Leaves the loop once every item is finished; an empty snapshot also leaves at once.
        if (!snapshot.items.any { !BillingBase.isFinished(it) }) {
            break
        }

        if (snapshot.items.any { it.isDone() || BillingBase.hasExpired(it, scope.config.bounds, scope.elapsed()) }) {
            return null
        }

        // The Final-phase poll shows whether another handler consumed an item before the next poll
        // in the requested phase.
        val finalSnapshot = scope.poll(DispatchPhase.Final)
        if (finalSnapshot.items.any { it.isDone() }) {
            return null
        }

        snapshot = scope.poll(phase)
    }

    return snapshot.items[0]
}
