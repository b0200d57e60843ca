/*
 * Writes the a field of an oy1 to a ki3 under the single "storageMetrics" descriptor; INSTANCE and
 * the descriptor are created once when the class loads.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsAdapter implements ji3 {
    public static final StorageMetricsAdapter INSTANCE;
    public static final yj1 STORAGE_METRICS_DESCRIPTOR;

    static {
        INSTANCE = new StorageMetricsAdapter();
        HashMap map = pp0.v(i14.class, new ap(1));
        STORAGE_METRICS_DESCRIPTOR = new yj1("storageMetrics", pp0.w(map));
    }

    @Override
    public final void a(final Object o, final Object o2) throws IOException {
        oy1 metrics = (oy1) o;
        ((ki3) o2).a(StorageMetricsAdapter.STORAGE_METRICS_DESCRIPTOR, metrics.a);
    }
}
