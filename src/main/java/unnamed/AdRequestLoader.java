/*
 * Starts ad loads for string keys. Each load builds a Query in one of two ways: from the loader
 * carried in a signal bundle, or from a LoadTask created by the request factory. It then attaches
 * a callback that runs on the shared scheduler when the query finishes. When tracing is enabled
 * and flagged, a trace span is started before the query is built and handed to the callback.
 * loadEach starts one independent load per key.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class AdRequestLoader {
    public final DelegatingExecutorService scheduler;
    public final RequestFactory requestFactory;
    public final Context context;
    public final SignalsProvider signalsProvider;
    public final LoaderConfig config;
    public final ListenerCache listenerCache;
    public final AdClock clock;


    public AdRequestLoader(Context context,
                           DelegatingExecutorService scheduler,
                           RequestFactory requestFactory,
                           SignalsProvider signalsProvider,
                           LoaderConfig config,
                           ListenerCache listenerCache,
                           AdClock clock) {
        this.context = context;
        this.scheduler = scheduler;
        this.requestFactory = requestFactory;
        this.signalsProvider = signalsProvider;
        this.config = config;
        this.listenerCache = listenerCache;
        this.clock = clock;
    }

    public final void loadAd(String adKey, SignalBundle backSignals,
                             LoadCounter atomicInt,
                             LoadListener loadListener) {
        // The span stays null unless both checks pass, and LoadCallback receives it either way.
        TraceSpan resourceByKeyOpt = null;
        if (ListenerCache.isEnabled() && (Boolean) LoaderFlags.traceLoads.get()) {
            resourceByKeyOpt = TraceSpan.create(this.context, 14);
            resourceByKeyOpt.begin();
        }
        Query f;
        // With back signals, the bundle's loader is reused through Primitive; the cast assumes
        // bundle.loader is a ContextLoader.
        if (backSignals != null) {
            ContextLoader cachedLoaderWithContext = (ContextLoader) backSignals.loader;
            f = (new Primitive(cachedLoaderWithContext, this.signalsProvider, this.requestFactory, this.config, this.clock, (byte) 26))
                    .load(adKey);
        } else {
            // Without back signals, a LoadTask that captures this loader and the key is handed to
            // the request factory to produce the query.
            LoadTask loadTask = new LoadTask(this, adKey, (byte) 11);
            f = this.requestFactory.create(loadTask);
        }
        LoadCallback loadCallback = new LoadCallback(this, resourceByKeyOpt, atomicInt, loadListener);
        ResultDispatcher resultDispatcher = new ResultDispatcher(f, loadCallback, (byte) 0);
        // The dispatcher is registered on the query, and its listener runs on this loader's
        // scheduler.
        f.addListener(resultDispatcher, this.scheduler);
    }

    public final void loadEach(List<String> keys, SignalBundle backSignals) {
        for (String str : keys) {
            // Bulk loads pass no counter and no listener.
            loadAd(str, backSignals, null, null);
        }
    }
}
