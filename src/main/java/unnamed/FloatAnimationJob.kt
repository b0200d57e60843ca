/*
 * A four-parameter suspend body. d copies the job with the captured scope, distance and transform,
 * stores the three call arguments in fields and runs invokeSuspend. On first entry, owner derives
 * a target from input and the current offset is read from the scope; both go to dc.f with a c9
 * block over source and the holder of the start value. started makes a resumed call return unit.
 */
package unnamed

/** Animates the state's current offset to the position that belongs to the target value. */
class FloatAnimationJob(
    val scope: zt4,
    val distance: Float,
    val transform: hl1,
    completion: io0?
) : a65(4, completion), jw1 {
    var started: Boolean = false
    var source: m9? = null
    var owner: aw2? = null
    var input: au4? = null

    override fun d(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val distance = this.distance
        val transform = this.transform
        val job = FloatAnimationJob(scope, distance, transform, o3 as io0?)
        job.source = o as m9?
        job.owner = o1 as aw2?
        job.input = o2 as au4?
        return job.invokeSuspend(bn5.a)
    }

    override fun invokeSuspend(o: Any?): Any? {
        if (started) {
            hn7.P(o)
        } else {
            hn7.P(o)
            val source = this.source
            val target = owner!!.d(input)
            // A NaN target animates nothing and returns unit at once.
            if (!target.isNaN()) {
                val current = y64()
                val scope = this.scope
                // Start from 0 when the current offset is not known yet.
                current.a = if (scope.d.i.g().isNaN()) 0.0f else scope.d.i.g()
                val startValue = current.a
                val block = c9(source, current, 1)
                // Released before suspending, because only the local copies are used from here on.
                this.source = null
                this.owner = null
                // Set before dc.f, so a resumption skips straight to the end.
                started = true
                val result = dc.f(startValue, target, distance, transform, block, this)
                if (result === eq0.COROUTINE_SUSPENDED) {
                    return eq0.COROUTINE_SUSPENDED
                }
            }
        }
        return bn5.a
    }
}
