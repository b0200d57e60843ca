/*
 * Runs one deferred action picked by kind, casting target and argument to the types that branch
 * expects, so a kind paired with the wrong objects throws ClassCastException when run. The
 * branches cover an invite report, ending a scheduled job, map camera and marker updates, a
 * throttled integrity check, listener fan-out, latch-guarded scheduling, text-to-speech timeouts,
 * ads SDK callbacks and lifecycle forwarding. Kinds 5, 9 and 16, and any value above 23, match no
 * branch, so running them does nothing.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.android.billingclient.api.BillingClient;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Share.InstallReferrerService;
import com.quatedor.radar.speedcam.TTSService;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of several deferred actions, selected by {@link #kind}, on a target with an argument.
 */
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * The constructor takes target, argument, kind in that order, which differs from the order of
     * the fields.
     */
    public DispatchRunnable(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        if (kind == 0) {
            InstallReferrerService service = (InstallReferrerService) this.target;
            String ref = (String) this.argument;
            int jobId = InstallReferrerService.JOB_ID;
            HttpTask task = new HttpTask(service.getApplicationContext());
            // If the task's context reference yields null, the branch ends without sending
            // anything.
            Context context = (Context) task.contextRef.get();
            if (context != null) {
                task.callback = null;

                // A null or empty referrer sends nothing; with ref "abc" the posted body is "new="
                // plus the app id, then "&ref=abc".
                if (ref != null && !ref.isEmpty()) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append("new=");
                        sb.append(RadarHelper.getOrCreateAppId(context));
                        sb.append("&ref=");
                        sb.append(ref);
                        task.execute("https://api.example/invites.php", sb.toString());
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
            }
        } else if (kind == 1) {
            JobService service = (JobInfoSchedulerService) this.target;
            JobParameters params = (JobParameters) this.argument;
            int jobId = JobInfoSchedulerService.a;
            // Passing false to jobFinished tells the scheduler the job is done and should not be
            // rescheduled.
            service.jobFinished(params, false);
        } else if (kind == 2) {
            RadarMapFragment e = (RadarMapFragment) this.target;
            SearchService search = (SearchService) this.argument;
            int requestCode = RadarMapFragment.REQUEST_CODE;
            e.showSelectedLocation(search.getLocation());
        } else if (kind == 3) {
            RadarMapFragment e = (RadarMapFragment) this.target;
            LatLngBounds b = (LatLngBounds) this.argument;
            int requestCode = RadarMapFragment.REQUEST_CODE;
            e.prepareCameraUpdate();

            CameraPosition prev = e.map.getCameraPosition();
            Checks.checkNotNull(prev, "previous must not be null.");

            // Keep target and zoom, reset tilt and bearing
            CameraPosition buf = new CameraPosition(prev.target, prev.zoom, 0.0F, 0.0F);

            // The animation keeps the current target and zoom and only levels tilt and bearing;
            // the callback gets the fragment and the bounds b, tagged 13, for when the animation
            // ends.
            e.map.animateCamera(CameraUpdates.newCameraPosition(buf), new TaggedCallback(e, b, false, (byte) 13));
        } else if (kind == 4) {
            RadarMapFragment e = (RadarMapFragment) this.target;
            ArrayList markers = (ArrayList) this.argument;
            int requestCode = RadarMapFragment.REQUEST_CODE;
            // Zooming to the markers needs three things: navigation mode off or the repository
            // active, alert slot 3 enabled, and a cluster size above zero.
            if ((!e.navigationMode || e.radarRepository.active) && e.alertEnabled[3] && e.clusterSize > 0) {
                e.zoomToMarkers(markers);
                if (e.cameraHelper != null) {
                    e.scheduleUpdate();
                }
            }

            // The loaded flag and the route reset apply whether or not the zoom ran above.
            e.databaseLoaded = true;
            e.resetRoute("radar database refreshed");
            if ((!e.navigationMode || e.radarRepository.active) && !markers.isEmpty()) {
                RouteData route = e.currentRoute;
                // A nearby-alert task starts only with a route that has points, a live context,
                // and the route preference, which is on unless the user turned it off.
                if (route != null && route.points != null && e.getContext() != null
                        && PrefsNames.getDefaultPreferences(e.getContext()).getBoolean(e.getString(R.string.pref_route), true)) {
                    (e.nearbyAlertTask = new NearbyAlertTask(e, true)).execute(new String[][]{e.currentRoute.points});
                }
            }
        } else if (kind == 6) {
            Context context = (Context) this.target;
            AppUpdateTask updateTask = (AppUpdateTask) this.argument;

            try {
                // At most one attempt per 24 hours
                synchronized (PlayIntegrityHelper.class) {
                    SharedPreferences prefs = context.getSharedPreferences("play_integrity_usage", 0);
                    long tsMs = System.currentTimeMillis();
                    // With no stored stamp, the first attempt always goes ahead.
                    if (prefs.contains("last_attempt_ms")) {
                        long lastMs = prefs.getLong("last_attempt_ms", 0L);
                        // A clock at or before the last stamp also blocks; with lastMs 1000, tsMs
                        // 86,400,999 is blocked and 86,401,000 passes.
                        if (tsMs <= lastMs || tsMs - lastMs < 86400000L) {
                            return;
                        }
                    }

                    // The stamp is written with a synchronous commit before the attempt, so a
                    // failed write returns without trying rather than attempting without a record.
                    boolean saved = prefs.edit()
                            .putLong("last_attempt_ms", tsMs)
                            .commit();
                    if (!saved) {
                        return;
                    }
                }

                updateTask.pendingTask.continueWithTask(updateTask.executor, new TaskExecutor(updateTask, (byte) 1))
                        .addOnCompleteListener(PlayIntegrityHelper.executor, new TaggedListener((byte) 11));
            } catch (Exception ignored) {
                // Any exception from the throttle or from chaining the task is logged and not
                // rethrown.
                Object[] args = new Object[0];
                LogTree.error(args);
            }
        } else if (kind == 7) {
            ListenerRegistry registry = (ListenerRegistry) this.target;
            ListenerEvent event = (ListenerEvent) this.argument;
            ArrayList listeners;
            synchronized (registry.lock) {
                // Listeners are copied under the lock and called outside it, so a listener that
                // adds or removes listeners during onEvent does not change the current pass.
                listeners = new ArrayList<>(registry.listeners);
            }

            int size = listeners.size();

            for (int i = 0; i < size; i++) {
                EventListener4 listener = (EventListener4) listeners.get(i);
                listener.onEvent(event, false);
            }
        } else if (kind == 8) {
            ((ResultDispatcher) this.target).dispatch((ArrayList) this.argument);
        } else if (kind == 10) {
            LatchedWorker worker = (LatchedWorker) this.target;
            CountDownLatch latch = (CountDownLatch) this.argument;

            try {
                RequestHolder holder = worker.holder;
                RequestPriority priority = RequestPriority.HIGHEST;
                RequestBuilder request = ((RequestBuilder) holder.request).withPriority(priority);
                JobScheduler2.getInstance().scheduler.schedule(request, 1);
            } catch (Exception ignored) {
            }

            // The latch is counted down even when scheduling threw, so a thread waiting on it is
            // released either way.
            latch.countDown();
        } else if (kind == 11) {
            FontCallback callback = (FontCallback) this.target;
            Typeface typeface = (Typeface) this.argument;
            callback.onFontLoaded(typeface);
        } else if (kind == 12) {
            ResultCallback5 callback = (ResultCallback5) this.target;
            callback.onResult((CallbackResult) this.argument);
        } else if (kind == 13) {
            CarScreen screen = (CarScreen) this.target;
            LifecycleEvent event = (LifecycleEvent) this.argument;
            LifecycleStateHolder registry = screen.registry;
            // Events are forwarded only once the state has reached at least INITIALIZED; earlier
            // ones are dropped.
            if (registry.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                if (event == LifecycleEvent.ON_DESTROY) {
                    // On ON_DESTROY the observer is removed before the event is handled, so it
                    // receives nothing after this.
                    screen.owner.removeObserver(screen.observer);
                }

                registry.handleEvent(event);
            }
        } else if (kind == 14) {
            SdkProperties.c((InitializationListener) this.target, (String) this.argument);
        } else if (kind == 15) {
            SdkProperties.b((IUnityAdsInitializationListener) this.target, (String) this.argument);
        } else if (kind == 17) {
            TTSService service = (TTSService) this.target;
            SpeechRequest request = (SpeechRequest) this.argument;
            boolean initialized = TTSService.sInitialized;
            Object lock = TTSService.LOCK;
            synchronized (lock) {
                // Acts only if the service is live, is still the current instance, and this
                // request is still current; a request that was already replaced is ignored.
                if (!service.destroyed && TTSService.instance == service && service.currentRequest == request) {
                    TTSService.stopPlayback();
                    service.currentRequest = null;
                    Object[] args = new Object[0];
                    LogTree.debug(args);
                    // The service asks to stop, by its own start id, only when no speech is
                    // queued.
                    if (TTSService.queue.isEmpty()) {
                        service.stopSelfResult(service.startId);
                    }
                }
            }
        } else if (kind == 18) {
            TTSService service = (TTSService) this.target;
            String utteranceId = (String) this.argument;
            boolean initialized = TTSService.sInitialized;
            // The error, with code -7, is reported only while this utterance is still current and
            // has not completed.
            if (service.isCurrentUtterance(utteranceId) && !service.completed) {
                service.reportError(-7, utteranceId);
            }
        } else if (kind == 19) {
            SessionManager session = (SessionManager) this.target;
            ActionParam param = (ActionParam) this.argument;
            ((TaggedCallback) session.callback).dispatch(param, 3);
        } else if (kind == 20) {
            Runnable action = (Runnable) this.target;
            Releasable releasable = (Releasable) this.argument;
            try {
                action.run();
            } finally {
                // The release in finally runs even when the action throws.
                releasable.release();
            }
        } else if (kind == 21) {
            UnityAdsImplementation.b((IUnityAdsLoadListener) this.target, (String) this.argument);
        } else if (kind == 22) {
            ListHolderPair pair = (ListHolderPair) this.target;
            List list = (List) this.argument;
            ((ListConsumer) pair.second).accept((String) pair.first, list);
        } else if (kind == 23) {
            PendingRequest request = (PendingRequest) this.target;
            RequestCallback2 callback = (RequestCallback2) this.argument;
            // A cancelled request is neither given the callback nor bound to it.
            if (!request.cancelled) {
                request.callback = callback;
                callback.bind(request);
            }
        }
    }
}
