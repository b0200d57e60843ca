// Stand-in for the host's process start, in force for every Robolectric run through
// src/test/resources/robolectric.properties (application=stubs.HostApplication): it creates the
// manifest's content providers as Android does when the process starts, and, since this machine
// reaches no address but its own, sends every connection to another host (such as a library's own
// service) to a closed port of 127.0.0.1 instead, so that it fails as offline. Robolectric's
// credential service, which never answers, is marked unavailable, as on a device without one.
package stubs;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The part of a process start that Robolectric leaves out: Android creates the content providers the
 * manifest declares (FirebaseInitProvider, WorkManager's InitializationProvider) as the process
 * starts, higher initOrder first; Robolectric creates one only when it is asked for.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Robolectric registers a credential service that never answers; this host has none.
        org.robolectric.shadows.ShadowServiceManager.setServiceAvailability(CREDENTIAL_SERVICE, false);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                return "127.0.0.1".equals(host) || "localhost".equals(host) ? List.of(Proxy.NO_PROXY)
                        : List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
            for (ProviderInfo provider : providers) {
                getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
