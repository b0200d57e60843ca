/*
 * Reads the active network's capabilities and keeps static flags and a first-response timeout
 * derived from them. Until update runs, both flags are false and the timeout is 5000 ms.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The current network as HttpTask sees it: update(context) refreshes the flags and the first-response
 * deadline that HttpTask arms.
 */
public final class NetworkUtils {
    /** Wi-Fi or Ethernet. */
    public static boolean fastNetwork;
    /** A cellular network. */
    public static boolean mobileNetwork;
    /**
     * Milliseconds. update sets it to 5000, 8000 or 12000.
     */
    public static int initialTimeoutMillis = 5000;

    private NetworkUtils() {
    }

    /**
     * Null when the service is missing or no network is active, so callers treat both as no
     * network.
     */
    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        Network network = manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    /**
     * True only when the active network declares internet capability; reachability is not tested.
     */
    public static boolean hasConnection(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void update(Context context) {
        NetworkCapabilities caps = capabilities(context);
        fastNetwork = caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        mobileNetwork = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Wi-Fi or Ethernet gets 5000, cellular at 2000 kbps or more gets 8000, and anything else
        // gets 12000, including no network; for example, cellular at 1500 kbps gives 12000.
        if (fastNetwork) {
            initialTimeoutMillis = 5000;
        } else if (mobileNetwork && isHighSpeedMobile(context)) {
            initialTimeoutMillis = 8000;
        } else {
            initialTimeoutMillis = 12000;
        }
    }

    /** A cellular link of 2 Mbit/s or more downstream (4G and up). */
    public static boolean isHighSpeedMobile(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                && caps.getLinkDownstreamBandwidthKbps() >= 2000;
    }
}
