/*
 * Two-parameter suspend bodies are selected by kind. create copies node and kind for each call and
 * invoke runs that copy, so started belongs to a single run. started is set before the suspending
 * call, so a resumed call only checks its result and returns unit. Kinds 0 and 1 run vg.a on one
 * of the node's animatables with a spec chosen by node.M; kinds 2 and 3 share one branch.
 */
package unnamed

/**
 * Coroutine bodies of an [a72] node: kinds 0 and 1 animate its animatables towards the values
 * derived from the node's state, kinds 2 and 3 hand over to the node's U0.
 */
class NodeAnimationTask(
    val node: a72,
    completion: io0?,
    val kind: Byte
) : a65(2, completion), hw1 {
    var started: Boolean = false

    override fun create(o: Any?, completion: io0): io0 {
        val kind = this.kind
        val node = this.node
        return when (kind.toInt()) {
            0 -> NodeAnimationTask(node, completion, 0)
            1 -> NodeAnimationTask(node, completion, 1)
            2 -> NodeAnimationTask(node, completion, 2)
            else -> NodeAnimationTask(node, completion, 3)
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as io0) as NodeAnimationTask).invokeSuspend(bn5.a)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val kind = this.kind
        val node = this.node
        val unit: Any = bn5.a
        val suspended: Any = eq0.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                if (started) {
                    hn7.P(o)
                } else {
                    hn7.P(o)
                    val animatable = node.T
                    // Kind 0 does nothing when node.T is null.
                    if (animatable != null) {
                        val colors = node.S
                        // node.S is used when set; otherwise the colors come from vd1.l with
                        // values read from the node through t13.j.
                        val target = (colors ?: vd1.l(t13.j(node, ue0.a) as re0, t13.j(node, md5.a) as ld5))
                            .c(node.M, node.Q)
                        val targetValue = le0(target)
                        // When node.M is false the dya.Q() spec is used in place of the one built
                        // with FastEffects.
                        val spec: oi = if (node.M) cc2.s(t13.j(node, s03.a) as g73, h73.FastEffects) else dya.Q()
                        started = true
                        if (vg.a(animatable, targetValue, spec, this, 12) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            1 -> {
                if (started) {
                    hn7.P(o)
                } else {
                    hn7.P(o)
                    val animatable = node.V
                    // For example, Q and M both true select node.O; any other combination selects
                    // node.P.
                    val size = if (node.Q && node.M) node.O else node.P
                    val targetValue = c81(size)
                    // Same choice as kind 0, but with FastSpatial.
                    val spec: oi = if (node.M) cc2.s(t13.j(node, s03.a) as g73, h73.FastSpatial) else dya.Q()
                    started = true
                    if (vg.a(animatable, targetValue, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                if (started) {
                    hn7.P(o)
                    return unit
                }
                hn7.P(o)
                started = true
                // The result of U0 is not inspected; this body always reports itself suspended.
                node.U0(this)
                return suspended
            }
        }
    }
}
