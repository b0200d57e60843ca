package unnamed

/**
 * An account's token as AccountManager hands it on: the Google sign-in's (type "google") or a
 * Firebase ID token (type "firebase_android", valid while operationId equals AccountManager.counter).
 */
data class Credential(
    val email: String,
    val displayName: String,
    val idToken: String,
    val expirationTimestamp: Long,
    val eligible: Boolean,
    val type: String,
    val uid: String,
    val operationId: Long,
    val binding: String,
)
