/*
 * Listens for ad responses and, when one carries non-empty query info, logs that info through
 * AttributionManager under a fixed event name; ignored events are dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class MeasurementListener implements AdResponseListener {
    public final Context context;
    public final AttributionManager manager;

    public MeasurementListener(Context context, AttributionManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final void onAttributionReceived(AdResponse attribution) {
        // Casts the body's details to ResponseDetails, so any other details type throws
        // ClassCastException.
        String value = ((ResponseDetails) attribution.body.details).queryInfo;
        if (TextUtils.isEmpty(value)) {
            return;
        }
        AttributionManager manager = this.manager;
        Context context = this.context;
        FlagKey flag = Flags.ATTRIBUTION_FLAG;
        // The lock is taken only when the cached flag is true and the manager is enabled and
        // supported; the event below is logged whether or not this branch runs.
        if (((Boolean) Dependencies.instance.cache.get(flag)).booleanValue() && manager.isEnabled(context) && AttributionManager.isSupported(context)) {
            // only acquires and releases the lock
            synchronized (manager.lock) {
            }
        }
        manager.logEvent(context, "_aq", value, null);
    }

    @Override
    public final void onEventIgnored(AdEvent event) {
    }
}
