/*
 * Stores one segment of a channel's cells, and processCell moves a cell out of a waiting state. A
 * cell index at or above the cell count addresses the same cell as a second-half request, which
 * writes a different final marker and skips the channel notification. State swaps go through
 * casState, so concurrent callers race on one slot. completeCell reports the cell's global index
 * to the channel before calling the inherited i().
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends sk4 {
    public final p50 channel;
    // Each cell uses two slots: the element at 2*i and its state at 2*i+1.
    public final AtomicReferenceArray states;

    public ChannelSegment(long id, ChannelSegment previous, p50 channel, int count) {
        super(id, previous, count);
        this.channel = channel;
        this.states = new AtomicReferenceArray(r50.b * 2);
    }

    @Override
    public final int cellCount() {
        return r50.b;
    }

    @Override
    public final void processCell(int i, tp0 context) {
        boolean secondHalf;
        int segmentSize = r50.b;
        // Indices past the cell count fold back: with a count of 32, i = 40 means cell 8 in the
        // second half.
        if (i >= segmentSize) {
            secondHalf = true;
        } else {
            secondHalf = false;
        }
        if (secondHalf) {
            i -= segmentSize;
        }
        int elementIndex = i * 2;
        this.states.get(elementIndex);
        while (true) {
            Object state = getState(i);
            boolean isWaiter = state instanceof eu5;
            p50 channel = this.channel;
            // Only eu5 and WaiterEb states are replaced. r50.g or r50.f spin until they change,
            // r50.j or r50.k just drop the element, r50.i, r50.d and r50.l leave the cell alone,
            // and any other state goes to ToastStyle.d with a message.
            if (!isWaiter && !(state instanceof WaiterEb)) {
                if (state != r50.j && state != r50.k) {
                    if (state == r50.g || state == r50.f) {
                        continue;
                    } else if (state != r50.i && state != r50.d && state != r50.l) {
                        ToastStyle.d(state, "unexpected state: ");
                        return;
                    } else {
                        return;
                    }
                } else {
                    setElement(i, null);
                    if (secondHalf) {
                        channel.getClass();
                        return;
                    }
                    return;
                }
            }
            // If the swap loses a race the loop re-reads the state; the element is cleared only
            // after a swap succeeds.
            if (casState(i, state, secondHalf ? r50.j : r50.k)) {
                setElement(i, null);
                completeCell(i, !secondHalf);
                if (secondHalf) {
                    channel.getClass();
                    return;
                }
                return;
            }
        }
    }

    public final boolean casState(int i, Object obj, Object obj2) {
        int stateIndex = (i * 2) + 1;
        AtomicReferenceArray atomicReferenceArray;
        do {
            atomicReferenceArray = this.states;
            if (atomicReferenceArray.compareAndSet(stateIndex, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceArray.get(stateIndex) == obj);
        return false;
    }

    public final Object getState(int i) {
        return this.states.get((i * 2) + 1);
    }

    public final void completeCell(int i, boolean z) {
        if (z) {
            p50 channel = this.channel;
            channel.getClass();
            long segmentSize = r50.b;
            // The global index is segment id times cell count plus the cell: count 32, segment 3,
            // cell 5 gives 101.
            channel.L(this.d * segmentSize + i);
        }
        i();
    }

    public final void setElement(int i, Object obj) {
        this.states.set(i * 2, obj);
    }

    public final void setState(int i, Object obj) {
        this.states.set((i * 2) + 1, obj);
    }
}
