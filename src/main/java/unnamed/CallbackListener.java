/*
 * Routes a boolean result to one of three targets chosen by the kind byte given at construction:
 * kind 0 cancels a BillingHolder when the value is true, kind 1 forwards the boxed value as
 * message 1 to a MessageDispatcher's handler, and any other kind cancels a TimeoutWatcher's
 * pending timeout runnable when the value is true.
 */
package unnamed;

import android.os.Handler;

public final class CallbackListener implements BooleanCallback {
    public CallbackListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Source and config are ignored and kind is fixed at 0, so onResult treats the target as a
     * BillingHolder.
     */
    public CallbackListener(ListenerSource source, BillingHolder billingHolder, ListenerConfig config) {
        this.kind = (byte) 0;
        this.target = billingHolder;
    }

    @Override
    public final void onResult(boolean value) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                if (value) {
                    ((BillingHolder) target).cancel();
                    return;
                }
                return;
            case 1:
                Boolean boxed = Boolean.valueOf(value);
                Handler handler = ((MessageDispatcher) target).handler;
                handler.sendMessage(handler.obtainMessage(1, boxed));
                return;
            default:
                DelegatingProvider provider = (DelegatingProvider) target;
                if (value) {
                    // The provider's delegate must already be a TimeoutWatcher, or this cast
                    // throws.
                    TimeoutWatcher watcher = (TimeoutWatcher) provider.delegate;
                    watcher.handler.removeCallbacks(watcher.timeoutRunnable);
                }
                return;
        }
    }

    public final byte kind;
    public final Object target;
}
