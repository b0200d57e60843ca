/*
 * Runs one of eighteen small deferred tasks, chosen by a byte tag set at construction. The three
 * Object fields carry that task's arguments, and each case casts them to the types it expects. The
 * tasks cover UI work, analytics logging, setting crash-report keys, emoji font loading,
 * text-to-speech setup, car-app callback dispatch and ad SDK listener callbacks. Cases 16, 8 and
 * 17 handle work execution: case 16 registers and launches a worker for a work spec, then attaches
 * a case-8 instance of this class that runs on the main thread when the worker's future completes.
 * Case 8 clears the running-worker entry and notifies execution listeners, while case 17 turns a
 * worker's final action into database state changes and a reschedule flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.car.app.IOnDoneCallback;
import androidx.car.app.serialization.BundlerException;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Nothing is checked at construction: if the kind does not match the argument set, the mismatch
 * only appears as a ClassCastException when run() casts the fields. All fields are final, so an
 * instance always performs the same task with the same arguments each time it runs.
 */
public final class TaskDispatcher4 implements Runnable {
    /**
     * Selects the branch of run(). A value outside 0 to 17 matches no case, so run() returns
     * without doing anything.
     */
    public final byte kind;
    /**
     * Holds the constructor's first argument, whatever its name says. Every case treats it as the
     * main target of the task, such as a registry, fragment, service, view or listener.
     */
    public final Object thirdArg;
    /**
     * Holds the constructor's second argument.
     */
    public final Object firstArg;
    /**
     * Holds the constructor's third argument. Some cases accept null here; in case 16, null
     * runtime extras leave the worker builder's default in place.
     */
    public final Object secondArg;
    /**
     * The argument order differs from the field names: the first parameter goes to thirdArg, the
     * second to firstArg, the third to secondArg, and the kind comes last.
     */
    public TaskDispatcher4(Object obj, Object obj2, Object extraStr, byte b) {
        this.kind = b;
        this.thirdArg = obj;
        this.firstArg = obj2;
        this.secondArg = extraStr;
    }

    /**
     * Called only from case 16. It looks up the work spec in a database transaction, then, under
     * the registry lock, either attaches the request to a running worker of the same generation,
     * reports it as not started, or builds and launches a new worker. The tags list given to the
     * transaction callable is the same list later passed to the worker builder.
     */
    private final void enqueueWork() {
        SettingsStore2 settingsStore2 = (SettingsStore2) this.thirdArg;
        ActionParam actionParam = (ActionParam) this.firstArg;
        RuntimeExtras runtimeExtras = (RuntimeExtras) this.secondArg;
        ListenerRegistry listenerRegistry = (ListenerRegistry) settingsStore2.registry;
        // Throws a NullPointerException at this point if the registry is null, before any lookup
        // starts.
        listenerRegistry.getClass();
        ListenerEvent listenerEvent = actionParam.event;
        String workSpecId = listenerEvent.workSpecId;
        ArrayList tags = new ArrayList();
        // A null result means no spec exists for this id.
        WorkSpecRecord workSpec = (WorkSpecRecord) listenerRegistry.workDatabase.runInTransaction(new DatabaseCallable(listenerRegistry, tags, workSpecId, (byte)1));
        String WORKSPEC_JOB_TAG = ListenerRegistry.TAG;
        // A missing spec ends the request: not-started is reported and nothing is registered or
        // launched.
        if (workSpec == null) {
            WorkLogger.get().warning(WORKSPEC_JOB_TAG, "Didn't find WorkSpec for id " + listenerEvent);
            listenerRegistry.notifyNotStarted(listenerEvent);
            return;
        }
        // The outer lock covers the whole check-then-register sequence, so two requests for one id
        // cannot both launch a worker. The inner block takes the same monitor again, which Java
        // allows on the same thread.
        synchronized (listenerRegistry.lock) {
            int workerExists;
            synchronized (listenerRegistry.lock) {
                workerExists = listenerRegistry.getRunningWorker(workSpecId) != null ? 1 : 0;
            }
            if (workerExists != 0) {
                // With a worker already running, the token set for this id is treated as non-empty
                // and its first entry's generation is compared. Example: running generation 2 and
                // incoming generation 2 means the request joins the set; incoming generation 3 is
                // reported as not started.
                Set set = (Set) listenerRegistry.workTokens.get(workSpecId);
                ListenerEvent existingListenerEvent = ((ActionParam) set.iterator().next()).event;
                if (existingListenerEvent.generation == listenerEvent.generation) {
                    set.add(actionParam);
                    WorkLogger.get().debug(WORKSPEC_JOB_TAG, "Work " + listenerEvent + " is already enqueued for processing");
                } else {
                    listenerRegistry.notifyNotStarted(listenerEvent);
                }
                return;
            }
            // With no running worker, a request whose generation differs from the stored spec's
            // generation is reported as not started and no worker is built.
            if (workSpec.generation != listenerEvent.generation) {
                listenerRegistry.notifyNotStarted(listenerEvent);
                return;
            }
            WorkerBuilder workerBuilder = new WorkerBuilder(listenerRegistry.appContext,
                listenerRegistry.configuration, listenerRegistry.taskExecutor, listenerRegistry,
                listenerRegistry.workDatabase, workSpec, tags);
            // Runtime extras are applied only when supplied; otherwise the builder keeps its own
            // value.
            if (runtimeExtras != null) {
                workerBuilder.runtimeExtras = runtimeExtras;
            }
            AnimationData animationData = new AnimationData(workerBuilder);
            // The worker runs as a future on the execution context combined with a fresh job, so
            // it gets its own job for this run.
            FutureHandle futureHandle = Icons.launchFuture(animationData.executionContext.coroutineContext.plus(CoroutineJobs.newJob()), new WorkerLaunchBlock(animationData, null, (byte)1));
            // The completion handler is a case-8 instance of this class holding the registry, the
            // future and the worker data. Adding it as a listener with the main-thread executor
            // makes it run on the main thread once the future completes.
            TaskDispatcher4 taskDispatcher4 = new TaskDispatcher4(listenerRegistry, futureHandle, animationData, (byte)8);
            MainThreadExecutor mainThreadExecutor = listenerRegistry.taskExecutor.mainThreadExecutor;
            futureHandle.future.addListener(taskDispatcher4, mainThreadExecutor);
            // Both maps are keyed by the work spec id and filled while the lock is still held. The
            // token set starts with only this request, and later requests of the same generation
            // are added to it.
            listenerRegistry.runningWorkers.put(workSpecId, animationData);
            HashSet hashSet = new HashSet();
            hashSet.add(actionParam);
            listenerRegistry.workTokens.put(workSpecId, hashSet);
        }
        // Logged after the lock is released, and only on the launch path; each early return above
        // skips it.
        WorkLogger.get().debug(WORKSPEC_JOB_TAG, new StringBuilder(ListenerRegistry.class.getSimpleName()).append(": processing ").append(listenerEvent).toString());
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.thirdArg;
                final State profileName = (State) this.firstArg;
                final State profileIcon = (State) this.secondArg;
                // Copies the account display name and the avatar for this context into the two
                // state holders. The avatar is loaded on whatever thread runs this task.
                profileName.setValue(AccountManager.from(context).displayName);
                profileIcon.setValue(Objects2.loadAvatar(context));
                return;
            }
            case 1: {
                ActionModeHost host = (ActionModeHost) this.thirdArg;
                ActionModeListener listener = (ActionModeListener) this.firstArg;
                ActionModeSession session = (ActionModeSession) this.secondArg;
                // A null result means the view did not start an action mode. The session is then
                // closed so it is not left open with no mode behind it.
                host.actionMode = host.view.startActionMode(new ActionModeCallbackWrapper(listener), 1);
                if (host.actionMode == null) {
                    session.close();
                }
                return;
            }
            case 2: {
                PersonalizationTracker tracker = (PersonalizationTracker) this.thirdArg;
                String str = (String) this.firstArg;
                ConfigContainer configContainer = (ConfigContainer) this.secondArg;
                // Logs a personalization assignment at most once per key for each distinct choice
                // id. Any early exit logs nothing: no analytics connector, empty metadata or
                // configs, no entry for the key, or an empty choice id.
                ListSerializer listSerializer = tracker.listSerializer;
                AnalyticsConnector connector = (AnalyticsConnector) ((LazyProvider) listSerializer.analyticsProvider).get();
                if (connector != null) {
                    JSONObject choiceIds = configContainer.personalizationMetadata;
                    if (choiceIds.length() >= 1) {
                        JSONObject armValues = configContainer.configs;
                        if (armValues.length() >= 1) {
                            JSONObject armObj = choiceIds.optJSONObject(str);
                            if (armObj != null) {
                                String choiceId = armObj.optString("choiceId");
                                if (!choiceId.isEmpty()) {
                                    // The check and the put share one lock on the map, so
                                    // concurrent calls with the same key and choice id log only
                                    // once. Example: a first call with key k and choice c stores c
                                    // and logs; a repeat with c returns early; a later call with
                                    // c2 replaces it and logs again.
                                    synchronized (((Map) listSerializer.loggedChoiceIds)) {
                                        if (choiceId.equals(((Map) listSerializer.loggedChoiceIds).get(str))) {
                                            return;
                                        }
                                        ((Map) listSerializer.loggedChoiceIds).put(str, choiceId);
                                    }
                                    Bundle bundle = Recomposer.bundleOf("arm_key", str);
                                    bundle.putString("arm_value", armValues.optString(str));
                                    bundle.putString("personalization_id", armObj.optString("personalizationId"));
                                    // The index defaults to -1 when the entry has no armIndex.
                                    bundle.putInt("arm_index", armObj.optInt("armIndex", -1));
                                    bundle.putString("group", armObj.optString("group"));
                                    AnalyticsConnectorImpl analyticsConnectorImpl = (AnalyticsConnectorImpl) connector;
                                    analyticsConnectorImpl.logEvent("fp", "personalization_assignment", bundle);
                                    // A second event is sent in a new bundle that carries only the
                                    // choice id.
                                    bundle = new Bundle();
                                    bundle.putString("_fpid", choiceId);
                                    analyticsConnectorImpl.logEvent("fp", "_fpc", bundle);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                CrashReporter crashReporter = (CrashReporter) this.thirdArg;
                String key = (String) this.firstArg;
                String value = (String) this.secondArg;
                // Sets a custom key for crash reports. An IllegalArgumentException from the key
                // store is rethrown only when the context is non-null and bit value 2 is set in
                // the application flags; otherwise it is logged and the task returns normally.
                CrashReporterCore core = crashReporter.core;
                core.getClass();
                try {
                    RequestHandle prefStore = (RequestHandle) core.userMetadata.customKeys;
                    prefStore.setCustomKey(key, value);
                } catch (IllegalArgumentException e) {
                    Context context = core.context;
                    if (context != null) {
                        int flags = context.getApplicationInfo().flags;
                        if ((flags & 2) != 0) {
                            throw e;
                        }
                    }
                    Log.e("FirebaseCrashlytics","Attempting to set custom attribute with null key, ignoring.", null);
                }
                return;
            }
            case 4: {
                StartupInitializer startupInitializerObj = (StartupInitializer) this.thirdArg;
                CoroutineBuilders coroutineBuildersObj = (CoroutineBuilders) this.firstArg;
                ThreadPoolExecutor threadPoolExecObj = (ThreadPoolExecutor) this.secondArg;
                try {
                    // Any failure here, including a missing font provider, fails the coroutine
                    // builder and shuts down the pool. On success, the pool is given to the
                    // metadata loader under the loader's lock before loading starts, so the load
                    // runs on this pool and the callback receives the same pool.
                    EmojiConfig emojiConfig = EmojiFontProviders.create(startupInitializerObj.context);
                    if (emojiConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader metadataLoader = (FontMetadataLoader) emojiConfig.metadataLoader;
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecObj;
                    }
                    emojiConfig.metadataLoader.load(new FontLoadCallback(coroutineBuildersObj, threadPoolExecObj));
                } catch (Throwable e) {
                    coroutineBuildersObj.fail(e);
                    threadPoolExecObj.shutdown();
                }
                return;
            }
            case 5: {
                FirebaseMessagingService fbMsgObj = (FirebaseMessagingService) this.thirdArg;
                Intent intent = (Intent) this.firstArg;
                TaskCompletionSource source = (TaskCompletionSource) this.secondArg;
                try {
                    // The finally block completes the task with a null result whether handling the
                    // intent succeeds or throws, so anything waiting on the task is released. An
                    // exception still propagates after the result is set.
                    fbMsgObj.b(intent);
                } finally {
                    source.setResult(null);
                }
                return;
            }
            case 6: {
                MyUserFragment myUserFragment = (MyUserFragment) this.thirdArg;
                CachedEntry tempRef = (CachedEntry) this.firstArg;
                AlertDialogBuilder dialogBuilder = (AlertDialogBuilder) this.secondArg;

                // The two lists are kept parallel: the index of the selected entry in radarEntries
                // is used to remove the matching item from radarItems.
                ArrayList radarList = myUserFragment.radarItems;
                ArrayList myRadarList = myUserFragment.radarEntries;
                // Proceeds only if the fragment is still attached, the selection is the same entry
                // this task was created for, and that entry is still in the list; otherwise the
                // dialog is simply dismissed.
                if (myUserFragment.isAdded() && myUserFragment.selectedEntry == tempRef && myRadarList.indexOf(tempRef) >= 0) {
                    // This index is computed once, before either list changes. It drives the count
                    // update, both removals and the adapter notice. The activity's radar count
                    // drops by the removed item's count; for example, an item with count 3 passes
                    // -3.
                    int selectedIndex = myRadarList.indexOf(myUserFragment.selectedEntry);
                    ((MainActivity) myUserFragment.getHostActivity()).changeRadarCount(-1 * ((MapItem) radarList.get(selectedIndex)).getCount());
                    radarList.remove(selectedIndex);
                    myRadarList.remove(myUserFragment.selectedEntry);
                    if (myUserFragment.highlightedEntry != null) {
                        myUserFragment.highlightedEntry.remove();
                        myUserFragment.highlightedEntry = null;
                    }
                    // Re-enables scroll, zoom and rotate gestures and hides the edit panel, which
                    // takes the map back out of edit mode.
                    myUserFragment.map.getUiSettings().setScrollGesturesEnabled(true);
                    myUserFragment.map.getUiSettings().setZoomGesturesEnabled(true);
                    myUserFragment.map.getUiSettings().setRotateGesturesEnabled(true);
                    myUserFragment.editPanel.setVisibility(View.GONE);
                    // The adapter is told about the removal at the old index, then about a change
                    // across all remaining items, so the rows after it bind to their new
                    // positions.
                    myUserFragment.radarAdapter.observable.notifyItemRemoved(selectedIndex);
                    myUserFragment.radarAdapter.observable.notifyItemRangeChanged(0, radarList.size());
                    myUserFragment.selectedEntry.remove();
                    myUserFragment.markerLayer.redraw();
                    myUserFragment.onRadarsChanged();
                    // The same dialog builder is reused. Its content becomes a confirmation with
                    // only an OK action and no cancel, and its positive callback receives the
                    // removed index.
                    dialogBuilder.setTitle(myUserFragment.getString(R.string.deleteconfirm2));
                    dialogBuilder.setMessage(myUserFragment.getString(R.string.deleteconfirm2content));
                    dialogBuilder.setPositiveText("OK");
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.onNegative = null;
                    dialogBuilder.onPositive = new CallbackAdapter2(myUserFragment, selectedIndex, (byte)2);
                    dialogBuilder.show(2, false);
                } else {
                    dialogBuilder.dismiss(false);
                }
                return;
            }
            // Loads the URL with the given header map on whatever thread runs this task.
            case 7:
                ((WebView)this.thirdArg).loadUrl((String) this.firstArg, (Map) this.secondArg);
                return;
            case 8: {
                // Runs as the completion listener that enqueueWork attaches to the worker's
                // future.
                ListenerRegistry listenerRegistryObj = (ListenerRegistry) this.thirdArg;
                FutureHandle futureHandle = (FutureHandle) this.firstArg;
                AnimationData animationData = (AnimationData) this.secondArg;
                // Starts as true, so if get() throws an interruption or execution exception,
                // listeners are told reschedule is true.
                boolean shouldContinue = true;
                listenerRegistryObj.getClass();
                try {
                    // Runs after the future has completed, so get() returns its stored result or
                    // throws instead of waiting.
                    Object workResult = futureHandle.future.get();
                    shouldContinue = (Boolean) workResult;
                } catch (InterruptedException | ExecutionException e) {

                }

                ListenerEvent listenerEvent;
                ArrayList callbacks;

                synchronized (listenerRegistryObj.lock) {
                    listenerEvent = WorkSpecIds.generationalIdOf(animationData.workSpec);
                    String workSpecId = listenerEvent.workSpecId;
                    // The entry is removed only if it still points to this worker data, so a newer
                    // worker registered for the same id stays registered.
                    if (listenerRegistryObj.getRunningWorker(workSpecId) == animationData) {
                        listenerRegistryObj.removeRunningWorker(workSpecId);
                    }
                    String WORKSPEC_JOB_TAG = ListenerRegistry.TAG;
                    WorkLogger.get().debug(WORKSPEC_JOB_TAG, ListenerRegistry.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + shouldContinue);
                    // Listeners are copied while the lock is held and called after it is released.
                    // A listener can therefore register or unregister during the loop without
                    // affecting it, and no listener runs while holding the lock.
                    callbacks = new ArrayList(listenerRegistryObj.executionListeners);
                }

                for (Object callback : callbacks) {
                    ((EventListener4) callback).onExecuted(listenerEvent, shouldContinue);
                }
                return;
            }
            case 9: {
                RequestCallback2 requestObj = (RequestCallback2) this.thirdArg;
                Event event = (Event) this.firstArg;
                String extraStr = (String) this.secondArg;
                try {
                    // The event is invoked only when the lifecycle is at least CREATED. A null
                    // target or an earlier state only logs a warning. A serialization failure is
                    // logged with the extra string as context.
                    if (requestObj == null || !(((LifecycleRegistry) requestObj).currentState.compareTo(LifecycleState.CREATED)
                        >= 0)) {
                        Log.w("CarApp.Dispatch", "Lifecycle is not at least created when dispatching " + event);
                    } else {
                        event.invoke();
                    }
                } catch (BundlerException e) {
                    Log.e("CarApp.Dispatch", "Serialization failure in ".concat(extraStr), e);
                }
                return;
            }
            case 10: {
                IOnDoneCallback osDoneCb = (IOnDoneCallback) this.thirdArg;
                String str = (String) this.firstArg;
                Event event = (Event) this.secondArg;
                try {
                    // The event's result is reported to the done callback. A runtime exception is
                    // reported as a failure and then passed to CallbackAdapter.rethrow, while a
                    // serialization failure is only reported.
                    androidx.car.app.utils.f.g(osDoneCb, str, event.invoke());
                } catch (RuntimeException rException) {
                    androidx.car.app.utils.f.f(osDoneCb, str, rException);
                    CallbackAdapter.rethrow(rException);
                } catch (BundlerException bException) {
                    androidx.car.app.utils.f.f(osDoneCb, str, bException);
                }
                return;
            }
            case 11: {
                RouteSessionManager routeSessionMgr = (RouteSessionManager) this.thirdArg;
                String errorMsg = (String) this.firstArg;
                RouteRequestListener nonNull = (RouteRequestListener) this.secondArg;
                RouteSessionStore sessionStore = routeSessionMgr.sessionStore;
                // sync runs on every call, even when the string is null. A non-null string is
                // looked up in the store, and a task carrying the current counter value, the found
                // session, the string and the listener is posted to the handler.
                sessionStore.sync();
                if (errorMsg != null) {
                    long sessionId = routeSessionMgr.requestCounter.get();
                    RouteSession routeSession = sessionStore.find(errorMsg);
                    routeSessionMgr.handler.post(new GeocodeOrRouteTask(routeSessionMgr, sessionId, routeSession, errorMsg, nonNull));
                }
                return;
            }
            case 12:
                // Passes the listener, the initialization error and the message string to the SDK
                // helper.
                SdkProperties.a((IUnityAdsInitializationListener)this.thirdArg, (UnityAds.UnityAdsInitializationError) this.firstArg, (String) this.secondArg);
                return;
            case 13: {
                TTSService ttsObj = (TTSService) this.thirdArg;
                ArrayList arrayListObj = (ArrayList) this.firstArg;
                Voice voiceObj = (Voice) this.secondArg;

                // Setup is skipped if the service was shut down before this task ran. Otherwise it
                // stores the pending list and voice, marks the service initialized, sets the rate
                // and speaks whatever was pending. A French or Spanish default locale gives rate
                // 0.9; any other locale gives 0.96.
                if (!ttsObj.shutDown) {
                    ttsObj.pendingUtterances = arrayListObj;
                    ttsObj.selectedVoice = voiceObj;
                    ttsObj.initialized = true;
                    Locale defulatLocale = Locale.getDefault();
                    final float f = (defulatLocale.getLanguage().equals("fr") || defulatLocale.getLanguage().equals("es")) ? 0.9f : 0.96f;
                    ttsObj.textToSpeech.setSpeechRate(f);
                    ttsObj.speakPending();
                }
                return;
            }
            case 14:
                // Passes the show listener, the string and the failure to the SDK helper.
                UnityAds.a((IUnityAdsShowListener)this.thirdArg, (String) this.firstArg, (Throwable) this.secondArg);
                return;
            case 15:
                // Passes the load listener, the string and the failure to the SDK helper.
                UnityAds.c((IUnityAdsLoadListener)this.thirdArg, (String) this.firstArg, (Throwable) this.secondArg);
                return;
            case 16:
                enqueueWork();
                return;
            case 17: {
                // Maps the worker's final action to state changes and stores in the outcome holder
                // whether the work must be rescheduled. An action of any other type goes to
                // CallbackAdapter.throwUnexpected and leaves the holder unset.
                Action action = (Action) this.thirdArg;
                Outcome outcomeHolder = (Outcome) this.firstArg;
                AnimationData animationDataObj = (AnimationData) this.secondArg;
                boolean needsReschedule = false;
                if (action instanceof ActionCompleted) {
                    WorkResult workerResult = ((ActionCompleted) action).result;
                    WorkSpecQueries workSpecDao = animationDataObj.workSpecDao;
                    String workSpecId = animationDataObj.workSpecId;
                    WorkSpecDao workSpecDaoObj = (WorkSpecDao) workSpecDao;
                    // The state is read before the progress query runs. The spec's current state,
                    // not only the worker's result, decides which branch applies.
                    WorkState workState = workSpecDaoObj.getState(workSpecId);
                    WorkProgressStore progressStore = (WorkProgressStore) animationDataObj.database.workProgressDao();
                    progressStore.getClass();
                    ParcelWriter.performQuery(progressStore.database, false, true, new WorkSpecQuery(
                        workSpecId, (byte)16
                    ));
                    // A null state leaves needsReschedule false and changes nothing.
                    if (workState != null) {
                        // If the spec is no longer RUNNING, a finished state is left as it is, and
                        // any other state is rescheduled and reports true.
                        if (workState != WorkState.RUNNING) {
                            if (workState.isFinished()) {
                                needsReschedule = false;
                            } else {
                                animationDataObj.reschedule(-512);
                                needsReschedule = true;
                            }
                        } else {
                            WorkSpecRecord work = animationDataObj.workSpec;
                            String workDescription = animationDataObj.workDescription;
                            needsReschedule = false;
                            // Only while the spec is RUNNING does the result type decide: success,
                            // retry, or anything else, which is treated as failure.
                            if (workerResult instanceof SuccessResult) {
                                String WORKER_RESULT_SUCCESS = WorkerTags.TAG;
                                WorkLogger.get().info(WORKER_RESULT_SUCCESS, "Worker result SUCCESS for ".concat(workDescription));
                                // Periodic work is reset for its next period instead of being
                                // marked finished, on success and on failure alike.
                                boolean periodic = work.isPeriodic();
                                if (periodic) {
                                    animationDataObj.resetPeriodic();
                                } else {
                                    // For one-time work that succeeded, the spec is marked
                                    // SUCCEEDED and its output data is saved before any dependents
                                    // are examined.
                                    workState = WorkState.SUCCEEDED;
                                    workSpecDaoObj.setState(workState, workSpecId);
                                    WorkData data = ((SuccessResult) workerResult).outputData;
                                    ParcelWriter.performQuery(workSpecDaoObj.database, false, true, new DataUpdateBlock(
                                        data, workSpecId, (byte)7
                                    ));
                                    // One timestamp is taken once and shared by every dependent
                                    // moved to ENQUEUED in this pass.
                                    long modifiedTime = System.currentTimeMillis();
                                    WorkNameDao workNameDaoObj = (WorkNameDao) animationDataObj.dependencyDao;
                                    List childWorkIdList = workNameDaoObj.getDependents(workSpecId);
                                    Iterator childWorkIdIter = childWorkIdList.iterator();
                                    while (childWorkIdIter.hasNext()) {
                                        String childWorkId = (String) childWorkIdIter.next();
                                        // Only BLOCKED dependents are checked. The query result
                                        // for each decides whether it becomes ENQUEUED with the
                                        // shared enqueue time and has its id added to
                                        // unblockedIds.
                                        if (workSpecDaoObj.getState(childWorkId) == WorkState.BLOCKED) {
                                            Object obj = ParcelWriter.performQuery(workNameDaoObj.database, true, false, new WorkSpecQuery(childWorkId, (byte)5));
                                            if ((Boolean) obj) {
                                                String setToEnqueued = WorkerTags.TAG;
                                                WorkLogger.get().info(setToEnqueued, "Setting status to enqueued for ".concat(childWorkId));
                                                workState = WorkState.ENQUEUED;
                                                workSpecDaoObj.setState(workState, childWorkId);
                                                workSpecDaoObj.setLastEnqueueTime(modifiedTime, childWorkId);
                                                animationDataObj.unblockedIds.add(childWorkId);
                                            }
                                        }
                                    }
                                }
                            } else if (!(workerResult instanceof RetryResult)) {
                                // Any result that is neither success nor retry takes the failure
                                // path.
                                String workerResultFailure = WorkerTags.TAG;
                                WorkLogger.get().info(workerResultFailure, "Worker result FAILURE for ".concat(workDescription));
                                boolean periodic = work.isPeriodic();
                                if (periodic) {
                                    animationDataObj.resetPeriodic();
                                } else {
                                    animationDataObj.setFailed(workerResult);
                                }
                            } else {
                                String reschedWorkerResult = WorkerTags.TAG;
                                WorkLogger.get().info(reschedWorkerResult, "Worker result RETRY for ".concat(workDescription));
                                // A retry reschedules the work and reports true.
                                animationDataObj.reschedule(-256);
                                needsReschedule = true;
                            }
                        }
                    }
                    // In the completed branch, only a retry or a non-finished state other than
                    // RUNNING gives true.
                    outcomeHolder.value = needsReschedule;
                } else if (action instanceof ActionAborted) {
                    // An aborted action finishes with a failure result and reports no reschedule.
                    WorkResult fallbackResult = new FailureResult();
                    animationDataObj.finish(fallbackResult);
                    outcomeHolder.value = needsReschedule;
                } else if (action instanceof ActionStopped) {
                    ActionStopped stopped = (ActionStopped) action;
                    // For a stopped action, the return value of stop decides whether to
                    // reschedule.
                    needsReschedule = animationDataObj.stop(stopped.reason);
                    outcomeHolder.value = needsReschedule;
                } else if (action instanceof ActionInterrupted) {
                    ActionInterrupted interrupted = (ActionInterrupted) action;
                    boolean isFallbackStop = interrupted.stopRequested;
                    // An interrupted action with a stop request is stopped with a fixed reason,
                    // and stop's return value decides rescheduling. Without a stop request, it
                    // finishes as a failure and reports no reschedule.
                    if (isFallbackStop) {
                        needsReschedule = animationDataObj.stop(-256);
                    } else {
                        WorkResult fallbackResult = new FailureResult();
                        animationDataObj.finish(fallbackResult);
                    }
                    outcomeHolder.value = needsReschedule;
                } else {
                    CallbackAdapter.throwUnexpected();
                }
                return;
            }
        }
    }
}
