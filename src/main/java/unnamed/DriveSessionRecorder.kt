/*
 * Records drive sessions on disk and hands finished ones to WorkManager for upload. The active
 * session and its shared flags live in this object. init starts one consumer that runs posted
 * events in order, and location fixes, vehicle Bluetooth changes, repeat-init polls and close
 * checks all go through postEvent. A session begins in startSession. persistSession writes it
 * periodically as capture.state plus record.active inside its own directory. finishSession ends it
 * by writing record.pending and enqueuing the upload. After a restart, restoreSession resumes a
 * session whose close is still due in the same boot, and recoverSessions re-enqueues uploads for
 * directories already holding record.pending.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.quatedor.radar.speedcam.auto.DriveSessionFinalizeWorker
import com.quatedor.radar.speedcam.auto.DriveSessionUploadWorker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.math.max

object DriveSessionRecorder {
    /**
     * Set by the first init call. postEvent drops events while it is false, and later init calls
     * only queue a poll.
     */
    val initialized = AtomicBoolean()
    /**
     * With SupervisorJob, a failure in the recovery coroutine does not cancel the event consumer,
     * and the reverse holds too.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Unbounded, so trySend in postEvent does not fail for lack of space. Each element is a
     * suspend lambda run by the single consumer started in init.
     */
    val eventChannel = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    /**
     * Supplies activeModes, modes() and endedElapsed. These gate startSession, keep a close from
     * finishing while a mode is active, and drive the activity_ended check in pollSession.
     */
    val activityState = BillingHolder(9)
    /**
     * Its connectedDevices map is looked up by upper-cased address in applyVehicleMatch and is fed
     * through postVehicleEvent.
     */
    val vehicleNameIndex = StructureCompat(8)

    /**
     * Assigned in init. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var app: Application

    fun init(context: Context) {
        // compareAndSet lets exactly one caller perform setup. Every other caller, including a
        // concurrent one, just queues a pollSession.
        if (!initialized.compareAndSet(false, true)) {
            postEvent { pollSession() }
            return
        }
        app = context.applicationContext as Application
        // Events are processed one after another on this consumer.
        scope.launch { for (event in eventChannel) event() }
        app.registerActivityLifecycleCallbacks(LifecycleDispatcher(0))
        // A failure registering the Bluetooth listener is logged under the DRIVE_SESSION tag and
        // does not stop init.
        runCatching { BluetoothConnectionManager.instance.register(app) }.onFailure {
            LogTree.forest.tag("DRIVE_SESSION")
            LogTree.error()
        }
        // Recovery runs outside the event channel, so it may overlap with queued events.
        scope.launch { recoverSessions() }
    }

    /**
     * Returns the current session if there is one. Otherwise it creates one only when some
     * activity mode is active and the normalized email passes Sizing.isAllowed, and returns null
     * in any other case. The vehicle is read from the drive_vehicle preferences.
     */
    fun startSession(hadMockLocation: Boolean): DriveSession? {
        activeSession?.let { return it }
        val state = activityState
        if (state.activeModes.isEmpty() || !Sizing.isAllowed(normalizedEmail())) return null
        val currentEmail = normalizedEmail()
        val vehicle = app.getSharedPreferences("drive_vehicle", Context.MODE_PRIVATE).run {
            VehicleRecord(getString("id", "").orEmpty(), parseAddressesOrFallback(getString("devices", null), getString("address", "").orEmpty(), getString("name", "").orEmpty()))
        }
        // Elapsed time anchors durations and timeouts. The wall-clock startedAt is used to turn
        // elapsed values into timestamps in buildSummaryJson.
        val now = SystemClock.elapsedRealtime()
        // The directory gets a fresh random UUID name. persistSession later checks that this name
        // equals the summary's session_id, and recoverSessions accepts only directories of this
        // UUID shape.
        return DriveSession(
            normalizedEmail = currentEmail,
            vehicle = vehicle,
            startedElapsed = now,
            startedAt = System.currentTimeMillis(),
            pendingDir = File(getSessionsDir(), UUID.randomUUID().toString()),
            hadMockLocation = hadMockLocation,
        ).also { session ->
            session.activityModes.addAll(state.modes())
            // Connection counting starts at zero only when the android_auto mode is active at
            // start; otherwise the count keeps the session's default.
            if ("android_auto" in state.modes()) session.androidAutoConnections = 0
            // Marks the vehicle as observed if one of its addresses is already connected when the
            // session starts.
            applyVehicleMatch(session)
            LogTree.forest.tag("DRIVE_SESSION")
            LogTree.debug()
        }.also { activeSession = it }
    }

    /**
     * Runs checkActivityEnded inside the event consumer and suspends until it answers, so the
     * check sees every event queued before it. True means nothing is left to wait for; false means
     * the close is not yet due.
     */
    suspend fun checkSessionAndWait(context: Context, sessionId: String, generation: String): Boolean {
        // Ids not shaped like a lowercase UUID return true at once. For example,
        // "0a1b2c3d-0000-1111-2222-333344445555" passes, while the same id in upper case does not.
        if (!Pattern.compile("[a-f0-9]{8}(-[a-f0-9]{4}){3}-[a-f0-9]{12}").matcher(sessionId).matches()) return true
        // Without initializing here, a fresh process would drop the posted event and await would
        // never return.
        if (!initialized.get()) init(context)
        return CompletableDeferred<Boolean>().also { result ->
            postEvent { result.complete(checkActivityEnded(sessionId, generation, SystemClock.elapsedRealtime())) }
        }.await()
    }

    /**
     * Events posted before init are dropped.
     */
    fun postEvent(event: suspend () -> Unit) {
        if (initialized.get()) eventChannel.trySend(event)
    }

    fun onLocation(location: Location) {
        if (!initialized.get()) return
        // Copied because the caller may reuse or change its Location before the queued event runs.
        val copy = Location(location)
        // Taken at call time, not when the event runs, so queue delay does not skew movement
        // timing.
        val elapsed = SystemClock.elapsedRealtime()
        // The fix is ignored if no session is active when the event runs.
        postEvent { activeSession?.movement?.recordFix(copy, elapsed) }
    }

    /**
     * Unlike postVehicleEvent, this never initializes, so calls made before init are dropped.
     */
    fun postVehicleEventIfStarted(address: String, isConnected: Boolean) {
        if (initialized.get()) postVehicleEvent(app, address, isConnected)
    }

    fun postVehicleEvent(context: Context, address: String, isConnected: Boolean) {
        if (!initialized.get()) init(context)
        val elapsed = SystemClock.elapsedRealtime()
        // Recorded with the elapsed time captured at call time, whether or not a session is
        // active.
        postEvent { vehicleNameIndex.onConnectionChanged(address, isConnected, elapsed) }
    }

    // Enqueues an upload for every session directory whose final record is pending.
    fun recoverSessions() {
        // listFiles returns null when the directory is missing, which leaves nothing to enqueue.
        // Repeated enqueues for the same id are absorbed by the KEEP policy in enqueueUpload.
        getSessionsDir().listFiles()?.filter { pending ->
            pending.isDirectory && Pattern.compile("[a-f0-9]{8}(-[a-f0-9]{4}){3}-[a-f0-9]{12}").matcher(pending.name).matches() && File(pending, "record.pending").isFile
        }?.forEach { enqueueUpload(it.name) }
    }

    /**
     * Handles one session directory left by an earlier process. It drops the working files of an
     * already finished record, resumes a session whose close is still pending, or hands the
     * directory to finishSessionDir. Malformed capture.state makes JSONObject or require throw to
     * the caller.
     */
    fun restoreSession(dir: File) {
        // A pending record is final, so leftover working files, for example from a crash right
        // after finishSession wrote it, are removed and nothing else changes.
        val recovered = if (File(dir, "record.pending").isFile) {
            File(dir, "capture.state").delete()
            File(dir, "record.active").delete()
            return
        } else {
            // A missing capture.state yields null, which goes to finishSessionDir below.
            File(dir, "capture.state").takeIf { it.isFile }?.let { file ->
                val root = JSONObject(file.readText())
                // Version 2 files carry a vehicle_devices array, and version 1 files are read
                // through vehicle_address and vehicle_name instead. Any other value fails require.
                require(root.getInt("local_version") in 1..2)
                val summary = root.getJSONObject("summary")
                DriveCaptureState(
                    summary = summary,
                    pendingMovement = root.getJSONObject("movement"),
                    createdElapsed = root.getLong("created_elapsed"),
                    observedElapsed = root.getLong("observed_elapsed"),
                    bootCount = root.getInt("boot_count"),
                    vehicleDevices = if (root.getInt("local_version") == 2) parseAddresses(root.getJSONArray("vehicle_devices")) else parseAddressesOrFallback(null, root.getString("vehicle_address"), root.getString("vehicle_name")),
                    closeRequest = if (root.isNull("closing")) null else root.getJSONObject("closing").run {
                        // persistSession writes closing as JSON null when there is no close
                        // request, which isNull detects above.
                        DriveCloseRequest(
                            sessionId = getString("session_id"),
                            generation = getString("generation"),
                            endedElapsed = getLong("ended_elapsed"),
                            dueElapsed = getLong("due_elapsed"),
                        )
                    },
                )
                    .also {
                        // Both ids must match the directory name, so a state file in the wrong
                        // directory is rejected.
                        require(it.summary.getString("session_id") == dir.name)
                        it.closeRequest?.let { request -> require(request.sessionId == it.summary.getString("session_id")) }
                    }
            }
        }
        if (recovered == null) {
            finishSessionDir(dir)
            return
        }
        val summary = recovered.summary
        val request = recovered.closeRequest
        // A session that saw a mock location is left on disk untouched, neither resumed nor
        // finished here.
        if (summary.optBoolean("mock_location_seen")) return
        val currentVehicle = app.getSharedPreferences("drive_vehicle", Context.MODE_PRIVATE).run {
            VehicleRecord(getString("id", "").orEmpty(), parseAddressesOrFallback(getString("devices", null), getString("address", "").orEmpty(), getString("name", "").orEmpty()))
        }
        // Resuming requires the stored summary to match several things: the current account, the
        // build identity values buildSummaryJson writes, and the configured vehicle id and address
        // set. Any difference sends the directory down the finishing path below.
        val canContinue = summary.getString("email") == normalizedEmail() &&
            summary.getString("application_id") == "com.quatedor.radar.speedcam" &&
            summary.getString("variant") == "googleplayGooglemap" &&
            summary.getString("build_type") == "release" &&
            summary.getInt("version_code") == 35220 &&
            summary.getString("source_commit") == "2eb22cc5409228c1c0053dc8ee91d821d9539a0d" &&
            summary.getBoolean("is_minified") &&
            !summary.getBoolean("technical_log_expected") &&
            summary.getString("vehicle_id") == currentVehicle.id &&
            recovered.vehicleDevices.map(DriveDevice::address).toSet() == currentVehicle.addresses() &&
            Sizing.isAllowed(normalizedEmail())
        if (activeSession == null && canContinue) {
            val currentBoot = getBootCount()
            val now = SystemClock.elapsedRealtime()
            // elapsedRealtime restarts from zero on reboot, so stored elapsed values are
            // comparable only when both boot counts are known and equal. A -1 from getBootCount
            // never matches.
            val sameBoot = recovered.bootCount >= 0 && recovered.bootCount == currentBoot
            // For example, with dueElapsed 500_000 and now 450_000, the session resumes and
            // finalize is scheduled about 50 s out. At now 520_000 it falls through and the
            // directory is finished instead.
            if (sameBoot && now >= recovered.observedElapsed && request != null &&
                request.sessionId == summary.getString("session_id") && now < request.dueElapsed
            ) {
                val recoveredSession = DriveSession(
                    normalizedEmail = summary.getString("email"),
                    vehicle = currentVehicle,
                    startedElapsed = recovered.createdElapsed,
                    startedAt = summary.getLong("started_at_ms"),
                    pendingDir = dir,
                    hadMockLocation = summary.getBoolean("mock_location_seen"),
                )
                // restoredSummary makes buildSummaryJson keep the stored build, account and device
                // fields.
                recoveredSession.restoredSummary = summary
                // Movement totals continue from the persisted values, so distance and fix counts
                // are not reset.
                recoveredSession.movement.apply {
                    val movement = recovered.pendingMovement
                    previousPoint = SessionStats.locationFrom("previous", movement)
                    latestElapsed = movement.getLong("latest_elapsed")
                    recordedStart = SessionStats.locationFrom("start", movement)
                    recordedEnd = SessionStats.locationFrom("end", movement)
                    meters = movement.getDouble("meters")
                    maxDisplacement = movement.getDouble("max_displacement")
                    movingDurationMs = movement.getLong("moving_ms")
                    accepted = movement.getInt("accepted")
                    rejected = movement.getInt("rejected")
                }
                recoveredSession.observedElapsed = recovered.observedElapsed
                recoveredSession.closeRequest = request
                // restored makes the final status interrupted and the end reason
                // activity_ended_after_process_exit.
                recoveredSession.restored = true
                val activities = summary.getJSONArray("activity_modes")
                repeat(activities.length()) { recoveredSession.activityModes.add(activities.getString(it)) }
                recoveredSession.androidAutoConnections = summary.getInt("android_auto_connections")
                recoveredSession.androidAutoDisconnections = summary.getInt("android_auto_disconnections")
                recoveredSession.vehicleBluetoothObserved = summary.getBoolean("vehicle_bluetooth_observed")
                // Parts are counted from files named like 1.txt or 12.txt, with no leading zero.
                // buildSummaryJson reports technical_log_complete as false for restored sessions
                // regardless.
                recoveredSession.technicalSummary = TechnicalSummary(
                    partsCount = (dir.listFiles()?.filter { Pattern.compile("[1-9][0-9]*\\.txt").matcher(it.name).matches() } ?: emptyList()).size,
                    droppedRecords = summary.getInt("technical_dropped_records"),
                    discardedPrebufferBytes = summary.getLong("prebuffer_discarded_bytes"),
                    complete = false,
                )
                activeSession = recoveredSession
                // KEEP leaves an already scheduled finalize for this session in place instead of
                // replacing it.
                enqueueFinalize(request, ExistingWorkPolicy.KEEP)
                LogTree.forest.tag("DRIVE_SESSION")
                LogTree.debug()
                return
            }
        }
        // Not resumable: the stored summary becomes record.active before finishSessionDir handles
        // the directory.
        if (!File(dir, "record.pending").isFile) {
            File(dir, "record.active").writeText(summary.toString())
            finishSessionDir(dir)
        }
        LogTree.forest.tag("DRIVE_SESSION")
        summary.getString("session_id")
        LogTree.debug()
    }

    /**
     * Returns true when nothing is left to wait for: no session, no close request, a different
     * session or generation, or an activity mode active again. Returns false while elapsed is
     * before dueElapsed, and finishes the session at or after it. For example, with dueElapsed
     * 100_000, 99_999 gives false and 100_000 finishes.
     */
    suspend fun checkActivityEnded(sessionId: String, generation: String, elapsed: Long): Boolean {
        val session = activeSession ?: return true
        val expected = session.closeRequest ?: return true
        if (expected.sessionId != sessionId || expected.generation != generation || activityState.activeModes.isNotEmpty()) return true
        if (elapsed < expected.dueElapsed) return false
        finishSession(if (session.restored) "activity_ended_after_process_exit" else "activity_ended")
        return true
    }

    suspend fun pollSession() {
        val session = activeSession ?: return
        val now = SystemClock.elapsedRealtime()
        // With a close request pending, only that check runs, whatever its answer.
        session.closeRequest?.let {
            checkActivityEnded(it.sessionId, it.generation, now)
            return
        }
        // max keeps observedElapsed from moving backwards while activity continues.
        if (activityState.activeModes.isNotEmpty()) session.observedElapsed = max(session.observedElapsed, now)
        val started = session.startedElapsed
        // Inactivity is measured from the last recorded movement fix, or from the start if none
        // was recorded.
        val anchor = session.movement.recordedEnd?.elapsed ?: started
        val reason = when {
            // An activity that ended at least 30 s ago wins over the 10 min stationary check. For
            // example, started at 1_000_000, last movement at 1_200_000, no ended activity and now
            // 1_800_000 gives 600_000 ms idle, so stationary_timeout.
            activityState.endedElapsed?.let { now - it >= 30_000L } == true -> "activity_ended"
            now - anchor >= 600_000L -> "stationary_timeout"
            else -> null
        }
        // lastPersistElapsed starts at 0, so the first poll normally persists, and later writes
        // come at most every 15 s.
        if (reason != null) finishSession(reason) else if (now - lastPersistElapsed >= 15_000L) persistSession(session)
    }

    suspend fun finishSession(reason: String?) {
        val session = activeSession ?: return
        session.technicalSummary = session.technicalSummary
        val id = session.sessionId
        val movement = session.movement
        val dir = session.pendingDir
        // A session without movement is deleted with no record and no upload.
        if (!movement.hasMovement()) {
            dir.deleteRecursively()
            activeSession = null
            LogTree.forest.tag("DRIVE_SESSION")
            LogTree.debug()
            return
        }
        // Written before the working files are deleted. A crash between the steps leaves a pending
        // record, which restoreSession cleans up and recoverSessions uploads.
        File(dir, "record.pending").writeText(buildSummaryJson(session, reason).toString())
        // Cleared before the upload is enqueued, so events run afterwards see no session.
        activeSession = null
        File(dir, "record.active").delete()
        File(dir, "capture.state").delete()
        File(dir, "prebuffer.txt").delete()
        LogTree.forest.tag("DRIVE_SESSION")
        LogTree.debug()
        enqueueUpload(id)
    }

    /**
     * Writes the resume snapshot that restoreSession reads back, so the keys used here and there
     * must stay in step.
     */
    suspend fun persistSession(session: DriveSession) {
        session.technicalSummary = session.technicalSummary
        val movement = JSONObject()
            .put("previous", SessionStats.toJson(session.movement.previousPoint))
            .put("latest_elapsed", session.movement.latestElapsed)
            .put("start", SessionStats.toJson(session.movement.recordedStart))
            .put("end", SessionStats.toJson(session.movement.recordedEnd))
            .put("meters", session.movement.meters)
            .put("max_displacement", session.movement.maxDisplacement)
            .put("moving_ms", session.movement.movingDurationMs)
            .put("accepted", session.movement.accepted)
            .put("rejected", session.movement.rejected)
        val summary = buildSummaryJson(session, null)
        val created = session.startedElapsed
        val observed = session.observedElapsed
        val boot = getBootCount()
        val vehicleDevices = session.vehicle.devices
        val closeRequest = session.closeRequest
        // Throws IllegalStateException if the directory name and session id differ, a file
        // restoreSession would reject anyway.
        check(session.pendingDir.name == summary.getString("session_id"))
        // local_version 2 marks the vehicle_devices form of the vehicle data.
        val captureState = JSONObject()
            .put("local_version", 2)
            .put("summary", summary)
            .put("movement", movement)
            .put("created_elapsed", created)
            .put("observed_elapsed", observed)
            .put("boot_count", boot)
            .put("vehicle_devices", JSONArray().also { parent -> normalizeAddresses(vehicleDevices).forEach { parent.put(JSONObject().put("address", it.address).put("name", it.name)) } })
            .put("closing", closeRequest?.let {
                JSONObject()
                    .put("session_id", it.sessionId)
                    .put("generation", it.generation)
                    .put("ended_elapsed", it.endedElapsed)
                    .put("due_elapsed", it.dueElapsed)
            } ?: JSONObject.NULL)
        // capture.state is written before record.active, and lastPersistElapsed then throttles the
        // next write in pollSession.
        File(session.pendingDir, "capture.state").writeText(captureState.toString())
        File(session.pendingDir, "record.active").writeText(summary.toString())
        lastPersistElapsed = SystemClock.elapsedRealtime()
        if (session.closeRequest != null) {
            LogTree.forest.tag("DRIVE_SESSION")
            LogTree.debug()
        }
    }

    /**
     * Builds the session record used for persisted, pending and non-resumable states; a null
     * finalReason marks it active. Status is active with no reason, interrupted for restored
     * sessions, and completed otherwise.
     */
    fun buildSummaryJson(session: DriveSession, finalReason: String?): JSONObject {
        val vehicleId = session.vehicle.id
        val movement = session.movement
        // Converts elapsed time to wall-clock time as startedAt plus the time since start. For
        // example, startedAt T, started 50_000 and observed 650_000 give T + 600_000 for both
        // last_observed_at_ms and ended_at_ms.
        val observedAt = session.startedAt + session.observedElapsed - session.startedElapsed
        // A null movement end writes JSON null for movement_ended_at_ms and end_location.
        val movementEnd = movement.recordedEnd
        // For restored sessions, build, account and device fields are overwritten from the stored
        // summary, so a resumed record keeps the values it began with. vehicle_association is
        // unconfigured for an empty id, bluetooth_observed after a match, and configured_only
        // otherwise.
        return JSONObject()
            .put("schema_version", 2)
            .put("record_type", "drive_session")
            .put("session_id", session.sessionId)
            .put("application_id", "com.quatedor.radar.speedcam")
            .put("variant", "googleplayGooglemap")
            .put("build_type", "release")
            .put("is_minified", true)
            .put("version_name", "3.16.5")
            .put("version_code", 35220)
            .put("source_commit", "2eb22cc5409228c1c0053dc8ee91d821d9539a0d")
            .put("source_commit_subject", "Promote Google Maps internal releases to closed testing when review allows")
            .put("source_dirty", false)
            .put("email", session.normalizedEmail)
            .put("started_at_ms", session.startedAt)
            .put("last_observed_at_ms", observedAt)
            .put("ended_at_ms", observedAt)
            .put("duration_ms", session.observedElapsed - session.startedElapsed)
            .put("status", if (finalReason == null) "active" else if (session.restored) "interrupted" else "completed")
            .put("end_reason", finalReason ?: "")
            .put("movement_started_at_ms", movement.recordedStart?.timestamp ?: JSONObject.NULL)
            .put("movement_ended_at_ms", movementEnd?.timestamp ?: JSONObject.NULL)
            .put("moving_duration_ms", movement.movingDurationMs)
            .put("gps_distance_meters", movement.meters)
            .put("gps_max_displacement_meters", movement.maxDisplacement)
            .put("start_location", movement.recordedStart?.let { JSONObject().put("latitude", it.latitude).put("longitude", it.longitude).put("accuracy_meters", it.accuracyMeters) } ?: JSONObject.NULL)
            .put("end_location", movementEnd?.let { JSONObject().put("latitude", it.latitude).put("longitude", it.longitude).put("accuracy_meters", it.accuracyMeters) } ?: JSONObject.NULL)
            .put("gps_accepted_fixes", movement.accepted)
            .put("gps_rejected_fixes", movement.rejected)
            .put("mock_location_seen", session.hadMockLocation)
            .put("activity_modes", JSONArray(session.activityModes.toList()))
            .put("android_auto_connections", session.androidAutoConnections)
            .put("android_auto_disconnections", session.androidAutoDisconnections)
            .put("vehicle_id", vehicleId)
            .put("vehicle_bluetooth_observed", session.vehicleBluetoothObserved)
            .put("vehicle_association", if (vehicleId.isEmpty()) "unconfigured" else if (session.vehicleBluetoothObserved) "bluetooth_observed" else "configured_only")
            .put("device_manufacturer", Build.MANUFACTURER)
            .put("device_model", Build.MODEL)
            .put("android_api", Build.VERSION.SDK_INT)
            .put("technical_log_expected", false)
            .put("technical_parts_count", session.technicalSummary.partsCount)
            .put("technical_log_complete", session.technicalSummary.complete && !session.restored)
            .put("technical_dropped_records", session.technicalSummary.droppedRecords)
            .put("prebuffer_discarded_bytes", session.technicalSummary.discardedPrebufferBytes)
            .also { summary ->
                session.restoredSummary?.let { recovered ->
                    listOf("application_id", "variant", "build_type", "is_minified", "version_name", "version_code", "source_commit", "source_commit_subject", "source_dirty", "email", "device_manufacturer", "device_model", "android_api", "technical_log_expected").forEach { summary.put(it, recovered.get(it)) }
                }
            }
    }

    /**
     * Only ever sets vehicleBluetoothObserved to true. A blank vehicle id, or no matching
     * connected address, leaves it unchanged.
     */
    fun applyVehicleMatch(session: DriveSession) {
        val vehicle = session.vehicle
        if (vehicle.id.isBlank()) return
        if (vehicle.addresses().any { address ->
                address.isNotBlank() && vehicleNameIndex.connectedDevices[address.uppercase(Locale.ROOT)]?.isNotEmpty() == true
            }
        ) session.vehicleBluetoothObserved = true
    }

    /**
     * Uses unique work per session id with KEEP, so a repeat enqueue while one is queued or
     * running is ignored. The job waits for a connected network.
     */
    fun enqueueUpload(sessionId: String) {
        val input = workDataOf("id" to sessionId)
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request = OneTimeWorkRequestBuilder<DriveSessionUploadWorker>()
            .setInputData(input)
            .setConstraints(constraints)
            .build()
        // result.get() blocks until WorkManager records the request, and throws if that fails.
        WorkManager.getInstance(app).enqueueUniqueWork("drive-session-$sessionId", ExistingWorkPolicy.KEEP, request).result.get()
        LogTree.forest.tag("DRIVE_SESSION")
        LogTree.debug()
    }

    fun enqueueFinalize(request: DriveCloseRequest, policy: ExistingWorkPolicy) {
        // The delay is the time left until dueElapsed, floored at zero. For example, due 100_000
        // at now 130_000 gives 0, so the worker may run at once.
        val delayMs = (request.dueElapsed - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        val input = workDataOf("id" to request.sessionId, "generation" to request.generation)
        val work = OneTimeWorkRequestBuilder<DriveSessionFinalizeWorker>()
            .setInputData(input)
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .build()
        // The caller's policy decides whether an existing finalize for this session is kept or
        // replaced.
        WorkManager.getInstance(app).enqueueUniqueWork("drive-session-finalize-${request.sessionId}", policy, work).result.get()
        LogTree.forest.tag("DRIVE_SESSION")
        LogTree.debug()
    }

    /**
     * Trimmed and lower-cased with Locale.ROOT; a null account key becomes an empty string.
     */
    fun normalizedEmail(): String = AccountStore.getAccount(app).keyOrFlags?.trim().orEmpty().lowercase(Locale.ROOT)
    /**
     * Returns -1 on any failure, which restoreSession treats as an unknown boot.
     */
    fun getBootCount(): Int = try { Settings.Global.getInt(app.contentResolver, Settings.Global.BOOT_COUNT) } catch (e: Throwable) { -1 }
    fun getSessionsDir() = File(app.filesDir, "drive_sessions")
    /**
     * Elapsed time of the last persistSession write.
     */
    var lastPersistElapsed: Long = 0
    /**
     * Holds at most one session; startSession and restoreSession set it, and finishSession clears
     * it.
     */
    var activeSession: DriveSession? = null
}
