// Stand-in for Firebase Auth's user (see FirebaseAuth.java): the stand-in never signs anyone in, so
// no instance is ever made; it holds the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();

    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
