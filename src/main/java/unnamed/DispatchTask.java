/*
 * Bundles many small deferred actions into one object: the byte kind, set at construction, picks
 * which branch of invoke runs, and the two untyped operands carry that branch's inputs. Each
 * branch casts first and second to the types it expects, so a caller must pair each kind with
 * operands of matching types or invoke throws a ClassCastException. The branches range from
 * showing and retrying the consent form to trimming the back stack, moving the map camera and
 * launching intents. Most branches return the shared UnitResult, a few return a computed value,
 * and some return null when they hit an error. The fields are final, so a task never changes after
 * it is built.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.textclassifier.TextClassification;
import android.widget.Toast;

import com.quatedor.radar.speedcam.Dialog.SendPointDialogActivityCompose;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.data.model.LoadResult;
import com.unity3d.ads.core.domain.LegacyLoadUseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;

public final class DispatchTask implements Finalizer {
    /**
     * Selects the branch of invoke; any value outside 0 to 27 falls to the default branch, which
     * expects a Function and a Wrapper.
     */
    public final byte kind;
    /**
     * First operand, cast by the chosen branch; its type depends on kind, for example an Activity
     * for kind 2 or a LaunchScope for kind 23.
     */
    public final Object first;
    /**
     * Second operand, cast by the chosen branch in the same way as first.
     */
    public final Object second;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 pass an AdObject or a load failure to the two static handlers on
                // the use case.
                return LegacyLoadUseCase.b((LegacyLoadUseCase) this.first, (AdObject) this.second);
            case 1:
                return LegacyLoadUseCase.a((LegacyLoadUseCase) this.first, (LoadResult.Failure) this.second);
            case 2: {
                Activity activity = (Activity) this.first;
                ConsentListener listener = (ConsentListener) this.second;
                // A null activity skips all consent work and the branch just returns UnitResult.
                if (activity != null) {
                    new SwitchCallback((byte) 26);
                    listener.getClass();
                    // The same result object goes to every error task and to the form, so
                    // whichever path runs reports through it.
                    ConsentFormResult result = new ConsentFormResult();
                    ConsentFormController controller = (ConsentFormController) ((LazyProvider) ConsentComponents.of(activity).formProvider).get();
                    controller.getClass();
                    // Asserted before the manager is read, so the consent flow below must be
                    // entered on the main thread.
                    MainThread.assertMainThread();
                    ConsentManager manager = (ConsentManager) ((LazyProvider) ConsentComponents.of(activity).managerProvider).get();
                    // Error code 7 marks a missing manager; errors are posted to the main handler
                    // rather than delivered inline.
                    if (manager == null) {
                        MainThread.handler.post(new FormErrorTask(result, (byte) 7));
                    } else if (manager.formStore.current.get() != null || manager.getStatus() == 2) {
                        // Entered when a form is already stored or the status is 2; status 2 takes
                        // priority and gives error 9 even when a form is stored.
                        if (manager.getStatus() == 2) {
                            MainThread.handler.post(new FormErrorTask(result, (byte) 9));
                        } else {
                            // A stored form without a loaded one gives error 10; otherwise the
                            // form is shown and a reload task is queued on the controller's
                            // executor.
                            ConsentForm form = (ConsentForm) controller.loadedForm.get();
                            if (form == null) {
                                MainThread.handler.post(new FormErrorTask(result, (byte) 10));
                            } else {
                                form.show(activity, result);
                                controller.executor.execute(new FormReloadTask(controller, (byte) 19));
                            }
                        }
                    } else {
                        // With no stored form and a status other than 2, error 8 is posted first;
                        // a retry may still start afterwards but does not change this result.
                        MainThread.handler.post(new FormErrorTask(result, (byte) 8));
                        // A retry needs the info update to have been called and no retry already
                        // in flight; each read of the flag takes manager.lock.
                        if (manager.isInfoUpdateCalled()) {
                            boolean inProgress;
                            synchronized (manager.lock) {
                                inProgress = manager.retryInProgress;
                            }
                            if (!inProgress) {
                                // The in-progress flag is set before the task is queued, so an
                                // invoke that reads it after this point only logs the warning.
                                synchronized (manager.lock) {
                                    manager.retryInProgress = true;
                                }
                                ConsentComponents components = manager.components;
                                ConsentRequestParams params = manager.requestParams;
                                // Both callbacks wrap the manager, so the update task's outcome is
                                // reported back to it.
                                RetrySuccessCallback onSuccess = new RetrySuccessCallback(manager, (byte) 13);
                                RetryFailureCallback onFailure = new RetryFailureCallback(manager, (byte) 17);
                                ConsentInfoUpdateTask task = new ConsentInfoUpdateTask(components, activity, params, onSuccess, onFailure, (byte) 8);
                                ((Executor) components.executor).execute(task);
                                // Returns early, so the warning below is logged only when no retry
                                // was started.
                                return UnitResult.INSTANCE;
                            }
                        }
                        // Both flags are read again for the log line, so they show the state at
                        // logging time rather than at the earlier check.
                        boolean infoUpdateCalled = manager.isInfoUpdateCalled();
                        boolean retryInProgress;
                        synchronized (manager.lock) {
                            retryInProgress = manager.retryInProgress;
                        }
                        Log.w("UserMessagingPlatform",
                                "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + infoUpdateCalled
                                + ", retryRequestIsInProgress=" + retryInProgress);
                    }
                }
                return UnitResult.INSTANCE;
            }
            case 3: {
                final Shape shape = (Shape) this.first;
                final Context context = (Context) this.second;
                Object attempt;
                // Any Throwable from building the intent becomes a FailureResult, which is turned
                // into null so that the launch is skipped.
                try {
                    attempt = new Intent(context, AppEntry.class);
                } catch (Throwable e) {
                    attempt = new FailureResult(e);
                }
                Intent intent = (Intent) (attempt instanceof FailureResult ? null : attempt);
                if (intent != null) {
                    shape.launch(intent, null);
                }
                return UnitResult.INSTANCE;
            }
            case 4:
                // Passes the bundle to the listener's static revenue handler and returns its
                // result.
                return MaxAdRevenueListener.b((MaxAdRevenueListener) this.first, (Bundle) this.second);
            case 5: {
                final RequestContext requestContext = (RequestContext) this.first;
                final Credential credential = (Credential) this.second;
                AccountApi accountApi = AccountApi.INSTANCE;
                // The account id is checked before the credential is cleared, so clearAccount runs
                // only if checkAccount returns normally.
                AccountApi.checkAccount(requestContext, credential.accountId);
                AccountManager accountManager = AccountManager.INSTANCE;
                AccountManager.clearAccount(credential);
                return UnitResult.INSTANCE;
            }
            case 6: {
                final SheetStateHolder sheetState = (SheetStateHolder) this.first;
                LaunchScope scope = (LaunchScope) this.second;
                // The show task is launched only when the anchors' confirmChange accepts
                // PartiallyExpanded; either way the branch returns true.
                if ((Boolean) sheetState.anchors.confirmChange.invoke(SheetPosition.PartiallyExpanded)) {
                    ScopeLauncher.launch(scope, null, null, new SheetShowTask(sheetState, null, (byte) 7), 3);
                }
                return Boolean.TRUE;
            }
            case 7: {
                final EntryStore entryStore = (EntryStore) this.first;
                final BackStackEntry backStackEntry = (BackStackEntry) this.second;
                // Calling getClass() throws a NullPointerException for a null entry before the
                // lock is taken.
                backStackEntry.getClass();
                // Reading, trimming and writing the entry list all happen under entryStore.lock,
                // so concurrent callers cannot interleave between these steps.
                synchronized (entryStore.lock) {
                    ValueCell entries = entryStore.flow;
                    Iterable current = (Iterable) entries.getValue();
                    // keep only the entries that come before the given one
                    ArrayList kept = new ArrayList<>();
                    // Example: with entries A, B, C and B given, only A is kept; if the entry is
                    // absent, every entry is kept and written back as a new list.
                    for (Object entry : current) {
                        if (Checks.areEqual((BackStackEntry) entry, backStackEntry)) {
                            break;
                        }
                        kept.add(entry);
                    }
                    entries.updateState(null, kept);
                }
                return UnitResult.INSTANCE;
            }
            case 8: {
                BackHandler backHandler = (NavBackHandler) this.first;
                ReadableValue backStack = (WritableValue) this.second;
                // Multiple is set when the stack holds more than one entry, e.g. true for three
                // entries and false for one.
                backHandler.setMultiple(((List) backStack.getValue()).size() > 1);
                // The last entry becomes the current info; every entry before it becomes a
                // previous info.
                BackStackEntry backStackEntry2 = (BackStackEntry) ListUtils.last((List) backStack.getValue());
                NavBackStackEntryInfo navBackStackEntryInfo = new NavBackStackEntryInfo(backStackEntry2);
                List entries = (List) backStack.getValue();
                entries.getClass();
                // For a list of size n, n - 1 entries are taken, clamped to 0 so an empty list
                // takes none; with A, B, C, previous holds infos for A and B in order.
                int size = entries.size() - 1;
                List previous = ListUtils.toList(ListUtils.take(size < 0 ? 0 : size, entries));
                ArrayList arrayList2 = new ArrayList<>(previous.size());
                int count = previous.size();
                for (int index = 0; index < count; index++) {
                    BackStackEntry backStackEntry3 = (BackStackEntry) previous.get(index);
                    arrayList2.add(new NavBackStackEntryInfo(backStackEntry3));
                }
                HistoryNone historyNone = HistoryNone.INSTANCE;
                // All three handler fields are assigned before dispatch, so the dispatcher sees
                // the new current and previous entries and the HistoryNone marker.
                backHandler.current = navBackStackEntryInfo;
                backHandler.previous = arrayList2;
                backHandler.history = historyNone;
                BackStackOwner owner = backHandler.owner;
                // Dispatch happens only while the handler has an owner; without one, the fields
                // are updated and nothing is notified.
                if (owner != null) {
                    owner.dispatcher.dispatch(backHandler);
                }
                return UnitResult.INSTANCE;
            }
            // Kinds 9, 11, 18 and the default each pass one value to a Function and drop its
            // return; 18 unwraps ValueBox.value first and the default calls Wrapper.get() first.
            case 9:
                ((Function) this.first).invoke((PendingEvent) this.second);
                return UnitResult.INSTANCE;
            case 10: {
                CounterHolder counterHolder = (CounterHolder) this.first;
                Action action = (Action) this.second;
                // The action runs only when the counter reads exactly 0.
                if (((AtomicCounter) counterHolder.counter).get() == 0) {
                    action.invoke();
                }
                return UnitResult.INSTANCE;
            }
            case 11:
                ((Function) this.first).invoke((ActionPayload) this.second);
                return UnitResult.INSTANCE;
            case 12: {
                final MapCameraController mapCameraController = (MapCameraController) this.first;
                // First fits the camera to the bounds with padding 150, then caps the zoom at 16
                // when the camera state reports a closer zoom, e.g. 17.5 is pulled back to 16
                // while 15 is left as it is.
                mapCameraController.moveCamera(CameraUpdates.newLatLngBounds((LatLngBounds) this.second, 150));
                if (((CameraPosition) mapCameraController.cameraState.getValue()).zoom > 16.0f) {
                    CameraMove zoomTo;
                    try {
                        Object initGuard = CameraMove.initGuard;
                        CameraFactoryDelegate delegate = CameraUpdates.delegate();
                        // The zoom-to update is built by a binder call: the target zoom is written
                        // to the parcel, transaction code 4 is sent, and the strong binder in the
                        // reply is wrapped as the CameraMove.
                        Parcel data = delegate.obtainData();
                        data.writeFloat(16.0f);
                        Parcel reply = delegate.transact(data, 4);
                        WrappedObject wrapped = WrappedObjectStub.asInterface(reply.readStrongBinder());
                        // The reply parcel is recycled once its binder has been read out.
                        reply.recycle();
                        zoomTo = new CameraMove(wrapped);
                    } catch (RemoteException e3) {
                        // A RemoteException goes to RemoteErrors.raise and the branch returns
                        // null; the bounds move has already been applied, but no zoom cap is.
                        RemoteErrors.raise(e3);
                        return null;
                    }
                    mapCameraController.moveCamera(zoomTo);
                }
                return UnitResult.INSTANCE;
            }
            case 13: {
                PackedSet packedSet = (PackedSet) this.first;
                ElementSink sink = (ElementSink) this.second;
                // Keys and control run in parallel: slot s of group g holds keys[g * 8 + s], and
                // the low byte of the group word is that slot's control byte, shifted off by 8
                // after each slot.
                Object[] keys = packedSet.keys;
                long[] control = packedSet.control;
                // The last group index is control.length - 2, so an array shorter than 2 visits
                // nothing; e.g. length 3 scans groups 0 and 1.
                int lastGroup = control.length - 2;
                // walk the control bytes group by group and visit every occupied slot
                if (lastGroup >= 0) {
                    int groupIndex = 0;
                    while (true) {
                        long group = control[groupIndex];
                        // A group whose bit test equals the mask is skipped whole, without any
                        // slot being looked at.
                        if ((((~group) << 7) & group & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Gives 8 slots for each group before the last and 7 for the last,
                            // because the sign bit of ~(g - last) is set only when g equals last.
                            int slotCount = 8 - ((~(groupIndex - lastGroup)) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A control byte below 128 marks an occupied slot, and its key is
                                // passed to the sink.
                                if ((group & 255) < 128) {
                                    sink.accept(keys[(groupIndex << 3) + slot]);
                                }
                                group >>= 8;
                            }
                            // Only the last group has 7 slots, so this ends the walk after it; a
                            // skipped last group is caught by the index check below.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (groupIndex == lastGroup) {
                            break;
                        }
                        groupIndex++;
                    }
                }
                return UnitResult.INSTANCE;
            }
            case 14: {
                final RegexHolder regexHolder = (RegexHolder) this.first;
                final String str = (String) this.second;
                // The pattern is matched from index 0 and GeoMath builds the result, so this
                // branch returns a match value rather than UnitResult.
                Matcher matcher = regexHolder.pattern.matcher(str);
                matcher.getClass();
                return GeoMath.toMatchResult(matcher, 0, str);
            }
            case 15: {
                final FragmentBase dialogHost = (DialogHost) this.first;
                final OutputSelector outputSelector = (OutputSelector) this.second;
                // The delete action is created here but runs only through the positive button's
                // ContextTask; the negative button gets a separate SimpleTask.
                DeleteAction deleteAction = new DeleteAction(outputSelector, (byte) 1);
                // requireContext needs the fragment to be attached; the same context builds the
                // dialog and is passed to the positive task.
                final Context context = dialogHost.requireContext();
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 3);
                alertDialogBuilder.setTitle(dialogHost.getString(R.string.correction_delete));
                alertDialogBuilder.setMessage(dialogHost.getString(R.string.home_delete_subtitle));
                alertDialogBuilder.setNegativeButtonText(dialogHost.getString(R.string.cancel));
                alertDialogBuilder.setPositiveButtonText(dialogHost.getString(R.string.yes));
                alertDialogBuilder.positiveListener = new ContextTask(context, dialogHost, deleteAction, (byte) 24);
                alertDialogBuilder.negativeListener = new SimpleTask((byte) 29);
                alertDialogBuilder.show();
                return UnitResult.INSTANCE;
            }
            case 16: {
                Function function = (Function) this.first;
                Address address = (Address) this.second;
                // A null function makes this a no-op; both paths return UnitResult.
                if (function != null) {
                    function.invoke(address);
                    return UnitResult.INSTANCE;
                }
                return UnitResult.INSTANCE;
            }
            case 17: {
                final SendPointDialogActivityCompose sendPointDialogActivityCompose = (SendPointDialogActivityCompose) this.first;
                final LatLng latLng = (LatLng) this.second;
                int stable = SendPointDialogActivityCompose.stable;
                try {
                    // With %s each coordinate is written by its toString, e.g. latitude 48.5 and
                    // longitude 2.25 give google.streetview:cbll=48.5,2.25.
                    Uri uri = Uri.parse(String.format(Locale.US, "google.streetview:cbll=%s,%s", latLng.latitude, latLng.longitude));
                    uri.getClass();
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // The intent is pinned to the maps package, so no other app can handle it; any
                    // exception while parsing or starting shows a short toast instead.
                    intent.setPackage("com.google.android.apps.maps");
                    sendPointDialogActivityCompose.startActivity(intent);
                    return UnitResult.INSTANCE;
                } catch (Exception e) {
                    Toast makeText = Toast.makeText(sendPointDialogActivityCompose.getApplicationContext(), sendPointDialogActivityCompose.getString(R.string.GMnotperm), 0);
                    makeText.show();
                    return UnitResult.INSTANCE;
                }
            }
            case 18:
                ((Function) this.first).invoke(((ValueBox) this.second).value);
                return UnitResult.INSTANCE;
            case 19: {
                final ConstraintRequest constraintRequest = (ConstraintRequest) this.first;
                final ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                // SharedNetworkCallback.lock is held so that the removal, the emptiness check and
                // the teardown form one step for other code that takes the same lock.
                synchronized (SharedNetworkCallback.lock) {
                    SharedNetworkCallback.callbacks.remove(constraintRequest);
                    // Only removing the last request unregisters the shared callback and clears
                    // the shared network, the request and the registered flag; earlier removals
                    // leave it registered.
                    if (SharedNetworkCallback.callbacks.isEmpty()) {
                        Logs.instance().log(ConstraintTags.TAG, "NetworkRequestConstraintController unregister shared callback");
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.networkCallback);
                        SharedNetworkCallback.sharedNetwork = null;
                        SharedNetworkCallback.sharedRequest = null;
                        SharedNetworkCallback.registered = false;
                    }
                }
                return UnitResult.INSTANCE;
            }
            case 20: {
                // The flag in second is cleared before the store page is opened, so it ends false
                // even when no activity can take the link; any Throwable from startActivity is
                // swallowed.
                Context context = (Context) this.first;
                ((WritableValue) this.second).setValue(Boolean.FALSE);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts");
                uri.getClass();
                Intent addFlags = new Intent("android.intent.action.VIEW", uri).addFlags(268435456);
                addFlags.getClass();
                try {
                    context.startActivity(addFlags);
                    return UnitResult.INSTANCE;
                } catch (Throwable e) {
                    return UnitResult.INSTANCE;
                }
            }
            case 21: {
                final OutputSelector outputSelector2 = (OutputSelector) this.first;
                final WritableValue visible = (WritableValue) this.second;
                // Each call raises the selector's count by one before speech is stopped and the
                // value set to false.
                outputSelector2.setCount(outputSelector2.getCount() + 1);
                TTSService ttsService = TTSService.instance;
                // Speech is stopped only when a service instance exists and reports ready;
                // otherwise only the count and visibility change.
                if (ttsService != null && ttsService.ready) {
                    TTSService.stopSpeaking();
                }
                visible.setValue(Boolean.FALSE);
                return UnitResult.INSTANCE;
            }
            case 22: {
                Context context2 = (Context) this.first;
                TextClassification textClassification = (TextClassification) this.second;
                String text = textClassification.getText();
                // The request code is the text's hash, or 0 when the text is null, so two
                // classifications with equal text share a request code.
                ComposeUtils.register(PendingIntent.getActivity(context2, text != null ? text.hashCode() : 0, textClassification.getIntent(), 201326592));
                return UnitResult.INSTANCE;
            }
            case 23: {
                LaunchScope scope = (LaunchScope) this.first;
                Function callback = (Function) this.second;
                // Wraps the callback in a SuspendInvoker and launches it in the scope with start
                // mode UNDISPATCHED; the branch returns once the launch call returns.
                ScopeLauncher.launch(scope, null, StartMode.UNDISPATCHED, new SuspendInvoker(callback, null, (byte) 17), 1);
                return UnitResult.INSTANCE;
            }
            case 24: {
                final SelectionTracker selectionTracker = (SelectionTracker) this.first;
                // The size is read in packed form; its upper 32 bits are used in the distance test
                // below.
                long size = ((PackedSize) ((WritableValue) this.second).getValue()).packed;
                PackedOffset dragPosition = selectionTracker.currentDragPosition();
                // both coordinates NaN: unspecified position
                long result = 9205357640488583168L;
                // Any missing piece on the way, such as no drag position, empty text, no handle,
                // no layout or no source, leaves the result at the unspecified value.
                if (dragPosition != null) {
                    long position = dragPosition.packed;
                    AnnotatedText transformed = selectionTracker.transformedText();
                    if (transformed != null && transformed.text.length() != 0) {
                        HandleKind handle = (HandleKind) selectionTracker.draggingHandle.getValue();
                        int mapped;
                        if (handle == null) {
                            mapped = -1;
                        } else {
                            // The handle maps to 1, 2 or 3: 1 and 2 take the selection's upper 32
                            // bits, 3 takes its lower 32 bits, and any other mapping ends the
                            // branch through noBranchMatched with null.
                            mapped = HandleMappings.$SwitchMap$unnamed$HandleKind[handle.ordinal()];
                        }
                        if (mapped != -1) {
                            long offsetBits;
                            if (mapped != 1 && mapped != 2) {
                                if (mapped != 3) {
                                    WhenErrors.noBranchMatched();
                                    return null;
                                }
                                long selection = selectionTracker.fieldValue().selection;
                                int stable = PackedRange.stable;
                                offsetBits = selection & 0xffffffffL;
                            } else {
                                long selection = selectionTracker.fieldValue().selection;
                                int stable = PackedRange.stable;
                                offsetBits = selection >> 32;
                            }
                            int rawOffset = (int) offsetBits;
                            TextLayoutState layoutState = selectionTracker.layoutState;
                            if (layoutState != null) {
                                TextLayout layout = layoutState.layoutResult();
                                if (layout != null) {
                                    TextLayoutState layoutState2 = selectionTracker.layoutState;
                                    if (layoutState2 != null) {
                                        AnnotatedText source = (AnnotatedText) layoutState2.source.value;
                                        if (source != null) {
                                            // The raw offset is mapped into transformed text and
                                            // clamped to 0 through the source length, then used to
                                            // find the line.
                                            int offset = AppEntry.clampIndex(selectionTracker.offsetMapping.originalToTransformed(rawOffset), 0, source.text.length());
                                            // x is the upper 32 bits of the drag position after
                                            // toLocal, read back as a float.
                                            float x = Float.intBitsToFloat((int) (layout.toLocal(position) >> 32));
                                            ParagraphLayout paragraphs = layout.paragraphs;
                                            LineIndex lines = paragraphs.lines;
                                            int line = lines.lineForOffset(offset);
                                            float left = paragraphs.lineLeft(line);
                                            float right = paragraphs.lineRight(line);
                                            // x is clamped to the line's horizontal extent
                                            // whichever of left and right is larger.
                                            float clampedX = AppEntry.clampValue(x, Math.min(left, right), Math.max(left, right));
                                            // The point is kept when size is zero or x lies within
                                            // half the size's upper value of the line; e.g. a line
                                            // from 10 to 50, x at 60 and upper value 40 give
                                            // distance 10, not above 20, so the point is kept,
                                            // while x at 80 gives 30 and the result stays
                                            // unspecified.
                                            if (PackedSize.isEqual(size, 0L)
                                                    || !(Math.abs(x - clampedX) > (int) (size >> 32) / 2)) {
                                                float top = lines.lineTop(line);
                                                float centerY = (lines.lineBottom(line) - top) / 2.0F + top;
                                                // Packs clampedX into the upper 32 bits and the
                                                // line's vertical centre into the lower 32; e.g. top
                                                // 100 and bottom 120 give centre 110.
                                                result = (long) Float.floatToRawIntBits(clampedX) << 32
                                                        | Float.floatToRawIntBits(centerY) & 0xffffffffL;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return new PackedOffset(result);
            }
            // Kinds 25 and 26 are single-call forwards: the listener is removed from the host
            // view, or the request is passed to the callback.
            case 25:
                ((ComposeHostView) this.first).removeOnAttachStateChangeListener((AttachListener) this.second);
                return UnitResult.INSTANCE;
            case 26:
                ((RequestCallback2) this.first).request((BasicRequest) this.second);
                return UnitResult.INSTANCE;
            // Clears the flag and resets the holder's mode to 0; the cast to ModeHolder throws for
            // holders of any other type.
            case 27: {
                final Holder holder = (Holder) this.first;
                ((WritableValue) this.second).setValue(Boolean.FALSE);
                ((ModeHolder) holder).setMode(0);
                return UnitResult.INSTANCE;
            }
            default:
                ((Function) this.first).invoke(((Wrapper) this.second).get());
                return UnitResult.INSTANCE;
        }
    }

    /**
     * columnScopeInstance is not stored; only shape and context are kept, and kind is fixed at 3.
     */
    public DispatchTask(ColumnScope2 columnScopeInstance, Shape shape, Context context) {
        this.kind = 3;
        this.first = shape;
        this.second = context;
    }

    /**
     * The boolean is ignored; this constructor always builds a kind 7 task.
     */
    public DispatchTask(EntryStore entryStore, BackStackEntry backStackEntry, boolean z) {
        this.kind = 7;
        this.first = entryStore;
        this.second = backStackEntry;
    }

    /**
     * General form: the caller picks the kind and must supply operands of the types that branch
     * casts to.
     */
    public DispatchTask(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }
}
