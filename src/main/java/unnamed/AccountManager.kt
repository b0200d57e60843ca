package unnamed

import android.app.Application
import android.content.Context
import android.util.AtomicFile
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import org.json.JSONObject

object AccountManager {

    val counter = OperationCounter()
    private var application: Application? = null
    private var auth: FirebaseAuth? = null
    var sessionKey = ""
        private set
    private var operationCounter: Long = 0L
    private var pendingOperationId: Long? = null
    var pendingDeletion = false
    private var operationPending = false
    val listeners = mutableSetOf<Runnable>()

    /**
     * Iterates over a copy so listeners may add or remove listeners while running.
     */
    private fun runListeners() = listeners.toList().forEach(Runnable::run)

    private fun initAuth(context: Context) {
        // Runs once; later calls return immediately.
        if (auth != null) return
        application = context.applicationContext as Application
        auth = FirebaseAuth.getInstance()
        // If the store cannot be read, this is treated as an explicit logout, so the user is
        // signed out and the local account cleared.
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

    suspend fun syncCredential(
        context: RequestContext,
        credential: Credential,
        valid: ValidityCallback,
        probe: ProbeCallback,
    ) {
        verifyCredential(credential)
        val uid = credential.uid
        val email = credential.email
        val account = AccountId(credential.operationId, uid, email)
        // Snapshot of the counter; if it changes while the deletion request runs, another sign-in
        // or sign-out has superseded this call.
        val operation = operationCounter
        try {
            val stored = getStore().findDeletion(uid, email)
            val storedUid = stored?.first ?: uid
            val id = stored?.second.orEmpty()
            DeletionService.requestDeletion(
                id,
                DeletionResultHandler(account, storedUid, 18),
                DeletionCallbackBlock(account, valid, null, 0),
                DeletionCallbackBlock(account, probe, null, 1),
            )
            // Abort if superseded, or if a user is still signed in after the deletion request.
            if (operation != operationCounter || auth!!.currentUser != null) {
                throw IllegalStateException("cancelled")
            }
            // The removal record is written before the local account is cleared.
            getStore().writeEncrypted(AccountRemoval(account.uid, 6))
            AccountStore.clearAccount(context)
            // Incrementing counter.value invalidates every AccountId and Credential issued so far,
            // because checkAccount and verifyCredential compare operationId with it.
            operationCounter++
            counter.value++
        } finally {
            runListeners()
        }
    }

    fun hasStoredCredential(context: Context): Boolean {
        initAuth(context)
        // False whenever nobody is signed in.
        return auth?.currentUser?.uid?.let {
            getStore().findDeletion(it, auth!!.currentUser!!.email.orEmpty()) != null
        } ?: false
    }

    fun saveAccount(context: RequestContext, credential: Credential, json: JSONObject, ad: String?) {
        val mail = credential.email
        verifyCredential(credential)
        // Refused while a deletion record exists for the signed-in user.
        if (hasStoredCredential(context)) error("deletion_pending")
        // The server response must describe the same account as the credential.
        if (!json.getString("email").equals(mail, ignoreCase = true)) {
            error("wrong_account")
        }
        val regId = json.getString("id")
        require(!regId.isBlank())
        getStore().enqueueEvent(credential.uid, mail, credential.eligible, ad)
        getStore().writeEncrypted(
            StoredAccount(credential.uid, json.getString("id"), 1)
        )
        // An empty display name falls back to the cached label.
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

    suspend fun clearDeletedUser(context: RequestContext): Credential? {
        val account = getCurrentAccount(context)
        val operation = operationCounter
        val stored = getStore().findDeletion(account.uid, account.email)
        try {
            return requestIdToken(context, false)
        } catch (e: FirebaseAuthInvalidUserException) {
            // Only a missing user with a "server_deleted" marker counts as an expected deletion;
            // any other error propagates. Afterwards the function returns null.
            if (e.errorCode != "ERROR_USER_NOT_FOUND" || stored?.second != "server_deleted") throw e
            if (operation != operationCounter) error("cancelled")
            if (auth!!.currentUser != null &&
                auth!!.currentUser!!.uid != account.uid)
                error("wrong_account")
            getStore().writeEncrypted(StoredAccount(stored!!.first!!, "", 0))
            getStore().writeEncrypted(AccountRemoval(account.uid, 6))
            auth!!.signOut()
            AccountStore.clearAccount(context)
            operationCounter++
            counter.value++
            runListeners()
        }
        return null
    }

    suspend fun requestIdToken(context: Context, force: Boolean): Credential {
        val account = getCurrentAccount(context)
        val current = auth!!.currentUser!!
        var result = current.getIdToken(force).await()
        checkAccount(account)
        // Refresh once more when the token expires within the next minute.
        if (!force && result.expirationTimestamp <= System.currentTimeMillis() / 1000L + 60L) {
            result = current.getIdToken(true).await()
            checkAccount(account)
        }
        val email = account.email
        // Expiry is in seconds. A token still within 60 s of expiry after the refresh is rejected,
        // e.g. expiry 1000 with now at 950 s fails.
        if (result.expirationTimestamp > System.currentTimeMillis() / 1000L + 60L) {
            val state = getStore().getJsonObject(account.uid)
            // Emails over 60 UTF-8 bytes are never eligible, Gmail addresses always are, and
            // others need an "eligible" entry in the store.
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

    suspend fun fetchCredential(context: RequestContext, email: String, refreshToken: Boolean, force: Boolean): Credential {
        initAuth(context)
        if (refreshToken || auth!!.currentUser == null) {
            val operation = operationCounter
            val credential = suspendCancellableCoroutine<Credential> { continuation ->
                context.lifecycleScope.launch(
                    block = CredentialSignInFlow(context, MutationState(continuation, 7), null)
                )
            }
            if (operation != operationCounter) error("cancelled")
            if (!credential.email.equals(email, ignoreCase = true)) error("wrong_account")
            val user = auth!!.currentUser
            if (user != null) {
                val currentAccount = getCurrentAccount(context)
                if (!currentAccount.email.equals(email, ignoreCase = true)) error("wrong_account")
                // An existing user is reauthenticated with the fresh Google token; the code then
                // falls through to the normal token request.
                user.reauthenticate(GoogleAuthProvider.getCredential(credential.idToken, null)).await()
                checkAccount(currentAccount)
            } else {
                val result = reauthenticate(context, credential)
                // Registration is done only when hasStoredCredential is false.
                if (!hasStoredCredential(context)) {
                    AccountApi.registerAccount(context, result, credential.idToken)
                }
                return requestIdToken(context, true)
            }
        }
        val refreshed = requestIdToken(context, refreshToken || force)
        if (!refreshed.email.equals(email, ignoreCase = true)) error("wrong_account")
        // Eligible accounts outside Gmail with no binding need email proof unless
        // hasStoredCredential is true.
        if (!hasStoredCredential(context) &&
            !refreshed.email.endsWith("@gmail.com", false) &&
            refreshed.eligible &&
            refreshed.binding.isEmpty())
            error("email_proof_required")
        return refreshed
    }

    suspend fun reauthenticate(context: RequestContext, nonce: Credential): Credential {
        initAuth(context)
        if (operationPending) error("operation_pending")
        // Bumping the counter before any await makes every older in-flight operation see a
        // mismatch and fail as "cancelled".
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
            // A newer operation started while this sign-in was in flight. Sign out only if the
            // current user is the one this call signed in, so a newer sign-in is kept.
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
            // Bump the counter so results still arriving for this cancelled sign-in are treated as
            // stale.
            if (operation == operationCounter) operationCounter++
            throw t
        } finally {
            val pending = pendingOperationId
            // Clear the pending flag only if this operation still owns it.
            if (pending != null && pending == operation) {
                operationPending = false
                pendingOperationId = null
            }
            runListeners()
        }
    }

    fun verifyCredential(credential: Credential) {
        if (credential.type == "firebase_android") {
            val uid = credential.uid
            val email = credential.email
            // Only credentials issued under the current counter value pass; any stale one fails as
            // "cancelled".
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

    fun getCurrentAccount(context: Context): AccountId {
        initAuth(context)
        val user = auth?.currentUser ?: error("invalid_token")
        val email = user.email?.lowercase(Locale.ROOT)?.takeIf { !it.isBlank() }
            ?: error("invalid_token")
        return AccountId(counter.value, user.uid, email)
    }

    fun getAccountState(context: Context): AccountState {
        initAuth(context)
        val user = auth?.currentUser
        val cachedAccount = AccountStore.getAccount(context)
        var status = AccountStatus.REGISTERING
        if (user == null) {
            val savedEmail = cachedAccount.keyOrFlags as String?
            val name = cachedAccount.payload as String?
            return AccountState(
                savedEmail.orEmpty(),
                name.orEmpty(),
                when {
                    operationPending -> AccountStatus.REGISTERING
                    !savedEmail.isNullOrEmpty() -> AccountStatus.LOCAL_PENDING
                    else -> AccountStatus.GUEST
                },
            )
        }
        val email = user.email.orEmpty().lowercase(Locale.ROOT)
        // A failed store read is treated as a pending deletion.
        val deletionPending = runCatching {
            getStore().findDeletion(user.uid, email) != null
        }.getOrDefault(true)
        if (deletionPending) {
            status = AccountStatus.DELETION_PENDING
        } else if (!pendingDeletion && !operationPending) {
            val savedEmail = cachedAccount.keyOrFlags as String?
            val registeredId = cachedAccount.registeredId as String?
            status = if (savedEmail.equals(email, ignoreCase = true) && registeredId!!.isNotEmpty()) {
                val registered = runCatching {
                    getStore().getJsonObject(user.uid).optString("registered_id") == registeredId
                }.getOrDefault(false)
                if (registered) AccountStatus.READY else AccountStatus.REGISTRATION_PENDING
            } else {
                AccountStatus.REGISTRATION_PENDING
            }
        }
        val name = user.displayName.orEmpty().ifEmpty { (cachedAccount.payload as String?).orEmpty() }
        return AccountState(email, name, status)
    }

    fun launchSync(context: RequestContext) {
        initAuth(context)
        // No sync is started while an operation or deletion is pending.
        if (!operationPending && !pendingDeletion) {
            context.lifecycleScope.launch(
                block = CredentialSignInFlow(context, null, 1),
            )
        }
    }

    /**
     * Requires initAuth to have run; otherwise requireNotNull throws IllegalArgumentException.
     */
    fun getStore(): SettingsStore2 = SettingsStore2(requireNotNull(application))

}
