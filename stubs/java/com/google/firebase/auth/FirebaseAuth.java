// Stand-in for Firebase Auth, which is not available to this build (a sign-in service): nobody is
// signed in, and a sign-in attempt fails, so the app's account code takes its signed-out path.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase Auth: no current user; signInWithCredential fails. */
public final class FirebaseAuth {
    private static FirebaseAuth instance;
    private final List<IdTokenListener> listeners = new ArrayList<>();

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Nobody is ever signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void signOut() {
    }

    public void addIdTokenListener(IdTokenListener listener) {
        listeners.add(listener);
    }

    /** Always fails: this build has no sign-in service. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseException("Firebase Auth is not available in this build"));
    }
}
