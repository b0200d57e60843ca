package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while detection runs: BgService acquires it on every start and releases it
 * when it is destroyed.
 */
public final class KeepAliveHelper {
    public final PowerManager.WakeLock wakeLock;

    public KeepAliveHelper(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "speedcam:detection");
        wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        if (!wakeLock.isHeld()) wakeLock.acquire();
    }

    public void release(boolean force) {
        if (wakeLock.isHeld()) wakeLock.release();
    }
}
