/*
 * Deletes a reported radar at the given coordinates and country, then runs one of the two
 * callbacks. It reads the session counter, fetches the country's radars and stops if the counter
 * changed meanwhile. Only an "email" owner match opens an account session and sends an
 * authenticated request; any other match needs exactly one radar at the point and sends a direct
 * request. It then refetches the radars to confirm none of the reported type remain, repeats the
 * session check, and runs onSuccess. Failures other than cancellation are shown and run onFailure.
 */
package unnamed

import java.util.concurrent.CancellationException

import org.json.JSONObject

internal class RadarReportSubmitter(
    private val context: RequestContext,
    private val latitude: Double,
    private val longitude: Double,
    private val countryCode: Int,
    private val countryName: String,
    private val radarType: Int,
    private val onSuccess: Runnable,
    private val onFailure: Runnable
) {
    suspend fun submit() = try {
        AccountManager.initAuth(context)
        var currentSession: Long? = AccountManager.counter.value
        val stored = runCatching { AccountManager.getCurrentAccount(context) }.getOrNull()
        // A stored credential ends the submission with "deletion_pending" before any radar fetch.
        if (AccountManager.hasStoredCredential(context)) {
            throw AccountApiException("deletion_pending")
        }
        val existingRadars = AccountApi.fetchRadarsJson(context, countryName, countryCode)
        // Abort if the account state changed while the radars were being fetched
        if (requireNotNull(currentSession) != AccountManager.counter.value) {
            throw IllegalStateException("cancelled")
        }
        if (stored != null) {
            AccountManager.checkAccount(stored)
        }
        val match = AccountApi.resolveOwnerMatch(
            json = existingRadars,
            latitude = latitude,
            longitude = longitude,
            countryCode = countryCode
        )
        // Any other match result, including null, takes the direct request path below.
        val ownerCredential = if (match == "email") {
            AccountApi.ensureAccountSession(context, countryName, SignInMode.REUSE)
        } else {
            null
        }
        if (ownerCredential != null) {
            AccountManager.verifyCredential(ownerCredential)
            // From here on, the final session check compares against the credential's session
            // rather than the counter read at the start.
            currentSession = ownerCredential.session
        }
        AccountApi.checkAccount(context, countryName)
        if (ownerCredential != null && ownerCredential.authorized) {
            val response = AccountApi.retryWithAuth(
                context = context,
                cred = ownerCredential,
                body = JSONObject()
                    .put("latitude", latitude)
                    .put("longitude", longitude)
                    .put("tipo", radarType)
                    .put("country", countryCode)
            )
            val deleted = response.json.getInt("deleted")
            // Only 0 or 1 is accepted; for example, 2 or -1 fails with "invalid_response".
            if (deleted < 0 || deleted >= 2) {
                throw AccountApiException("invalid_response")
            }
        } else {
            val radarsAtReport = AccountApi.filterRadarsAt(
                json = existingRadars,
                targetLat = latitude,
                targetLon = longitude,
                type = null
            )
            // The filter passes a null type, so radars of every type at the point count; zero or
            // two matches both give "ambiguous_radar".
            if (radarsAtReport.size != 1) {
                throw AccountApiException("ambiguous_radar")
            }
            val direct = AccountApi.sendDeleteRequest(context, latitude, longitude, countryCode)
            if (!direct) {
                throw AccountApiException("unavailable")
            }
        }
        val refreshedRadars = AccountApi.fetchRadarsJson(context, countryName, countryCode)
        // Only the reported type is checked, so a radar of another type left at the same point
        // does not fail the deletion.
        val remaining = AccountApi.filterRadarsAt(
            json = refreshedRadars,
            targetLat = latitude,
            targetLon = longitude,
            type = radarType
        )
        if (remaining.isNotEmpty()) {
            throw AccountApiException("not_deleted")
        }
        ownerCredential?.let {
            AccountManager.verifyCredential(it)
        }
        AccountApi.checkAccount(context, countryName)
        AccountApi.checkAccount(context, countryName)
        // Unlike the first check, a null session skips this comparison instead of failing.
        if (currentSession != null && currentSession != AccountManager.counter.value) {
            throw IllegalStateException("cancelled")
        }
        if (stored != null) {
            AccountManager.checkAccount(stored)
        }
        onSuccess.run()
    } catch (error: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate without showing an error or running
        // onFailure.
        throw error
    } catch (error: Exception) {
        AccountApi.showAccountError(context, error)
        onFailure.run()
    } finally {
        // Runs on every exit path, including cancellation, so the context is removed whether the
        // deletion succeeded or failed.
        AccountApi.inFlightRequests.remove(context)
    }
}
