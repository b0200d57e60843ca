/*
 * Each call creates a new instance that holds the receiver in scope. invokeSuspend calls the
 * supplier and, for each non-null value, stores it, passes it to the ln4 receiver through d and
 * suspends. A resumed call goes on with the next supplier call, and the body completes on the
 * first null.
 */
package unnamed

/** Restricted sequence body that yields the supplier's values until it returns null. */
class SupplierSequence(
    val supplier: rv1,
    completion: io0?
) : da4(2, completion), hw1 {
    var lastValue: Any? = null
    var resumed: Boolean = false
    var scope: Any? = null

    override fun create(o: Any?, completion: io0): io0 {
        val sequence = SupplierSequence(supplier, completion)
        sequence.scope = o
        return sequence
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as io0) as SupplierSequence).invokeSuspend(bn5.a)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val scope: ln4
        if (resumed) {
            val previous = this.lastValue
            scope = this.scope as ln4
            hn7.P(o)
            if (previous == null) {
                return bn5.a
            }
        } else {
            hn7.P(o)
            scope = this.scope as ln4
        }
        val next = supplier.invoke()
        if (next != null) {
            // Stored before suspending so that the resumed call finds the receiver again. For
            // example, a supplier that returns 1, 2 and then null yields 1 and 2 and then
            // completes.
            this.scope = scope
            this.lastValue = next
            this.resumed = true
            scope.d(this, next)
            return eq0.COROUTINE_SUSPENDED
        }
        return bn5.a
    }
}
