/*
 * One class serves many small roles, and the byte kind chooses the behaviour. getValue reads a
 * configuration flag for the kinds that name one, and dispatch forwards an event to a listener of
 * the matching kind; the remaining interface methods ignore the kind. The named constants are
 * shared instances for kinds 3 to 27, with no constant for kind 8, but the public constructor
 * accepts any byte.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskType implements ExtractorsProvider, ValueSupplier, ResultCallback, ComponentMapper, TargetNotifier {
    /**
     * Read only by getValue and dispatch; each switch sends unlisted kinds to its default branch.
     */
    public final byte kind;
    public static final TaskType THREE = new TaskType((byte) 3);
    public static final TaskType MAX_REALTIME_EVENTS_PER_DAY = new TaskType((byte) 4);
    public static final TaskType SGTM_URL = new TaskType((byte) 5);
    public static final TaskType SGTM_ALLOWLIST = new TaskType((byte) 6);
    public static final TaskType SGTM_RETRY_MAX_WAIT = new TaskType((byte) 7);
    public static final TaskType NINE = new TaskType((byte) 9);
    public static final TaskType TEN = new TaskType((byte) 10);
    public static final TaskType ELEVEN = new TaskType((byte) 11);
    public static final TaskType TWELVE = new TaskType((byte) 12);
    public static final TaskType CONFIG_CACHE_TIME = new TaskType((byte) 13);
    public static final TaskType FOURTEEN = new TaskType((byte) 14);
    public static final TaskType FIFTEEN = new TaskType((byte) 15);
    public static final TaskType SIXTEEN = new TaskType((byte) 16);
    public static final TaskType MIN_DELAY_AFTER_BACKGROUND = new TaskType((byte) 17);
    public static final TaskType EIGHTEEN = new TaskType((byte) 18);
    public static final TaskType BOOLEAN_FLAG = new TaskType((byte) 19);
    public static final TaskType TWENTY = new TaskType((byte) 20);
    public static final TaskType TWENTY_ONE = new TaskType((byte) 21);
    public static final TaskType TWENTY_TWO = new TaskType((byte) 22);
    public static final TaskType TWENTY_THREE = new TaskType((byte) 23);
    public static final TaskType TWENTY_FOUR = new TaskType((byte) 24);
    public static final TaskType LONG_QUEUING_THRESHOLD = new TaskType((byte) 25);
    public static final TaskType WINDOW_INTERVAL = new TaskType((byte) 26);
    public static final TaskType TWENTY_SEVEN = new TaskType((byte) 27);

    public TaskType(byte kind) {
        this.kind = kind;
    }

    public static final Set singletonSet(EventTarget target, DelegatingExecutorService executorService) {
        // With the event-listener flag off the result is an empty immutable set; otherwise it
        // holds one listener that wraps the target with the given executor.
        if (((Boolean) AdFeatureFlags.eventListenerFlag.getValue()).booleanValue()) {
            return Collections.singleton(new EventTargetListener(target, executorService));
        }
        return Collections.emptySet();
    }

    @Override
    public final Object apply(Component component) {
        RequestComponent requestComponent = (RequestComponent) component;
        // Pairs the configuration from the component's provider instance with the component's own
        // options.
        return new ConfigBundle(((ConfigSource) requestComponent.configProvider.instance).getConfig(), requestComponent.options);
    }

    /**
     * Builds a fresh array of new extractors on every call, so no instance is shared between
     * callers.
     */
    @Override
    public final StreamExtractor[] createServices() {
        AtomicInteger nextId = SessionIds.NEXT_ID;
        HeaderStreamExtractor headerExtractor = new HeaderStreamExtractor();
        FrameStreamExtractor frameExtractor = new FrameStreamExtractor();
        Object defaultFactory = TrackStreamExtractor.DEFAULT_FACTORY;
        ItemSource emptySource = CollectionDefaults.EMPTY_SOURCE;
        ItemList emptyList = ItemList.EMPTY;
        TimeSource timeSource = TimeSources.SYSTEM;
        // The array order is header, frame, then a track extractor built with the system time
        // source, 32 and an empty list.
        return new StreamExtractor[]{headerExtractor, frameExtractor, new TrackStreamExtractor(timeSource, 32, emptyList)};
    }

    @Override
    public final void dispatch(Object obj) {
        byte b = this.kind;
        // Both callback locals sit outside the switch because all cases share one scope; each
        // video branch uses its own local.
        VideoCallbacks callback = null;
        VideoCallbacks callback2 = null;
        switch (b) {
            // Kinds 10, 11, 12, 14, 15, 18, 20 and 21 each call one no-argument method on the type
            // their case casts to; an object of another type fails with a ClassCastException.
            case 10:
                ((AdEventSink) obj).onAdEvent();
                break;
            case 11:
                ((AdStateListener) obj).onStarted();
                break;
            case 12:
                ((AdStateListener) obj).onFinished();
                break;
            case 14:
                ((AdPresenter) obj).onShown();
                break;
            case 15:
                ((AdPresenter) obj).onHidden();
                break;
            case 16: {
                // Locks the session and then its state holder, so keep that order wherever both
                // are taken. The state is read under the holder's lock, but the listener is called
                // after that lock is released, still under the session lock.
                PlaybackSession session = (PlaybackSession) obj;
                synchronized (session) {
                    PlaybackController controller = session.controller;
                    // A controller that needs a reset is reset, and no state is reported for this
                    // event.
                    if (controller.needsReset()) {
                        controller.reset();
                    } else {
                        StateHolder stateHolder = controller.stateHolder;
                        StateListener stateListener = controller.stateListener;
                        int state;
                        synchronized (stateHolder) {
                            state = stateHolder.state;
                        }
                        stateListener.onState(state);
                    }
                }
                break;
            }
            // Any kind without its own case, such as 3, 4 or 27, ends up here and reports video
            // end.
            default: {
                VideoControllerBinder callback3 = ((VideoAdWrapper) obj).ad.getVideoController();
                if (callback3 != null) {
                    // A RemoteException while fetching the callbacks leaves the callback null, so
                    // nothing is called and nothing is logged.
                    try {
                        callback2 = callback3.getVideoCallbacks();
                    } catch (RemoteException e) {
                    }
                }
                if (callback2 != null) {
                    try {
                        callback2.onVideoEnd();
                    } catch (RemoteException e2) {
                        int level = Logger2.logLevel;
                        Logger2.logError("Unable to call onVideoEnd()", e2);
                    }
                }
                break;
            }
            case 18:
                ((AdLoadListener) obj).onLoaded();
                break;
            case 20:
                ((AdClickListener) obj).onClicked();
                break;
            case 21:
                ((AdImpressionListener) obj).onImpression();
                break;
            case 22: {
                PendingCallback pending = (PendingCallback) obj;
                // Delivers at most once: the delivered flag is set only after handle returns, so
                // if handle throws, the callback stays pending and can run again.
                if (!pending.delivered) {
                    pending.handler.handle(pending.key, pending.value);
                    pending.delivered = true;
                    break;
                }
                break;
            }
            case 23: {
                // Kind 23 takes the same steps as the default branch but calls onVideoEvent
                // instead.
                VideoControllerBinder callback4 = ((VideoAdWrapper) obj).ad.getVideoController();
                if (callback4 != null) {
                    try {
                        callback = callback4.getVideoCallbacks();
                    } catch (RemoteException e3) {
                    }
                }
                if (callback != null) {
                    try {
                        callback.onVideoEvent();
                    } catch (RemoteException e4) {
                        int level = Logger2.logLevel;
                        Logger2.logError("Unable to call onVideoEnd()", e4);
                    }
                }
                break;
            }
        }
    }

    /**
     * Each branch calls the supplier of its flag group before reading one flag from its factory,
     * and returns the value boxed as an Object.
     */
    @Override
    public final Object getValue() {
        byte b = this.kind;
        switch (b) {
            // The flag is read as a Long and narrowed to int, so a value above Integer.MAX_VALUE
            // wraps: 2,147,483,648 becomes -2,147,483,648.
            case 4: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (int) ((Long) UploadFlagsImpl.factory.longFlag(10L, 79, "measurement.upload.max_realtime_events_per_day").get()).longValue();
            }
            case 5: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (String) UploadFlagsImpl.factory.stringFlag("measurement.sgtm.google_signal.url", 16, "https://app-measurement.com/s/d").get();
            }
            case 6: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (String) UploadFlagsImpl.factory.stringFlag("", 47, "de.aboutyou.mobile.app:100,de.zalando.prive:100,it.gruppobper.ams.android.bper:100").get();
            }
            case 7: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (Long) UploadFlagsImpl.factory.longFlag(7200000L, 57, "measurement.sgtm.upload.retry_max_wait").get();
            }
            case 9: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (Long) UploadFlagsImpl.factory.longFlag(20000L, 43, "").get();
            }
            case 13: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (Long) UploadFlagsImpl.factory.longFlag(86400000L, 5, "measurement.config.cache_time").get();
            }
            case 17: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (Long) UploadFlagsImpl.factory.longFlag(600000L, 53, "measurement.sgtm.upload.min_delay_after_background").get();
            }
            case 19: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                // Kind 19 reads a different flag holder and a boolean factory, unlike the other
                // kinds.
                SgtmFlags currentFlags = (SgtmFlags) SgtmFlagsHolder.instance.supplier.value;
                return (Boolean) SgtmFlags.factory.booleanFlag("", false, 3).get();
            }
            case 25: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (Long) UploadFlagsImpl.factory.longFlag(14400000L, 39, "measurement.sgtm.batch.long_queuing_threshold").get();
            }
            case 26: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (Long) UploadFlagsImpl.factory.longFlag(3600000L, 84, "measurement.upload.window_interval").get();
            }
            // The fallback for every kind not listed, including 3 and 27, reads the debug upload
            // interval.
            default: {
                List registeredFlags = MeasurementFlagRegistry.flags;
                UploadFlags.supplier.get();
                return (Long) UploadFlagsImpl.factory.longFlag(1000L, 9, "measurement.upload.debug_upload_interval").get();
            }
        }
    }

    /**
     * Errors are dropped without any handling.
     */
    @Override
    public final void onError(Throwable th) {
    }

    /**
     * The object must be a ReleasableResource; any other type fails with a ClassCastException.
     */
    @Override
    public final void shutdown(Object obj) {
        ((ReleasableResource) obj).release();
    }
}
