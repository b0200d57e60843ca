package unnamed

/** The signed-in Firebase user as AccountManager saw it under counter value operationId. */
data class AccountId(val operationId: Long, val uid: String, val email: String)
