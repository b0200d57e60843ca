/*
 * Gathers unrelated callbacks in one class: parsing a settings object and a detector-session
 * object from JSON, writing the session back out, collapsing repeated stack frames, building
 * typefaces, logging install results, wrapping registrar components and running clean-up actions.
 * The byte kind is the only instance state, and only get() and toString() read it, so the other
 * methods act the same for every instance. The session parser and sessionToJson mirror each
 * other's keys, and both use parseRadar/radarToJson for each radar entry. Parsing validates as it
 * goes through the small require helpers, which throw JSONException on the first bad value.
 */
package unnamed

import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log

import androidx.preference.ListPreference
import androidx.preference.Preference

import com.quatedor.radar.speedcam.R
import com.google.firebase.components.ComponentRegistrar

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import kotlinx.coroutines.tasks.await

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance is fixed by the kind byte given at construction. The companion keeps shared
 * instances for kinds 0, 1 and 2.
 */
class MiscDispatch(@JvmField val kind: Byte) : x60, un0, sp0, u14, qv3, fj3, dt3, e04, g05, w14, qq4 {
    /**
     * Arrays.copyOfRange returns a new array and pads with zeros when offset + length runs past
     * the end. It throws when offset is beyond the array or length is negative.
     */
    override fun a(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    /**
     * Returns its argument unchanged.
     */
    override fun b(i: Int): Int {
        return i
    }

    @Throws(JSONException::class)
    override fun buildFromJson(timeProvider: a75, json: JSONObject): vp4 {
        // Every value read below falls back to a default when its key is missing, except
        // "features", which getJSONObject requires and throws on when it is absent.
        val sessionData: nz
        json.optInt("settings_version", 0)
        // With the default of 3600, a missing expires_at becomes now plus 3,600,000.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a "session" object, the event limit falls back to 8, the same default a session
        // object without the key gives.
        if (json.has("session")) {
            val sessionJson = json.getJSONObject("session")
            sessionData = nz(
                sessionJson.optInt("max_custom_exception_events", 8),
                2.toByte()
            )
        } else {
            sessionData = nz(
                JSONObject().optInt("max_custom_exception_events", 8),
                2.toByte()
            )
        }
        val featuresJson = json.getJSONObject("features")
        val collectReports = featuresJson.optBoolean("collect_reports", true)
        val collectAnrs = featuresJson.optBoolean("collect_anrs", false)
        val collectBuildIds = featuresJson.optBoolean("collect_build_ids", false)
        val features = up4(collectReports, collectAnrs, collectBuildIds)
        // The 1000L literal makes the product a Long, so a large cache_duration cannot overflow
        // Int before the current time is added.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            (cacheDuration * 1000L + System.currentTimeMillis())
        }
        val profiling: nr6
        // As with "session", a missing "profiling" object gives the same false default as an
        // object without the key.
        if (json.has("profiling")) {
            val profilingJson = json.getJSONObject("profiling")
            profiling = nr6(
                1.toByte(),
                profilingJson.optBoolean("heap_dump_collection_enabled", false)
            )
        } else {
            profiling = nr6(
                1.toByte(),
                JSONObject().optBoolean("heap_dump_collection_enabled", false)
            )
        }
        return vp4(expiresAt, sessionData, features, uploadRate, backoffBase, backoffStepSeconds, profiling)
    }

    /**
     * Returns its argument unchanged.
     */
    override fun d(i: Int): Int {
        return i
    }

    // Divides the float in the high half of the second value by the one of the first and packs the ratio into both halves.
    override fun e(divisor: Long, dividend: Long): Long {
        // Only the high 32 bits of each value are read. For example, 6.0f over 2.0f gives 3.0f,
        // and its raw bits go into both the high and low halves of the result.
        val ratio = java.lang.Float.intBitsToFloat((dividend shr 32).toInt()) / java.lang.Float.intBitsToFloat((divisor shr 32).toInt())
        val packed = (java.lang.Float.floatToRawIntBits(ratio).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(ratio).toLong() and 0xffffffffL)
        yg4.a
        return packed
    }

    /**
     * Each lookup has its own try, so one failing does not stop the other. Either value falls back
     * to the empty string after logging a warning, which means a w92 result is always returned.
     */
    suspend fun fetchSessionId(installations: lm1): Any? {
        val fallback = ""
        val authToken: String = try {
            val impl = installations as km1
            (impl.d().await() as iu).a
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting authentication token.", e)
            fallback
        }
        var installationId: String = fallback
        try {
            val impl = installations as km1
            installationId = impl.c().await() as String? ?: fallback
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting Firebase installation id .", e)
        }
        // The installation id goes first and the token second, which is the reverse of the order
        // they were fetched in.
        return w92(installationId, authToken)
    }

    /**
     * A null family makes createTypeface start from Typeface.DEFAULT.
     */
    override fun g(fontWeight: FontWeight, style: Int): Typeface {
        return createTypeface(null as String?, fontWeight, style)
    }

    override fun get(): Any? {
        return when (this.kind.toInt()) {
            // Only kind 15 is special here; every other kind builds a fresh configuration on each
            // call.
            15 -> ue5.a
            else -> {
                val clock = y65(3.toByte())
                // Three distinct priorities are put in the map, so the check below passes only
                // when Priority has at most three constants.
                val configs = HashMap<Priority, xu>()
                configs[Priority.DEFAULT] = xu(30000L, 86400000L, Collections.emptySet<dh4>())

                configs[Priority.HIGHEST] = xu(1000L, 86400000L, Collections.emptySet<dh4>())
                // Of the three entries, only VERY_LOW carries a non-empty set, holding
                // DEVICE_IDLE.
                configs[Priority.VERY_LOW] = xu(86400000L, 86400000L, Collections.unmodifiableSet(
                    HashSet<dh4>(Arrays.asList(dh4.DEVICE_IDLE))
                ))
                if (configs.keys.size >= Priority.values().size) {
                    wu(clock, configs)
                } else {
                    ErrorThrower.throwIllegalState("Not all priorities have been configured")
                    null
                }
            }
        }

    }

    override fun h() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either result from m() shows the
     * not_set string resource.
     */
    override fun provideSummary(preference: Preference): CharSequence {

        val listPreference = preference as ListPreference

        return if (TextUtils.isEmpty(listPreference.m())) {
            listPreference.a.getString(R.string.not_set)
        } else {
            listPreference.m()
        }
    }

    override fun onResultReceived(code: Int, data: Any?) {
        var msg = ""
        // Codes missing from this list, such as 9, leave msg as the empty string, and it is still
        // logged.
        when (code) {
            1 -> msg = "RESULT_INSTALL_SUCCESS"
            2 -> msg = "RESULT_ALREADY_INSTALLED"
            3 -> msg = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> msg = "RESULT_NOT_WRITABLE"
            5 -> msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> msg = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> msg = "RESULT_IO_EXCEPTION"
            8 -> msg = "RESULT_PARSE_EXCEPTION"
            10 -> msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> msg = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        // Codes 6, 7 and 8 go to the error log with data cast to a Throwable. All other codes are
        // debug-logged, and data is ignored for them.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", msg)
        } else {
            Log.e("ProfileInstaller", msg, data as Throwable?)
        }
    }

    // Collapses repeated runs of frames, keeping at most 10 repetitions of each run.
    override fun getTrimmedStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the last index where it was seen. The distance back to that index is
        // the length of a candidate repeated run.
        val lastIndexes = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(stackTrace.size)
        var count = 0
        var repetitions = 1
        var index = 0
        // Trace [X,A,B,A,B,A,B]: X, A and B are kept singly. At index 3, A was last seen at 1, so
        // the distance is 2, and frames 3-4 match 1-2 and are copied with repetitions at 2. At
        // index 5 the same happens with repetitions at 3. All 7 frames are kept.
        while (index < stackTrace.size) {
            val element = stackTrace[index]
            val previousIndex = lastIndexes[element]
            var lastHandled = index
            var repeated = false
            if (previousIndex != null) {
                val distance = index - previousIndex
                // Keeps the comparison inside the array, so a run is only tried when a full copy
                // of it fits in the frames that remain.
                if (index + distance <= stackTrace.size) {
                    var offset = 0
                    while (offset < distance && stackTrace[previousIndex + offset] == stackTrace[index + offset]) {
                        offset++
                    }
                    if (offset >= distance) {
                        // The first occurrence counts as one, so at most ten copies of a run are
                        // kept. Later matching runs are still skipped past, but not copied.
                        if (repetitions < 10) {
                            System.arraycopy(stackTrace, index, trimmed, count, distance)
                            count += distance
                            repetitions++
                        }
                        lastHandled = distance - 1 + index
                        repeated = true
                    }
                }
            }
            // Any frame that does not start a repeat resets the counter, so a new run of repeats
            // starts counting from one.
            if (!repeated) {
                trimmed[count] = stackTrace[index]
                count++
                repetitions = 1
                lastHandled = index
            }
            lastIndexes[element] = index
            // After a matched run, scanning resumes just past it instead of at the next frame.
            index = lastHandled + 1
        }
        val result = arrayOfNulls<StackTraceElement>(count)
        System.arraycopy(trimmed, 0, result, 0, count)
        @Suppress("UNCHECKED_CAST")
        return if (count < stackTrace.size) result as Array<StackTraceElement> else stackTrace
    }


    override fun m(family: rx1, fontWeight: FontWeight, style: Int): Typeface {

        // The family argument is ignored; the typeface is always built from "sans-serif".
        return createTypeface("sans-serif", fontWeight, style)
    }

    override fun toString(): String {
        return when (this.kind.toInt()) {
            // Only kind 29 has a custom name; all other kinds use Object's default.
            29 -> "ReusedSlotId"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: MiscDispatch? = null

        @JvmField
        val zero = MiscDispatch(0)

        @JvmField
        val one = MiscDispatch(1)

        @JvmField
        val two = MiscDispatch(2)

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: FontWeight, style: Int): Typeface {
            // The two shortcuts apply only to the plain style with no family name, either null or
            // empty. Any other combination goes through Typeface.create.
            if (style == 0 && fontWeight == FontWeight.c && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT
            }
            if (style == 0 && fontWeight == FontWeight.f && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT_BOLD
            }
            // Typeface.create(Typeface, int, boolean) receives fontWeight.a as the weight and is
            // italic only when style is 1. An empty but non-null family name still reaches
            // Typeface.create(familyName, 0).
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0), fontWeight.a,
                style == 1
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseDetectorSession(json: JSONObject): DetectorSessionState {
            // Only schema version 1 is accepted, which is the version sessionToJson writes.
            val schemaVersion = json.getInt("schema_version")
            if (schemaVersion != 1) {
                throw JSONException("Unsupported detector session schema")
            } else {
                val sessionId = json.getString("session_id")
                // The pattern checks only length and character set. Any 36 characters drawn from
                // hex digits and hyphens pass, wherever the hyphens fall.
                if (!sessionId.matches(Regex("[0-9a-fA-F-]{36}"))) {
                    throw JSONException("Invalid detector session ID")
                } else {
                    val country = json.getString("country")
                    // Enum valueOf throws IllegalArgumentException for a name that is not a
                    // MapSource constant, so that failure is not a JSONException.
                    val owner = MapSource.valueOf(json.getString("owner"))
                    val generation = json.getLong("generation")
                    requireNonNegativeLong(generation, "generation")
                    val updatedAtMs = json.getLong("updated_at_ms")
                    requireNonNegativeLong(updatedAtMs, "updated_at_ms")
                    val average = json.getJSONObject("average")
                    val modeName = average.getString("mode")
                    // Average mode: 1 = OFF, 2 = MANUAL, 3 = TUTOR.
                    val mode: Int
                    if (modeName != null) {
                        if (modeName == "OFF") {
                            mode = 1
                        } else if (modeName == "MANUAL") {
                            mode = 2
                        } else if (modeName == "TUTOR") {
                            mode = 3
                        } else {
                            ErrorThrower.throwIllegalArgument(
                                "No enum constant com.quatedor.radar.speedcam.DetectorSessionState.AverageMode." + modeName
                            )
                            mode = 0
                        }
                    } else {
                        NullThrower.throwNullPointer("Name is null")
                        mode = 0
                    }
                    val speedSum = average.getDouble("speed_sum_mps")
                    requireNonNegativeDouble(speedSum, "speed_sum_mps")
                    val sampleCount = average.getInt("sample_count")
                    if (sampleCount < 0) {
                        throw JSONException("Negative sample count")
                    } else {
                        // A polyline is optional, but when present it must have non-empty text and
                        // a positive precision. A missing polyline_precision makes getInt throw.
                        val polyline = if (average.has("polyline")) {
                            val encoded = average.getString("polyline")
                            val precision = average.getInt("polyline_precision")
                            if (encoded.isEmpty() || precision <= 0) {
                                throw JSONException("Invalid tutor polyline")
                            } else TutorPolyline(encoded, precision)
                        } else null
                        // An explicit JSON null counts the same as a missing key, which matches
                        // sessionToJson writing JSONObject.NULL for absent values.
                        val speedLimit = if (average.has("speed_limit") && !average.isNull("speed_limit")) {
                            average.getInt("speed_limit")
                        } else null
                        val warningSpoken = average.optBoolean("warning_spoken", false)
                        val warningAtMs = average.optLong("warning_at_ms", 0)
                        requireNonNegativeLong(warningAtMs, "warning_at_ms")
                        val warningLat = if (average.has("warning_lat") && !average.isNull("warning_lat")) {
                            val lat = average.getDouble("warning_lat")
                            requireFinite(lat, "warning_lat")
                            lat
                        } else null
                        val warningLng = if (average.has("warning_lng") && !average.isNull("warning_lng")) {
                            val lng = average.getDouble("warning_lng")
                            requireFinite(lng, "warning_lng")
                            lng
                        } else null
                        val radar = json.getJSONObject("radar")
                        val selectedRadar = if (radar.has("selected")) {
                            parseRadar(radar.getJSONObject("selected"))
                        } else null
                        val currentDistance = radar.optDouble("current_distance_m", 0.0)
                        requireNonNegativeDouble(currentDistance, "current_distance_m")
                        // The Double.MAX_VALUE default is finite, so it passes the check when no
                        // minimum distance has been stored.
                        val minimumDistance = radar.optDouble("minimum_distance_m", Double.MAX_VALUE)
                        requireNonNegativeDouble(minimumDistance, "minimum_distance_m")
                        val initialDistance = radar.optDouble("initial_distance_m", 0.0)
                        requireNonNegativeDouble(initialDistance, "initial_distance_m")
                        val mainAlertSpoken = radar.optBoolean("main_alert_spoken", false)
                        val halfwayWarningSpoken = radar.optBoolean("halfway_warning_spoken", false)
                        val attentionAtMs = radar.optLong("attention_at_ms", 0)
                        requireNonNegativeLong(attentionAtMs, "attention_at_ms")
                        val handledArray = radar.optJSONArray("handled")
                        val handled = ArrayList<RadarCameraKey>()
                        if (handledArray != null) {
                            // Only the last 64 handled radars are kept.
                            var index = Math.max(0, handledArray.length() - 64)
                            while (index < handledArray.length()) {
                                handled.add(parseRadar(handledArray.getJSONObject(index)))
                                index++
                            }
                        }
                        // A missing last_location object gives zero time and zero coordinates
                        // instead of an error.
                        val location = json.optJSONObject("last_location")
                        val locationTimeMs: Long
                        if (location == null) {
                            locationTimeMs = 0L
                        } else {
                            locationTimeMs = location.optLong("time_ms", 0L)
                            requireNonNegativeLong(locationTimeMs, "location_time_ms")
                        }
                        val locationLat: Double
                        if (location == null) {
                            locationLat = 0.0
                        } else {
                            locationLat = location.optDouble("lat", 0.0)
                            requireFinite(locationLat, "location_lat")
                        }
                        val locationLng: Double
                        if (location == null) {
                            locationLng = 0.0
                        } else {
                            locationLng = location.optDouble("lng", 0.0)
                            requireFinite(locationLng, "location_lng")
                        }
                        // These cross-field rules run only after every field has been parsed, so a
                        // field-level error is reported first.
                        if (mode == 3 && polyline == null) {
                            throw JSONException("Tutor average without polyline")
                        }
                        if (mode == 1 && (speedSum != 0.0 || sampleCount != 0)) {
                            throw JSONException("Inactive average with samples")
                        }
                        return DetectorSessionState(
                            sessionId,
                            country,
                            owner,
                            generation,
                            updatedAtMs,
                            mode,
                            speedSum,
                            sampleCount,
                            polyline,
                            speedLimit,
                            warningSpoken,
                            warningAtMs,
                            warningLat,
                            warningLng,
                            selectedRadar,
                            currentDistance,
                            minimumDistance,
                            initialDistance,
                            mainAlertSpoken,
                            halfwayWarningSpoken,
                            attentionAtMs,
                            handled,
                            locationTimeMs,
                            locationLat,
                            locationLng
                        )
                    }
                }
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseRadar(json: JSONObject): RadarCameraKey {
            // parseRadar rejects non-finite coordinates. type, speed and bearing are required
            // integers.
            val lat = json.getDouble("lat")
            requireFinite(lat, "radar_lat")
            val lng = json.getDouble("lng")
            requireFinite(lng, "radar_lng")
            return RadarCameraKey(
                lat, lng,
                json.getInt("type"), json.getInt("speed"),
                json.getInt("bearing")
            )
        }

        @JvmStatic
        fun sessionToJson(state: DetectorSessionState): JSONObject {
            // Writes the same keys that parseDetectorSession reads, always with schema_version 1,
            // so a written state parses back. Because the full handled list is written, reading it
            // back keeps only its last 64 entries.
            return JSONObject().put(
                "schema_version",
                1
            ).put("session_id", state.sessionId).put("country", state.country).put(
                "owner",
                state.owner.name
            ).put("generation", state.generation).put(
                "updated_at_ms",
                state.updatedAtMs
            ).put(
                "average",
                JSONObject().put(
                    "mode", when (state.averageMode) {
                        // Inverts the 1/2/3 mode codes from parsing. Any other value throws
                        // NullPointerException.
                        1 -> "OFF"
                        2 -> "MANUAL"
                        3 -> "TUTOR"
                        else -> throw NullPointerException()
                    }
                ).put("speed_sum_mps", state.speedSumMps).put("sample_count", state.sampleCount).apply {
                    // The polyline keys are left out entirely when there is no polyline, which the
                    // parser reads back as null.
                    val polyline = state.polyline
                    if (polyline != null) {
                        put("polyline", polyline.encoded)
                        put("polyline_precision", polyline.precision)
                    }
                }.put(
                    "speed_limit",
                    if (state.speedLimit == null) JSONObject.NULL else state.speedLimit
                ).put(
                    "warning_spoken",
                    state.warningSpoken
                ).put(
                    "warning_at_ms",
                    state.warningAtMs
                ).put(
                    "warning_lat",
                    if (state.warningLat == null) JSONObject.NULL else state.warningLat
                ).put(
                    "warning_lng",
                    if (state.warningLng == null) JSONObject.NULL else state.warningLng
                )
            ).put(
                "radar",
                JSONObject().apply {
                    // "selected" is left out when no radar is selected, which matches the parser's
                    // has("selected") check.
                    val selected = state.selectedRadar
                    if (selected != null) {
                        put("selected", radarToJson(selected))
                    }
                }.put("current_distance_m", state.currentDistanceM).put(
                    "minimum_distance_m",
                    state.minimumDistanceM
                ).put(
                    "initial_distance_m",
                    state.initialDistanceM
                ).put(
                    "main_alert_spoken",
                    state.mainAlertSpoken
                ).put(
                    "halfway_warning_spoken",
                    state.halfwayWarningSpoken
                ).put("attention_at_ms", state.attentionAtMs).put(
                    "handled", JSONArray().apply {
                        Collections.unmodifiableList(state.handledRadars).forEach {
                            put(
                                radarToJson(it)
                            )
                        }
                    }
                )
            ).put(
                "last_location",
                JSONObject().put("time_ms", state.locationTimeMs).put("lat", state.locationLat).put(
                    "lng",
                    state.locationLng
                )
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun radarToJson(radarCameraKey: RadarCameraKey): JSONObject {
            // Uses the same five keys that parseRadar reads.
            return JSONObject().put("lat", radarCameraKey.lat).put("lng", radarCameraKey.lng).put(
                "type",
                radarCameraKey.type
            ).put("speed", radarCameraKey.speed).put(
                "bearing", radarCameraKey.bearing
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun requireFinite(d: Double, str: String) {
            // isFinite rejects NaN as well as both infinities.
            if (!java.lang.Double.isFinite(d)) {
                throw JSONException("Non-finite " + str)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun requireNonNegativeDouble(d: Double, str: String) {
            // The finite check runs first because NaN < 0 is false, so a NaN value would otherwise
            // pass as non-negative.
            requireFinite(d, str)
            if (d < 0) {
                throw JSONException("Negative " + str)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun requireNonNegativeLong(j: Long, str: String) {
            if (j < 0) {
                throw JSONException("Negative " + str)
            }
        }
    }

    /**
     * Keeps the registrar's order and returns a new list. A component whose a is null is added
     * unchanged.
     */
    fun wrapComponents(componentRegistrar: ComponentRegistrar): List<hg0> {
        @Suppress("UNCHECKED_CAST")
        val components = componentRegistrar.components as List<hg0>
        val arrayList = ArrayList<hg0>()
        for (original in components) {
            var component = original
            val name = component.a
            if (name != null) {
                // Builds a replacement hg0 that copies every field except the sixth, which becomes
                // a qv wrapping the name and the original component. The boolean e is passed as 1
                // or 0.
                val factory = qv(name, component, 5.toByte())
                component = hg0(name, component.b, component.c, component.d, if (component.e) 1 else 0, factory, component.g)
            }
            arrayList.add(component)
        }
        return arrayList
    }

    // Runs every collected clean-up action; the first failure is rethrown with later ones suppressed.
    suspend fun invokeAllCollectors(list: List<Any?>, initializer: bx0): Any? {
        val cleanUps = ArrayList<suspend () -> Unit>()
        // The ww0 given to the initializer holds cleanUps, which is how the clean-up actions
        // collected here get added to the list.
        initializer.a(ww0(list, cleanUps, null, 0.toByte()))
        var failure: Throwable? = null
        val it = cleanUps.iterator()
        // Actions run in the order they were added, and every one runs even after an earlier one
        // throws.
        while (it.hasNext()) {
            try {
                it.next().invoke()
            } catch (th: Throwable) {
                val previous = failure
                if (previous == null) {
                    failure = th
                } else {
                    previous.addSuppressed(th)
                }
            }
        }
        val thrown = failure
        if (thrown != null) {
            throw thrown
        }
        // Reached only when no action threw, including when none were collected.
        return Unit
    }
}
