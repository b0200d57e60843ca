/*
 * Maps info to a target position and animates a value callback toward it, starting from the
 * owner's current offset at the given speed.
 */
package unnamed

/**
 * Animates from the owner's current offset to the target position mapped from [info].
 */
internal class ValueAnimationCollector(
    private val owner: AnimationOwner,
    private val speed: Float
) {
    suspend fun collect(value: SensorSample, eventListener: ValueMapper, info: Any?) {
        val target = eventListener.positionOf(info)
        // A NaN target starts no animation.
        if (!target.isNaN()) {
            val animVal = FloatValue()
            // A NaN offset starts from 0. For example, offset NaN and target 5 animate from 0 to
            // 5.
            val start = if (owner.offsetState.floatValue().isNaN()) 0.0f else owner.offsetState.floatValue()
            animVal.value = start
            
            with(AnimationUtils2) {
                val node = ValueCallback(value, animVal)
                animate(start, target, speed, (owner.options.current as ServiceLocator).spec, node)
            }
        }
    }
}
