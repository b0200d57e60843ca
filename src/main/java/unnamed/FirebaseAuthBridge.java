/*
 * Passes a delivered token and user to FirebaseAuth: the token is stored on the user's a field,
 * then both go to FirebaseAuth.f with flags true and false.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthBridge implements AuthResultCallback {

    public final FirebaseAuth auth;

    public FirebaseAuthBridge(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void deliverResult(AuthTokenData token, af6 user) {
        // Both arguments go through vk8.q before the user object is changed.
        vk8.q(token);
        vk8.q(user);
        user.a = token;
        FirebaseAuth.f(auth, user, token, true, false);
    }

}
