/*
 * Runs one of many unrelated deferred actions, chosen by the byte kind fixed at construction, on a
 * target that each case casts to the type it expects, so a target of the wrong type throws
 * ClassCastException only when run() executes. The cases cover touch-event replay, list
 * auto-scroll, bottom sheet settling, progress bar animation, starting a config stream with
 * back-off, drawer peeking, scrollbar fading, live value delivery, a map refresh, menu rebuilding,
 * a one-at-a-time task queue, connection callbacks and a wake lock timeout. Several cases keep
 * work going across frames, either by reposting this same object (auto-scroll) or by scheduling a
 * runnable their owner holds. Kinds with no case, such as 2, 3 and 19 or any negative value, fall
 * through to the wake lock branch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;
import com.quatedor.radar.speedcam.TTSService;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

/** Runnable whose action on the target is selected by its kind. */
public final class ActionRunnable2 implements Runnable {
    /**
     * Must be an instance of the type that the case for kind casts to; nothing checks this at
     * construction.
     */
    public final Object target;
    public final byte kind;

    public ActionRunnable2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 27 for a connection manager, and fails early with NullPointerException on null
     * instead of failing later in run().
     */
    public ActionRunnable2(ConnectionManager connectionManager) {
        this.kind = (byte) 27;
        Objects.requireNonNull(connectionManager);
        this.target = connectionManager;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                ConnectionOwner connectionOwner = (ConnectionOwner) this.target;
                // Removes any other queued posts of this same runnable, so a replay that is
                // already pending does not fire a second time.
                connectionOwner.removeCallbacks(this);
                MotionEvent motionEvent = connectionOwner.lastMotionEvent;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // By the MotionEvent constants, hover exit (10) and up (1) replay nothing.
                    // Hover move (7) and hover enter (9) replay as hover move, scroll (8) as 7,
                    // and any other action as move (2).
                    if (actionMasked != 10) {
                        if (actionMasked != 1) {
                            int simulatedAction;
                            if (actionMasked == 7) {
                                simulatedAction = 7;
                            } else if (actionMasked == 8) {
                                simulatedAction = 7;
                            } else if (actionMasked != 9) {
                                simulatedAction = 2;
                            } else {
                                simulatedAction = 7;
                            }
                            // Replays the stored event with the chosen action and the owner's
                            // saved event time; the false flag is passed through unchanged.
                            connectionOwner.sendSimulatedEvent(motionEvent, simulatedAction, connectionOwner.lastEventTime, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AutoScrollHelper scrollHelper = (AutoScrollHelper) this.target;
                View2 targetView = scrollHelper.target;
                ScrollRamp ramp = scrollHelper.scroller;
                // Does nothing once animating is false; that flag is what ends the self-reposting
                // loop below.
                if (scrollHelper.animating) {
                    // A reset restarts the ramp from now: stopTime -1 marks it as not stopping,
                    // and lastTime equal to the start time makes the first frame's elapsed time
                    // about zero.
                    if (scrollHelper.needsReset) {
                        scrollHelper.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1L;
                        ramp.lastTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // Keeps running while no stop has been recorded, or until rampDownDuration
                    // milliseconds after the stop time; past that window animating is cleared.
                    if (ramp.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= ramp.stopTime + ramp.rampDownDuration) {
                        if (!scrollHelper.shouldAnimate()) {
                            scrollHelper.animating = false;
                            return;
                        }
                        // Sends one ACTION_CANCEL (3) to the target view, so a touch gesture in
                        // progress there does not fight the programmatic scroll.
                        if (scrollHelper.needsCancel) {
                            scrollHelper.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A lastTime of 0 means the ramp was never started; this case reports an
                        // error and stops reposting.
                        if (ramp.lastTime != 0) {
                            long frameTime = AnimationUtils.currentAnimationTimeMillis();
                            float rampValue = ramp.valueAt(frameTime);
                            long elapsed = frameTime - ramp.lastTime;
                            ramp.lastTime = frameTime;
                            // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v =
                            // 0.5. For example, v 0.5, 16 ms elapsed and velocity 2 give 16 × 1 ×
                            // 2 = 32 pixels; the cast truncates the fraction toward zero.
                            int scrollDelta = (int) (elapsed * ((rampValue * 4.0f) + (((-4.0f) * rampValue) * rampValue)) * ramp.velocity);
                            scrollHelper.listView.scrollListBy(scrollDelta);
                            WeakHashMap viewMap = ViewSupport.viewMap;
                            // Reposts itself for the next animation frame, which makes this case a
                            // frame loop until one of the exit checks above fails.
                            targetView.postOnAnimation(this);
                            return;
                        }
                        ToastStyle.reportError("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    scrollHelper.animating = false;
                    return;
                }
                return;
            case 4:
                SettleTracker settleTracker = (SettleTracker) this.target;
                // Clearing pending first allows the tracker to schedule this runnable again,
                // including from the continueSettling call below.
                settleTracker.pending = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.m0;
                // While the drag helper is still settling, settling continues toward the same
                // target state; otherwise the target state is applied only when l0 equals 2.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settleTracker.continueSettling(settleTracker.targetState);
                    return;
                } else if (bottomSheetBehavior.l0 == 2) {
                    bottomSheetBehavior.L(settleTracker.targetState);
                    return;
                } else {
                    return;
                }
            case 5:
                CircularProgressBar circularProgressBar = (CircularProgressBar) this.target;
                // Runs only in indeterminate mode. When b is non-null it schedules W 1500 ms
                // later, then passes the direction opposite to U into a.
                if (circularProgressBar.getIndeterminateMode()) {
                    Handler progressHandler = circularProgressBar.b;
                    if (progressHandler != null) {
                        progressHandler.postDelayed(circularProgressBar.W, 1500L);
                    }
                    ProgressDirection direction = circularProgressBar.U;
                    ProgressDirection toRight = ProgressDirection.TO_RIGHT;
                    CircularProgressBar.a(circularProgressBar, direction == toRight ? ProgressDirection.TO_LEFT : toRight);
                    // U is read again after the call to a, so the choice uses whatever a stored
                    // there. TO_RIGHT animates toward 0, and anything else toward
                    // getProgressMax(), both over 1500 ms.
                    boolean movingRight = circularProgressBar.U == toRight;
                    if (movingRight) {
                        CircularProgressBar.g(circularProgressBar, 0.0f, 1500L, 12);
                        return;
                    } else {
                        CircularProgressBar.g(circularProgressBar, circularProgressBar.getProgressMax(), 1500L, 12);
                        return;
                    }
                }
                return;
            case 6:
                RealtimeConfigClient configClient = (RealtimeConfigClient) this.target;
                boolean canStart;
                // The check and the streamStarting flag are set under one lock, so only one
                // concurrent run sees canStart true. The inner synchronized block is on the same
                // monitor, which is reentrant, so it cannot deadlock.
                synchronized (configClient) {
                    canStart = configClient.canStartStream();
                    if (canStart) {
                        synchronized (configClient) {
                            configClient.streamStarting = true;
                        }
                    }
                }
                if (canStart) {
                    BackoffInfo backoffInfo = configClient.metadataStore.getBackoffInfo();
                    Date date = new Date(System.currentTimeMillis());
                    // While the current time is before the stored back-off retryUntil date, this
                    // schedules a retry and fetches nothing.
                    if (date.before(backoffInfo.retryUntil)) {
                        configClient.scheduleRetry();
                        return;
                    }
                    IdProvider idProvider = (IdProvider) configClient.installations;
                    Task idTask = idProvider.fetchId();
                    Task tokenTask = idProvider.fetchToken();
                    // whenAllComplete finishes once both the id and the token tasks have
                    // completed, whether they succeeded or failed, so TaskDispatcher must handle
                    // either outcome. Both continuations run on the client's executor, and the
                    // callback runs after the stream task has completed.
                    Task streamTask = Tasks.whenAllComplete(idTask, tokenTask).continueWithTask(configClient.executor, new TaskDispatcher(configClient, idTask, tokenTask, (byte) 2));
                    Tasks.whenAllComplete(streamTask).continueWith(configClient.executor, new CountryChangeCallback(configClient, streamTask, (byte) 9));
                    return;
                }
                return;
            case 7:
                TransitionEndAction transitionEnd = (TransitionEndAction) this.target;
                // Ends the view transition in the container before marking the effect complete, so
                // anything the completion triggers sees the view already released.
                transitionEnd.container.endViewTransition(transitionEnd.view);
                transitionEnd.effect.complete();
                return;
            case 8:
                DialogHost dialogHost = (DialogHost) this.target;
                dialogHost.dismissCallback.onDismiss(dialogHost.dialog);
                return;
            case 9:
                DrawerDragCallback dragCallback = (DrawerDragCallback) this.target;
                DrawerLayout drawerLayout = dragCallback.drawer;
                int edgeSize = dragCallback.dragHelper.edgeSize;
                // Gravity 3 and 5 are Android's LEFT and RIGHT constants.
                boolean leftEdge = dragCallback.gravity == 3;
                View drawerView;
                int targetLeft;
                if (leftEdge) {
                    drawerView = drawerLayout.f(3);
                    // A left drawer is placed so that edgeSize pixels show. For example, width 300
                    // and edgeSize 20 give a left of -280; a right drawer in a 1080-wide layout
                    // with the same edge size gets a left of 1060.
                    targetLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.f(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Peek the drawer if it is not yet at the edge
                if (drawerView != null && ((leftEdge && drawerView.getLeft() < targetLeft) || (!leftEdge && drawerView.getLeft() > targetLeft)) && drawerLayout.i(drawerView) == 0) {
                    WeightedLayoutParams layoutParams = (WeightedLayoutParams) drawerView.getLayoutParams();
                    dragCallback.dragHelper.smoothSlideViewTo(drawerView, targetLeft, drawerView.getTop());
                    layoutParams.autoHide = true;
                    drawerLayout.invalidate();
                    // Passes the drawer on the opposite side to c with true.
                    View otherDrawer = drawerLayout.f(dragCallback.gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.c(otherDrawer, true);
                    }
                    // Only while M is false, every child gets one ACTION_CANCEL; M is then set, so
                    // later runs skip this step.
                    if (!drawerLayout.M) {
                        long uptimeMillis2 = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent2 = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        int childIndex = 0;
                        while (childIndex < childCount) {
                            drawerLayout.getChildAt(childIndex).dispatchTouchEvent(cancelEvent2);
                            childIndex++;
                        }
                        cancelEvent2.recycle();
                        drawerLayout.M = true;
                        return;
                    }
                    return;
                }
                return;
            case 10:
                View2 hoverView = (View2) this.target;
                // Clears the pending-hover reference before the state refresh, so
                // drawableStateChanged sees no pending hover runnable.
                hoverView.hoverRunnable = null;
                hoverView.drawableStateChanged();
                return;
            case 11:
                ScrollbarFader scrollbarFader = (ScrollbarFader) this.target;
                ValueAnimator valueAnimator = scrollbarFader.fadeAnimator;
                int animationState = scrollbarFader.animationState;
                // Only state 1, where the animator is cancelled first, and state 2 lead to a fade;
                // any other state returns with the animator untouched.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                scrollbarFader.animationState = 3;
                // The fade starts from the current animated value rather than a fixed value, so a
                // partly faded scrollbar continues smoothly down to 0 over 500 ms.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 12:
                ListPopup listPopup = (ListPopup) this.target;
                // Shows the popup only if its drop-down list exists.
                if (listPopup.dropDownList != null) {
                    listPopup.show();
                    return;
                }
                return;
            case 13:
                ((OverflowMenuController) this.target).hideMenu(true);
                return;
            case 14:
                FrameHelper.postToChoreographer((FrameTask) this.target);
                return;
            case 15:
                Object pendingValue;
                // Taking the pending value and resetting it to NOT_SET under the same lock means a
                // value posted later fills a fresh slot and schedules its own delivery. setValue
                // is then called outside the lock.
                synchronized (((LiveValue) this.target).dataLock) {
                    pendingValue = ((LiveValue) this.target).pendingData;
                    ((LiveValue) this.target).pendingData = LiveValue.NOT_SET;
                }
                ((LiveValue) this.target).setValue(pendingValue);
                return;
            case 16:
                RadarMapFragment radarMapFragment = (RadarMapFragment) this.target;
                Runnable runnable2 = radarMapFragment.updateRunnable;
                Handler handler3 = radarMapFragment.mainHandler;
                // updatePending is cleared before the work, so a request made during the run can
                // set updateRequested instead of being lost.
                radarMapFragment.updatePending = false;
                radarMapFragment.updateRunning = true;
                try {
                    SpatialHolder spatialHolder = radarMapFragment.cameraLayer;
                    // With no camera layer nothing is refreshed, but the finally block still runs
                    // and can schedule a pending rerun.
                    if (spatialHolder != null) {
                        spatialHolder.refresh();
                        radarMapFragment.clearMarkers();
                        radarMapFragment.onRouteIdle();
                        radarMapFragment.refreshOverlays();
                        return;
                    }
                    return;
                } finally {
                    radarMapFragment.updateRunning = false;
                    // Run again if an update was requested while this one was running
                    if (radarMapFragment.updateRequested) {
                        radarMapFragment.updateRequested = false;
                        if (!radarMapFragment.updatePending) {
                            radarMapFragment.updatePending = true;
                            handler3.post(runnable2);
                        }
                    }
                }
            case 17:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // Shows the soft keyboard only while f is true, then clears f so it is shown only
                // once.
                if (searchAutoComplete.f) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.f = false;
                    return;
                }
                return;
            case 18:
                AnimatedBarDrawable barDrawable = (AnimatedBarDrawable) this.target;
                int currentStep = barDrawable.currentStep;
                // Before currentStep reaches stepThreshold the offset grows by startSpeed × 0.01,
                // and after that by cruiseSpeed × 0.01. currentStep is not changed in this case.
                if (currentStep < barDrawable.stepThreshold) {
                    barDrawable.offset += barDrawable.startSpeed * 0.01f;
                } else {
                    barDrawable.offset += barDrawable.cruiseSpeed * 0.01f;
                }
                float offset = barDrawable.offset;
                float cycleLength = barDrawable.cycleLength;
                // Wrapping subtracts the cycle length and keeps the remainder. For example, offset
                // 9.8 plus 0.3 gives 10.1, which with cycleLength 10 becomes 0.1 and sets
                // cycleCompleted.
                if (offset >= cycleLength) {
                    barDrawable.cycleCompleted = true;
                    barDrawable.offset = offset - cycleLength;
                }
                if (barDrawable.running) {
                    // Schedules the next frame 16 ms ahead, roughly 60 frames a second, only while
                    // running; invalidateSelf still redraws the current frame.
                    barDrawable.scheduleSelf(barDrawable.frameRunnable, SystemClock.uptimeMillis() + 16);
                }
                barDrawable.invalidateSelf();
                return;
            case 20:
                ((StaggeredGridLayoutManager) this.target).B0();
                return;
            case 21:
                ((Toolbar) this.target).u();
                return;
            case 22:
                ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
                Window.Callback callback = menuHost.windowCallback;
                Menu menu = menuHost.obtainMenu();
                MenuModel menuModel = menu instanceof MenuModel ? (MenuModel) menu : null;
                if (menuModel != null) {
                    // Change dispatch is paused while the menu is cleared and rebuilt, and the
                    // finally block resumes it even if a callback throws.
                    menuModel.stopDispatchingChanges();
                }
                try {
                    menu.clear();
                    // If the panel menu is not created, or not prepared, the menu is cleared so
                    // that no partly built items remain; onPreparePanel is skipped when creation
                    // returns false.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuModel != null) {
                        menuModel.startDispatchingChanges();
                    }
                }
            case 23:
                ListSerializer listSerializer = ((ListLoader) this.target).listSerializer;
                SerialTaskQueue taskQueue = (SerialTaskQueue) listSerializer.taskQueue;
                ListTask listTask = new ListTask(listSerializer);
                listTask.owner = taskQueue;
                ArrayDeque arrayDeque = (ArrayDeque) taskQueue.pending;
                // The task is always queued first, and it starts right away only when no task is
                // active. A task that is queued is later picked up from pending when active is
                // cleared.
                arrayDeque.add(listTask);
                // Start the next task only if none is running
                if (((QueuedTask) taskQueue.active) == null) {
                    QueuedTask nextTask = (QueuedTask) arrayDeque.poll();
                    taskQueue.active = nextTask;
                    if (nextTask != null) {
                        nextTask.executeOnExecutor((ThreadPoolExecutor) taskQueue.executor);
                        return;
                    }
                    return;
                }
                return;
            case 24:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 25:
                ((ClientConnection) this.target).onSignedOut();
                return;
            case 26:
                ServiceClientBase serviceClientBase = ((ClientConnection) ((ConnectionTask) this.target).connection).client;
                // Builds the disconnect reason from the client's runtime class name, which makes
                // the log name the concrete client.
                String concat = serviceClientBase.getClass().getName().concat(" disconnecting because it was signed out.");
                RemoteClient remoteClient = (RemoteClient) serviceClientBase;
                remoteClient.disconnect(concat);
                return;
            case 27:
                // Reports a failure with status code 4 and null for the other two values.
                ConnectionStatus connectionStatus = new ConnectionStatus(4, null, null);
                ConnectionManager connectionManager = (ConnectionManager) this.target;
                connectionManager.listener.onConnectionFailed(connectionStatus);
                return;
            case 28:
                ValueWrapper valueWrapper = (ValueWrapper) this.target;
                Thread.currentThread();
                valueWrapper.process();
                return;
            default:
                WakeLockWrapper wakeLock = (WakeLockWrapper) this.target;
                // Under the wake lock's own lock, a lock still held at timeout is logged and
                // released. If releaseAll leaves it held, count is set to 1 before one more
                // release().
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.releaseAll();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
        }
    }
}
