/*
 * Takes a snapshot of the active network through ConnectivityManager: whether it is connected,
 * whether it passes the capability 16 check, whether it is metered and whether it is not roaming.
 * The caller's flag is passed through unchanged. SecurityExceptions are logged under the
 * NetworkStateTracker tag and are not thrown.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public abstract class NetworkStateReader {
    public static final String TAG = LogFacade.tagFor("NetworkStateTracker");

    public static final NetworkSnapshot readNetworkState(ConnectivityManager connectivityManager, boolean flag) {
        NetworkInfo networkInfo;
        boolean connected;
        boolean validated;
        NetworkCapabilities networkCapabilities;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }
            try {
                // A SecurityException here only makes validated false; the rest of the snapshot is
                // still read.
                networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            } catch (SecurityException e) {
                LogFacade.get().report(TAG, "Unable to validate active network", e);
                networkCapabilities = null;
            }
            boolean notRoaming = true;
            if (networkCapabilities != null) {
                validated = networkCapabilities.hasCapability(16);
            } else {
                validated = false;
            }
            boolean isActiveNetworkMetered = connectivityManager.isActiveNetworkMetered();
            // With no active network info, notRoaming is false, so a missing network counts as
            // roaming.
            if (networkInfo == null || networkInfo.isRoaming()) {
                notRoaming = false;
            }
            return new NetworkSnapshot(connected, validated, isActiveNetworkMetered, notRoaming, flag);
        } catch (SecurityException e) {
            LogFacade.get().report(TAG, "Unable to get active network state", e);
            // If reading the state fails, the fallback reports not connected, not validated and
            // not metered, with notRoaming true.
            return new NetworkSnapshot(false, false, false, true, flag);
        }
    }
}
