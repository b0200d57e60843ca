package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/** Tells AccountManager's listeners that the Firebase sign-in of operation has ended, either way. */
class SignInCompletionListener(val operation: Long) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        AccountManager.listeners.toList().forEach(Runnable::run)
    }
}
