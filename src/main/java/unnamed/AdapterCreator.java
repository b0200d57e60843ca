/*
 * Hands out adapter wrappers by key in one of two modes, chosen by the constructor. In mode 0,
 * each wrapper is loaded once through the loader and then cached in a HashMap under a lock. In
 * mode 1, an RTB adapter either comes fresh from the loader or is looked up in an RtbAdapterCache,
 * depending on a feature flag. Mode 1 returns null when no adapter is found or loading fails.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfmq;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class AdapterCreator implements AdapterProvider {

    /**
     * Selects the path in getAdapter: 0 for the caching loader path, anything else for the RTB
     * path; only the constructors set it.
     */
    public final byte kind;
    /**
     * Holds a HashMap of wrappers by name when kind is 0 and an RtbAdapterCache otherwise, so the
     * casts in getAdapter depend on that pairing.
     */
    public final Object cache;

    public AdapterCreator(RtbAdapterCache rtbAdapterCache, AdapterLoader adapterLoader) {
        this.kind = 1;
        this.cache = rtbAdapterCache;
        this.loader = adapterLoader;
    }

    public final AdapterLoader loader;

    public AdapterCreator(AdapterLoader adapterLoader) {
        this.kind = 0;
        this.cache = new HashMap();
        this.loader = adapterLoader;
    }

    @Override
    public final AdapterWrapper getAdapter(String str, JSONObject jSONObject) throws zzfmq {
        switch (this.kind) {
            case 0:
                // Locking on this makes the lookup and the insert one step, so concurrent calls
                // with the same key load the adapter only once.
                synchronized (this) {
                    HashMap hashMap = (HashMap) this.cache;
                    AdapterWrapper wrapper = (AdapterWrapper) hashMap.get(str);
                    if (wrapper == null) {
                        MediationAdapter adapter = this.loader.loadAdapter(str, jSONObject);
                        AdapterWrapper created = new AdapterWrapper(adapter, new AdapterListener(), str);
                        hashMap.put(str, created);
                        wrapper = created;
                    }
                    return wrapper;
                }
            default:
                RtbAdapter rtbAdapter = null;
                FlagKey flag = FlagKeys.USE_RTB_ADAPTER_LOADER;
                // With the flag on, the cache is bypassed and a new adapter is loaded on each
                // call; a RemoteException is logged and leaves the result null.
                if (((Boolean) Dependencies.instance.cache.getValue(flag)).booleanValue()) {
                    try {
                        // Lets the RemoteException thrown by the loader be caught here.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        rtbAdapter = this.loader.loadRtbAdapter(str);
                    } catch (RemoteException e2) {
                        int verbosity = Logger2.verbosity;
                        Logger2.warn("Coundn't create RTB adapter: ", e2);
                    }
                } else {
                    ConcurrentHashMap concurrentHashMap = ((RtbAdapterCache) this.cache).adapters;
                    if (concurrentHashMap.containsKey(str)) {
                        rtbAdapter = (RtbAdapter) concurrentHashMap.get(str);
                    }
                }
                // A missing adapter gives null rather than a wrapper around nothing.
                AdapterWrapper result = null;
                if (rtbAdapter != null) {
                    RtbAdapterListener listener = new RtbAdapterListener();
                    result = new AdapterWrapper(rtbAdapter, listener, str);
                }
                return result;

        }
    }
}
