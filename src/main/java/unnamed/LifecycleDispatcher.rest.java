/*
 * Routes each activity lifecycle event to a behaviour chosen by kind, with target holding whatever
 * state that behaviour needs. Kind 0 keeps a LinkedHashSet of started activities and posts a
 * "phone" vehicle event to DriveSessionRecorder saying whether any are left. Kind 1 keeps an
 * ArrayDeque of notification message ids so that an intent carrying an id already seen is handled
 * only once. Kind 3 wraps each event in a task for a TaskExecutor2, while the remaining kinds
 * treat target as a ContextHolder2 whose service is a MeasurementRuntime and feed its
 * ScreenTracker, MapFeatureController and TaskQueue. Every callback casts target without checking,
 * so the kind and the target type must match.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Chooses the branch in every callback's switch; it is fixed at construction together with
     * target.
     */
    public final byte kind;
    /**
     * LinkedHashSet for kind 0, ArrayDeque for kind 1, TaskExecutor2 for kind 3 and ContextHolder2
     * for the measurement branches; a mismatch shows up as a ClassCastException in the first
     * callback that casts it.
     */
    public final Object target;

    /**
     * For kinds whose target is supplied by the caller; the object is stored as given.
     */
    public LifecycleDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Builds the collection itself: an ArrayDeque of initial capacity 10 for kind 1 and a
     * LinkedHashSet for any other value, so kind 3 or the measurement kinds built this way would
     * fail on their casts.
     */
    public LifecycleDispatcher(byte b) {
        this.kind = b;
        switch (b) {
            case 1:
                this.target = new ArrayDeque(10);
                return;
            default:
                this.target = new LinkedHashSet();
                return;
        }
    }

    private final void noopCreate(Activity activity, Bundle bundle) {
    }

    private final void noopDestroy(Activity activity) {
    }

    private final void noopPause(Activity activity) {
    }

    private final void noopPostDestroy(Activity activity) {
    }

    private final void noopPreDestroy(Activity activity) {
    }

    private final void noopPreStop(Activity activity) {
    }

    private final void noopPrePause(Activity activity) {
    }

    private final void noopResume(Activity activity) {
    }

    private final void noopSaveState(Activity activity, Bundle bundle) {
    }

    private final void noopStart(Activity activity) {
    }

    private final void noopStop(Activity activity) {
    }

    private final void noopPreResume(Activity activity) {
    }

    private final void noopCreateExtra(Activity activity, Bundle bundle) {
    }

    /**
     * Reads the notification's analytics bundle from the intent extras, skipping intents whose
     * message id is already in the deque, and logs conversion and open events when the bundle asks
     * for it.
     */
    public void handleNotificationIntent(Intent intent) {
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        Bundle bundle = null;
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The id is looked up under "google.message_id" first and under "message_id" only
                // when the first key is absent.
                String string = extras.getString("google.message_id");
                if (string == null) {
                    string = extras.getString("message_id");
                }
                // With a null or empty id there is nothing to deduplicate on, so the analytics
                // bundle is read without recording anything in the deque.
                if (TextUtils.isEmpty(string)) {
                    bundle = extras.getBundle("gcm.n.analytics_data");
                } else if (arrayDeque.contains(string)) {
                    // A repeated id means the same notification was delivered again; returning
                    // here keeps its events from being logged twice.
                    return;
                } else {
                    arrayDeque.add(string);
                    bundle = extras.getBundle("gcm.n.analytics_data");
                }
            }
        } catch (RuntimeException e) {
            // A failure while reading the extras is only logged; bundle keeps whatever it held,
            // normally null, and a null bundle fails the check below so nothing is logged.
            Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e);
        }
        // Analytics run only when the bundle's "google.c.a.e" value is exactly "1"; a missing
        // bundle or any other value ends the method here.
        if (bundle == null ? false : "1".equals(bundle.getString("google.c.a.e"))) {
            if (bundle != null) {
                // "google.c.a.tc" equal to "1" turns on conversion tracking: the campaign id from
                // "google.c.a.c_id" is set as the "_ln" user property and sent in a "_cmp" event.
                if ("1".equals(bundle.getString("google.c.a.tc"))) {
                    AnalyticsConnector analyticsConnector = (AnalyticsConnector) FirebaseApp.getInstance().get(AnalyticsConnector.class);
                    // Level 3 is Log.DEBUG, so these messages appear only when debug logging is
                    // enabled for the tag.
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Received event with track-conversion=true. Setting user property and reengagement event");
                    }
                    if (analyticsConnector != null) {
                        String string2 = bundle.getString("google.c.a.c_id");
                        AnalyticsConnectorImpl analyticsConnectorImpl = (AnalyticsConnectorImpl) analyticsConnector;
                        // The "_ln" property task is queued only when both the origin "fcm" and
                        // the name "_ln" pass EventNameValidator; the "_cmp" event below is logged
                        // either way.
                        if (EventNameValidator.isValidOrigin("fcm") && EventNameValidator.isValidName("fcm", "_ln")) {
                            TaskExecutor2 taskExecutor2 = analyticsConnectorImpl.a.a;
                            taskExecutor2.execute(new ServiceEventTask(taskExecutor2, "fcm", "_ln", string2, true));
                        }
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("source", "Firebase");
                        bundle2.putString("medium", "notification");
                        bundle2.putString("campaign", string2);
                        analyticsConnectorImpl.logEvent("fcm", "_cmp", bundle2);
                    } else {
                        Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing");
                    }
                } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property");
                }
            }
            // Runs for every bundle that passed the "google.c.a.e" check, whether conversion
            // tracking ran or not.
            AnalyticsUtils.markEvent(bundle, "_no");
        }
    }

    /**
     * Finds a deep-link URI for a newly created activity and queues a DeepLinkTask for it, then
     * always records the creation with the ScreenTracker.
     */
    public void trackActivityCreated(ActivityRef activityRef, Bundle bundle) {
        ContextHolder2 contextHolder2 = (ContextHolder2) this.target;
        MeasurementRuntime measurementRuntime = (MeasurementRuntime) contextHolder2.service;
        try {
            ServiceLogger serviceLogger = measurementRuntime.logger;
            MeasurementRuntime.checkInitialized(serviceLogger);
            serviceLogger.debugLog.log("onActivityCreated");
            Intent intent = activityRef.intent;
            if (intent != null) {
                Uri data = intent.getData();
                if (data == null || !data.isHierarchical()) {
                    // Fall back to the Play Store referral URL when the intent carries no usable URI
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        String string = extras.getString("com.android.vending.referral_url");
                        if (!TextUtils.isEmpty(string)) {
                            data = Uri.parse(string);
                        } else {
                            data = null;
                        }
                    } else {
                        data = null;
                    }
                }
                // Only a hierarchical URI has query parameters to read, so an opaque URI, whether
                // from the intent data or from the referral extra, produces no task.
                if (data != null && data.isHierarchical()) {
                    MeasurementRuntime.checkPresent(measurementRuntime.nameValidator);
                    // The source is "gs" when UriUtils.isGoogleSource accepts the intent and
                    // "auto" otherwise; the "referrer" query parameter is null when the URI has
                    // none.
                    String str = UriUtils.isGoogleSource(intent) ? "gs" : "auto";
                    String queryParameter = data.getQueryParameter("referrer");
                    // A null saved-state bundle marks a fresh creation rather than a re-creation
                    // after the activity's state was saved.
                    boolean firstCreate = bundle == null;
                    TaskQueue taskQueue = measurementRuntime.taskQueue;
                    MeasurementRuntime.checkInitialized(taskQueue);
                    taskQueue.enqueue(new DeepLinkTask(this, firstCreate, data, str, queryParameter));
                }
            }
        } catch (RuntimeException e) {
            ServiceLogger serviceLogger2 = measurementRuntime.logger;
            MeasurementRuntime.checkInitialized(serviceLogger2);
            serviceLogger2.errorLog.logWithValue(e, "Throwable caught in onActivityCreated");
        } finally {
            ScreenTracker screenTracker = measurementRuntime.screenTracker;
            MeasurementRuntime.checkActive(screenTracker);
            screenTracker.recordCreated(activityRef, bundle);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.kind) {
            case 0:
                // Calling getClass on the activity throws a NullPointerException at once if it is
                // null; nothing else is done for kind 0 on creation.
                activity.getClass();
                return;
            case 1:
                Intent intent = activity.getIntent();
                if (intent != null) {
                    // On API 25 and below the intent is handled in a later main-looper message
                    // through an ExecutorTask of kind 24; newer versions handle it inline.
                    if (Build.VERSION.SDK_INT <= 25) {
                        new Handler(Looper.getMainLooper()).post(new ExecutorTask(this, intent, (byte) 24));
                        return;
                    } else {
                        handleNotificationIntent(intent);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                return;
            case 3:
                // Kind 3 does no work on the calling thread: every event becomes a task on the
                // TaskExecutor2 target; creation passes the saved bundle along with the
                // ActivityRef.
                ActivityRef activityRef = ActivityRef.fromActivity(activity);
                ActivityCallbackTask task = new ActivityCallbackTask(this, bundle, activityRef);
                ((TaskExecutor2) this.target).execute(task);
                return;
            default:
                trackActivityCreated(ActivityRef.fromActivity(activity), bundle);
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                activity.getClass();
                LinkedHashSet linkedHashSet = (LinkedHashSet) obj;
                // remove returns false when onActivityStopped already took the activity out, so no
                // second event is posted. For example, with two started activities one stop posts
                // true, the next stop posts false, and a later destroy posts nothing.
                if (linkedHashSet.remove(activity)) {
                    Application app2 = DriveSessionRecorder.app;
                    if (app2 != null) {
                        DriveSessionRecorder.postVehicleEvent(app2, "phone", !linkedHashSet.isEmpty());
                        return;
                    } else {
                        Objects2.failUninitialized("app");
                        // When DriveSessionRecorder.app was never set, failUninitialized is
                        // called, and if it returns, throw null raises a NullPointerException.
                        throw null;
                    }
                } else {
                    return;
                }
            case 1:
                return;
            case 3:
                ActivityRef activityRef = ActivityRef.fromActivity(activity);
                // The byte passed to ActivityTask encodes the event: 0 started, 1 resumed, 2
                // paused, 3 stopped and 4 destroyed.
                ActivityTask task = new ActivityTask(this, activityRef, (byte) 4);
                ((TaskExecutor2) obj).execute(task);
                return;
            default:
                trackActivityDestroyed(ActivityRef.fromActivity(activity));
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                activity.getClass();
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                ActivityRef activityRef = ActivityRef.fromActivity(activity);
                ActivityTask task = new ActivityTask(this, activityRef, (byte) 2);
                ((TaskExecutor2) obj).execute(task);
                return;
            default:
                trackActivityPaused(ActivityRef.fromActivity(activity));
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                activity.getClass();
                return;
            case 1:
                return;
            case 3:
                ActivityRef activityRef = ActivityRef.fromActivity(activity);
                ActivityTask task = new ActivityTask(this, activityRef, (byte) 1);
                ((TaskExecutor2) obj).execute(task);
                return;
            default:
                trackActivityResumed(ActivityRef.fromActivity(activity));
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.kind) {
            case 0:
                activity.getClass();
                bundle.getClass();
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                ActivityRef activityRef = ActivityRef.fromActivity(activity);
                ResultHolder holder = new ResultHolder();
                ActivityCallbackTask task = new ActivityCallbackTask(this, activityRef, holder);
                ((TaskExecutor2) this.target).execute(task);
                // The save-state task fills the holder; what awaitBundle returns within the 50
                // limit is merged into the outgoing bundle, and a null result leaves that bundle
                // unchanged.
                Bundle harvested = holder.awaitBundle(50L);
                if (harvested != null) {
                    bundle.putAll(harvested);
                    return;
                }
                return;
            default:
                // Writes the tracked screen for this activity's task into the saved state so it
                // can be read back after re-creation.
                saveScreenState(ActivityRef.fromActivity(activity), bundle);
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                activity.getClass();
                Set set = (LinkedHashSet) obj;
                // An empty set means no activity was started before this one, so the Bluetooth
                // profiles are connected only on the first start.
                if (set.isEmpty()) {
                    BluetoothConnectionManager bluetoothConnectionManager = BluetoothConnectionManager.INSTANCE;
                    Application app2 = DriveSessionRecorder.app;
                    if (app2 != null) {
                        bluetoothConnectionManager.connectBluetoothProfiles(app2);
                    } else {
                        Objects2.failUninitialized("app");
                        throw null;
                    }
                }
                set.add(activity);
                Application app3 = DriveSessionRecorder.app;
                if (app3 != null) {
                    // After the add the set is never empty, so starting any activity reports the
                    // phone as active.
                    DriveSessionRecorder.postVehicleEvent(app3, "phone", true);
                    return;
                } else {
                    Objects2.failUninitialized("app");
                    throw null;
                }
            case 1:
                return;
            case 2:
                return;
            case 3:
                ActivityRef activityRef = ActivityRef.fromActivity(activity);
                ActivityTask task = new ActivityTask(this, activityRef, (byte) 0);
                ((TaskExecutor2) obj).execute(task);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                activity.getClass();
                LinkedHashSet linkedHashSet = (LinkedHashSet) obj;
                // Unlike onActivityDestroyed, the event is posted even if the activity was not in
                // the set, reporting whether any started activity remains.
                linkedHashSet.remove(activity);
                Application app2 = DriveSessionRecorder.app;
                if (app2 != null) {
                    DriveSessionRecorder.postVehicleEvent(app2, "phone", !linkedHashSet.isEmpty());
                    return;
                } else {
                    Objects2.failUninitialized("app");
                    throw null;
                }
            case 1:
                return;
            case 2:
                return;
            case 3:
                ActivityRef activityRef = ActivityRef.fromActivity(activity);
                ActivityTask task = new ActivityTask(this, activityRef, (byte) 3);
                ((TaskExecutor2) obj).execute(task);
                return;
            default:
                return;
        }
    }

    public void trackActivityDestroyed(ActivityRef activityRef) {
        // Clears the tracked current activity if it is the one being destroyed, then drops the
        // stored screen for its task id.
        ScreenTracker screenTracker = ((MeasurementRuntime) ((ContextHolder2) this.target).service).screenTracker;
        MeasurementRuntime.checkActive(screenTracker);
        synchronized (screenTracker.lock) {
            if (Objects.equals(screenTracker.currentRef, activityRef)) {
                screenTracker.currentRef = null;
            }
        }
        // The screens map is left untouched when measurement config is disabled.
        if (!((MeasurementRuntime) screenTracker.app).config.isEnabled()) {
            return;
        }
        screenTracker.screens.remove(Integer.valueOf(activityRef.taskId));
    }

    public void trackActivityPaused(ActivityRef activityRef) {
        MeasurementRuntime measurementRuntime = (MeasurementRuntime) ((ContextHolder2) this.target).service;
        ScreenTracker screenTracker = measurementRuntime.screenTracker;
        MeasurementRuntime.checkActive(screenTracker);
        // Both flags change under the tracker's lock so that a reader never sees the tracker as
        // resumed and paused at once.
        synchronized (screenTracker.lock) {
            screenTracker.resumed = false;
            screenTracker.paused = true;
        }
        MeasurementRuntime measurementRuntime2 = (MeasurementRuntime) screenTracker.app;
        // getClass here is a null check on the clock before the time is read from SystemClock.
        measurementRuntime2.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // With config disabled the current screen is dropped and only the pause time is saved;
        // with it enabled the screen is rebuilt, the current one moves to previousScreen and a
        // ScreenCloseTask gets the built screen with the pause time.
        if (!measurementRuntime2.config.isEnabled()) {
            screenTracker.currentScreen = null;
            TaskQueue taskQueue = measurementRuntime2.taskQueue;
            MeasurementRuntime.checkInitialized(taskQueue);
            taskQueue.enqueue(new ScreenSaveTask(screenTracker, elapsedRealtime));
        } else {
            TimedEntry screen = screenTracker.buildScreen(activityRef);
            screenTracker.previousScreen = screenTracker.currentScreen;
            screenTracker.currentScreen = null;
            TaskQueue taskQueue2 = measurementRuntime2.taskQueue;
            MeasurementRuntime.checkInitialized(taskQueue2);
            taskQueue2.enqueue(new ScreenCloseTask(screenTracker, screen, elapsedRealtime));
        }
        // The map feature controller receives its own pause timestamp through a MapStateTask of
        // kind 1, after the screen work and whichever branch ran.
        MapFeatureController mapFeatureController = measurementRuntime.mapFeatures;
        MeasurementRuntime.checkActive(mapFeatureController);
        MeasurementRuntime measurementRuntime3 = (MeasurementRuntime) mapFeatureController.app;
        measurementRuntime3.clock.getClass();
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        TaskQueue taskQueue3 = measurementRuntime3.taskQueue;
        MeasurementRuntime.checkInitialized(taskQueue3);
        taskQueue3.enqueue(new MapStateTask(mapFeatureController, elapsedRealtime2, (byte) 1));
    }

    public void trackActivityResumed(ActivityRef activityRef) {
        // Sends the resume time to the map features, marks the tracker resumed, switches it to
        // this activity if needed, then restores or rebuilds the current screen.
        MeasurementRuntime measurementRuntime = (MeasurementRuntime) ((ContextHolder2) this.target).service;
        MapFeatureController mapFeatureController = measurementRuntime.mapFeatures;
        MeasurementRuntime.checkActive(mapFeatureController);
        MeasurementRuntime measurementRuntime2 = (MeasurementRuntime) mapFeatureController.app;
        measurementRuntime2.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        TaskQueue taskQueue = measurementRuntime2.taskQueue;
        MeasurementRuntime.checkInitialized(taskQueue);
        // Kind 0 of MapStateTask marks the resume, mirroring kind 1 in trackActivityPaused.
        taskQueue.enqueue(new MapStateTask(mapFeatureController, elapsedRealtime, (byte) 0));
        ScreenTracker screenTracker = measurementRuntime.screenTracker;
        MeasurementRuntime.checkActive(screenTracker);
        synchronized (screenTracker.lock) {
            screenTracker.resumed = true;
            // Only a change of activity resets paused and, when config is enabled, clears the
            // pending screen through a ScreenClearTask of kind 1; resuming the same activity keeps
            // both.
            if (!Objects.equals(activityRef, screenTracker.currentRef)) {
                synchronized (screenTracker.lock) {
                    screenTracker.currentRef = activityRef;
                    screenTracker.paused = false;
                }
                MeasurementRuntime measurementRuntime3 = (MeasurementRuntime) screenTracker.app;
                if (measurementRuntime3.config.isEnabled()) {
                    screenTracker.pendingScreen = null;
                    TaskQueue taskQueue2 = measurementRuntime3.taskQueue;
                    MeasurementRuntime.checkInitialized(taskQueue2);
                    taskQueue2.enqueue(new ScreenClearTask(screenTracker, (byte) 1));
                }
            }
        }
        MeasurementRuntime measurementRuntime4 = (MeasurementRuntime) screenTracker.app;
        // With config disabled the pending screen becomes current and the method stops after a
        // ScreenClearTask of kind 0, skipping the rebuild and the save below.
        if (!measurementRuntime4.config.isEnabled()) {
            screenTracker.currentScreen = screenTracker.pendingScreen;
            TaskQueue taskQueue4 = measurementRuntime4.taskQueue;
            MeasurementRuntime.checkInitialized(taskQueue4);
            taskQueue4.enqueue(new ScreenClearTask(screenTracker, (byte) 0));
            return;
        }
        // The screen is rebuilt from the ActivityRef and stored under the activity's class name
        // before ScreenSaveTask records the resume time.
        TimedEntry screen = screenTracker.buildScreen(activityRef);
        screenTracker.updateScreen(activityRef.className, screen, false);
        ScreenEventHandler screenEventHandler = ((MeasurementRuntime) screenTracker.app).screenHelper;
        MeasurementRuntime.checkReady(screenEventHandler);
        MeasurementRuntime measurementRuntime5 = (MeasurementRuntime) screenEventHandler.app;
        measurementRuntime5.clock.getClass();
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        TaskQueue taskQueue5 = measurementRuntime5.taskQueue;
        MeasurementRuntime.checkInitialized(taskQueue5);
        taskQueue5.enqueue(new ScreenSaveTask(screenEventHandler, elapsedRealtime2));
    }

    /**
     * Writes the tracked screen for the activity's task into the saved-state bundle under
     * "com.google.app_measurement.screen_service".
     */
    public void saveScreenState(ActivityRef activityRef, Bundle bundle) {
        ScreenTracker screenTracker = ((MeasurementRuntime) ((ContextHolder2) this.target).service).screenTracker;
        MeasurementRuntime.checkActive(screenTracker);
        // Nothing is written when config is disabled, when there is no bundle, or when no screen
        // is stored for activityRef.taskId; the "id", "name" and "referrer_name" entries come from
        // the screen's expiresAt, key and value fields.
        if (((MeasurementRuntime) screenTracker.app).config.isEnabled() && bundle != null) {
            TimedEntry screen = (TimedEntry) screenTracker.screens.get(activityRef.taskId);
            if (screen != null) {
                Bundle bundle2 = new Bundle();
                bundle2.putLong("id", screen.expiresAt);
                bundle2.putString("name", screen.key);
                bundle2.putString("referrer_name", screen.value);
                bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
            }
        }
    }
}
