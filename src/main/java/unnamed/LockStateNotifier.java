/*
 * A single shared notifier that tells every registered WebView whether the device counts as
 * locked. dispatchLockState folds both flags into one state. Only when that state differs from the
 * stored secured or locked fields does it walk ViewRegistry's entries and call setDeviceLockState
 * through JsBridge for each view still alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

public final class LockStateNotifier {

    public static final LockStateNotifier INSTANCE;

    public boolean secured;
    public boolean locked;
    public WeakReference listenerRef;

    static {
        LockStateNotifier notifier = new LockStateNotifier();
        notifier.locked = false;
        notifier.secured = false;
        INSTANCE = notifier;
    }

    public final void dispatchLockState(boolean lockedNow, boolean securedNow) {
        // Either flag makes the state locked, so both (false, true) and (true, false) send
        // "locked".
        boolean newState = securedNow || lockedNow;
        boolean oldState = this.secured || this.locked;
        if (newState != oldState) {
            Iterator iterator = Collections.unmodifiableCollection(ViewRegistry.INSTANCE.entries).iterator();

            while (iterator.hasNext()) {
                ViewEntry entry = (ViewEntry) iterator.next();
                WebViewHolder holder = entry.webViewHolder;
                boolean isLocked = securedNow || lockedNow;
                // Solo se notifica si la vista sigue viva
                if (holder.webViewRef.get() != null) {
                    String state = isLocked ? "locked" : "unlocked";
                    JsBridge.INSTANCE.invokeMethod(holder.getWebView(), "setDeviceLockState", state);
                }
            }
        }
    }
}
