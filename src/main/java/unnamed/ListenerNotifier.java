/*
 * Path node that records a single integer result and hands itself to each registered listener
 * once. type is 2 for a ConstantSource dependency and 3 otherwise.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerNotifier extends PathNode {
    public int pendingCount;

    public ListenerNotifier(Source h2Dependency) {
        super(h2Dependency);
        if (h2Dependency instanceof ConstantSource) {
            this.type = 2;
        } else {
            this.type = 3;
        }
    }

    @Override
    public final void complete(int i) {
        // Only the first call stores a result and notifies; later calls are ignored. Listeners run
        // in list order, up to the size read before the loop.
        if (!this.done) {
            this.done = true;
            this.result = i;
            ArrayList listeners = this.listeners;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object obj = listeners.get(index);
                index++;
                Listener listener = (Listener) obj;
                listener.accept(this);
            }
        }
    }
}
