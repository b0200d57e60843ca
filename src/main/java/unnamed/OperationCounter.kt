package unnamed

/** AccountManager's sign-in generation: each sign-out or deletion bumps value, so older credentials fail. */
class OperationCounter {
    @Volatile
    var value = 0L
}
