// Stand-in for Firebase Auth's Google provider (see FirebaseAuth.java): wraps a Google ID token.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
