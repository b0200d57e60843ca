/*
 * Turns a prefetch request for a list index into a PrefetchRequest and hands it to the current
 * scope's target, returning EmptyPrefetch.INSTANCE when no scope is set. A PrefetchQueue target
 * gets the request appended to its pending list and is posted to its handler only when its posted
 * flag is false, so many requests share one post. Any other target receives the request through
 * enqueue. Every request shares this scheduler's lock object.
 */
package unnamed;

public final class PrefetchScheduler {
    public final Finalizer owner;
    public final ConnectionHolder lock;
    public RequestHandle scope;
    public int prefetchIndex;
    public int prefetchCount;
    public int generation;

    public PrefetchScheduler(Finalizer scope) {
        this.owner = scope;
        this.lock = new ConnectionHolder((byte)10);
        this.prefetchCount = -1;
        this.generation = -1;
    }

    public final PrefetchHandle schedulePrefetch(int index, long constraints, boolean state, Finalizer prefetcher) {
        RequestHandle scope = this.scope;
        if (scope != null) {
            PrefetchTarget target = (PrefetchTarget) scope.target;
            boolean isLazyState;
            if (target instanceof PrefetchQueue) {
                isLazyState = true;
            } else {
                isLazyState = false;
            }
            PrefetchRequest request = new PrefetchRequest(scope, index, this.lock, prefetcher);
            request.delay = new DensityUtils(constraints);
            if (isLazyState) {
                if (state) {
                    PrefetchQueue queue = (PrefetchQueue)target;
                    // The state flag only changes the QueueItem's first argument: 1 when true and
                    // 0 when false, so schedulePrefetch(3, c, true, p) queues QueueItem(1,
                    // request).
                    queue.pending.add(new QueueItem(1, request));
                    if (!queue.posted) {
                        queue.posted = true;
                        queue.handler.post(queue);
                    }
                } else {
                    PrefetchQueue queue2 = (PrefetchQueue)target;
                    queue2.pending.add(new QueueItem(0, request));
                    if (!queue2.posted) {
                        queue2.posted = true;
                        queue2.handler.post(queue2);
                    }
                }
            } else {
                target.enqueue(request);
            }
            RadarUiComposables.beginTraceSection(index, "compose:lazy:schedule_prefetch:index");
            return request;
        }
        return EmptyPrefetch.INSTANCE;
    }
}
