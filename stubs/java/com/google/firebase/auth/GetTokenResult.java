// Stand-in for Firebase Auth's ID-token result (see FirebaseAuth.java): a token and its expiry in seconds.
package com.google.firebase.auth;

public final class GetTokenResult {
    private final String token;
    private final long expirationTimestamp;

    public GetTokenResult(String token, long expirationTimestamp) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getToken() {
        return token;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }
}
