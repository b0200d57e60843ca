/*
 * Holds six atomic reference slots, all starting empty (null), and the application context, all
 * built once from an Application. Any thread holding this object can read or swap a slot without
 * extra locking.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class AppServices2 {
    public final AtomicReference stateRef;
    public final AtomicReference resultRef;
    public final AtomicReference listenerRef;
    public final AtomicReference callbackRef;
    public final AtomicReference requestRef;
    public final AtomicReference errorRef;
    public final Context context;

    public AppServices2(Application application) {
        this.stateRef = new AtomicReference();
        this.resultRef = new AtomicReference();
        this.listenerRef = new AtomicReference();
        this.callbackRef = new AtomicReference();
        this.requestRef = new AtomicReference();
        this.errorRef = new AtomicReference();
        // Keeps the application-level context rather than the Application argument itself.
        this.context = application.getApplicationContext();
    }
}
