/*
 * Each constructor fixes the variant and the payload type, either a connection callback or a
 * statement array. invoke casts the payload back according to the variant.
 */
package unnamed

// Variant 0 hands the callback to the database's useConnection and returns its result;
// variant 1 runs the statements on the connection manager's pool.
class UseConnectionLambda private constructor(
    private val variant: Byte,
    private val database: Database,
    private val readOnly: Boolean,
    private val payload: Any?,
) : suspend (TaskScope) -> Any? {

    constructor(callback: (Any?) -> Any?, database: Database, readOnly: Boolean) :
        this(0, database, readOnly, callback)

    constructor(database: Database, readOnly: Boolean, statements: Array<String>) :
        this(1, database, readOnly, statements)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: TaskScope): Any? {
        return when (variant) {
            0.toByte() -> database.useConnection(
                readOnly,
                ConnectionCallbackTask(null, payload as (Any?) -> Any?, database, readOnly)
            )

            else -> {
                // This call passes false to withConnection, while readOnly still goes to
                // ConnectionTask.
                database.connectionManager.pool.withConnection(
                    false,
                    ConnectionTask(database, readOnly, payload as Array<String>, null)
                )
                // The result of withConnection is discarded, so this variant returns Unit.
                Unit
            }
        }
    }
}
