/*
 * Handles one location fix for the drive session: it ends the session on a mock fix or a change of
 * source, gets a session from DriveSessionManager, then filters the fix and adds distance and
 * moving time to that session's SessionStats. The fix passes through a timestamp gate, then
 * validity checks, then a speed check, then a minimum-movement threshold. Each check that fails
 * clears lastPoint, so the next good fix becomes a new anchor rather than ending a segment. The
 * moving state is compared before and after the update; on the switch to moving, the code logs,
 * notifies the overlay and persists the session.
 */
package unnamed

import android.location.Location

class LocationUpdateCoroutine(
    private val location: Location,
    private val referenceTime: Long,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Nothing is recorded while the activity-state collection is empty.
        val state = DriveSessionManager.activityState
        if (state.collection.isEmpty()) return

        val isMock = location.isFromMockProvider

        if (isMock) {
            DriveSessionManager.finishSession(state = "simulated_location")
            return
        }

        // Detect location source change (real <-> mock)
        DriveSessionManager.activeSession?.let { existingSession ->
            if (existingSession.simulated != isMock) {
                DriveSessionManager.finishSession(state = "location_source_changed")
            }
        }

        // A null session from startSession drops the fix.
        val activeSession = DriveSessionManager.startSession(
            simulated = isMock,
        ) ?: return
        val stats = activeSession.stats as SessionStats
        // lastUpdateTime only moves forward: with 5000 stored and a referenceTime of 4000, it
        // stays 5000.
        activeSession.lastUpdateTime = maxOf(activeSession.lastUpdateTime, referenceTime)

        // Milliseconds, because the age check below subtracts this from referenceTime.
        val pointTime = location.elapsedRealtimeNanos / 1_000_000L
        val latitude = location.latitude
        val longitude = location.longitude
        // A fix without accuracy becomes NaN, which fails the isFinite check and is rejected.
        val accuracy = if (location.hasAccuracy()) {
            location.accuracy.toDouble()
        } else {
            Double.NaN
        }
        // wallClockTime shifts the fix onto the wall clock using the session's start pair: with a
        // start elapsed time of 10 000, a start wall time of 500 000 and a fix at 13 000, it gets
        // 503 000.
        val point = LocationPoint(
            latitude = latitude,
            longitude = longitude,
            accuracy = accuracy,
            time = pointTime,
            wallClockTime = pointTime - activeSession.startElapsedTime + activeSession.startWallClockTime,
            simulated = isMock,
        )
        // Captured before this fix changes the stats, so the check at the end sees only a
        // transition.
        val wasMoving = stats.isMoving()
        // Only fixes newer than the last one seen are processed
        if (pointTime > stats.lastTimestamp) {
            // Set before validation, so a rejected fix still blocks later fixes that are equal or
            // older.
            stats.lastTimestamp = pointTime

            // Reject simulated, stale, out-of-range and inaccurate locations
            if (isMock ||
                pointTime < stats.startTime ||
                referenceTime - pointTime !in 0L until 15001L ||
                !latitude.isFinite() ||
                latitude < -90 ||
                latitude > 90 ||
                !longitude.isFinite() ||
                longitude < -180 ||
                longitude > 180 ||
                !accuracy.isFinite() ||
                accuracy < 0 ||
                accuracy > 50.0
            ) {
                // The age window is 0 to 15 000 ms: with referenceTime 20 000, a fix at 4 000 is
                // 16 000 old and rejected, and a fix later than referenceTime is negative and also
                // rejected.
                stats.rejectedCount++
                stats.lastPoint = null
            } else {
                stats.acceptedCount++
                // Update distance
                val previousPoint = stats.lastPoint
                // No distance is measured over gaps longer than 60 s; the new fix only becomes the
                // anchor.
                if (previousPoint != null && pointTime - previousPoint.time <= 60_000L) {
                    val deltaTime = pointTime - previousPoint.time
                    val distance = LocationMath.distanceBetween(previousPoint, point)
                    // Distance per second: 800 over 10 000 ms gives 80, which is above 70, so the
                    // segment is dropped.
                    val speed = distance / (deltaTime / 1000.0)
                    if (speed > 70.0) {
                        // Implausible jump between fixes
                        stats.rejectedCount++
                        stats.lastPoint = null
                    } else {
                        // The threshold is the larger of 10 and either accuracy: with accuracies 8
                        // and 25, a move of 20 is ignored and lastPoint stays put, so small moves
                        // are measured against the old anchor until they add up past 25.
                        val threshold = maxOf(
                            10.0,
                            maxOf(
                                previousPoint.accuracy,
                                accuracy,
                            ),
                        )
                        if (!(distance < threshold)) {
                            // firstPoint is set once, to the anchor of the first counted segment,
                            // and later serves as the origin for the straight-line range.
                            stats.firstPoint = stats.firstPoint ?: previousPoint
                            stats.totalDistance += distance
                            stats.movingTime += deltaTime
                            stats.latestPoint = point
                            stats.maxDistanceFromStart = maxOf(
                                stats.maxDistanceFromStart,
                                LocationMath.distanceBetween(stats.firstPoint!!, point),
                            )
                            stats.lastPoint = point
                        }
                    }
                } else {
                    stats.lastPoint = point
                }
            }
        }

        // Fires only on the first fix that turns the stats to moving, not on every moving fix.
        if (!wasMoving && stats.isMoving()) {
            Analytics.logEvent(state = "DRIVE_SESSION")
            DriveSessionOverlayManager.onDriveStarted()

            DriveSessionManager.persistSession(activeSession)
        }
    }
}
