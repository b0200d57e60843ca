/*
 * Runs the signed-in account's lifecycle against Firebase Auth and a local store: finishing a
 * deletion, clearing a user the server removed, re-signing in a known account, reporting account
 * state and starting a background sign-in. Mutating paths snapshot operationCounter before their
 * waits and give up if it has moved meanwhile, so a sign-in or deletion that finished in between
 * is not undone. Each completed mutation bumps operationCounter and counter.value and then calls
 * runListeners.
 */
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

/** The rest of AccountManager (AccountManager.kt): deletion, re-sign-in of a known account, account state and sync, waiting for their classes. */
object AccountManager {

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
        val operation = operationCounter
        try {
            val stored = getStore().findDeletion(uid, email)
            // Without a stored deletion record, the uid falls back to the credential's own uid and
            // the id to the empty string.
            val storedUid = stored?.first ?: uid
            val id = stored?.second.orEmpty()
            DeletionService.requestDeletion(
                id,
                DeletionResultHandler(account, storedUid, 18),
                DeletionCallbackBlock(account, valid, null, 0),
                DeletionCallbackBlock(account, probe, null, 1),
            )
            // This check comes after the deletion request, so a sign-in or deletion that completed
            // meanwhile makes this throw instead of erasing the newer account.
            if (operation != operationCounter || auth!!.currentUser != null) {
                throw IllegalStateException("cancelled")
            }
            getStore().writeEncrypted(AccountRemoval(account.uid, 6))
            AccountStore.clearAccount(context)
            operationCounter++
            counter.value++
        } finally {
            // Listeners run whether the removal completed or threw.
            runListeners()
        }
    }

    suspend fun clearDeletedUser(context: RequestContext): Credential? {
        val account = getCurrentAccount(context)
        val operation = operationCounter
        val stored = getStore().findDeletion(account.uid, account.email)
        try {
            return requestIdToken(context, false)
        } catch (e: FirebaseAuthInvalidUserException) {
            // Only a user-not-found error on an account whose stored deletion is marked
            // "server_deleted" is cleaned up here; any other failure reaches the caller.
            if (e.errorCode != "ERROR_USER_NOT_FOUND" || stored?.second != "server_deleted") throw e
            if (operation != operationCounter) error("cancelled")
            // A different uid signed in meanwhile stops the cleanup; no signed-in user passes.
            if (auth!!.currentUser != null &&
                auth!!.currentUser!!.uid != account.uid)
                error("wrong_account")
            // The stored record keeps its uid but has its other fields emptied before the removal
            // record is written.
            getStore().writeEncrypted(StoredAccount(stored!!.first!!, "", 0))
            getStore().writeEncrypted(AccountRemoval(account.uid, 6))
            auth!!.signOut()
            AccountStore.clearAccount(context)
            operationCounter++
            counter.value++
            runListeners()
        }
        // Null is returned only after a server-deleted user was cleared.
        return null
    }

    suspend fun fetchCredential(context: RequestContext, email: String, refreshToken: Boolean, force: Boolean): Credential {
        initAuth(context)
        // An interactive sign-in runs when a refresh is requested or nobody is signed in;
        // otherwise only the ID token is fetched.
        if (refreshToken || auth!!.currentUser == null) {
            val operation = operationCounter
            // The flow launches in the context's lifecycle scope and resumes this coroutine with
            // the credential through MutationState.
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
                // The new Google ID token reauthenticates the user who is already signed in.
                user.reauthenticate(GoogleAuthProvider.getCredential(credential.idToken, null)).await()
                checkAccount(currentAccount)
            } else {
                // With no user signed in, the result is registered with the server when no
                // credential is stored, then a forced token is returned.
                val result = reauthenticate(context, credential)
                if (!hasStoredCredential(context)) {
                    AccountApi.registerAccount(context, result, credential.idToken)
                }
                return requestIdToken(context, true)
            }
        }
        // The token request is forced if either refreshToken or force is set.
        val refreshed = requestIdToken(context, refreshToken || force)
        if (!refreshed.email.equals(email, ignoreCase = true)) error("wrong_account")
        if (!hasStoredCredential(context) &&
            !refreshed.email.endsWith("@gmail.com", false) &&
            refreshed.eligible &&
            refreshed.binding.isEmpty())
            error("email_proof_required")
        return refreshed
    }

    fun getAccountState(context: Context): AccountState {
        initAuth(context)
        val user = auth?.currentUser
        val cachedAccount = AccountStore.getAccount(context)
        var status = AccountStatus.REGISTERING
        // Without a Firebase user, the state comes from the cached account: REGISTERING while an
        // operation runs, LOCAL_PENDING when an email is cached, otherwise GUEST.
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
        // A failing store lookup counts as a pending deletion.
        val deletionPending = runCatching {
            getStore().findDeletion(user.uid, email) != null
        }.getOrDefault(true)
        if (deletionPending) {
            status = AccountStatus.DELETION_PENDING
        } else if (!pendingDeletion && !operationPending) {
            // Reached only when nothing is pending, else the status stays REGISTERING. READY needs
            // a matching cached email and a cached registeredId equal to the store's
            // "registered_id"; a failed lookup gives REGISTRATION_PENDING.
            val savedEmail = cachedAccount.keyOrFlags as String?
            val registeredId = cachedAccount.registeredId as String?
            status = if (savedEmail.equals(email, ignoreCase = true) && !registeredId.isNullOrEmpty()) {
                val registered = runCatching {
                    getStore().getJsonObject(user.uid).optString("registered_id") == registeredId
                }.getOrDefault(false)
                if (registered) AccountStatus.READY else AccountStatus.REGISTRATION_PENDING
            } else {
                AccountStatus.REGISTRATION_PENDING
            }
        }
        // The Firebase display name wins; the cached payload fills in when it is empty.
        val name = user.displayName.orEmpty().ifEmpty { (cachedAccount.payload as String?).orEmpty() }
        return AccountState(email, name, status)
    }

    fun launchSync(context: RequestContext) {
        initAuth(context)
        // No background sign-in starts while an operation or deletion is pending.
        if (!operationPending && !pendingDeletion) {
            context.lifecycleScope.launch(
                block = CredentialSignInFlow(context, null, 1),
            )
        }
    }

}
