/*
 * One suspend-lambda class runs seven unrelated coroutine bodies, chosen by the stage byte fixed
 * at construction. The three generic fields hold a different type in each stage. create builds a
 * new copy with the same stage and casts the fields back; for stages 1 and 2 it also stores the
 * coroutine receiver in scope. invoke always makes such a copy and calls its invokeSuspend once
 * with Unit, and each body runs straight through in that call. The bodies cover navigation
 * transition cleanup, a preference write, launching request collectors, loading billing products,
 * replacing an update hook, checking for a nearby watch, and sending a message to a watch.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quatedor.radar.speedcam.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public final class SpeedCamUpdateTask extends SuspendLambda implements SuspendFunction2 {
    /**
     * Not final, because create assigns the coroutine receiver here for stages 1 and 2 after
     * construction.
     */
    public Object scope;
    public final Object state;
    public final Object scope2;

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.stage;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0: {
                // Every branch starts by rethrowing if the resumed value carries a failure.
                Lists.throwOnFailure(obj);
                // Completes the transition of each entry in the state's set, unless the navigator
                // still lists it as in progress or the tracked list contains it.
                for (BackStackEntry entry : (Iterable<BackStackEntry>) (Set) ((MutableState) this.scope).getValue()) {
                    EntryNavigator navigator = (EntryNavigator) this.state;
                    if (!((List) navigator.navState().transitionsInProgress.state.getValue()).contains(entry) && !((TrackedList) this.scope2).contains(entry)) {
                        navigator.navState().completeTransition(entry);
                    }
                }
                return unit;
            }
            case 1: {
                Lists.throwOnFailure(obj);
                // The getClass call below throws early if the preferences are null; after that,
                // the key and value go straight to the internal put.
                MutablePreferences preferences = (MutablePreferences) this.scope;
                PreferenceKey key = (PreferenceKey) this.state;
                Long value = (Long) this.scope2;
                preferences.getClass();
                preferences.putInternal(key, value);
                return unit;
            }
            case 2: {
                Lists.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                StartMode startMode = StartMode.UNDISPATCHED;
                RequestCallback callback = (RequestCallback) this.state;
                RequestState requestState = (RequestState) this.scope2;
                // Starts two collectors undispatched in the receiver scope, which differ only in
                // their mode byte; only the second launch's job is returned.
                CoroutineBuilders.launch(coroutineScope, null, startMode, new RequestCollector(callback, requestState, null, (byte) 1), 1);
                return CoroutineBuilders.launch(coroutineScope, null, startMode, new RequestCollector(callback, requestState, null, (byte) 2), 1);
            }
            case 3: {
                Lists.throwOnFailure(obj);
                BillingManager billingManager = (BillingManager) this.state;
                TrackedList productList = (TrackedList) this.scope2;
                MutableState loadedState = (MutableState) this.scope;
                boolean loaded;
                // The loaded flag is read under the manager's lock, but the list and the state are
                // updated after the lock is released.
                synchronized (billingManager) {
                    loaded = billingManager.productDetailsLoaded;
                }
                if (loaded) {
                    // Products are copied only into an empty list, so a repeat run keeps the
                    // current items; the loaded state becomes true only when the copy happens.
                    if (productList.isEmpty()) {
                        ArrayList arrayList = billingManager.getProductItems();
                        productList.clear();
                        productList.addAll(arrayList);
                        PurchaseCatalog catalog = PurchaseCatalogs.DEFAULT;
                        loadedState.setValue(Boolean.TRUE);
                    }
                } else {
                    // Not loaded yet: hands the same list and state to a task that the manager
                    // runs once it is ready.
                    billingManager.runWhenReady(new ProductsReadyTask(billingManager, productList, loadedState));
                }
                return unit;
            }
            case 4: {
                // Stage 4 only replaces the controller's update hook with a function built over
                // the two mutable states.
                Lists.throwOnFailure(obj);
                ((ScreenController) this.state).onUpdate = new StatePairFunction((MutableState) this.scope, (MutableState) this.scope2, (byte) 16);
                return unit;
            }
            case 5: {
                Lists.throwOnFailure(obj);
                SpeedWarningNotifier notifier = (SpeedWarningNotifier) this.scope;
                MainActivity context = (MainActivity) this.state;
                NotifierConfig config = SpeedWarningNotifier.sharedConfig;
                notifier.getClass();

                // Records whether findNode, called with false, returns a node; this becomes the
                // third value posted to the callback.
                boolean locationForeground = SpeedWarningNotifier.findNode(context, false) != null;
                Set enabledNodeIds = new HashSet();

                ClientOptions options = ClientOptions.DEFAULT;
                // Builds a node client, enqueues a connected-nodes call on its dispatcher, and
                // turns the call into a task that can be awaited.
                NodeClientImpl client = new NodeClientImpl(context, options, (byte) 1);
                ApiConnection apiClient = client.apiClient;
                Objects.requireNonNull((NodeApi) client.nodeApi);
                ConnectedNodesCall filterOperation = new ConnectedNodesCall(apiClient, (byte) 0);
                apiClient.dispatcher.enqueue(0, filterOperation);
                Task taskWithResult = BillingBase.toTask(filterOperation, NodeResults.CONVERTER);

                try {
                    // Tasks.await blocks the calling thread until the node list arrives.
                    List<WearNode> connectedNodes = (List<WearNode>) Tasks.await(taskWithResult);

                    // Only the first nearby node is needed
                    for (WearNode node : connectedNodes) {
                        if (node.isNearby) {
                            enabledNodeIds.add(node.id);
                            break;
                        }
                    }
                } catch (ExecutionException | InterruptedException ignored) {
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    LogTree analytics = LogTree.forest;
                    Objects.requireNonNull(analytics);

                    LogTree.error();
                }

                // An await that fails leaves the set empty, which reports no watch connection;
                // other exceptions are also recorded with the crash reporter and logged.
                boolean hasWatchConnection = !enabledNodeIds.isEmpty();
                Looper mainLooper = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper);
                WatchStatusCallback callback = (WatchStatusCallback) this.scope2;

                // The result is posted through a handler on the main looper, so the callback runs
                // on the main thread.
                handler.post(new WatchStatusRunnable(callback, hasWatchConnection, locationForeground));

                return unit;
            }
            default: {
                Lists.throwOnFailure(obj);
                Context context = (Context) this.state;

                // findNode with true picks the target watch; if it returns no node, nothing is
                // sent.
                WearNode selectedWatchNode = SpeedWarningNotifier.findNode(context, true);

                if (selectedWatchNode != null) {
                    String message = (String) this.scope2;
                    try {
                        WearMessageClient wearableClient = WearableApi.getWearableClient(context);
                        String nodeId = selectedWatchNode.id;
                        // Encodes the message with the shared default charset and blocks until the
                        // send task completes.
                        byte[] payload = message.getBytes(Charsets.DEFAULT);

                        Tasks.await(wearableClient.sendMessage(nodeId, payload));
                    } catch (ExecutionException | InterruptedException ignored) {
                    } catch (Exception e) {
                        // Execution and interruption failures are ignored; any other exception is
                        // recorded with the crash reporter and logged as an error.
                        CrashReporter.getInstance().recordException(e);
                        LogTree analytics = LogTree.forest;
                        Objects.requireNonNull(analytics);

                        LogTree.error();
                    }
                }

                return unit;
            }
        }
    }

    /**
     * Selects which body invokeSuspend, create and invoke run; 6, and any value not handled
     * explicitly, falls to the default branch.
     */
    public final byte stage;

    /**
     * Stage 4 constructor: the controller goes into state, and the two mutable states go into
     * scope and scope2.
     */
    public SpeedCamUpdateTask(ScreenController screenController, MutableState mutableState, MutableState mutableState2, Continuation3 continuation) {
        super(2, continuation);
        this.stage = 4;
        this.state = screenController;
        this.scope = mutableState;
        this.scope2 = mutableState2;
    }

    /**
     * General constructor, which fills the fields in scope, state, scope2 order before setting the
     * stage byte.
     */
    public SpeedCamUpdateTask(Object obj, Object obj2, Object obj3, Continuation3 continuation, byte b) {
        super(2, continuation);
        this.stage = b;
        this.scope = obj;
        this.state = obj2;
        this.scope2 = obj3;
    }

    /**
     * Two-object constructor for stages 1 and 2, which leaves scope unset until create fills it
     * with the receiver.
     */
    public SpeedCamUpdateTask(Object obj, Object obj2, Continuation3 continuation, byte b) {
        super(2, continuation);
        this.stage = b;
        this.state = obj;
        this.scope2 = obj2;
    }

    /**
     * Stage 3 constructor: the billing manager goes into state and the mutable state into scope,
     * which differs from the general constructor's argument order.
     */
    public SpeedCamUpdateTask(BillingManager billingManager, TrackedList trackedList, MutableState mutableState, Continuation3 continuation) {
        super(2, continuation);
        this.stage = 3;
        this.state = billingManager;
        this.scope2 = trackedList;
        this.scope = mutableState;
    }

    @Override
    public final Continuation3 create(Object obj, Continuation3 continuation) {
        // Each branch casts the fields back to the types of its stage and reuses the constructor
        // that stage needs; the receiver obj is kept only by stages 1 and 2.
        switch (this.stage) {
            case 0:
                return new SpeedCamUpdateTask((MutableState) this.scope, (EntryNavigator) this.state, (TrackedList) this.scope2, continuation, (byte) 0);
            case 1:
                SpeedCamUpdateTask speedCamUpdateTask = new SpeedCamUpdateTask((PreferenceKey) this.state, (Long) this.scope2, continuation, (byte) 1);
                speedCamUpdateTask.scope = obj;
                return speedCamUpdateTask;
            case 2:
                SpeedCamUpdateTask speedCamUpdateTask2 = new SpeedCamUpdateTask((RequestCallback) this.state, (RequestState) this.scope2, continuation, (byte) 2);
                speedCamUpdateTask2.scope = obj;
                return speedCamUpdateTask2;
            case 3:
                return new SpeedCamUpdateTask((BillingManager) this.state, (TrackedList) this.scope2, (MutableState) this.scope, continuation);
            case 4:
                return new SpeedCamUpdateTask((ScreenController) this.state, (MutableState) this.scope, (MutableState) this.scope2, continuation);
            case 5:
                return new SpeedCamUpdateTask((SpeedWarningNotifier) this.scope, (MainActivity) this.state, (WatchStatusCallback) this.scope2, continuation, (byte) 5);
            default:
                // Any stage without an explicit case is rebuilt as stage 6.
                return new SpeedCamUpdateTask((SpeedWarningNotifier) this.scope, (Context) this.state, (String) this.scope2, continuation, (byte) 6);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch does the same thing; the cast checks the receiver as MutablePreferences for
        // stage 1 and as CoroutineScope for every other stage.
        switch (this.stage) {
            case 0:
                return ((SpeedCamUpdateTask) create((CoroutineScope) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SpeedCamUpdateTask) create((MutablePreferences) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SpeedCamUpdateTask) create((CoroutineScope) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SpeedCamUpdateTask) create((CoroutineScope) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SpeedCamUpdateTask) create((CoroutineScope) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SpeedCamUpdateTask) create((CoroutineScope) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
        }
        return ((SpeedCamUpdateTask) create((CoroutineScope) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
