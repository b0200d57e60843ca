/*
 * Lifecycle observer that ties one result key of an activity result registry to a callback and a
 * contract. On start it registers them and hands over any result kept for the key. On stop it
 * drops the registration, and on destroy it unregisters the key entirely.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FragmentResultObserver implements StateChangeListener {
    public final ActivityResultRegistryImpl host;
    public final String requestKey;
    public final ResultCallback callback;
    public final ResultContract converter;

    public FragmentResultObserver(ActivityResultRegistryImpl registry, String key, ResultCallback resultCallback, ResultContract contract) {
        this.host = registry;
        this.requestKey = key;
        this.callback = resultCallback;
        this.converter = contract;
    }

    @Override // unnamed.StateChangeListener
    public final void onStateChanged(LifecycleSource source, LifecycleEvent lifecycleEvent) {
        ActivityResultRegistryImpl registry = this.host;
        Map callbacks = registry.keyToCallback;
        LifecycleEvent startEvent = LifecycleEvent.ON_START;
        String key = this.requestKey;
        if (startEvent == lifecycleEvent) {
            Bundle pendingResults = registry.pendingResults;
            LinkedHashMap parsedResults = registry.parsedPendingResults;
            // Registration comes first. A parsed result is then delivered and removed, and a raw
            // one is converted by the contract and removed, so each is delivered once, and both
            // can arrive during the same start.
            callbacks.put(key, new CallbackAndContract(this.converter, this.callback));
            // Deliver a result that was already parsed while the observer was stopped.
            if (parsedResults.containsKey(key)) {
                Object result = parsedResults.get(key);
                parsedResults.remove(key);
                this.callback.onActivityResult(result);
            }
            ResultData resultData = (ResultData) NodeContext.getParcelable(pendingResults, key, ResultData.class);
            if (resultData != null) {
                pendingResults.remove(key);
                int resultCode = resultData.resultCode;
                this.callback.onActivityResult(this.converter.toResult(resultData.data, resultCode));
                return;
            }
            return;
        }
        if (LifecycleEvent.ON_STOP == lifecycleEvent) {
            // Only the callback entry is removed here; the key stays registered until destroy.
            callbacks.remove(key);
        } else if (LifecycleEvent.ON_DESTROY == lifecycleEvent) {
            registry.unregister(key);
        }
    }
}
