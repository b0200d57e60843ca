/*
 * A lock-free task queue built from a chain of QueueNode segments. The _cur$volatile field points
 * at the current segment and is read and swapped through Unsafe at CUR_OFFSET. The enqueue, poll
 * and close methods each work on the current segment and, when it signals they must move on,
 * advance the pointer to current.next() before retrying. Each advance loop stops once its own swap
 * succeeds or another thread has already moved the pointer past this segment, so racing threads
 * never advance twice.
 */
package unnamed;

import sun.misc.Unsafe;

public class LockFreeQueue {
    private volatile Object _cur$volatile;
    public static final long CUR_OFFSET;

    static {
        try {
            // The offset is resolved once at class load; if the field name does not match, class
            // loading fails with ExceptionInInitializerError.
            CUR_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(LockFreeQueue.class.getDeclaredField("_cur$volatile"));
        }
        catch(NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public LockFreeQueue() {
        QueueNode initial = new QueueNode(8, false);
        this._cur$volatile = initial;
    }

    public final boolean enqueue(Runnable task) {
        while(true) {
            QueueNode current = (QueueNode)UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET);
            // An add result of 0 accepts the task and 2 rejects it. A result of 1 advances to the
            // next segment and loops to retry there.
            switch(current.add(task)) {
                case 0: {
                    return true;
                }
                case 1: {
                    QueueNode next = current.next();
                    Unsafe unsafe;
                    do {
                        unsafe = UnsafeAccess.unsafe;
                    }
                    while(!unsafe.compareAndSwapObject(this, CUR_OFFSET, current, next)
                            && unsafe.getObjectVolatile(this, CUR_OFFSET) == current);

                    break;
                }
                case 2: {
                    return false;
                }
            }
        }
    }

    public final void close() {
        while(true) {
            QueueNode current = (QueueNode)UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET);
            // When the current segment does not report closed, the queue advances and tries to
            // close the next one.
            if(current.close()) {
                break;
            }

            QueueNode next = current.next();
            while(!UnsafeAccess.unsafe.compareAndSwapObject(this, CUR_OFFSET, current, next)
                    && UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET) == current) {
            }
        }
    }

    public final int size() {
        QueueNode current = (QueueNode)UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET);
        // Only the current segment is counted. For example, tail 7 and head 3 give size 4, and the
        // mask keeps the difference within 30 bits if the indices wrap.
        long state = UnsafeAccess.unsafe.getLongVolatile(current, QueueNode.stateOffset);
        // The state packs the head index in its low 30 bits and the tail index in the next 30 bits.
        return 0x3fffffff & ((int)((state & 0xfffffffc0000000L) >> 30)) - ((int)(state & 0x3fffffffL));
    }

    public final Object poll() {
        while(true) {
            QueueNode current = (QueueNode)UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET);
            Object element = current.poll();
            // The frozen marker means the next segment must be tried; any other value is returned
            // as is.
            if(element != QueueNode.frozenMarker) {
                return element;
            }

            QueueNode next = current.next();
            while(!UnsafeAccess.unsafe.compareAndSwapObject(this, CUR_OFFSET, current, next)
                    && UnsafeAccess.unsafe.getObjectVolatile(this, CUR_OFFSET) == current) {
            }
        }
    }
}
