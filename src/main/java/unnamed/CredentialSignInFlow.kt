/*
 * Runs Google sign-in and routes the outcome to a callback. googleSignInTask returns a suspend
 * block for the caller to launch; it builds the request with buildRequest, fetches a credential,
 * checks its type and hands the parsed token to onSignedIn, while cancellation and other errors go
 * to onCancelled or onFailure.
 */
package unnamed

import android.content.MutableContextWrapper
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.quatedor.radar.speedcam.MainActivity
import com.quatedor.radar.speedcam.R
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** The activity that hosts sign-in: MainActivity, where requireLogin's prompt starts it. */
typealias HostActivity = MainActivity

/** Google sign-in through Credential Manager; its search, session and Compose tasks wait in CredentialSignInFlow.rest.kt. */
object CredentialSignInFlow {

  @JvmStatic
  fun buildRequest(serverClientId: String): GetCredentialRequest =
    GetCredentialRequest.Builder()
      .addCredentialOption(GetSignInWithGoogleOption.Builder(serverClientId).build())
      .build()

  fun googleSignInTask(
    activity: HostActivity,
    callback: GoogleSignInCallback
  ): suspend CoroutineScope.() -> Unit = {
    try {
      val wrapper = MutableContextWrapper(activity)
      val request = buildRequest(activity.getString(R.string.id_signin))
      val response = CredentialManager.create(wrapper).getCredential(wrapper, request)
      val credential = response.credential
      // A wrong credential type throws IllegalArgumentException here, which the last catch reports
      // as a failure.
      require(
        credential is CustomCredential &&
          credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
      )
      val token = GoogleIdTokenCredential.createFrom(credential.data)
      // A missing display name is passed as an empty string.
      callback.onSignedIn(token.id, token.displayName ?: "", token.idToken)
    } catch (e: GetCredentialCancellationException) {
      // This catch comes before the general Exception catch, so a user dismissing the prompt is
      // not logged as an error.
      callback.onCancelled()
    } catch (e: CancellationException) {
      // Rethrown so that coroutine cancellation is not reported as a sign-in failure.
      throw e
    } catch (e: Exception) {
      LogTree.forest.tag("GoogleCredentialSignIn")
      LogTree.error("Sign-in failed: " + e.javaClass.simpleName)
      // Only the exception's class name reaches the callback.
      callback.onFailure(e.javaClass.simpleName)
    }
  }
}
