/*
 * Implements gs0's atomic primitives with five field updaters supplied by the caller: lazy writes
 * of a node's next link and thread, compare-and-set on three fields of an r0, and swaps of two of
 * those fields to fixed marker values. Each updater must target the field its role expects, since
 * the casts in u and v and the argument types rely on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class j0 extends gs0 {
    public final AtomicReferenceFieldUpdater m;
    public final AtomicReferenceFieldUpdater n;
    public final AtomicReferenceFieldUpdater o;
    public final AtomicReferenceFieldUpdater p;
    public final AtomicReferenceFieldUpdater q;

    public j0(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater tailUpdater, AtomicReferenceFieldUpdater stateUpdater) {
        super(0);
        this.m = threadUpdater;
        this.n = nextUpdater;
        this.o = headUpdater;
        this.p = tailUpdater;
        this.q = stateUpdater;
    }

    /**
     * lazySet is an ordered write that other threads may observe later rather than at once.
     */
    @Override
    public final void D(q0 node, q0 next) {
        this.n.lazySet(node, next);
    }

    @Override
    public final void E(q0 node, Thread thread) {
        this.m.lazySet(node, thread);
    }

    /**
     * Retries while the field still equals expect and returns false as soon as another value is
     * seen; g and h use the same loop.
     */
    @Override
    public final boolean f(r0 registry, i0 expect, i0 update) {
        while (!this.p.compareAndSet(registry, expect, update)) {
            if (this.p.get(registry) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean g(r0 registry, Object expect, Object update) {
        while (!this.q.compareAndSet(registry, expect, update)) {
            if (this.q.get(registry) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean h(r0 registry, q0 expect, q0 update) {
        while (!this.o.compareAndSet(registry, expect, update)) {
            if (this.o.get(registry) != expect) {
                return false;
            }
        }
        return true;
    }

    /**
     * Swaps in the marker i0.d and returns the previous value; v does the same on the head field
     * with q0.c.
     */
    @Override
    public final i0 u(r0 registry) {
        return (i0) this.p.getAndSet(registry, i0.d);
    }

    @Override
    public final q0 v(r0 registry) {
        return (q0) this.o.getAndSet(registry, q0.c);
    }
}
