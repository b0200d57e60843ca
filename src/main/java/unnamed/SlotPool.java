/*
 * Pool of slots guarded by the object's monitor. acquire() hands out a slot and release() takes
 * one back, and both adjust slotCount under the lock. getOrCreateFlow() lazily creates a flow
 * seeded with the current count; after that, each acquire and release adds +1 or -1 to it after
 * leaving the monitor.
 */
package unnamed;

import java.util.Arrays;

public abstract class SlotPool {
    public PoolSlot[] slots;
    public int slotCount;
    public int nextIndex;
    public SharedFlowImpl subscriptionFlow;

    public final PoolSlot acquire() {
        PoolSlot slot;
        SharedFlowImpl flow;
        synchronized (this) {
            PoolSlot[] s = this.slots;
            // The array is created lazily by newSlotArray(), with two entries by default, and
            // doubles once slotCount reaches its length; for example, 2 taken of 2 grows it to 4.
            if (s == null) {
                s = newSlotArray();
                this.slots = s;
            } else if (slotCount >= s.length) {
                PoolSlot[] grown = Arrays.copyOf(s, s.length * 2);
                this.slots = grown;
                s = grown;
            }
            int i = nextIndex;
            // Walk the slots round-robin until one can be taken
            while (true) {
                slot = s[i];
                // An empty entry gets a new slot on its first visit. The scan wraps to 0 at the
                // end and stops at the first slot whose allocate(this) succeeds, leaving nextIndex
                // just past it.
                if (slot == null) {
                    slot = newSlot();
                    s[i] = slot;
                }
                i++;
                if (i >= s.length) i = 0;
                if (slot.allocate(this)) break;
            }
            nextIndex = i;
            slotCount++;
            flow = subscriptionFlow;
        }
        if (flow != null) flow.increment(1);
        return slot;
    }

    public PoolSlot newSlot() { return new PoolSlotImpl(); }

    public PoolSlot[] newSlotArray() { return new PoolSlotImpl[2]; }

    public final void release(PoolSlot slot) {
        SharedFlowImpl flow;
        Continuation2[] toResume;
        synchronized (this) {
            slotCount--;
            flow = subscriptionFlow;
            // With no slots in use, the next scan starts again from index 0.
            if (slotCount == 0) nextIndex = 0;
            toResume = slot.free(this);
        }
        // Continuations returned by free() are resumed with Unit after leaving the monitor, and
        // null entries are skipped.
        for (Continuation2 c : toResume) {
            if (c != null) c.resumeWith(Unit.INSTANCE);
        }
        if (flow != null) flow.increment(-1);
    }

    public final SharedFlowImpl getOrCreateFlow() {
        synchronized (this) {
            SharedFlowImpl f = subscriptionFlow;
            if (f == null) {
                f = new SharedFlowImpl(
                        1,
                        Integer.MAX_VALUE,
                        BufferOverflow.DROP_OLDEST);
                f.tryEmit(slotCount);
                subscriptionFlow = f;
            }
            return f;
        }
    }
}
