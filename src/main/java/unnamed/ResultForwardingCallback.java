/*
 * Ad callback that reduces ad lifecycle events to a single Callback. Metadata changes and request
 * results reach accept as Address2 values, and a dismissal passes null. Opening calls onOpened,
 * while both closing and an impression call onClosed.
 */
package unnamed;

public class ResultForwardingCallback extends AdCallbackBase {
    public final Callback callback;

    public ResultForwardingCallback(ContextHolder context,
                                    RequestFactory requestFactory,
                                    EventSink eventSink,
                                    AdPresenter adPresenter,
                                    AdSettings adSettings,
                                    SignalSource signalSource,
                                    ListenerSet listenerSet,
                                    MetadataPolicy metadataPolicy,
                                    ConfigSource appConfig,
                                    Callback callback,
                                    TimedSignalScheduler timerScheduler) {
        // The superclass takes these arguments in a different order, with signalSource moved to
        // the end, so both lists must stay aligned when one is changed.
        super(context, requestFactory, eventSink, adPresenter, adSettings, listenerSet, appConfig, metadataPolicy, timerScheduler, signalSource);
        this.callback = callback;
    }

    @Override
    public final void onAdMetadataChanged(Address2 address2) {
        this.callback.accept(address2);
    }

    @Override
    public final void onAdRequestResult(RequestResult result) {
        // The result's first and second parts are packed into a new Address2, so accept gets the
        // same type as it does for a metadata change.
        Address2 metadata = new Address2(result.getFirst(), result.getSecond());
        this.callback.accept(metadata);
    }

    @Override
    public final void onAdClosed() {
        this.callback.onClosed();
    }

    @Override
    public final void onAdDismissed() {
        this.callback.accept(null);
    }

    @Override
    public final void onAdOpened() {
        this.callback.onOpened();
    }

    @Override
    public final void onAdImpression() {
        this.callback.onClosed();
    }
}
