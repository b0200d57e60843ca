/*
 * Forms a node of a doubly linked list whose links are read and updated through Unsafe volatile
 * access and compare-and-swap instead of locks. Subclasses decide when a node counts as removed.
 * removeNode splices a node out by pointing the nearest live successor's prev at the nearest live
 * predecessor, and that predecessor's next back at it, retrying if either neighbour is removed
 * meanwhile. A next link holding the closed marker reads as null, which marks the tail.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class LockFreeNode {
    public static final int INITIAL_STATE = 0;
    // Accessed only through Unsafe; the offsets are looked up by these field names.
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    /**
     * The next link starts null, so a new node reads as having no successor and removeNode returns
     * at once.
     */
    public LockFreeNode(ListSegment initialPrev) {
        this._prev$volatile = initialPrev;
    }

    public abstract boolean isRemoved();

    public final void clearPrev() {
        // Dropping the prev link means earlier nodes can no longer be reached from this one.
        UnsafeAccess.unsafe.putObjectVolatile(this, LockFreeNode.PREV_OFFSET, null);
    }

    public final LockFreeNode getNext() {
        Object obj = UnsafeAccess.unsafe.getObjectVolatile(this, LockFreeNode.NEXT_OFFSET);
        // The closed marker is not a node, so it is mapped to null before the cast.
        if (obj == ChannelSegments.CLOSED_MARKER) {
            return null;
        }
        return (LockFreeNode) obj;
    }

    public static final long NEXT_OFFSET;
    public static final long PREV_OFFSET;

    static {
        try {
            Unsafe unsafe = UnsafeAccess.unsafe;
            // The offsets are resolved once, by field name, so renaming either field makes class
            // initialisation fail with the error rethrown unchecked.
            NEXT_OFFSET = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_next$volatile"));
            PREV_OFFSET = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Links the nearest live previous node with the nearest live next node, retrying while neighbours get removed.
    public final void removeNode() {
        // A node with no successor is the tail and is never spliced out.
        if (getNext() == null) {
            return;
        }
        retry:
        while (true) {
            LockFreeNode prev = (LockFreeNode) UnsafeAccess.unsafe.getObjectVolatile(this, PREV_OFFSET);
            while (prev != null && prev.isRemoved()) {
                prev = (LockFreeNode) UnsafeAccess.unsafe.getObjectVolatile(prev, PREV_OFFSET);
            }
            LockFreeNode next = getNext();
            // Removed successors are skipped, but the walk stops at one with no successor, so next
            // never becomes null.
            while (next.isRemoved()) {
                LockFreeNode following = next.getNext();
                if (following == null) {
                    break;
                }
                next = following;
            }
            while (true) {
                Object current = (LockFreeNode) UnsafeAccess.unsafe.getObjectVolatile(next, PREV_OFFSET);
                // A null prev on next stays null; otherwise it is swung to the live predecessor
                // found above.
                LockFreeNode newPrev = current == null ? null : prev;
                Unsafe unsafe;
                do {
                    unsafe = UnsafeAccess.unsafe;
                    if (unsafe.compareAndSwapObject(next, PREV_OFFSET, current, newPrev)) {
                        if (prev != null) {
                            unsafe.putObjectVolatile(prev, NEXT_OFFSET, next);
                        }
                        // A neighbour removed during the swap may leave a link to a dead node, so
                        // the whole search starts again.
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while (unsafe.getObjectVolatile(next, PREV_OFFSET) == current);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
