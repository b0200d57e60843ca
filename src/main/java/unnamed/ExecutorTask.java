package unnamed;

import android.location.Address;
import android.os.AsyncTask;

/**
 * Runs one of several jobs on an executor, selected by {@link #kind}. The branch here is the one of
 * a job in the build (26: a ReverseGeocoder lookup); the other kinds belong to callers not yet in
 * the build.
 */
public final class ExecutorTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * Argument order is target, argument, then kind.
     */
    public ExecutorTask(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (kind == 26) {
            // Looks the point up on the worker thread and hands the address, or null when the
            // lookup failed, to the listener on the main thread unless the lookup was cancelled.
            ReverseGeocoder geocoder = (ReverseGeocoder) this.target;
            Address address;
            try {
                address = geocoder.reverseLookup((GeoPoint) this.argument);
            } catch (Exception e) {
                LogTree.forest.tag("GeoCoder");
                LogTree.error();
                address = null;
            }
            Address result = address;
            geocoder.mainHandler.post(() -> {
                if (geocoder.cancelled.get()) {
                    return;
                }
                geocoder.state.set(AsyncTask.Status.FINISHED);
                geocoder.callback.onAddressChanged(result);
            });
        }
    }
}
