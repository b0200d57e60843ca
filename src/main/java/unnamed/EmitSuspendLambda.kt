package unnamed

// Emits the result of the wrapped transform: variant 0 applies it to the value,
// any other variant to the first two entries of an argument array.
class EmitSuspendLambda(
    private val argument: Function<*>,
    private val variant: Byte,
) : suspend (ValueCollector, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: ValueCollector, item: Any?) {
        when (variant) {
            0.toByte() -> {
                val result = (argument as suspend (Any?) -> Any?).invoke(item)
                collector.emit(result)
            }

            else -> {
                // A non-zero variant expects an array of at least two entries; a shorter one
                // throws here.
                val values = item as Array<Any?>
                val result = (argument as suspend (Any?, Any?) -> Any?).invoke(values[0], values[1])
                collector.emit(result)
            }
        }
    }
}
