/*
 * Holds a Context with car, app and permission statuses, each starting UNKNOWN, and an initialized
 * flag starting false. Atomic holders let several threads read and update them.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class StatusTracker {
    public final Context context;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public final AtomicReference carState = new AtomicReference(CarStatus.UNKNOWN);
    public final AtomicReference appState = new AtomicReference(AppStatus.UNKNOWN);
    public final AtomicReference permissionState = new AtomicReference(PermissionStatus.UNKNOWN);

    public StatusTracker(Context context) {
        this.context = context;
    }
}
