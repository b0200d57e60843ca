/*
 * Two-parameter suspend bodies share one class, chosen by kind, and write a z93 state through
 * setValue. create builds a fresh instance of the same kind for each call, and invoke runs that
 * copy's invokeSuspend, so a template's delayStarted is never changed by a run. For kinds 0 and 1,
 * delayStarted also acts as the resume step.
 */
package unnamed

/**
 * Coroutine bodies that update a boolean state: kind 0 clears it after 3000 ms, kind 1 sets it
 * after 100 ms and kind 2 sets it at once unless the captured value is already true.
 */
class DelayedFlagSetter : a65, hw1 {
    val kind: Byte
    val flag: z93

    // Resume marker for kinds 0 and 1; the captured value for kind 2.
    var delayStarted: Boolean

    /**
     * create uses this constructor for kind 2, so the captured value carries over to each copy.
     */
    constructor(delayStarted: Boolean, flag: z93, completion: io0?) : super(2, completion) {
        kind = 2
        this.delayStarted = delayStarted
        this.flag = flag
    }

    constructor(flag: z93, completion: io0?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.flag = flag
        delayStarted = false
    }

    override fun create(o: Any?, completion: io0): io0 {
        val kind = this.kind
        val flag = this.flag
        // The argument o is not used; only kind, flag and, for kind 2, the captured value are
        // copied.
        return when (kind.toInt()) {
            0 -> DelayedFlagSetter(flag, completion, 0)
            1 -> DelayedFlagSetter(flag, completion, 1)
            else -> DelayedFlagSetter(delayStarted, flag, completion)
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val kind = this.kind
        val unit = bn5.a
        val completion = o1 as io0
        return when (kind.toInt()) {
            0 -> (create(o, completion) as DelayedFlagSetter).invokeSuspend(unit)
            1 -> (create(o, completion) as DelayedFlagSetter).invokeSuspend(unit)
            else -> {
                (create(o, completion) as DelayedFlagSetter).invokeSuspend(unit)
                // For kind 2 the body never suspends, so its result is dropped and unit is
                // returned directly.
                unit
            }
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val kind = this.kind
        val unit = bn5.a
        val flag = this.flag
        val suspended: Any = eq0.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                if (delayStarted) {
                    hn7.P(o)
                } else {
                    hn7.P(o)
                    val delay = yfa.E(3000, tc1.MILLISECONDS)
                    // Set before suspending so that the resumed call takes the first branch and
                    // goes straight to the write. For example, kind 0 suspends in the 3000 ms
                    // delay, then resumes and sets the flag to false.
                    delayStarted = true
                    if (qw0.v(delay, this) === suspended) {
                        return suspended
                    }
                }
                flag.setValue(false)
                return unit
            }
            1 -> {
                if (delayStarted) {
                    hn7.P(o)
                } else {
                    hn7.P(o)
                    val delay = yfa.E(100, tc1.MILLISECONDS)
                    delayStarted = true
                    if (qw0.v(delay, this) === suspended) {
                        return suspended
                    }
                }
                flag.setValue(true)
                return unit
            }
            else -> {
                hn7.P(o)
                // For example, a value of true captured at construction leaves the flag unchanged,
                // and false sets it to true.
                if (!delayStarted) {
                    flag.setValue(true)
                }
                return unit
            }
        }
    }
}
