package unnamed;

/**
 * The answer of CredentialSignInFlow.googleSignInTask: a Google ID token, a cancel by the user, or
 * a failure named by its exception's simple name.
 */
public interface GoogleSignInCallback {
    void onSignedIn(String id, String displayName, String idToken);

    void onCancelled();

    void onFailure(String error);
}
