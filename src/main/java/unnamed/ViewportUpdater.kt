/*
 * A coroutine context element whose awaitFrame works differently for each kind. Kinds 0 and 1
 * create a j80 continuation, register a callback that carries the block, attach a handler built
 * from that registration and return the continuation's result. Kind 2 is a state machine over an
 * eq3 frame. Step 0 waits on the rv0 latch, step 1 resumes after that wait, and step 2 returns the
 * result of the host updater's awaitFrame. The context methods delegate to v48 helpers under key
 * i22.S.
 */
package unnamed

import android.view.Choreographer

/**
 * Frame clock element: kind 0 waits for a Choreographer frame, kind 1 registers the frame
 * callback with a [j54] and kind 2 waits for its latch to open before delegating to another clock.
 */
class ViewportUpdater : rp0 {
    val kind: Byte
    val host: Any?
    val payload: Any?

    constructor(host: ViewportUpdater) {
        kind = 2
        this.host = host
        payload = rv0(2)
    }

    constructor(host: Choreographer, payload: xf) {
        kind = 0
        this.host = host
        this.payload = payload
    }

    constructor(host: j54) {
        kind = 1
        this.host = host
        payload = br2(1)
    }

    fun awaitFrame(block: tv1, completion: io0): Any? {
        when (kind.toInt()) {
            0 -> {
                val dispatcher = payload as xf
                val continuation = j80(1, gs0.z(completion))
                continuation.t()
                val callback = yf(continuation, this, block)
                // When the dispatcher drives this same Choreographer, the callback joins the
                // dispatcher's list and only its shared frame callback F is posted.
                if (dispatcher.b == host as Choreographer) {
                    // Same choreographer as the dispatcher: run with its own frame dispatch.
                    synchronized(dispatcher.d) {
                        dispatcher.f.add(callback)
                        // E stays true after posting, so callbacks added before it is cleared only
                        // join the list, and F is not posted twice.
                        if (!dispatcher.E) {
                            dispatcher.E = true
                            dispatcher.b.postFrameCallback(dispatcher.F)
                        }
                    }
                    continuation.v(fe(dispatcher, callback, 1))
                } else {
                    (host as Choreographer).postFrameCallback(callback)
                    continuation.v(fe(this, callback, 2))
                }
                // r() returns either the suspension marker or a result that is already available.
                return continuation.r()
            }
            1 -> {
                val continuation = j80(1, gs0.z(completion))
                continuation.t()
                val registry = payload as br2
                val request = r40()
                request.a = continuation
                request.b = block
                val handle = registry.e(request, host as j54)
                continuation.v(pe(handle, 1))
                return continuation.r()
            }
            else -> {
                val frame: eq3
                // A set sign bit marks a resumed frame, as in the other hand-written state
                // machines; clearing it leaves the step in d.
                if (completion is eq3 && (completion.d and Int.MIN_VALUE) != 0) {
                    frame = completion
                    frame.d = completion.d - Int.MIN_VALUE
                } else {
                    frame = eq3(this, completion)
                }
                var frameBlock = block
                val result = frame.b
                val suspended: Any = eq0.COROUTINE_SUSPENDED
                when (frame.d) {
                    0 -> {
                        hn7.P(result)
                        val latch = payload as rv0
                        // The block is kept in the frame so that step 1 can restore it after the
                        // wait.
                        frame.a = frameBlock
                        frame.d = 1
                        // The latch state is read under the latch.b lock.
                        val open = synchronized(latch.b) { latch.a }
                        var awaited: Any?
                        if (open) {
                            awaited = bn5.a
                        } else {
                            // Wait until the latch is opened.
                            val waiter = j80(1, gs0.z(frame))
                            waiter.t()
                            synchronized(latch.b) {
                                (latch.c as ArrayList<Any?>).add(waiter)
                            }
                            waiter.v(fe(latch, waiter, 6))
                            awaited = waiter.r()
                            // Any result other than suspension counts as the wait having finished.
                            if (awaited !== suspended) {
                                awaited = bn5.a
                            }
                        }
                        if (awaited === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        frameBlock = frame.a
                        hn7.P(result)
                    }
                    2 -> {
                        hn7.P(result)
                        return result
                    }
                    else -> {
                        w1.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val delegate = host as ViewportUpdater
                // The frame's block is released and the step is set to 2 before the tail call, so
                // a resumption returns the delegate's result unchanged.
                frame.a = null
                frame.d = 2
                return delegate.awaitFrame(frameBlock, frame)
            }
        }
    }

    override fun fold(initial: Any?, operation: hw1): Any? {
        // operation receives the initial value and this element.
        return operation.invoke(initial, this)
    }

    override fun get(key: sp0): rp0? {
        return v48.t(this, key)
    }

    override fun getKey(): sp0 {
        return i22.S
    }

    override fun minusKey(key: sp0): tp0 {
        return v48.C(this, key)
    }

    override fun plus(context: tp0): tp0 {
        return v48.E(this, context)
    }
}
