/*
 * Runs one of many small, unrelated jobs, picked by a byte type code and applied to one stored
 * payload object. The run method switches on the code, casts the payload to the type that branch
 * expects and performs the job. The jobs include recreating an activity, probing connected devices
 * for a reminder, checking layout changes, stepping spring animations, building an emoji font
 * session and updating lifecycle state. The animation branch keeps itself going by posting the
 * driver's frame task to the Choreographer while animations remain. Only the font branch uses a
 * helper method.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.AtomicFile;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.View;

import androidx.credentials.exceptions.GetCredentialUnknownException;

import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.subscription.ProductMockActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Both fields are final, so the job kind and its target are fixed at construction. All work
 * happens in run, which any thread or Handler can call.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; codes with no case of their own fall through to the default
     * branch.
     */
    public final byte taskType;
    /**
     * Untyped target of the job; each branch casts it, so a payload of the wrong type throws
     * ClassCastException when run.
     */
    public final Object payload;

    public TaskRunnable(Object payload, byte taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * Fetches a font, builds a Typeface and a metadata-backed SessionManager, then hands the
     * result or any failure to the loader's callback. The lock guards callback, and cleanUp runs
     * on both the success and the failure path.
     */
    private void loadEmojiFonts() {
        FontMetadataLoader loader = (FontMetadataLoader) this.payload;
        // Returns early when no callback is set, so nothing is fetched with no one to receive it.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontResult fontResult = loader.fetchFont();
            int statusCode = fontResult.resultCode;
            if (statusCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any status other than 0 is turned into an exception, which the outer catch passes to
            // the callback's fail.
            if (statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
            }
            SessionManager sessionManager;
            // The trace sections are nested, and each ends in its own finally, so they stay
            // balanced even when building the typeface or reading metadata throws.
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontResult[] fonts = new FontResult[]{fontResult};
                Trace.beginSection(TraceNames.truncate("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = TypefaceFactory.impl.createFromFonts(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                // Maps the fetched font file into memory; the metadata below is read from this
                // buffer.
                MappedByteBuffer buffer = FontFiles.map(loader.context, fontResult.uri);
                // A null buffer or a null typeface both end in the same exception, which is
                // reported through fail.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    sessionManager = new SessionManager(typeface, ParcelWriter.read(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock, so one cleared since the first check is
            // skipped rather than called.
            synchronized (loader.lock) {
                CoroutineBuilders coroutineBuilders = loader.callback;
                if (coroutineBuilders != null) {
                    coroutineBuilders.complete(sessionManager);
                }
            }
            loader.cleanUp();
        } catch (Throwable th) {
            // Catches every Throwable from fetching, building or completing and forwards it to the
            // callback if one is still set.
            synchronized (loader.lock) {
                CoroutineBuilders coroutineBuilders = loader.callback;
                if (coroutineBuilders != null) {
                    coroutineBuilders.fail(th);
                }
            }
            loader.cleanUp();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case ends with return, so exactly one job runs for each call.
        switch (this.taskType) {
            case 0:
                ((DeferredAction) this.payload).execute();
                return;
            // Recreates a live activity. API 28 and up use recreate directly; older levels try a
            // reflective relaunch when the needed reflected members exist. Otherwise, or if that
            // path throws, they fall back to a plain recreate.
            case 1: {
                Activity activity = (Activity) this.payload;
                // A finishing activity is left alone, so nothing is recreated while it is being
                // torn down.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = RecreateHelper.mainHandler;
                Method method = RecreateHelper.requestRelaunchMethod;
                if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate();
                    return;
                }
                // On API 26 and 27 the reflective path needs the relaunch method; without it,
                // control drops to the plain recreate at the end.
                if ((Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) || method != null) {
                    if (RecreateHelper.performStop3Method != null || RecreateHelper.performStop2Method != null) {
                        try {
                            // Both the activity token and the main-thread object must be non-null
                            // before any callbacks are registered; if either is null, control
                            // reaches the plain recreate.
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object mainThread = RecreateHelper.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    // Posted to the main handler before the relaunch is requested,
                                    // with the callbacks and the token.
                                    handler.post(new DualTaskRunnable(callbacks, token, (byte) 2));
                                    try {
                                        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                            // On API 26 and 27 the relaunch goes through the
                                            // reflected method on the main-thread object, called
                                            // with the token and fixed arguments; other levels
                                            // here call recreate.
                                            method.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted from finally, so this follow-up task with the
                                        // application and callbacks is queued even when the invoke
                                        // throws.
                                        handler.post(new BinaryTaskRunnable(application, callbacks, (byte) 2));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable th) {
                            // Any failure falls back to a plain recreate below.
                        }
                    }
                }
                activity.recreate();
                return;
            }
            // Decides whether to probe device connections for the connection reminder. It runs at
            // most once per flags object, at most once every 24 hours, and only when both
            // preferences are on and the connect permission is held.
            case 2: {
                AutoConnectionReminder reminder = (AutoConnectionReminder) this.payload;
                Context context = reminder.context;
                ReminderFlags flags = reminder.flags;
                long timeMillis = System.currentTimeMillis();
                SharedPreferences sharedPreferences = reminder.preferences;
                long lastShown = sharedPreferences.getLong("android_auto_connection_reminder_last_shown", 0L);
                boolean skip = reminder.shouldSkip();
                // Setting checked before the other tests means a later run does nothing, even when
                // this run skips the probe.
                if (flags.enabled && !flags.checked) {
                    flags.checked = true;
                    // 86400000 ms is 24 hours. A lastShown of 0 means the reminder was never
                    // shown, so it passes; shown at 1000 and now 86401000 passes exactly on the
                    // boundary.
                    if (!skip && (lastShown == 0L || timeMillis - lastShown >= 86400000L)) {
                        if (sharedPreferences.getBoolean("bluac", false) && sharedPreferences.getBoolean("anagogdriving", false)) {
                            // Below API 31 no runtime connect permission is checked; from 31 on, 0
                            // means the permission was granted.
                            if (Build.VERSION.SDK_INT < 31 || Layout3.checkPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0) {
                                Object systemService = context.getSystemService("bluetooth");
                                BluetoothManager bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
                                if (bluetoothManager != null) {
                                    BluetoothAdapter adapter = bluetoothManager.getAdapter();
                                    if (adapter != null) {
                                        int mode = reminder.mode;
                                        // The probe shares one deadline 3000 ms after now,
                                        // measured on the elapsed-realtime clock, which is not
                                        // affected by wall-clock changes.
                                        long deadline = SystemClock.elapsedRealtime() + 3000L;
                                        try {
                                            // A disabled adapter reports unavailable right away
                                            // and starts no profile queries.
                                            if (!adapter.isEnabled()) {
                                                reminder.reportUnavailable(mode);
                                                return;
                                            }
                                            // Starts with the device the receiver last recorded as
                                            // connected, if any. The set ignores duplicates and
                                            // keeps insertion order for devices the listeners add.
                                            LinkedHashSet devices = new LinkedHashSet();
                                            BluetoothDevice bluetoothDevice = ConBlueReceiver.connectedDevice;
                                            if (bluetoothDevice != null) {
                                                devices.add(bluetoothDevice);
                                            }
                                            PendingCounter pendingCounter = new PendingCounter();
                                            // Set to 2 to match the two profile ids requested
                                            // below, one per ProfileListener.
                                            pendingCounter.count = 2;
                                            DialogState dialogState = new DialogState();
                                            for (Object item : (List) AnimationUtils2.asList(new Integer[]{1, 2})) {
                                                int profile = ((Number) item).intValue();
                                                ProfileListener listener = new ProfileListener(devices, dialogState, adapter, pendingCounter, deadline, reminder, mode);
                                                // When getProfileProxy returns false, no listener
                                                // callback will come for that profile, so the probe
                                                // is marked failed and finishProbe is called
                                                // directly with the same counter and deadline.
                                                if (!adapter.getProfileProxy(context, listener, profile)) {
                                                    dialogState.failed = true;
                                                    AutoConnectionReminder.finishProbe(pendingCounter, dialogState, deadline, devices, reminder, mode);
                                                }
                                            }
                                        } catch (RuntimeException e) {
                                            // A RuntimeException from the adapter calls ends the
                                            // probe after a debug log, with no report to the
                                            // reminder.
                                            LogTree analytics = LogTree.forest;
                                            Object[] objArr = new Object[0];
                                            analytics.getClass();
                                            LogTree.debug(objArr);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Runs when either preference is off; the reminder reports unavailable
                            // in its current mode and no probe is started.
                            reminder.reportUnavailable(reminder.mode);
                        }
                    }
                }
                return;
            }
            // Layout is measured and placed first, so the semantics check sees the current tree.
            // The flag is cleared afterwards so another check can be scheduled.
            case 3: {
                SemanticsHost host = (SemanticsHost) this.payload;
                Trace.beginSection("Compose:semantics:measureAndLayout");
                try {
                    host.measureDelegate.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    host.checkSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Cleared only when both steps return; if either throws, the flag stays set.
                host.semanticsCheckScheduled = false;
                return;
            }
            // When tracking is active, brings layout up to date and queues a disappear event for
            // each tracked id that is no longer among the current nodes. It then sends appear
            // events against the previous root and records the current nodes for the next
            // comparison.
            case 4: {
                ContentCaptureTracker tracker = (ContentCaptureTracker) this.payload;
                boolean active = tracker.isActive();
                ConnectionOwner owner = tracker.owner;
                if (active) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        owner.measureAndLayout(true);
                        IntKeyHashMap trackedIds = tracker.trackedIds;
                        int[] keys = trackedIds.keys;
                        long[] metadata = trackedIds.metadata;
                        // The metadata array is scanned in 8-slot groups; an array shorter than
                        // two words skips the disappear scan.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // Each metadata word holds eight slot bytes; a byte below 128 marks a used slot.
                                if ((((~word) << 7) & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    // The last group scans 7 slots and every other group 8. With
                                    // group 3 and lastGroup 5, the difference is -2, ~(-2) is 1, 1
                                    // >>> 31 is 0, so 8. With group equal to lastGroup, ~0 is -1,
                                    // -1 >>> 31 is 1, so 7.
                                    int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        if ((word & 0xffL) < 128L) {
                                            // Slot index is group times eight plus slot; group 2,
                                            // slot 5 reads keys[21].
                                            int keyValue = keys[(group << 3) + slot];
                                            if (!tracker.currentNodes().contains(keyValue)) {
                                                // Each missing id adds one event stamped with the
                                                // tracker's event time and posts a signal, so
                                                // several ids in one pass post several signals.
                                                tracker.events.add(new hn0(keyValue, tracker.eventTime, ViewVisibilityEvent.VIEW_DISAPPEAR, null));
                                                tracker.eventSignal.post(bn5.a);
                                            }
                                        }
                                        // Shifts the next slot's byte into the low 8 bits tested
                                        // above.
                                        word >>= 8;
                                    }
                                    // Only the last group has fewer than 8 slots, so this ends the
                                    // scan after it.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            tracker.sendAppearEvents(owner.getSemanticsOwner().rootNode(), tracker.previousRoot);
                        } finally {
                            Trace.endSection();
                        }
                        // Storing the current nodes makes the next run compare against this state,
                        // so the same node is not reported as disappearing twice.
                        tracker.updateNodes(tracker.currentNodes());
                        tracker.flushEvents();
                        // Cleared only when tracking was active and the work returned; an inactive
                        // tracker keeps the flag as it was.
                        tracker.checkScheduled = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            }
            case 5: {
                // Finishes the host's action mode if one is showing; a null mode is a no-op.
                ActionMode actionMode = ((ActionModeHost) this.payload).actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;
            }
            // One animation frame: each running spring moves by the time since its last frame,
            // scaled by the system duration scale. Finished springs are removed and their end
            // listeners notified, and another frame is requested while any remain.
            case 6: {
                AnimationDriver driver = (AnimationDriver) ((AnimationDriver) this.payload).link.driver;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList animations = driver.animations;
                long currentTime = SystemClock.uptimeMillis();
                // Finished entries are nulled rather than removed, so indexes stay valid while
                // this loop runs; nulls are skipped here and compacted after the loop.
                for (int index = 0; index < animations.size(); index++) {
                    SpringMotion motion = (SpringMotion) animations.get(index);
                    if (motion == null) {
                        continue;
                    }
                    DelayMap delayedStarts = driver.delayedStarts;
                    Long startTime = (Long) delayedStarts.get(motion);
                    if (startTime != null) {
                        // Waiting until the start time has passed; a start of 1000 with now at 990
                        // skips this frame. Once passed, the entry is dropped so later frames run
                        // normally.
                        if (startTime >= currentTime) {
                            continue;
                        }
                        delayedStarts.remove(motion);
                    }
                    long lastFrameTime = motion.lastFrameTime;
                    // First frame after a start only records the time and applies the current
                    // value, since there is no earlier frame to measure from.
                    if (lastFrameTime == 0L) {
                        motion.lastFrameTime = frameTime;
                        motion.setPropertyValue(motion.value);
                        continue;
                    }
                    motion.lastFrameTime = frameTime;
                    float durationScale = AnimationDriver.getInstance().durationScale;
                    // Elapsed time is divided by the duration scale: frames 16 ms apart with scale
                    // 0.5 give 32 ms. A scale of 0 gives Integer.MAX_VALUE ms, so the spring is
                    // stepped as if a very long time had passed.
                    long deltaTime = durationScale == 0.0f ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                    boolean endRequested = motion.endRequested;
                    float pendingPosition = motion.pendingFinalPosition;
                    boolean finished;
                    // An end request snaps to the final position, first taking any pending final
                    // position, and finishes this frame with zero velocity.
                    if (endRequested) {
                        if (pendingPosition != Float.MAX_VALUE) {
                            motion.spring.finalPosition = pendingPosition;
                            motion.pendingFinalPosition = Float.MAX_VALUE;
                        }
                        motion.value = (float) motion.spring.finalPosition;
                        motion.velocity = 0.0f;
                        motion.endRequested = false;
                        finished = true;
                    } else {
                        SpringModel spring = motion.spring;
                        float value = motion.value;
                        float velocity = motion.velocity;
                        float newValue;
                        // A pending final position splits the step: half toward the old target,
                        // then the target is switched and the rest runs from the midpoint. With
                        // deltaTime 33, each half is 16, so 32 ms are simulated.
                        if (pendingPosition != Float.MAX_VALUE) {
                            long halfTime = deltaTime / 2L;
                            MotionState midState = spring.updateValues(value, velocity, halfTime);
                            SpringModel updatedSpring = motion.spring;
                            updatedSpring.finalPosition = motion.pendingFinalPosition;
                            motion.pendingFinalPosition = Float.MAX_VALUE;
                            MotionState endState = updatedSpring.updateValues(midState.value, midState.velocity, halfTime);
                            newValue = endState.value;
                            motion.value = newValue;
                            motion.velocity = endState.velocity;
                        } else {
                            MotionState endState = spring.updateValues(value, velocity, deltaTime);
                            newValue = endState.value;
                            motion.value = newValue;
                            motion.velocity = endState.velocity;
                        }
                        // Keeps the value within the finite float range so an overshoot cannot
                        // become infinite.
                        motion.value = Math.max(newValue, -3.4028235E38f);
                        float clamped = motion.value = Math.min(motion.value, Float.MAX_VALUE);
                        float currentVelocity = motion.velocity;
                        SpringModel currentSpring = motion.spring;
                        currentSpring.getClass();
                        // Settles only when both speed and distance from the final position are
                        // below the spring's thresholds; then the value snaps to the target and
                        // velocity becomes 0.
                        if (Math.abs(currentVelocity) < currentSpring.velocityThreshold && Math.abs(clamped - ((float) currentSpring.finalPosition)) < currentSpring.valueThreshold) {
                            motion.value = (float) motion.spring.finalPosition;
                            motion.velocity = 0.0f;
                            finished = true;
                        } else {
                            finished = false;
                        }
                    }
                    // Clamped again because the end-request path above skips the first clamp.
                    motion.value = Math.min(motion.value, Float.MAX_VALUE);
                    motion.value = Math.max(motion.value, -3.4028235E38f);
                    motion.setPropertyValue(motion.value);
                    if (finished) {
                        ArrayList endListeners = motion.endListeners;
                        motion.running = false;
                        AnimationDriver instance = AnimationDriver.getInstance();
                        instance.delayedStarts.remove(motion);
                        ArrayList instanceAnimations = instance.animations;
                        // Removal goes through the shared driver instance: the entry is nulled and
                        // listDirty is set so the list is compacted later.
                        int indexOf = instanceAnimations.indexOf(motion);
                        if (indexOf >= 0) {
                            instanceAnimations.set(indexOf, null);
                            instance.listDirty = true;
                        }
                        // Resetting these makes the next start of this motion take the first-frame
                        // path again.
                        motion.lastFrameTime = 0L;
                        motion.startValueSet = false;
                        for (int listenerIndex = 0; listenerIndex < endListeners.size(); listenerIndex++) {
                            if (endListeners.get(listenerIndex) != null) {
                                ProgressIndicatorView indicator = ((DelegateHolder) endListeners.get(listenerIndex)).delegate;
                                // Acts only when the progress drawable is at level 10000, the top
                                // of the drawable level range.
                                if (indicator.getProgressDrawable() != null && indicator.getProgressDrawable().getLevel() == 10000) {
                                    IndicatorTask hideTask = indicator.delayedHide;
                                    // A view that is not visible only cancels its pending show. A
                                    // visible one hides now if it has been shown for at least
                                    // minShowTime, else later: shown 300 ms with a 500 ms minimum
                                    // posts the hide 200 ms later.
                                    if (indicator.getVisibility() != 0) {
                                        indicator.removeCallbacks(indicator.delayedShow);
                                    } else {
                                        indicator.removeCallbacks(hideTask);
                                        long shownFor = SystemClock.uptimeMillis() - indicator.showStartTime;
                                        long minShowTime = indicator.minShowTime;
                                        if (shownFor >= minShowTime) {
                                            hideTask.run();
                                        } else {
                                            indicator.postDelayed(hideTask, minShowTime - shownFor);
                                        }
                                    }
                                }
                            }
                        }
                        // Walks backwards so removing a null listener does not shift the entries
                        // still to be checked.
                        for (int size = endListeners.size() - 1; size >= 0; size--) {
                            if (endListeners.get(size) == null) {
                                endListeners.remove(size);
                            }
                        }
                    }
                }
                // Compacts the list backwards, so each removal leaves the unvisited lower indexes
                // in place.
                if (driver.listDirty) {
                    for (int size = animations.size() - 1; size >= 0; size--) {
                        if (animations.get(size) == null) {
                            animations.remove(size);
                        }
                    }
                    // From API 33, an empty list unregisters the duration-scale listener and
                    // clears the holder, so it is not unregistered twice.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        SettingsStore2 scaleListenerHolder = driver.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) scaleListenerHolder.primary);
                        scaleListenerHolder.primary = null;
                    }
                    driver.listDirty = false;
                }
                // Requests the next frame with the driver's frame task only while animations
                // remain; an empty list stops the frame loop.
                if (animations.size() > 0) {
                    ValueHolder choreographerHolder = driver.choreographerHolder;
                    TaskRunnable frameTask = driver.frameTask;
                    ((Choreographer) choreographerHolder.value).postFrameCallback(new FrameCallbackAdapter(frameTask, (byte) 0));
                }
                return;
            }
            // Looks up a CarScreenNavigator by class through the payload and goes back one screen.
            case 8:
                ((CarScreenNavigator) ((androidx.car.app.j) this.payload).b(CarScreenNavigator.class)).goBack();
                return;
            case 9:
                ((CarouselLayoutManager) this.payload).m0();
                return;
            case 10: {
                // Runs the pending runnable once and then clears it; a null pending does nothing.
                // If run throws, pending is not cleared.
                PendingRunnableHolder holder = (PendingRunnableHolder) this.payload;
                Runnable runnable = holder.pending;
                if (runnable != null) {
                    runnable.run();
                    holder.pending = null;
                }
                return;
            }
            case 11:
                ScheduledUpdate.execute((ScheduledUpdate) this.payload);
                return;
            // Reports a failure to launch the selector UI through the controller's result
            // callback; case 13 does the same for its own controller type.
            case 12:
                ((GetCredentialController) this.payload).resultCallback().onError(new GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 13:
                ((PendingCredentialController) this.payload).resultCallback().onError(new GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 14:
                ((MessageHandler) this.payload).sendEmptyMessage(1);
                return;
            case 15:
                ((AtomicFile) ((FileStore) this.payload).file).delete();
                return;
            case 16: {
                // The state is snapshotted and extra cleared under the session's lock; saving
                // happens after the lock is released, so file writing does not hold the monitor. A
                // null state saves nothing.
                SessionManager sessionManager = (SessionManager) this.payload;
                DetectorSessionState snapshot;
                synchronized (sessionManager) {
                    DetectorSessionState state = (DetectorSessionState) sessionManager.state;
                    snapshot = state == null ? null : state.snapshot();
                    sessionManager.extra = null;
                }
                if (snapshot != null) {
                    ((FileStore) sessionManager.primary).save(snapshot);
                }
                return;
            }
            case 17:
                loadEmojiFonts();
                return;
            case 18:
                ((Invokable) ((CallbackBox) this.payload).target).invoke(Boolean.TRUE);
                return;
            case 19: {
                ld2 job = (ld2) this.payload;
                // A null job is allowed and skipped.
                if (job != null) {
                    job.cancel(null);
                }
                return;
            }
            case 20:
                ((DismissibleDialog) this.payload).dismiss();
                return;
            case 21: {
                // Requests insets again, then layout, then a redraw, so the view is laid out with
                // fresh insets.
                View navigationView = (NavigationView) this.payload;
                navigationView.requestApplyInsets();
                navigationView.requestLayout();
                navigationView.invalidate();
                return;
            }
            case 22: {
                // The holder carries the map wrapper as its value and is itself passed as the
                // camera, move, click, long-click and idle listener.
                ValueHolder holder = (ValueHolder) this.payload;
                GoogleMapWrapper mapWrapper = (GoogleMapWrapper) holder.value;
                mapWrapper.bindCameraListener(holder);
                mapWrapper.bindMoveListener(holder);
                mapWrapper.bindClickListener(holder);
                mapWrapper.bindLongClickListener(holder);
                mapWrapper.bindIdleListener(holder);
                return;
            }
            case 23:
                ((ToggleableComponent) this.payload).setEnabled(false);
                return;
            case 24: {
                MaterialButton materialButton = (MaterialButton) this.payload;
                materialButton.q();
                return;
            }
            case 25: {
                ConnectionHolder holder = (ConnectionHolder) this.payload;
                BackCallbackRegistrar registrar = (BackCallbackRegistrar) holder.registrar;
                // Registers the two navigation views, with the flag set to true, only when a
                // registrar is present.
                if (registrar != null) {
                    registrar.register((NavigationView) holder.first, (NavigationView) holder.second, true);
                }
                return;
            }
            case 26: {
                // Sends ON_PAUSE when no activity is resumed. It sends ON_STOP only when none is
                // started and a pause was already sent, so stop never comes before pause.
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.payload;
                pn2 registry = tracker.registry;
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.e(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.e(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }
            case 27: {
                ProductMockActivity productMockActivity = (ProductMockActivity) this.payload;
                // Hides the loading indicator.
                productMockActivity.showLoading(false);
                return;
            }
            // Handles every other code, including 7, codes above 27 and negative byte values.
            default:
                QueuedAction.perform((QueuedAction) this.payload);
                return;
        }
    }
}
