/*
 * Walks a chain of segments from startSegment to the first one whose id reaches the target and is
 * not removed, creating segments when the chain runs out. Successor links are read and written
 * through Unsafe on the shared next field, so several threads may extend one chain at once. A
 * CLOSED marker in that field ends the search and is returned in place of a segment.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ChannelSegments {
    public static final Symbol CLOSED_MARKER = new Symbol("CLOSED", (byte) 3);

    public static final Object findSegment(Segment startSegment, long id, SuspendFunction2 transformer) {
        Segment current = startSegment;
        while (true) {
            if (current.id >= id && !current.isRemoved()) {
                return current;
            }
            Object next = UnsafeAccess.unsafe.getObjectVolatile(current, LockFreeNode.nextOffset);
            if (next == ChannelSegments.CLOSED_MARKER) {
                return ChannelSegments.CLOSED_MARKER;
            }
            Segment segment = (Segment) (LockFreeNode) next;
            if (segment != null) {
                current = segment;
                continue;
            }
            // The new segment takes the id one past the current one, so current id 4 yields 5; if
            // another thread links first, this one is dropped and the loop follows the winner.
            Segment created = (Segment) transformer.invoke(Long.valueOf(current.id + 1), current);
            Unsafe unsafe;
            long offset;
            // Link the new segment unless another thread has already set a successor.
            do {
                unsafe = UnsafeAccess.unsafe;
                offset = LockFreeNode.nextOffset;
                if (unsafe.compareAndSwapObject(current, offset, null, created)) {
                    if (current.isRemoved()) {
                        current.removeNode();
                    }
                    current = created;
                    break;
                }
            } while (unsafe.getObjectVolatile(current, offset) == null);
        }
    }
}
