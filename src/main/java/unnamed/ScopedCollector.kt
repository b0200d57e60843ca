/*
 * create copies the captured values into a new instance and keeps the call's first argument in
 * next; invoke then runs that copy. On first entry, next is cast to g65 and passed to e95.g
 * together with the captured values and this as continuation. started makes a resumed call check
 * the result and return unit.
 */
package unnamed

/** Restricted coroutine body that runs e95.g on its receiver with the captured arguments. */
class ScopedCollector(
    val scope: dq0,
    val source: uw3,
    val input: iw1,
    val transform: tv1,
    completion: io0?
) : da4(2, completion), hw1 {
    var started: Boolean = false
    var next: Any? = null

    override fun create(o: Any?, completion: io0): io0 {
        val input = this.input
        val transform = this.transform
        val collector = ScopedCollector(scope, source, input, transform, completion)
        // The receiver for this run; the cast to g65? lets it be null.
        collector.next = o
        return collector
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as io0) as ScopedCollector).invokeSuspend(bn5.a)
    }

    override fun invokeSuspend(o: Any?): Any? {
        if (started) {
            hn7.P(o)
        } else {
            hn7.P(o)
            val receiver = next as g65?
            started = true
            val result = e95.g(receiver, scope, source, input, transform, this)
            if (result === eq0.COROUTINE_SUSPENDED) {
                return eq0.COROUTINE_SUSPENDED
            }
        }
        return bn5.a
    }
}
