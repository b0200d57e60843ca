// Stand-in for Firebase Auth's sign-in result (see FirebaseAuth.java): the signed-in user.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
