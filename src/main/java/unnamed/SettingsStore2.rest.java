/*
 * Holds state for many unrelated roles in one class: the `type` byte set by each constructor picks
 * a role, and the two untyped slots `primary` and `secondary` carry that role's state. Each method
 * casts the slots to the types its role expects, so a method only works on an instance built by
 * the matching constructor; any other instance fails with a ClassCastException or
 * NullPointerException. Some methods replace slot contents so that later calls see them: animateBy
 * and resetState swap the animation state and pending job, and applyEdits stores its result as the
 * previous value for the next batch. The int-map methods share one array in `primary` and an
 * offset list in `secondary`, with ensureCapacity growing the array before insertGap or removeGap
 * shift entries. A single query-info generator is created lazily and shared by every instance
 * under the class lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.Key;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The rest of the merged holder SettingsStore2 (the account store stands in SettingsStore2.java). */
public final class SettingsStore2 implements Applier, MapUpdateCallback, StackTraceTrimmer, PositionSource, ValueSupplier, BinderCall, InsetsListener {
    /**
     * Shared generator created on first successful getAdsService call; guarded by the
     * SettingsStore2 class lock.
     */
    public static QueryInfoGenerator instance;
    /**
     * One helper instance shared as the `secondary` slot of every holder built from a
     * ListHolderPair.
     */
    public static final SharedOps DEFAULT_HELPER = new SharedOps((byte) 20);
    /**
     * Role tag fixed at construction; toString gives type 15 its own format and falls back to the
     * default for all other values.
     */
    public final byte type;
    /**
     * Role-dependent slot; its runtime type is set by the constructor and some methods replace it,
     * so callers must match methods to the role.
     */
    public Object primary;
    public Object secondary;

    /**
     * Kind 12 starts a non-running float animation state at 0 with both time fields at
     * Long.MIN_VALUE; 21 and 26 allocate their buffers; every other kind gets two empty HashSets,
     * the layout isInSet reads.
     */
    public SettingsStore2(byte kind) {
        type = kind;
        switch (kind) {
            case 12:
                VectorConverter e = AnimDefaults.FLOAT_CONVERTER;
                Float f = 0f;
                // The converter turns the boxed 0f into the vector form the animation state stores
                // next to the value.
                secondary = new AnimState(e, f, (AnimVector) (e.toVector.invoke(f)), Long.MIN_VALUE, Long.MIN_VALUE, false);
                break;
            case 21:
                primary = new EntryStore((byte) 0);
                secondary = new SizedBuffer(16);
                break;
            case 26:
                primary = ByteBuffer.allocateDirect(500);
                break;
            default:
                primary = new HashSet();
                secondary = new HashSet();
                break;
        }
    }

    public SettingsStore2(Object primary2, Object secondary2, byte kind) {
        type = kind;
        primary = primary2;
        secondary = secondary2;
    }

    /**
     * The arguments are stored crosswise: the first goes into `secondary` and the second into
     * `primary`.
     */
    public SettingsStore2(Object first, Object second, boolean z, byte kind) {
        type = kind;
        secondary = first;
        primary = second;
    }

    public SettingsStore2(String name, List list, ConstructorMarker marker) {
        type  = 27;
        this.primary = name;
        secondary = list;
    }

    /**
     * Built for postUpdate: the handler ends up in `primary` and the callback in `secondary`.
     */
    public SettingsStore2(Handler handler, ListenerTarget callback) {
        type = 28;
        // A handler is only required when there is a callback to post to.
        if (callback != null) {
            // getClass() serves as a null check, so a null handler with a non-null callback throws
            // NullPointerException here.
            handler.getClass();
        } else {
            // Dropping the handler makes postUpdate a no-op for holders created without a
            // callback.
            handler = null;
        }
        this.primary = handler;
        secondary = callback;
    }

    /**
     * Type 15 pairs with addParam and toString: `secondary` supplies the class name that heads the
     * text and `primary` collects the "name=value" strings.
     */
    public SettingsStore2(Object firstElement) {
        type = 15;
        RadarUtils2.checkNotNull(firstElement);
        secondary = firstElement;
        primary = new ArrayList();
    }


    /**
     * Type 14 for trimStackTrace: `primary` holds the trimmers and `secondary` a fallback trimmer
     * used when they leave the trace too long.
     */
    public SettingsStore2(StackTraceTrimmer[] transformations) {
        type  = 14;
        primary = transformations;
        secondary = new SharedOps((byte) 21);
    }

    public SettingsStore2(ListHolderPair listHolder) {
        type = 1;
        primary = listHolder;
        secondary = DEFAULT_HELPER;
    }

    /**
     * The two getClass() calls reject null arguments before the slots are filled; dispatchTask and
     * dispatchListener later read both slots.
     */
    public SettingsStore2(ListenerRegistry listenerRegistry, ExecutorSource provider) {
        type = 23;
        listenerRegistry.getClass();
        provider.getClass();
        this.primary = listenerRegistry;
        secondary = provider;
    }

    /**
     * Copies the first list's Integers into an int array and the second list's Floats into a float
     * array of the same length; the second list must have at least as many items, and a null item
     * throws on unboxing.
     */
    public SettingsStore2(ArrayList offsets, ArrayList colors) {
        type  = 10;
        int size = offsets.size();
        primary = new int[size];
        secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) primary)[i] = (Integer) offsets.get(i);
            ((float[]) secondary)[i] = (Float) colors.get(i);
        }
    }

    /**
     * Two values placed at positions 0 and 1.
     */
    public SettingsStore2(int i, int i1) {
        type = 10;
        primary = new int[]{i, i1};
        secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values placed evenly at 0, 0.5 and 1.
     */
    public SettingsStore2(int i, int i1, int i2) {
        type = 10;
        primary = new int[]{i, i1, i2};
        secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Only `secondary` is set; `primary` stays null.
     */
    public SettingsStore2(FunctionRef iFunction) {
        type = 2;
        secondary = iFunction;
    }

    /**
     * Leaves both slots null; only the tag is recorded.
     */
    public SettingsStore2(byte kind, boolean help) {
        type = kind;
    }

    /**
     * The result's user info list always starts with an entry built from the response itself,
     * followed by one entry per provider entry in list order; a null or empty provider list yields
     * a single entry.
     */
    public static AuthUser createRequestInfo(AuthApp app, AccountResponse userData) {
        RadarUtils2.checkNotNull(app);
        RadarUtils2.checkNotNull(userData);
        List arrayList = new ArrayList();
        arrayList.add(new AuthUserInfo(userData));
        List<ProviderEntry> profiles = (List) userData.providerList.items;
        if (profiles != null && !profiles.isEmpty()) {
            for (int i = 0; i < profiles.size(); i++) {
                arrayList.add(new AuthUserInfo((ProviderEntry) profiles.get(i)));
            }
        }
        AuthUser authUser = new AuthUser(app, arrayList);
        authUser.metadata = new SignInTimes(userData.lastSignInTimestamp, userData.creationTimestamp);
        authUser.tenantId = userData.tenantId;
        authUser.newUser = userData.newUser;
        authUser.setMfaInfo(AppHelpers.convertItems(userData.rawMfaInfo));
        List extraEntries = userData.extraEntries;
        // A missing list is replaced with an empty one, so `extraEntries` on the returned user is
        // never null.
        if (extraEntries == null) {
            extraEntries = new ArrayList();
        }
        authUser.extraEntries = extraEntries;
        return authUser;
    }
    /**
     * Class-level locking means concurrent first calls create at most one generator; if load
     * returns null, `instance` stays null and the next call tries again.
     */
    public static QueryInfoGenerator getAdsService(Context context) {
        synchronized (SettingsStore2.class) {
            if (instance == null) {
                instance = (QueryInfoGenerator) new GeneratorLoader(AdsClientRegistry.INSTANCE.generatorFactory, context, new AdapterFactory()).load(context, false);
            }
            return instance;
        }
    }


    /**
     * Does nothing unless `i` is larger than `flags.scaled(1.0f)`. Otherwise it cancels the
     * pending job and shifts the animation: a running state is copied with value f - i, e.g. 5 and
     * i = 2 give 3, while a stopped state restarts from -i. The new job is kept in `primary` so
     * the next call or resetState can cancel it.
     */
    public void animateBy(float i, ConfigStore flags, TaskScope snapshot) {
        if (i <= flags.scaled(1.0f)) {
            return;
        }
        // The current snapshot and its read observer are captured so the finally block can restore
        // them even if the body throws.
        StateSnapshot previouseGlobal = ComposeUtils.current();
        Invokable previous = null;
        if (previouseGlobal != null) {
            previous = previouseGlobal.readObserver();
        }
        StateSnapshot previousContext = ComposeUtils.enter(previouseGlobal);
        try {
            float f = ((Number) ((AnimState) secondary).value.getValue()).floatValue();
            Job2 job2 = (PendingJob) primary;
            if (job2 != null) {
                job2.cancel(null);
            }
            AnimState c = (AnimState) secondary;
            if (c.running) {
                secondary = AnimDefaults.copyWithValue(c, f - i);
            } else {
                secondary = new AnimState(AnimDefaults.FLOAT_CONVERTER, Float.valueOf(-i), null, 60);
            }
            // The launched coroutine runs a suspend block that holds this object, and its job
            // replaces the cancelled one.
            primary = CoroutineBuilders.launch(snapshot, null, null, new SuspendBlock(this, null, (byte) 9), 3);
        } finally {
            ComposeUtils.restore(previouseGlobal, previousContext, previous);
        }
    }

    /**
     * Runs the operation on the Executor held in `secondary` and hands back the Task of a
     * completion source that is passed to the runner along with the operation.
     */
    public Task submitTask(AuthOperation task) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ((Executor) secondary).execute(new OperationRunner((byte)6,this, task, taskCompletionSource, false));
        return taskCompletionSource.getTask();
    }

    /**
     * `primary` must be a Context and `secondary` an AdRequestInfo or null. Generator lookup
     * failure and RemoteException are both reported through callback.onFailure instead of being
     * thrown; otherwise the result arrives through the bridge wrapped around the callback.
     */
    public void fetchQueryInfo(QueryInfoCallback callback) {
        long startTime = System.currentTimeMillis();
        Context context = (Context) primary;
        QueryInfoGenerator generator = getAdsService(context);
        if (generator == null) {
            callback.onFailure("Internal Error, query info generator is null.");
            return;
        }
        WrappedContext wrappedContext = new WrappedContext(context);
        AdRequestInfo c = (AdRequestInfo) secondary;
        AdRequestData requestData;
        // Without request info, request data is built from fixed defaults, empty bundles and
        // lists, and the start time.
        if (c == null) {
            Bundle bundle = new Bundle();
            ArrayList arrayList = new ArrayList();
            Bundle bundle2 = new Bundle();
            Bundle bundle3 = new Bundle();
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            requestData = new AdRequestData(8, -1L, bundle, -1, arrayList, false, -1, false, null, null, null, null, bundle2, bundle3, arrayList3, null, null, false, null, -1, null, arrayList4, 60000, null, 0, startTime, 0, -1);
        } else {
            // The start time is written into the shared request info object itself before it is
            // converted, so later reads of that object see the new value.
            c.requestTime = startTime;
            requestData = SharedOps.toRequestData(context, c);
        }
        QueryInfoRequest request = new QueryInfoRequest(null, "BANNER", null, requestData);
        try {
            generator.generateQueryInfo(wrappedContext, request, new QueryInfoCallbackBridge(this, callback));
        } catch (RemoteException e) {
            callback.onFailure("Internal Error.");
        }
    }

    /**
     * Only descriptors of kind 1 are used, and each one overwrites `secondary`, so the last kind-1
     * descriptor wins. If its construction throws DescriptorException, `secondary` becomes null. A
     * list with no kind-1 descriptor leaves `secondary` unchanged.
     */
    public void buildEntries(ArrayList<EntryDescriptor> list) {
        for (int i = 0; i < list.size(); i++) {
            if (((EntryDescriptor) list.get(i)).kind == 1) {
                EntryDescriptor descriptor = (EntryDescriptor) list.get(i);
                DescriptorEntry entry = null;
                try {
                    entry = new DescriptorEntry(descriptor);
                } catch (DescriptorException unused) {
                }
                secondary = entry;
            }
        }
    }

    public void postUpdate(StatusUpdate error) {
        Handler handler = (Handler) primary;
        if (handler != null) {
            // The update is posted to the handler's thread rather than delivered on the calling
            // thread.
            handler.post(new PostedRunnable(this, error, (byte) 17));
        }
    }

    /**
     * Fails immediately without submitting anything when the user's linked providers already
     * contain the credential's provider id; a null provider list skips that check. `user` itself
     * must be non-null because its list is read before any other use.
     */
    public Task startSignIn(AuthApp app, AuthUser user, CredentialData authCredential, String tenantId, AuthResultCallback resultCallback) {
        RadarUtils2.checkNotNull(app);
        RadarUtils2.checkNotNull(authCredential);
        List list = user.linkedProviders;
        if (list != null && list.contains(authCredential.providerId())) {
            return Tasks.forException(StatusExceptions.fromStatus(new Status(17015, null, null, null)));
        }
        // An email credential with an empty link becomes a CredentialOperation that carries the
        // tenant id; one with a link becomes a tagged operation of kind 3 that does not take the
        // tenant id.
        if (authCredential instanceof MailCredential) {
            MailCredential mailCredential = (MailCredential) authCredential;
            if (TextUtils.isEmpty(mailCredential.link)) {
                AuthOperation operation = new CredentialOperation(mailCredential, tenantId);
                operation.app = app;
                operation.user = user;
                operation.callback = resultCallback;
                // The same callback is registered for both success and failure, which is repeated
                // on every branch below.
                operation.failureCallback = resultCallback;
                return submitTask(operation);
            }
            AuthOperation linkOperation = new TaggedCredentialOperation(mailCredential, (byte) 3);
            linkOperation.app = app;
            linkOperation.user = user;
            linkOperation.callback = resultCallback;
            linkOperation.failureCallback = resultCallback;
            return submitTask(linkOperation);
        } else if (authCredential instanceof CodeCredential) {
            CodeCredential codeCredential = (CodeCredential) authCredential;
            // The shared code cache is emptied before a code credential is submitted.
            CodeCache.ENTRIES.clear();
            AuthOperation codeOperation = new TaggedCredentialOperation(codeCredential, (byte) 2);
            codeOperation.app = app;
            codeOperation.user = user;
            codeOperation.callback = resultCallback;
            codeOperation.failureCallback = resultCallback;
            return submitTask(codeOperation);
        } else {
            AuthOperation genericOperation = new GenericCredentialOperation(authCredential);
            genericOperation.app = app;
            genericOperation.user = user;
            genericOperation.callback = resultCallback;
            genericOperation.failureCallback = resultCallback;
            return submitTask(genericOperation);
        }
    }

    @Override
    public final List getPositions(Integer maxResults) {
        List positions = ((PositionSource) primary).getPositions(null);
        ItemLayoutState c = (ItemLayoutState) secondary;
        int intValue = c.anchorIndex;
        return intValue < 0 ? positions : ListOps.concat(ComposerUpdater.buildPositions(c, maxResults, intValue, c.itemAt(c.items, intValue)), positions);
    }

    @Override
    public void accept(Object item, Object callback) {
        ClientApi clientApi = (ClientApi) primary;
        TaskCompletionSource completionSource = (TaskCompletionSource) callback;
        ServiceClient client = (ConnectedClient) item;
        ResultBinder resultBinder = new ResultBinder(clientApi, completionSource, (byte) 1);
        BaseBinderClient binderClient = (ServiceProxy) client.getService();
        RequestParams c = (RequestParams) secondary;
        MetadataOptions options = new MetadataOptions(-1, -1, 0, true);
        ApiMetadata metadata = new ApiMetadata(options, false);
        metadata.validated = false;

        Parcel parcel = binderClient.obtainParcel();
        parcel.writeStrongBinder(resultBinder);
        ParcelHelper.writeParcelable(parcel, c);
        ParcelHelper.writeParcelable(parcel, metadata);
        binderClient.transact(parcel, 3);
    }

    @Override
    public FactoryResult apply() {
        // The factory in `primary` is applied to the argument held in `secondary`.
        Object props = primary;
        Object argument = secondary;
        ResultFactory factory = (ResultFactory) props;
        return factory.create(argument);
    }

    @Override
    public boolean isReady() {
        return ((PositionSource) primary).isReady();
    }

    @Override
    public void cancel() {
    }

    /**
     * Appends "str=value" to the list in `primary`, e.g. addParam(5, "id") adds "id=5";
     * String.valueOf renders a null value as "null".
     */
    public void addParam(Object obj, String str) {
        String strValue = String.valueOf(obj);
        String paramString = str + "=" + strValue;
        ((ArrayList) primary).add(paramString);
    }

    @Override
    public void updateBounds() {
        LatLngBounds bounds = (LatLngBounds) primary;
        int padding = 80;

        RadarMapFragment fragment = (RadarMapFragment) secondary;
        fragment.googleMap.applyUpdate(ComposerUpdater.boundsUpdate(bounds, padding));
    }

    /**
     * Applies the edits to the buffer in `secondary` in list order. If one throws, the edits
     * already applied stay applied, and a RuntimeException is raised whose message shows the
     * buffer length, composition, selection and the edit list, with the failing edit passed to the
     * formatter. On success the new value is stored in `primary` and returned.
     */
    public EditorValue applyEdits(List edits) {
        EditOp activeEdit = null;
        try {
            for (int i = 0, size = edits.size(); i < size; i++) {
                activeEdit = (EditOp) edits.get(i);
                activeEdit.applyTo((EditBuffer) secondary);
            }
        } catch (Exception e) {
            StringBuilder exceptionDetails = new StringBuilder();
            int lengthBefore = ((FontCallback) ((EditBuffer) secondary).text).length();
            RangeValue prevComposition = ((EditBuffer) secondary).composition();
            String prevSelectionStr = RangeValue.format(
                    GeoMath.pack(((EditBuffer) secondary).selectionStart, ((EditBuffer) secondary).selectionEnd)
            );
            exceptionDetails.append("Error while applying EditCommand batch to buffer (length=" + lengthBefore + ", composition=" + prevComposition + ", selection=" + prevSelectionStr + "):");
            exceptionDetails.append('\n');
            ListOps.joinTo(edits, exceptionDetails, new SwitchFunction2(activeEdit, this, (byte)2), 60);
            throw new RuntimeException(exceptionDetails.toString(), e);
        }

        EditBuffer editCommand = (EditBuffer) secondary;
        editCommand.getClass();
        PairList updatedBuffer = new PairList(((FontCallback) editCommand.text).toString());
        EditBuffer newSelection = (EditBuffer) secondary;
        // Start and end are packed into one long so the selection can be compared and reordered as
        // a unit.
        long prevSelection = GeoMath.pack(newSelection.selectionStart, newSelection.selectionEnd);
        RangeValue updatedSelection = new RangeValue(prevSelection);
        // If the previous value's selection was reversed, the new selection is stored as max..min.
        // For example, start 3 and end 7 become 7..3. Otherwise the packed value is kept as it is.
        boolean shouldUseUpdatedSelection = RangeValue.isReversed(((EditorValue) primary).selection);
        long finalSelection = shouldUseUpdatedSelection
                ? GeoMath.pack(RangeValue.max(prevSelection), RangeValue.min(prevSelection))
                : updatedSelection.packed;
        RangeValue finalComposition = ((EditBuffer) secondary).composition();
        EditorValue result = new EditorValue(updatedBuffer, finalSelection, finalComposition);

        // The stored value becomes the previous value whose selection direction the next batch
        // checks.
        primary = result;
        return result;
    }

    /**
     * Keeps the array length but marks every slot as -1, and drops the offset list, so insertGap
     * and removeGap then skip offset adjustment.
     */
    public void clearCache() {
        int[] sparse = (int[]) primary;
        if (sparse != null) {
            Arrays.fill(sparse, -1);
        }
        secondary = null;
    }

    @Override
    public Object get() {
        // The supplier in `primary` is called before the one in `secondary`, and both results go
        // into one pair.
        Object refresh = ((ValueSupplier) primary).get();
        Object auth = ((ValueSupplier) secondary).get();
        return new ValuePair((SuppliedValue) refresh, (SuppliedValue) auth);
    }

    /**
     * After the call, index n is valid in the int map in `primary`. A missing map is created with
     * max(n, 10) + 1 slots, e.g. n = 3 gives 11. An existing map grows by doubling until its
     * length exceeds n, e.g. length 11 and n = 30 gives 22 and then 44. Old entries are copied and
     * new slots are set to -1.
     */
    public void ensureCapacity(int n) {
        int[] map = (int[]) primary;
        if (map == null) {
            int size = Math.max(n, 10) + 1;
            primary = new int[size];
            Arrays.fill((int[]) primary, -1);
            return;
        }
        if (n >= map.length) {
            int required = map.length;
            while (required <= n) {
                required *= 2;
            }
            int[] larger = new int[required];
            System.arraycopy(map, 0, larger, 0, map.length);
            primary = larger;
            Arrays.fill((int[]) primary, map.length, larger.length, -1);
        }
    }

    /**
     * Builds one rollout entry per element of the rollout metadata, stamped with the container's
     * fetch time. A JSONException on any element aborts the whole parse as a
     * FirebaseRemoteConfigClientException.
     */
    public StructureCompat parseRollouts(ConfigContainer metadata) throws FirebaseRemoteConfigClientException {
        JSONArray rollouts = metadata.rolloutMetadata;
        long timestamp = metadata.fetchTime;
        HashSet rolloutsState = new HashSet();
        for (int i = 0; i < rollouts.length(); i++) {
            try {
                JSONObject rollout = rollouts.getJSONObject(i);
                String rolloutId = rollout.getString("rolloutId");
                JSONArray affectedParams = rollout.getJSONArray("affectedParameterKeys");
                // Only the first affected key is used; more than one key just logs a warning, and
                // an empty key array yields "".
                if (affectedParams.length() > 1) {
                    Log.w("FirebaseRemoteConfig",
                            String.format(
                                    "Rollout has multiple affected parameter keys."
                                            + "Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                                    rolloutId, affectedParams));
                }
                String affectedKey = affectedParams.optString(0, "");
                String oldVal;
                // The value comes from the active config in `primary` when the key is present
                // there, otherwise from the fetched config in `secondary`, and otherwise it is the
                // empty string.
                ConfigContainer active = ((ConfigCache) primary).peek();
                if (active != null) {
                    try {
                        oldVal = active.configs.getString(affectedKey);
                    } catch (JSONException e) {
                        oldVal = null;
                    }
                } else {
                    oldVal = null;
                }
                if (oldVal == null) {
                    String fetched = null;
                    ConfigContainer fetchedMeta = ((ConfigCache) secondary).peek();
                    if (fetchedMeta != null) {
                        try {
                            fetched = fetchedMeta.configs.getString(affectedKey);
                        } catch (JSONException e) {
                            // Key is not present in the fetched configs.
                        }
                    }
                    oldVal = fetched != null ? fetched : "";
                }
                RolloutBuilder builder = new RolloutBuilder();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                } else {
                    builder.rolloutId = rolloutId;
                }

                String variantId = rollout.getString("variantId");
                if (variantId == null) {
                    throw new NullPointerException("Null variantId");
                } else {
                    builder.variantId = variantId;
                }

                if (affectedKey == null) {
                    throw new NullPointerException("Null parameterKey");
                } else {
                    builder.parameterKey = affectedKey;
                }
                builder.parameterValue = oldVal;
                builder.timestamp = timestamp;
                builder.setFlags |= 1;

                // Entries are collected in a HashSet, so built entries that are equal collapse
                // into one.
                rolloutsState.add(builder.build());
            } catch (JSONException e) {
                throw new FirebaseRemoteConfigClientException(
                        "Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        return new StructureCompat(rolloutsState);
    }

    /**
     * Tries the key derived from the first string against the set in `primary`, then the key
     * derived from the second against the set in `secondary`; a null key on either side counts as
     * no match.
     */
    public boolean isInSet(String s1, String s2) {
        String s3 = ConBlueReceiver.keyForAddress(s1);
        if (s3 != null && ((HashSet)primary).contains(s3)) {
            return true;
        } else {
            String normalized = ConBlueReceiver.keyForName(s2);
            return normalized != null && ((HashSet)secondary).contains(normalized);
        }
    }

    /**
     * Opens gapSize slots at gapStart: later entries move up by gapSize and the opened slots are
     * set to -1, e.g. gapStart 2 and gapSize 3 move the entry at 2 to 5 and clear 2 to 4. Offset
     * entries at or past gapStart move up by the same amount. A null map or a gapStart past its
     * end changes nothing, including the offsets.
     */
    public void insertGap(int gapStart, int gapSize) {
        int[] map = (int[]) primary;
        if (map == null || gapStart >= map.length) return;

        int gapEnd = gapStart + gapSize;
        // Growing first ensures index gapEnd exists, so the shifted copy stays inside the array.
        ensureCapacity(gapEnd);
        int[] sparse = (int[]) primary;
        System.arraycopy(sparse, gapStart, sparse, gapEnd, sparse.length - gapStart - gapSize);
        Arrays.fill((int[]) primary, gapStart, gapEnd, -1);

        List gaps = (ArrayList) secondary;
        if (gaps != null) {
            for (int i = gaps.size() - 1; i >= 0; i--) {
                OffsetEntry range = (OffsetEntry) ((ArrayList) secondary).get(i);
                int start = range.position;
                if (start >= gapStart) {
                    range.position = start + gapSize;
                }
            }
        }
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] fullTrace) {
        int maxLines = 1024;
        if (fullTrace.length <= maxLines) {
            return fullTrace;
        }

        StackTraceTrimmer[] filters = (StackTraceTrimmer[]) primary;
        StackTraceElement[] trimmedSoFar = fullTrace;

        // The loop bound of 1 means only the first trimmer is ever consulted.
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer filter = filters[i];
            if (trimmedSoFar.length <= maxLines) {
                break;
            }
            trimmedSoFar = filter.trimStackTrace(fullTrace);
        }

        if (trimmedSoFar.length > maxLines) {
            SharedOps backupFormatter = (SharedOps) secondary;
             trimmedSoFar = backupFormatter.trimStackTrace(trimmedSoFar);
        }

        return trimmedSoFar;
    }

    /**
     * Removes [gapLength] entries starting at [start]
     * and shifts the later entries down.
     */
    public void removeGap(int start, int gapLength) {
        // Does nothing when the map is null or start is past its end, and in that case the offsets
        // are left unchanged as well.
        int[] entries = (int[]) primary;
        if (entries == null || start >= entries.length) return;

        int end = start + gapLength;
        // Growing first ensures index end exists, so copying from end is within bounds.
        ensureCapacity(end);

        int[] resized = (int[]) primary;
        System.arraycopy(resized, end, resized, start, resized.length - end);

        int[] sparse = (int[]) primary;
        // The last gapLength slots, vacated by the shift, are refilled with -1.
        Arrays.fill(sparse, sparse.length - gapLength, sparse.length, -1);

        List offsets = (ArrayList) secondary;
        if (offsets != null) {
            // Walking backwards lets entries be removed by index without skipping the next one.
            // Entries inside [start, end) are deleted and later ones move down, e.g. start 2 and
            // gapLength 3 delete positions 2 to 4 and move 7 to 4.
            for (int i = offsets.size() - 1; i >= 0; i--) {
                OffsetEntry entry = (OffsetEntry) ((ArrayList)secondary).get(i);
                int pos = entry.position;
                if (pos >= start) {
                    if (pos < end) {
                        ((ArrayList)secondary).remove(i);
                    } else {
                        entry.position = pos - gapLength;
                    }
                }
            }
        }
    }

    /**
     * Notifies the wrapped callback first, then tears down the host's bar: it cancels any pending
     * popup show, fades the context view out, clears the action mode, requests new insets and
     * finally tells the host the mode is gone.
     */
    public void onDestroyActionMode2(ActionModeHandle p0) {
        CallbackWrapper wrapped = (CallbackWrapper) primary;
        ActionMode.Callback callback = (ActionMode.Callback) wrapped.callback;
        WrappedActionMode converted = wrapped.wrap(p0);
        callback.onDestroyActionMode(converted);

        ActionModeHost actionModeBar = (ActionModeHost) secondary;
        if (actionModeBar.popup != null) {
            View barView = actionModeBar.window.getDecorView();
            barView.removeCallbacks(actionModeBar.showPopup);
        }
        if (actionModeBar.contextView != null) {
            // A fade already in progress is cancelled so only the new fade-out drives the view's
            // alpha.
            ViewAnimator anim = actionModeBar.fadeAnim;
            if (anim != null) {
                anim.cancel();
            }

            ViewAnimator slideOutAnim = ViewAnimations.animate(actionModeBar.contextView);
            slideOutAnim.alpha(0f);
            actionModeBar.fadeAnim = slideOutAnim;

            slideOutAnim.setListener(new AnimationEndListener(this, (byte)2));
        }

        actionModeBar.actionMode = null;
        View contentRoot = actionModeBar.subDecor;
        contentRoot.requestApplyInsets();

        actionModeBar.afterActionModeDestroyed();
    }

    /**
     * Handles analytics event bundles, routing them
     * by their origin to one of two receivers.
     */
    public void onAnalyticsMessage(int eventType, Bundle msg) {
        String typeLabel = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", eventType, msg);
        // The received message is logged only when verbose logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", typeLabel, null);
        }

        String eventName = msg.getString("name");
        // Messages without an event name are dropped.
        if (eventName == null) {
            return;
        }

        Bundle payload = msg.getBundle("params");
        // Missing params become an empty bundle, so such events have no origin and go to the
        // `secondary` receiver.
        if (payload == null) {
            payload = new Bundle();
        }

        AnalyticsReceiver logger;
        String originId = payload.getString("_o");
        // Events whose "_o" origin is "clx" go to the receiver in `primary` and all others to
        // `secondary`; a null receiver drops the event.
        if ("clx".equals(originId)) {
            logger = (ClxEventReceiver) primary;
        } else {
            logger = (DefaultEventReceiver) secondary;
        }

        if (logger != null) {
            logger.onEvent(payload, eventName);
        }
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Requests insets on the host, then wraps the platform menu through the cache, so the same
     * menu maps to the same wrapper across calls; returns the wrapped callback's answer.
     */
    public boolean onPrepareActionMode(ActionModeHandle p0, Menu p1) {
        ActionModeHost actionModeBar = (ActionModeHost) secondary;
        View contentRoot = actionModeBar.subDecor;
        contentRoot.requestApplyInsets();

        CallbackWrapper wrapped = (CallbackWrapper) primary;
        ActionMode.Callback internalCallback = (ActionMode.Callback) wrapped.callback;

        WrappedActionMode wrappedSession = wrapped.wrap(p0);

        MenuCache menuCache = (MenuCache) wrapped.menuCache;
        Menu finalMenu = (Menu) menuCache.get(p1);
        if (finalMenu == null) {
            finalMenu = new WrappedMenu((Context) wrapped.context, (MenuImpl) p1);
            menuCache.put(p1, finalMenu);
        }

        return internalCallback.onPrepareActionMode(wrappedSession, finalMenu);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean shouldHandle(TaskDispatcher2 request) {
        return true;
    }

    /**
     * Status 0 posts the loaded typeface to the callback; any other status posts a failure
     * carrying that code. Both go through the executor in `secondary`, not the calling thread.
     */
    public void applyTypeface(LoadResult2 result) {
        CallbackExecutor executor = (CallbackExecutor) secondary;
        CameraState callback = (CameraState) primary;
        int statusCode = result.status;

        if (statusCode == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new PostedRunnable(callback, typeface, (byte)3));
        } else {
            executor.execute(new FailureRunnable(callback, statusCode));
        }
    }

    @Override
    public String toString() {
        // Type 15 produces "SimpleName{a=1, b=2}" from the strings added by addParam, with no
        // separator after the last one; all other types use the default format.
        switch (type) {
            case 15:
                StringBuilder sb = new StringBuilder(100);
                sb.append(secondary.getClass().getSimpleName());
                sb.append('{');
                List children = (ArrayList) primary;
                int count = children.size();
                for (int i = 0; i < count; i++) {
                    sb.append((String) children.get(i));
                    if (i < count - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();

            default:
                return super.toString();
        }
    }


    @Override
    public InsetsValue applyWindowInsets(View view, InsetsValue insetsCompat) {
        InsetsConfig listener = (InsetsConfig) primary;
        InitialPadding paddings = (InitialPadding) secondary;
        int startPadding = paddings.start;
        int endPadding = paddings.end;
        int basePaddingBottom = paddings.bottom;

        InsetBounds systemBars = insetsCompat.impl.getInsets(519);
        InsetBounds gestureBars = insetsCompat.impl.getInsets(32);

        BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) listener.behavior;
        behavior.T = systemBars.top;

        boolean isRtl = view.getLayoutDirection() == 1;
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();

        // When behavior.L is set, the bottom inset is stored on the behavior and added to the
        // initial bottom padding; otherwise the view's current bottom padding is kept.
        if (behavior.L) {
            behavior.S = insetsCompat.bottomInset();
            bottomPadding = basePaddingBottom + behavior.S;
        }
        if (behavior.M) {
            leftPadding = (isRtl ? endPadding : startPadding) + systemBars.left;
        }
        if (behavior.N) {
            rightPadding = (isRtl ? startPadding : endPadding) + systemBars.right;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean paddingChanged = false;

        if (behavior.P && lp.leftMargin != systemBars.left) {
            lp.leftMargin = systemBars.left;
            paddingChanged = true;
        }
        if (behavior.Q && lp.rightMargin != systemBars.right) {
            lp.rightMargin = systemBars.right;
            paddingChanged = true;
        }
        if (behavior.R && lp.topMargin != systemBars.top) {
            lp.topMargin = systemBars.top;
            paddingChanged = true;
        }

        // Layout params are reapplied only when a margin actually changed, so unchanged insets
        // trigger no extra layout pass.
        if (paddingChanged) {
            view.setLayoutParams(lp);
        }

        // Top padding is always kept; only the left, right and bottom values come from this
        // method.
        view.setPadding(
                leftPadding,
                view.getPaddingTop(),
                rightPadding,
                bottomPadding
        );

        if (listener.trackGestureInsets) {
            behavior.J = gestureBars.bottom;
        }
        // behavior.R() is called only when the bottom inset or the gesture insets were written
        // into the behavior above.
        if (behavior.L || listener.trackGestureInsets) {
            behavior.R();
        }

        return insetsCompat;
    }

    /**
     * Rejects null params, then runs a dispatcher holding this object, the params and the listener
     * on the executor of the ExecutorHolder in `secondary`.
     */
    public void dispatchListener(ActionParam params, ClxEventReceiver listener) {
        params.getClass();
        ExecutorSource router = (ExecutorSource) secondary;
        TaskDispatcher4 dispatcher = new TaskDispatcher4(this, params, listener, (byte)16);
        router.getClass();
        ((ExecutorHolder)router).executor.execute(dispatcher);
    }

    /**
     * Cancels the pending job and restarts the animation at 0 without launching a new job; the
     * cancelled job stays in `primary`.
     */
    public void resetState() {
        Job2 job2 = (PendingJob) primary;
        if (job2 != null) {
            job2.cancel(null);
        }
        secondary = new AnimState(AnimDefaults.FLOAT_CONVERTER, 0f, null, 60);
    }

    /**
     * Rejects null params, then runs a conversion task built from the registry in `primary` on the
     * executor of the ExecutorHolder in `secondary`.
     */
    public void dispatchTask(ActionParam param, int extra) {
        param.getClass();
        ExecutorSource router = (ExecutorSource) secondary;
        ListenerRegistry registry = (ListenerRegistry) primary;
        ConversionTask convertTask = new ConversionTask(registry, param, false, extra);
        router.getClass();
        ((ExecutorHolder)router).executor.execute(convertTask);
    }

    // Rethrows any throwable without requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at run time, so the original throwable
        // is rethrown unchanged; the RuntimeException return type lets a caller write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
