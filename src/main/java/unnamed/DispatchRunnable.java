package unnamed;

import com.android.billingclient.api.BillingClient;
import com.quatedor.radar.speedcam.Push.MyGcmListenerService;

import java.util.ArrayList;

/**
 * Runs one of several deferred actions, selected by {@link #kind}, on a target with an argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run. The branches here are those of jobs in the build (9 hands ItemSet
     * its live reports, 16 delivers an HttpTask result on the main thread, 24 runs a billing timeout
     * once, 5 shows a push message, any other kind is a BillingHolder's disconnect); the others stay in
     * DispatchRunnable.rest.java.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * Argument order is target, argument, then kind.
     */
    public DispatchRunnable(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        if (kind == 9) {
            ItemSet itemSet = (ItemSet) this.target;
            ArrayList newItems = (ArrayList) this.argument;
            ArrayList items = itemSet.otherRadars;
            // The list is refilled in place, so anything holding this same list instance sees the
            // new items.
            items.clear();
            items.addAll(newItems);
        } else if (kind == 16) {
            HttpTask task = (HttpTask) this.target;
            String result = (String) this.argument;
            task.deliver(result);
        } else if (kind == 24) {
            boolean[] done = (boolean[]) this.target;
            Runnable action = (Runnable) this.argument;
            // The flag makes the action run at most once for a given array; later runs with the
            // same array only see it set and do nothing.
            if (!done[0]) {
                done[0] = true;
                LogTree.forest.tag("BillingDebug");
                LogTree.debug(10000L);
                action.run();
            }
        } else if (kind == 5) {
            MyGcmListenerService service = (MyGcmListenerService) this.target;
            String message = (String) this.argument;
            MyGcmListenerService.processMessage(service.getApplicationContext(), message);
        } else {
            BillingHolder holder = (BillingHolder) this.target;
            BillingClient client = (BillingClient) this.argument;
            BillingManager manager = (BillingManager) holder.owner;
            // A disconnect from a client that is no longer the manager's current one is ignored,
            // so it cannot reset the state of a newer connection.
            if (manager.billingClient == client) {
                manager.connecting = false;
                manager.setupComplete = false;
                manager.notifyConnectCallbacks(false);
            }
        }
    }
}
