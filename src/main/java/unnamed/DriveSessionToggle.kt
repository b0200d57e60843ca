/*
 * Runs as a one-parameter suspend body driven by step. Step 0 is first entry, 1 resumes after
 * checkActivityEnded, and 2 and 3 resume after persistSession, once a close has been dropped or
 * stored. The body updates the active keys and inactiveSince of
 * DriveSessionManager.featureTracker. It then clears the current session's close request, or
 * creates one due 30000 ms after the last activity. Once the session is persisted, it either
 * cancels the session's finalize work or passes the request to scheduleClose with REPLACE.
 */
package unnamed

import android.app.Application
import java.util.UUID

/**
 * Coroutine body that records a drive feature as started or stopped and updates the current
 * drive session: a pending close is cancelled when a feature starts again, and a new close is
 * scheduled once no feature key is active any more.
 */
class DriveSessionToggle(
    val start: Boolean,
    val timestamp: Long,
    val featureName: String,
    completion: io0?
) : a65(1, completion), tv1 {
    /**
     * Kept across suspension so that steps 2 and 3 continue with the same session after
     * persistSession resumes.
     */
    var session: DriveSession? = null
    var step: Byte = 0

    override fun create(completion: io0): io0 {
        val timestamp = this.timestamp
        val featureName = this.featureName
        return DriveSessionToggle(start, timestamp, featureName, completion)
    }

    override fun invoke(o: Any?): Any? {
        return (create(o as io0) as DriveSessionToggle).invokeSuspend(bn5.a)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val step = this.step
        val unit: Any = bn5.a
        val timestamp = this.timestamp
        val start = this.start
        val suspended: Any = eq0.COROUTINE_SUSPENDED
        val session: DriveSession
        // true: a close request was stored and gets scheduled;
        // false: a pending close was dropped and its finalize work gets cancelled
        val closeScheduled: Boolean
        when (step.toInt()) {
            3 -> {
                session = this.session!!
                hn7.P(o)
                closeScheduled = true
            }
            2 -> {
                session = this.session!!
                hn7.P(o)
                closeScheduled = false
            }
            0, 1 -> {
                hn7.P(o)
                if (step.toInt() == 0) {
                    val closeRequest = DriveSessionManager.activeSession?.closeRequest
                    // Only a start whose timestamp has reached the pending close's due time first
                    // passes that request's session id and generation to checkActivityEnded.
                    if (start && closeRequest != null && timestamp >= closeRequest.dueElapsed) {
                        this.step = 1
                        if (DriveSessionManager.checkActivityEnded(closeRequest.sessionId, closeRequest.generation, this.timestamp, this) === suspended) {
                            return suspended
                        }
                    }
                }

                val activeFeatures = DriveSessionManager.featureTracker
                val activeKeys = activeFeatures.activeKeys
                val active = activeFeatures.activeFeatures()
                val featureName = this.featureName
                // Taken before the key set changes, so it can be compared with the state
                // afterwards.
                val wasActive = active.contains(i25.M0(featureName, ':'))
                if (start) {
                    activeKeys.add(featureName)
                } else {
                    activeKeys.remove(featureName)
                }
                // inactiveSince keeps the first moment the set became empty: a further stop with
                // the set still empty leaves it unchanged, and any active key clears it.
                if (!activeKeys.isEmpty()) {
                    activeFeatures.inactiveSince = null
                } else if (activeFeatures.inactiveSince == null) {
                    activeFeatures.inactiveSince = timestamp
                }
                // True only when this call changed whether the feature's M0 value is among
                // activeFeatures(). A repeated start of a feature already counted gives false, so
                // the android_auto counters are not bumped twice.
                val inactivityTransition = wasActive != activeFeatures.activeFeatures().contains(i25.M0(featureName, ':'))

                // A start may create the session through ensureSession(false). A stop only uses an
                // existing session and returns unit when there is none.
                val current = (if (start) DriveSessionManager.ensureSession(false) else DriveSessionManager.activeSession)
                    ?: return unit

                current.features.addAll(activeFeatures.activeFeatures())
                if (featureName == "android_auto" && inactivityTransition) {
                    if (start) {
                        current.androidAutoConnects++
                    } else {
                        current.androidAutoDisconnects++
                    }
                }

                // The else branch is a start that arrives while a close request is pending; it
                // reopens the session.
                if (!start || current.closeRequest == null) {
                    // A close is created only when no keys remain and none is pending yet; any
                    // other case ends here.
                    if (activeKeys.isEmpty() && current.closeRequest == null) {
                        current.lastActivity = maxOf(current.lastActivity, timestamp)
                        val sessionId = current.sessionId
                        val lastActivity = current.lastActivity
                        // The request gets lastActivity and lastActivity plus 30000 ms (for
                        // example 100000 and 130000), the session id and a fresh random UUID
                        // string.
                        current.closeRequest = DriveCloseRequest(
                            lastActivity,
                            lastActivity + 30000L,
                            sessionId,
                            UUID.randomUUID().toString()
                        )
                        this.session = current
                        // Step and session are stored before persistSession, so resumption lands
                        // in case 3 with the same session.
                        this.step = 3
                        if (DriveSessionManager.persistSession(current, this) === suspended) {
                            return suspended
                        }
                        session = current
                        closeScheduled = true
                    } else {
                        return unit
                    }
                } else {
                    current.closeRequest = null
                    current.lastActivity = maxOf(current.lastActivity, timestamp)
                    // Reopening the session also clears its recorded end time.
                    current.details.endedAt = null
                    this.session = current
                    this.step = 2
                    if (DriveSessionManager.persistSession(current, this) === suspended) {
                        return suspended
                    }
                    session = current
                    closeScheduled = false
                }
            }
            else -> {
                w1.n("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        if (!closeScheduled) {
            // Cancel the unique finalize work of this session and wait for the cancellation.
            val app: Application = DriveSessionManager.app
            val workManager = az5.d(app)
            val sessionId = session.sessionId
            val workName = "drive-session-finalize-$sessionId"
            val tracer = workManager.b.f
            val operationName = "CancelWorkByName_$workName"
            val executor = (workManager.d as dz5).a
            (w80.x(tracer, operationName, executor, f80(workName, workManager)).a as r70).get()
            // After the cancellation the DRIVE_SESSION entry is removed and listeners of
            // SessionEvents are notified.
            ActiveTasks.remove("DRIVE_SESSION")
            SessionEvents.notifyChanged()
            return unit
        }

        // Reached from step 3 or directly after persisting; the close request was set above, so
        // the non-null assertion holds.
        DriveSessionManager.scheduleClose(session.closeRequest!!, mi1.REPLACE)
        return unit
    }
}
