/*
 * Keeps the Firebase Auth session behind Google sign-in and turns it into Credential objects for
 * account requests. initAuth binds the singleton to the application and FirebaseAuth once, honours
 * a stored logout flag and forwards token changes to the listeners set. Several entry points reach
 * it through getCurrentAccount or hasStoredCredential. A sign-in runs signInTask, then
 * reauthenticate, then requestIdToken. operationCounter and operationPending allow one sign-in at
 * a time, and verifyCredential and checkAccount reject results whose operationId or signed-in user
 * no longer match.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.util.AtomicFile
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.quatedor.radar.speedcam.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import org.json.JSONObject

/** The activity that account requests run in: MainActivity, where sign-in starts. */
typealias RequestContext = MainActivity

/**
 * Account registration on Firebase Auth after a Google sign-in; deletion, re-sign-in of a known
 * account, account state and sync wait in AccountManager.rest.kt.
 */
object AccountManager {

    /**
     * Its value is stamped into every AccountId from getCurrentAccount; checkAccount and
     * verifyCredential compare an operationId against it.
     */
    val counter = OperationCounter()
    private var application: Application? = null
    private var auth: FirebaseAuth? = null
    /**
     * Holds "uid:lowercased email" of the user signed in when initAuth ran, or empty when nobody
     * was; it is set only there.
     */
    var sessionKey = ""
        private set
    /**
     * Incremented by each reauthenticate call; a sign-in whose number no longer equals it has been
     * superseded.
     */
    private var operationCounter: Long = 0L
    private var pendingOperationId: Long? = null
    var pendingDeletion = false
    private var operationPending = false
    val listeners = mutableSetOf<Runnable>()

    /**
     * Iterates a copy, so a listener may add or remove listeners while the set is being run.
     */
    private fun runListeners() = listeners.toList().forEach(Runnable::run)

    private fun initAuth(context: Context) {
        // Runs only once: later calls return as soon as auth is set.
        if (auth != null) return
        application = context.applicationContext as Application
        auth = FirebaseAuth.getInstance()
        // An unreadable store counts as a logout (getOrDefault(true)), which signs out and clears
        // the stored account.
        val isLogout = runCatching {
            getStore().readEncrypted().optBoolean("_explicit_logout")
        }.getOrDefault(true)
        if (isLogout) {
            auth!!.signOut()
            AccountStore.clearAccount(application!!)
        }
        sessionKey = auth!!.currentUser?.let {
            "${it.uid}:${it.email.orEmpty().lowercase(Locale.ROOT)}"
        }.orEmpty()
        auth!!.addIdTokenListener {
            runListeners()
        }
        runListeners()
    }

    /**
     * True only when a user is signed in and the store has a deletion record for that uid and
     * email; false when nobody is signed in.
     */
    fun hasStoredCredential(context: Context): Boolean {
        initAuth(context)
        return auth?.currentUser?.uid?.let {
            getStore().findDeletion(it, auth!!.currentUser!!.email.orEmpty()) != null
        } ?: false
    }

    /**
     * The checks run in order: credential still current, no pending deletion, server email equal
     * ignoring case, non-blank id. Only then are the event, encrypted account and AccountStore
     * entry written.
     */
    fun saveAccount(context: RequestContext, credential: Credential, json: JSONObject, ad: String?) {
        val mail = credential.email
        verifyCredential(credential)
        if (hasStoredCredential(context)) error("deletion_pending")
        if (!json.getString("email").equals(mail, ignoreCase = true)) {
            error("wrong_account")
        }
        val regId = json.getString("id")
        require(!regId.isBlank())
        getStore().enqueueEvent(credential.uid, mail, credential.eligible, ad)
        getStore().writeEncrypted(
            StoredAccount(credential.uid, json.getString("id"), 1)
        )
        // An empty display name keeps the label already stored in AccountStore.
        val label = if (credential.displayName.isEmpty()) {
            AccountStore.getAccount(context).payload as String?
        } else {
            credential.displayName
        }
        AccountStore.saveAccount(context, label, mail, json.getString("id"))
        val trustFile = AtomicFile(File(context.noBackupFilesDir, "mobile-account-credential"))
        trustFile.delete()
        runListeners()
    }

    suspend fun requestIdToken(context: Context, force: Boolean): Credential {
        val account = getCurrentAccount(context)
        val current = auth!!.currentUser!!
        var result = current.getIdToken(force).await()
        // Repeated after each await, because the user or counter may change while suspended.
        checkAccount(account)
        // Refresh once more when the token expires within the next minute.
        if (!force && result.expirationTimestamp <= System.currentTimeMillis() / 1000L + 60L) {
            result = current.getIdToken(true).await()
            checkAccount(account)
        }
        val email = account.email
        if (result.expirationTimestamp > System.currentTimeMillis() / 1000L + 60L) {
            val state = getStore().getJsonObject(account.uid)
            // An email over 60 UTF-8 bytes is never eligible. An address ending in "@gmail.com"
            // (case-sensitive match) always is. Any other address needs a stored "eligible" flag,
            // else "email_proof_required".
            val eligible = if (email.toByteArray(Charsets.UTF_8).size > 60) false else {
                if (email.endsWith("@gmail.com", false)) true else {
                    if (!state.has("eligible")) {
                        error("email_proof_required")
                    }
                    state.optBoolean("eligible")
                }
            }
            val displayName = current.displayName.orEmpty()
            val idToken = result.token ?: error("invalid_token")
            return Credential(
                email,
                displayName,
                idToken,
                result.expirationTimestamp,
                eligible,
                "firebase_android",
                account.uid,
                account.operationId,
                state.optString("binding"),
            )
        }
        error("invalid_token")
    }

    suspend fun reauthenticate(context: RequestContext, nonce: Credential): Credential {
        initAuth(context)
        // Refuses a second sign-in while one is in flight.
        if (operationPending) error("operation_pending")
        operationCounter++
        val operation = operationCounter
        operationPending = true
        pendingOperationId = operation
        runListeners()
        try {
            val client = auth!!.signInWithCredential(
                GoogleAuthProvider.getCredential(nonce.idToken, null)
            ).addOnCompleteListener(SignInCompletionListener(operation))
                .await()
            // If the counter moved on during the await, the result is stale: the user just signed
            // in is signed out again, but only if still current.
            if (operation != operationCounter) {
                if (auth!!.currentUser?.uid == client.user?.uid) {
                    auth!!.signOut()
                }
                throw IllegalStateException("cancelled")
            }
            val account = getCurrentAccount(context)
            if (!account.email.equals(nonce.email, ignoreCase = true)) {
                throw IllegalStateException("wrong_account")
            }
            getStore().enqueueEvent(account.uid, account.email, nonce.eligible)
            return requestIdToken(context, false)
        } catch (t: CancellationException) {
            // Bumps the counter on cancellation so this operation's number no longer matches it.
            if (operation == operationCounter) operationCounter++
            throw t
        } finally {
            // Clears the pending state only if it still belongs to this operation.
            val pending = pendingOperationId
            if (pending != null && pending == operation) {
                operationPending = false
                pendingOperationId = null
            }
            runListeners()
        }
    }

    /**
     * Only "firebase_android" credentials are checked; other types return without error. A
     * differing operationId or no signed-in user gives "cancelled", and another user gives
     * "wrong_account".
     */
    fun verifyCredential(credential: Credential) {
        if (credential.type == "firebase_android") {
            val uid = credential.uid
            val email = credential.email
            if (credential.operationId == counter.value) {
                val user = auth?.currentUser
                if (user != null) {
                    if (user.uid == uid && user.email.equals(email, ignoreCase = true)) return
                    error("wrong_account")
                }
            }
            error("cancelled")
        }
    }

    fun checkAccount(account: AccountId) {
        if (account.operationId == counter.value) {
            val user = auth?.currentUser
            if (user != null) {
                if (user.uid == account.uid && user.email.equals(account.email, ignoreCase = true)) return
                error("wrong_account")
            }
        }
        error("cancelled")
    }

    /**
     * The email is lowercased; a missing user, null email or blank email throws "invalid_token".
     */
    fun getCurrentAccount(context: Context): AccountId {
        initAuth(context)
        val user = auth?.currentUser ?: error("invalid_token")
        val email = user.email?.lowercase(Locale.ROOT)?.takeIf { !it.isBlank() }
            ?: error("invalid_token")
        return AccountId(counter.value, user.uid, email)
    }

    /**
     * A new user's sign-in with the credential that Google sign-in handed back (fetchCredential's
     * branch for nobody signed in): Firebase sign-in, registration unless a deletion is pending,
     * then a fresh token. A failure goes to callback.onFailure by its exception's simple name.
     */
    fun signInTask(
        context: RequestContext,
        credential: Credential,
        callback: GoogleSignInCallback
    ): suspend CoroutineScope.() -> Unit = {
        try {
            val result = reauthenticate(context, credential)
            // Registration is skipped when a deletion record exists for the new user.
            if (!hasStoredCredential(context)) {
                withContext(Dispatchers.IO) { AccountApi.registerAccount(context, result, credential.idToken) }
            }
            requestIdToken(context, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogTree.forest.tag("AccountManager")
            LogTree.error("Sign-in failed: " + e.javaClass.simpleName)
            callback.onFailure(e.javaClass.simpleName)
        }
    }

    /**
     * Builds a new SettingsStore2 on each call; it throws until initAuth has set application.
     */
    fun getStore(): SettingsStore2 = SettingsStore2(requireNotNull(application))

}
