/*
 * Builds a consent form from the resources held in formResources, marks it preloaded and passes it
 * to a callback on the main thread. It wires the component's shared providers into a new provider
 * graph that loops back on itself. The composite provider receives a DelegatingProvider whose
 * delegate is set only afterwards to the form provider. That lets the composite reach the form
 * that, through the paired provider, depends on it.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormLoader {
    public final AtomicReference formResources = new AtomicReference();
    public final AtomicReference pendingForm = new AtomicReference();
    public final ComponentProvider componentProvider;
    public final Executor executor;

    public ConsentFormLoader(ComponentProvider componentProvider, Executor executor) {
        this.componentProvider = componentProvider;
        this.executor = executor;
    }

    public final void loadAndCacheForm() {
        // formResources must be set before this call; if it is null, an error is logged and no
        // form is built.
        ConsentFormResources resources = (ConsentFormResources) this.formResources.get();
        if (resources == null) {
            Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
            return;
        }
        ConsentComponent component = (ConsentComponent) ((Analytics) this.componentProvider.provide()).component;
        InstanceProvider appFactory = (InstanceProvider) component.appFactory;
        // This one formFactory instance is handed to the composite, paired and form providers, so
        // all three use the same factory.
        CachedProvider formFactory = CachedProvider.of(new SwitchingProvider(appFactory, (byte) 2));
        InstanceProvider resourcesProvider = new InstanceProvider(resources);
        DelegatingProvider delegatingProvider = new DelegatingProvider();
        InstanceProvider sharedAppFactory = (InstanceProvider) component.appFactory;
        CachedProvider storeProvider = (CachedProvider) component.storeProvider;
        LoaderModule loaderModule = (LoaderModule) component.loaderModule;
        CachedProvider sharedProvider = (CachedProvider) component.sharedProvider;
        CompositeProvider compositeProvider = new CompositeProvider(sharedAppFactory, formFactory, storeProvider, loaderModule, delegatingProvider, sharedProvider, (byte) 6);
        PairedProvider pairedProvider = new PairedProvider(formFactory, compositeProvider, (byte) 7);
        CachedProvider handlerProvider = (CachedProvider) component.handlerProvider;
        CachedProvider executorProvider = (CachedProvider) component.executorProvider;
        CachedProvider formProvider = CachedProvider.of(new FormProvider(sharedAppFactory, handlerProvider, formFactory, sharedProvider, resourcesProvider, pairedProvider, executorProvider));
        // Setting the delegate before calling get closes the provider loop; get then resolves the
        // form through formProvider.
        if (delegatingProvider.delegate == null) {
            delegatingProvider.delegate = formProvider;
            ConsentForm form = (ConsentForm) delegatingProvider.get();
            form.preloaded = true;
            // The callback, built from this loader and the form, runs on the main-thread handler
            // rather than on the caller's thread.
            MainThread.handler.post(new CallbackRunnable(this, form, (byte) 26));
            return;
        }
        ProviderErrors.alreadySet();
    }
}
