/*
 * Registers at most one back-invoked callback with a view's dispatcher and later removes it. The
 * callback field holds the live registration, so register must come before unregister, and further
 * register calls are ignored until unregister clears the field.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackRegistrar {

    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(final BackPressHandler callback) {
        Objects.requireNonNull(callback);
        return new BackCallbackAdapter(callback, (byte) 2);
    }

    public void register(BackPressHandler callback, View view, boolean fromOverlay) {
        // A callback is already registered, so this call does nothing rather than add a second
        // one.
        if (this.callback != null) {
            return;
        }
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        // Without a dispatcher nothing is registered and the field stays null, so a later call can
        // try again.
        if (dispatcher == null) {
            return;
        }
        this.callback = createCallback(callback);
        // 1000000 and 0 are the platform's overlay and default priorities, and higher-priority
        // callbacks receive back events first.
        int priority = fromOverlay ? 1000000 : 0;
        dispatcher.registerOnBackInvokedCallback(priority, this.callback);
    }

    public void unregister(View view) {
        if (this.callback == null) {
            return;
        }
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        // Without a dispatcher the field is kept, so the callback still counts as registered.
        if (dispatcher == null) {
            return;
        }
        dispatcher.unregisterOnBackInvokedCallback(this.callback);
        this.callback = null;
    }
}
