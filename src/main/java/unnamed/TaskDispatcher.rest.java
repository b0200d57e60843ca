/*
 * Routes many unrelated callback interfaces through one object: each instance stores a kind byte
 * and three untyped slots at construction, and each interface method casts the slots to the types
 * its branch expects. The branches store, read and expire events in a SQLite event store, persist
 * Firebase Messaging tokens, open Remote Config stream connections and publish rollout state,
 * answer car app host calls, start coroutine steps, handle reverse-geocoded addresses, country
 * detection, credential revocation and purchase restoration. Callers must pair each kind with the
 * slot order its branch reads, or the cast fails with ClassCastException when the callback fires.
 * The execute branch for kind 5 builds a kind 21 instance to insert an event, so one dispatcher
 * can schedule another.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.car.app.FailureResponse;
import androidx.car.app.IOnDoneCallback;
import androidx.car.app.serialization.BundlerException;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.quatedor.radar.speedcam.CountrySelector.CountryCodeActivityCompose;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskDispatcher implements OnSuccessListener, Continuation, OnFailureListener, ConfigListener, SuccessContinuation, ValueListener, CoroutineStep, StringCallback, ShutdownHook, AddressListener, ClickCallback, ResultDispatcher, StateListener, DirectionsTask.RouteCallback, PurchasesResponseListener {
    // Selects which callback body runs for the shared interface methods
    public final byte kind;
    /**
     * Three untyped slots whose meaning depends only on kind; for kind 21, for example, they hold
     * the event store, the event to insert and its request context, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Logs the outcome, then passes the addresses with the map's L and M values to map.h. Only on
     * failure, with map.x false and at least one address, a copy of the addresses is pushed into
     * the background service's pending RouteRequest, its D counter reset to 0 and g cleared before
     * BgService.x runs with mode 3.
     */
    @Override
    public void onRouteResult(boolean success, String[] routeAddresses, GeoPoint routeOrigin, GeoPoint routeDest, double originLat, double originLng) {
        WidgetMap map = (WidgetMap) this.first;
        ItemSet itemSet = (ItemSet) this.second;
        ArrayList arrayList = (ArrayList) this.third;
        // Fails fast with NullPointerException when the first slot is empty, before any logging or
        // map work.
        map.getClass();
        LogTree analytics;
        if (success) {
            analytics = LogTree.forest;
            analytics.y("RouteFlow");
            LogTree.info();
        } else {
            analytics = LogTree.forest;
            analytics.y("RouteFlow");
            // A null address array is logged as a count of 0 together with the origin coordinates.
            LogTree.debug(routeAddresses == null ? 0 : routeAddresses.length, originLat, originLng);
        }

        map.h(routeAddresses, map.L, map.M, success, itemSet, arrayList);
        if (!success && !map.x && routeAddresses != null && routeAddresses.length > 0) {
            ServiceHolder serviceHolder = map.T;
            if (serviceHolder != null) {
                // Cloning keeps the service's request from sharing the caller's array, so later
                // edits by either side stay separate; the request gets its own second copy below.
                String[] clonedAddresses = (String[]) routeAddresses.clone();
                BgService s = serviceHolder.a;
                boolean serviceFlag = BgService.i2;
                // When the copy is empty or the service has no pending request, nothing is queued
                // and the method returns normally.
                if (clonedAddresses.length != 0 && s.S1 != null) {
                    try {
                        RouteRequest routeRequest = s.S1;
                        routeRequest.f = (String[]) clonedAddresses.clone();
                        routeRequest.D = 0;
                        routeRequest.g = null;
                        analytics.y("RouteFlow");
                        LogTree.debug(clonedAddresses.length);
                        BgService.x(PrefsNames.getDefaultPreferences(s.getApplicationContext()), 3);
                        s.getApplicationContext();
                        return;
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                        LogTree.forest.tag("RouteFlow");
                        LogTree.info(new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                        return;
                    }
                }
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            // Inserts one event inside the database passed in and returns its new row id, or -1
            // when the store is already at its size limit.
            case 21: {
                EventStore eventStore = (EventStore) this.first;
                StoredEvent storedEvent = (StoredEvent) this.second;
                EncodedPayload encodedPayload = storedEvent.c;
                String str = storedEvent.a;
                RequestBuilder requestBuilder = (RequestBuilder) this.third;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                Integer num = 0;
                // Store size in bytes is page_count times page_size, for example 1000 pages of
                // 4096 bytes give 4,096,000 bytes, compared against storeConfig.a.
                long pageCount = eventStore.k().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long simpleQueryForLong = eventStore.k().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                StoreConfig storeConfig = eventStore.d;
                Long eventId;
                // At or above the limit, one CACHE_FULL drop is recorded for this transport name
                // and no rows are written.
                if (simpleQueryForLong >= storeConfig.a) {
                    eventStore.I(1L, DropReason.CACHE_FULL, str);
                    eventId = -1L;
                } else {
                    // An existing context row id from EventStore.o is reused; when it returns null
                    // a new transport_contexts row is inserted with next_request_ms 0.
                    Long existingContextId = EventStore.o(sQLiteDatabase, requestBuilder);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", requestBuilder.a);
                        contextValues.put("priority", Integer.valueOf(PriorityCodes.a(requestBuilder.c)));
                        contextValues.put("next_request_ms", num);
                        byte[] extras = requestBuilder.b;
                        if (extras != null) {
                            // Extras are stored as Base64 text using flag 0 (DEFAULT), which
                            // allows line breaks in the encoded string; the column stays unset
                            // when there are no extras.
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = sQLiteDatabase.insert("transport_contexts", null, contextValues);
                    }
                    int maxBlobSize = storeConfig.e;
                    byte[] payload = encodedPayload.b;
                    boolean inline;
                    // Payloads up to maxBlobSize bytes stay in the events row; with a limit of 100
                    // a 100-byte payload is inline, a 101-byte one is not.
                    if (payload.length <= maxBlobSize) {
                        inline = true;
                    } else {
                        inline = false;
                    }
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", str);
                    values.put("timestamp_ms", Long.valueOf(storedEvent.d));
                    values.put("uptime_ms", Long.valueOf(storedEvent.e));
                    values.put("payload_encoding", encodedPayload.a.a);
                    values.put("code", storedEvent.b);
                    values.put("num_attempts", num);
                    values.put("inline", Boolean.valueOf(inline));
                    // Non-inline rows keep an empty payload column; their bytes go to
                    // event_payloads after the row id is known.
                    values.put("payload", inline ? payload : new byte[0]);
                    values.put("product_id", storedEvent.g);
                    values.put("pseudonymous_id", storedEvent.h);
                    values.put("experiment_ids_clear_blob", storedEvent.i);
                    values.put("experiment_ids_encrypted_blob", storedEvent.j);
                    List experimentIds = storedEvent.k;
                    byte[] experimentIdsBlob;
                    if (experimentIds == null) {
                        experimentIdsBlob = new byte[0];
                    } else {
                        // Each entry is written as a 4-byte length followed by its bytes
                        byte[][] entries = (byte[][]) experimentIds.toArray(new byte[0][]);
                        // Each entry takes a 4-byte big-endian length plus its bytes: entries of 3
                        // and 5 bytes give 8 header bytes and 8 data bytes, a 16-byte blob laid
                        // out as length 3, the 3 bytes, length 5, the 5 bytes.
                        int headerSize = entries.length * 4;
                        int dataSize = 0;
                        for (byte[] entry : entries) {
                            dataSize += entry.length;
                        }
                        ByteBuffer buffer = ByteBuffer.allocate(dataSize + headerSize);
                        for (byte[] entry : entries) {
                            buffer.putInt(entry.length);
                            buffer.put(entry);
                        }
                        experimentIdsBlob = buffer.array();
                    }
                    values.put("experiment_ids_encrypted_list_blob", experimentIdsBlob);
                    values.put("pseudonymous_id_update_receiver_class_name", storedEvent.l);
                    long insertedId = sQLiteDatabase.insert("events", null, values);
                    if (!inline) {
                        // Payloads larger than maxBlobSize are stored in numbered chunks
                        int chunkCount = (int) Math.ceil((double) payload.length / maxBlobSize);
                        for (int chunk = 1; chunk <= chunkCount; chunk++) {
                            byte[] chunkBytes = Arrays.copyOfRange(payload, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, payload.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insertedId));
                            chunkValues.put("sequence_num", Integer.valueOf(chunk));
                            chunkValues.put("bytes", chunkBytes);
                            sQLiteDatabase.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata pair becomes its own event_metadata row keyed by the new event
                    // id; an empty map adds no rows.
                    for (Iterator iterator = Collections.unmodifiableMap(storedEvent.f).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry metadata = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(insertedId));
                        metadataValues.put("name", (String) metadata.getKey());
                        metadataValues.put("value", (String) metadata.getValue());
                        sQLiteDatabase.insert("event_metadata", null, metadataValues);
                    }
                    eventId = insertedId;
                }
                return eventId;
            }
            // Converts each row of an events cursor into a StoredEventRecord appended to the
            // second slot's list. Column positions are fixed: 0 row id, 1 transport name, 2 and 3
            // the two time values, 4 encoding, 5 inline payload, 7 inline flag, and 6 and 8 to 13
            // optional fields, so the producing query must select in this order.
            case 22:
                EventStore eventStore2 = (EventStore) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                RequestBuilder requestBuilder2 = (RequestBuilder) this.third;
                Cursor cursor = (Cursor) obj;
                while (cursor.moveToNext()) {
                    long j5 = cursor.getLong(0);
                    int i = cursor.getInt(7);
                    EventRecordBuilder eventRecordBuilder = new EventRecordBuilder(0);
                    eventRecordBuilder.i = new HashMap();
                    String string = cursor.getString(1);
                    if (string == null) { ErrorThrower.q("Null transportName"); break; }
                    eventRecordBuilder.a = string;
                    eventRecordBuilder.g = cursor.getLong(2);
                    eventRecordBuilder.h = cursor.getLong(3);
                    // A nonzero inline flag means the payload is in column 5; otherwise it is
                    // rebuilt from the event_payloads chunks written at insert time.
                    if (i != 0) {
                        String string2 = cursor.getString(4);
                        // A null encoding column falls back to EventStore.f.
                        PayloadEncoding payloadEncoding = string2 == null ? EventStore.f : new PayloadEncoding(string2);
                        byte[] blob = cursor.getBlob(5);
                        eventRecordBuilder.f = new EncodedPayload(payloadEncoding, blob);
                    } else {
                        String string3 = cursor.getString(4);
                        PayloadEncoding payloadEncoding2 = string3 == null ? EventStore.f : new PayloadEncoding(string3);
                        // Ordering by sequence_num restores the original byte order, since chunks
                        // were numbered from 1 in payload order.
                        Cursor query = eventStore2.k().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(j5)}, null, null, "sequence_num");
                        try {
                            ArrayList arrayList2 = new ArrayList();
                            int i2 = 0;
                            while (query.moveToNext()) {
                                byte[] blob2 = query.getBlob(0);
                                arrayList2.add(blob2);
                                i2 += blob2.length;
                            }
                            // Two passes: sizes are summed first, then chunks are copied at
                            // running offsets; chunks of 100, 100 and 50 bytes fill a 250-byte
                            // array at offsets 0, 100 and 200.
                            byte[] bArr = new byte[i2];
                            int i3 = 0;
                            for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                                byte[] bArr2 = (byte[]) arrayList2.get(i4);
                                System.arraycopy(bArr2, 0, bArr, i3, bArr2.length);
                                i3 += bArr2.length;
                            }
                            eventRecordBuilder.f = new EncodedPayload(payloadEncoding2, bArr);
                        } finally {
                            // The chunk cursor is closed even when reading throws, so repeated
                            // reads do not leak cursors.
                            query.close();
                        }
                    }
                    // A null column leaves the builder field at its default, which keeps optional
                    // fields distinct from stored zeros.
                    if (!cursor.isNull(6)) eventRecordBuilder.d = cursor.getInt(6);
                    if (!cursor.isNull(8)) eventRecordBuilder.e = cursor.getInt(8);
                    if (!cursor.isNull(9)) eventRecordBuilder.b = cursor.getString(9);
                    if (!cursor.isNull(10)) eventRecordBuilder.j = cursor.getBlob(10);
                    if (!cursor.isNull(11)) eventRecordBuilder.k = cursor.getBlob(11);
                    if (!cursor.isNull(12)) {
                        byte[] blob3 = cursor.getBlob(12);
                        ArrayList arrayList3 = null;
                        // Decodes the length-prefixed format written on insert; an empty blob
                        // yields a null list rather than an empty one.
                        if (blob3 != null && blob3.length != 0) {
                            arrayList3 = new ArrayList();
                            ByteBuffer wrap = ByteBuffer.wrap(blob3);
                            while (wrap.hasRemaining()) {
                                int i7 = wrap.getInt();
                                // Decoding stops at the first length larger than the bytes left,
                                // and entries already read are kept.
                                if (i7 > wrap.remaining()) break;
                                byte[] bArr3 = new byte[i7];
                                wrap.get(bArr3);
                                arrayList3.add(bArr3);
                            }
                        }
                        eventRecordBuilder.l = arrayList3;
                    }
                    if (!cursor.isNull(13)) eventRecordBuilder.c = cursor.getString(13);
                    StoredEvent b = eventRecordBuilder.b();
                    // Each record keeps the database row id next to the event so later updates can
                    // target that row.
                    arrayList.add(new StoredEventRecord(j5, requestBuilder2, b));
                }
                return null;
            // Reads dropped-event counts grouped by log source, then assembles the client metrics
            // from those groups, the last upload time and the current store size.
            default:
                EventStore eventStore3 = (EventStore) this.first;
                HashMap hashMap = (HashMap) this.second;
                SessionManager sessionManager = (SessionManager) this.third;
                ArrayList arrayList4 = (ArrayList) sessionManager.c;
                Cursor cursor2 = (Cursor) obj;
                eventStore3.getClass();
                while (cursor2.moveToNext()) {
                    String string4 = cursor2.getString(0);
                    int i8 = cursor2.getInt(1);
                    DropReason dropReason = DropReason.REASON_UNKNOWN;
                    // Codes 0 to 6 map to drop reasons in order; any other code is logged and
                    // counted as REASON_UNKNOWN.
                    if (i8 == 0) dropReason = DropReason.REASON_UNKNOWN;
                    else if (i8 == 1) dropReason = DropReason.MESSAGE_TOO_OLD;
                    else if (i8 == 2) dropReason = DropReason.CACHE_FULL;
                    else if (i8 == 3) dropReason = DropReason.PAYLOAD_TOO_BIG;
                    else if (i8 == 4) dropReason = DropReason.MAX_RETRIES_REACHED;
                    else if (i8 == 5) dropReason = DropReason.INVALID_PAYLOD;
                    else if (i8 == 6) dropReason = DropReason.SERVER_ERROR;
                    else GeoMath.n(i8, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                    long j6 = cursor2.getLong(2);
                    // Rows are grouped by the column 0 string: rows (A, 2, 5) and (A, 3, 1) give A
                    // mapped to LogEvent(5, CACHE_FULL) and LogEvent(1, PAYLOAD_TOO_BIG).
                    if (!hashMap.containsKey(string4)) hashMap.put(string4, new ArrayList());
                    ((List) hashMap.get(string4)).add(new LogEvent(j6, dropReason));
                }
                // Each group becomes one batch with an unmodifiable list; batch order follows
                // HashMap iteration and is not fixed.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    int batchCount = LogEventBatch.c;
                    new ArrayList<>();
                    arrayList4.add(new LogEventBatch((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
                }
                // The current time from eventStore3.b is paired with the stored last upload time
                // in GlobalLogState.
                long j7 = eventStore3.b.j();
                SQLiteDatabase k = eventStore3.k();
                k.beginTransaction();
                GlobalLogState globalLogState;
                try {
                    // Reads the single state row inside a transaction; the table is expected to
                    // hold that row.
                    Cursor rawQuery = k.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        globalLogState = new GlobalLogState(rawQuery.getLong(0), j7);
                    } finally {
                        rawQuery.close();
                    }
                    k.setTransactionSuccessful();
                } finally {
                    k.endTransaction();
                }
                sessionManager.b = globalLogState;
                // Current store size is computed the same way as before inserting, page_count
                // times page_size, and paired with the limit from StoreConfig.f.
                long simpleQueryForLong2 = eventStore3.k().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore3.k().compileStatement("PRAGMA page_size").simpleQueryForLong();
                CacheStats cacheStats = new CacheStats(simpleQueryForLong2, StoreConfig.f.a);
                sessionManager.d = new StoreLimiter(cacheStats);
                sessionManager.e = (String) eventStore3.e.get();
                // Built from the fields set just above on sessionManager, so every assignment must
                // happen before this return.
                return new ClientMetrics((GlobalLogState) sessionManager.b, Collections.unmodifiableList((ArrayList) sessionManager.c), (StoreLimiter) sessionManager.d, (String) sessionManager.e);
        }
    }

    @Override
    public void onAddressChanged(Address location) {
        switch (kind) {
            // Clears the pending map controller and dismisses any open dialog, then, only when the
            // fragment is attached and shows route markers, tries to name the destination before
            // launching external navigation.
            case 13:
                RadarMapFragment radarMapFragment = (RadarMapFragment) this.first;
                NavigationState navigationState = (NavigationState) this.second;
                RouteRequest routeRequest = (RouteRequest) navigationState.c;
                NavigationTarget navigationTarget = (NavigationTarget) this.third;
                int i = RadarMapFragment.COLOR_DARK_RED;
                radarMapFragment.mapController2 = null;
                Dialog dialog = radarMapFragment.cameraController;
                if (dialog != null) {
                    // Dismiss failures are ignored and the dialog reference is cleared either way,
                    // so a stale dialog is never reused.
                    try { dialog.dismiss(); } catch (Exception e) {}
                    radarMapFragment.cameraController = null;
                }
                if (radarMapFragment.isAttached() && radarMapFragment.hasRouteMarkers) {
                    String str = null;
                    // A null address or detached context leaves str null, which leads to the
                    // logging-only path below.
                    if (location != null && radarMapFragment.getHostContext() != null) {
                        String addressLine = location.getAddressLine(0);
                        if (TextUtils.isEmpty(addressLine)) {
                            String thoroughfare = location.getThoroughfare();
                            String subThoroughfare = location.getSubThoroughfare();
                            if (!TextUtils.isEmpty(thoroughfare)) {
                                // Without a first address line, the street and house number are
                                // joined, for example "Main St" and "12" give "Main St 12"; with
                                // no street the empty line is kept.
                                addressLine = TextUtils.isEmpty(subThoroughfare) ? thoroughfare : thoroughfare + " " + subThoroughfare;
                            }
                        }
                        Context context = radarMapFragment.getHostContext();
                        String string = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                        String string2 = context.getString(R.string.app_name);
                        // The candidate is used only if AddressFilter.J accepts it against the
                        // app's label and name string, and it is trimmed before use.
                        if (AddressFilter.J(addressLine, string2, string)) {
                            str = addressLine.trim();
                        }
                    }
                    if (!TextUtils.isEmpty(str)) {
                        // The found name is written into the route request and passed to
                        // MainActivity.z0 only when the host is a MainActivity.
                        routeRequest.a = str;
                        RequestContext activity = radarMapFragment.getHostActivity();
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).z0(routeRequest);
                        }
                        LogTree.forest.tag("RouteFlow");
                        LogTree.debug();
                    } else {
                        LogTree.forest.tag("RouteFlow");
                        LogTree.info();
                    }
                    // External navigation starts whether or not a name was found.
                    radarMapFragment.launchExternalNavigation(navigationTarget, navigationState);
                }
                return;
            // Handles an address only when it has a non-empty street; otherwise nothing changes.
            default:
                RequestHandle requestHandle = (RequestHandle) this.first;
                ResultHolder resultHolder = (ResultHolder) this.second;
                CachedEntry cachedEntry = (CachedEntry) this.third;
                if (location != null && location.getThoroughfare() != null && !location.getThoroughfare().isEmpty()) {
                    String address = location.getThoroughfare();
                    String subThoroughfare2 = location.getSubThoroughfare();
                    if (subThoroughfare2 != null && !subThoroughfare2.isEmpty()) {
                        // The house number is appended after a space only when present, giving
                        // "Main St 12" or just "Main St".
                        address = location.getThoroughfare() + " " + location.getSubThoroughfare();
                    }
                    // Mode 300 replaces the text and gives a blank entry name the
                    // selected_location string; mode 200 puts the address above the existing text,
                    // for example "Main St 12\nold"; any other mode replaces the text.
                    if (resultHolder.d() == 300) {
                        resultHolder.h(address);
                        String e2 = cachedEntry.e();
                        if (e2 == null || e2.trim().isEmpty()) {
                            cachedEntry.n(((Context) requestHandle.b).getString(R.string.selected_location));
                        }
                    } else if (resultHolder.d() == 200) {
                        resultHolder.h(address + "\n" + resultHolder.b());
                    } else {
                        resultHolder.h(address);
                    }
                    TextCallback tc = (TextCallback) requestHandle.d;
                    // The optional text callback gets the street text alone, not the combined mode
                    // 200 text.
                    if (tc != null) tc.a(address);
                    // The updated holder is serialized to JSON into the cached entry with l before
                    // p is called on it.
                    cachedEntry.l(new JsonSerializer().e(resultHolder));
                    cachedEntry.p();
                }
                return;
        }
    }

    @Override
    public Object call() {
        try {
            // Every throwable, checked ones included, is passed through rethrow so it reaches the
            // caller unchanged even though call declares no exceptions.
            switch (kind) {
                // Looks up the host binder registered as "app" and runs the invocation on it; a
                // missing host is logged with the call name and the call is skipped.
                case 8: {
                    androidx.car.app.k hostDispatcher = (androidx.car.app.k) this.first;
                    String callName = (String) this.third;
                    HostInvocation hostInvocation = (HostInvocation) this.second;
                    IInterface host = hostDispatcher.a("app");
                    if (host == null) {
                        Log.e("CarApp.Dispatch", "Could not retrieve host while dispatching call ".concat(callName));
                    } else {
                        hostInvocation.d(host);
                    }
                    return null;
                }
                // Reports success to the car host, wrapping the second slot in a BundleWrapper or
                // sending null when empty; a wrapping failure is reported through
                // androidx.car.app.utils.f.f with the call name.
                case 17: {
                    IOnDoneCallback callback = (IOnDoneCallback) this.first;
                    String callName = (String) this.third;
                    try {
                        callback.onSuccess(this.second == null ? null : new BundleWrapper(this.second));
                    } catch (BundlerException e) {
                        androidx.car.app.utils.f.f(callback, callName, e);
                    }
                    return null;
                }
                // Reports the exception in the second slot as a failure response; if that cannot
                // be serialized the error is only logged, so the host gets no reply.
                default: {
                    IOnDoneCallback callback = (IOnDoneCallback) this.first;
                    Exception error = (Exception) this.second;
                    String callName = (String) this.third;
                    try {
                        FailureResponse response = new FailureResponse(error);
                        callback.onFailure(new BundleWrapper(response));
                    } catch (BundlerException e) {
                        Log.e("CarApp.Dispatch", "Serialization failure in " + callName, e);
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            // Logs the event at DEBUG only when that level is enabled, inserts it through a kind
            // 21 dispatcher whose slot order matches the insert branch, and then schedules work
            // for its context with attempt 1.
            case 5: {
                EventScheduler scheduler = (EventScheduler) this.first;
                RequestBuilder requestBuilder = (RequestBuilder) this.second;
                StoredEvent storedEvent = (StoredEvent) this.third;
                EventStore eventStore = scheduler.d;
                EventPriority priority = requestBuilder.c;
                String transportName = storedEvent.a;
                String backendName = requestBuilder.a;
                String tag = GeoMath.w("SQLiteEventStore");
                if (Log.isLoggable(tag, 3)) {
                    Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
                }
                ((Long) eventStore.y(new TaskDispatcher(eventStore, storedEvent, requestBuilder, (byte) 21))).getClass();
                scheduler.a.A(requestBuilder, 1, false);
                return null;
            }
            default: {
                // After an upload attempt, bumps attempts for the given events and expires those
                // that reached the limit, then updates the context's next request time.
                UploadCoordinator uploader = (UploadCoordinator) this.first;
                ArrayList events = (ArrayList) this.second;
                RequestBuilder requestBuilder = (RequestBuilder) this.third;
                EventStore eventStore = (EventStore) uploader.c;
                // An empty list skips the database work but still updates the next request time.
                if (events.iterator().hasNext()) {
                    // EventStore.S supplies the id list for the IN clause, so only the given
                    // events are updated.
                    String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(EventStore.S(events));
                    SQLiteDatabase database = eventStore.k();
                    database.beginTransaction();
                    try {
                        database.compileStatement(sql).execute();
                        // Counts per transport are read before the delete so each removed event is
                        // recorded as a MAX_RETRIES_REACHED drop; an event going from 15 to 16
                        // attempts is counted and then deleted.
                        Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                                null);
                        try {
                            while (cursor.moveToNext()) {
                                int count = cursor.getInt(0);
                                String transportName = cursor.getString(1);
                                eventStore.I(count, DropReason.MAX_RETRIES_REACHED, transportName);
                            }
                        } finally {
                            cursor.close();
                        }
                        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                        // Update, counting and delete share one transaction, so the recorded drops
                        // match exactly the rows removed.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // The current time from uploader.g is passed with the request context to
                // NextRequestUpdater through EventStore.y.
                long now = ((TimeSource) uploader.g).j();
                eventStore.y(new NextRequestUpdater(now, requestBuilder));
                return null;
            }
        }
    }

    @Override
    public void onCountryDetected(boolean located, boolean failed, ServerResponse response) {
        // Closes any dialog already shown. On success it saves the automatic-country flag, country
        // code and name, updates and stores the server response, and feeds a synthetic RESULT_OK
        // (-1) result for request 5 into onActivityResult, so the manual picker's handling is
        // reused.
        MainActivity mainActivity = (MainActivity) this.first;
        SharedPreferences prefs = (SharedPreferences) this.second;
        CountryInfo country = (CountryInfo) this.third;
        int i = MainActivity.G1;
        AlertDialogBuilder currentDialog = mainActivity.k0;
        if (currentDialog != null) {
            currentDialog.e(false);
        }
        if (!failed) {
            SharedPreferences.Editor editor = prefs.edit()
                    .putBoolean(mainActivity.getString(R.string.pref_key_automatic_country), true);
            String countryKey = mainActivity.getString(R.string.pref_country);
            String countryCode = country.b;
            String countryName = country.a;
            editor.putString(countryKey, countryCode).putString("countryname", countryName).apply();
            // The response is updated with RadarHelper.j(null, code) before it is stored in B0 and
            // added to the intent.
            response.z(RadarHelper.j(null, countryCode));
            mainActivity.B0 = response;
            Intent intent = new Intent(mainActivity, CountryCodeActivityCompose.class);
            intent.putExtra("srvrsps", response);
            intent.putExtra("countrycode", countryCode);
            intent.putExtra("countryname", countryName);
            mainActivity.onActivityResult(5, -1, intent);
            return;
        }
        // On failure an error dialog offers retry and manual selection; keeping it in k0 lets the
        // next callback dismiss it first.
        AlertDialogBuilder errorDialog = new AlertDialogBuilder(mainActivity, 1);
        errorDialog.k(mainActivity.getString(R.string.error));
        errorDialog.i(mainActivity.getString(R.string.error_subtitle));
        errorDialog.h(mainActivity.getString(R.string.retry));
        errorDialog.g(mainActivity.getString(R.string.chooseCountry_manual));
        errorDialog.Y = new ActionDispatcher(mainActivity, (byte) 28);
        errorDialog.Z = new CountryChoiceHandler(mainActivity, country, (byte) 23);
        mainActivity.k0 = errorDialog;
        errorDialog.show();
    }

    /**
     * Sets kind 16, which runCoroutineStep's default branch handles, and stores intent, router and
     * executor in the order that branch reads; the session manager argument is not stored.
     */
    public TaskDispatcher(SessionManager sessionManager, Intent intent, IntentRouter intentRouter, Executor executor) {
        this.kind = (byte) 16;
        this.first = intent;
        this.second = intentRouter;
        this.third = executor;
    }

    public TaskDispatcher(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * The string argument is stored in the third slot, where the car app branches read a call name
     * and the token branch reads a key part.
     */
    public TaskDispatcher(Object obj, String str, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.third = str;
        this.second = obj2;
    }

    /**
     * Saves the new messaging token under a key built from the app prefix and the third slot, then
     * returns it as a completed task. For the default app it also broadcasts the token unless it
     * matches the previous value while d.u() is false.
     */
    @Override
    public Task then(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
        String str = (String) this.third;
        RadarFilterContext radarFilterContext = (RadarFilterContext) this.second;
        String str2 = (String) obj;
        TopicStore d = FirebaseMessaging.d(firebaseMessaging.b);
        FirebaseApp firebaseApp = firebaseMessaging.a;
        firebaseApp.a();
        // The default app uses an empty prefix; other apps use the value from f().
        String f = "[DEFAULT]".equals(firebaseApp.b) ? "" : firebaseApp.f();
        String a = firebaseMessaging.j.a();
        // Building and writing the entry is locked on the store so concurrent token updates do not
        // interleave their writes.
        synchronized (d) {
            // RadarFilterContext.b builds the stored value from the current time, the token and
            // the value from j.a(); a null result skips the write.
            String b = RadarFilterContext.b(System.currentTimeMillis(), str2, a);
            if (b != null) {
                SharedPreferences.Editor edit = ((SharedPreferences) d.b).edit();
                // The key has the form prefix|T|part|*, and commit writes it synchronously before
                // the method continues.
                edit.putString(f + "|T|" + str + "|*", b);
                edit.commit();
            }
        }
        // When d.u() is false and the token equals the previous one, no broadcast is sent.
        if (!firebaseMessaging.d.u() && radarFilterContext != null) {
            if (str2.equals((String) radarFilterContext.b)) {
                return Tasks.forResult(str2);
            }
        }
        FirebaseApp firebaseApp2 = firebaseMessaging.a;
        firebaseApp2.a();
        String str3 = firebaseApp2.b;
        if ("[DEFAULT]".equals(str3)) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                firebaseApp2.a();
                Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + str3);
            }
            boolean u = firebaseMessaging.d.u();
            Intent intent = new Intent();
            intent.putExtra("token", str2);
            // The intent action depends on d.u(): FCM_REGISTERED when it is true, NEW_TOKEN
            // otherwise, with the token as the extra.
            if (u) {
                intent.setAction("com.google.firebase.messaging.FCM_REGISTERED");
            } else {
                intent.setAction("com.google.firebase.messaging.NEW_TOKEN");
            }
            new BillingHolder(firebaseMessaging.b).L(intent);
        }
        return Tasks.forResult(str2);
    }

    @Override
    public Object runCoroutineStep(CoroutineBody coroutineBody) {
        switch (kind) {
            // Ties cancellation of the body's future to the child job of this context, then
            // launches the suspend function in that context with the given start mode.
            case 9:
                CoroutineContext coroutineContext = (CoroutineContext) this.first;
                StartMode startMode = (StartMode) this.second;
                SuspendFunction2 suspendFunction2 = (SuspendFunction2) this.third;
                ChildJob childJob = (ChildJob) coroutineContext.get(ComposeKeys.L);
                TaskRunnable cancelAction = new TaskRunnable(childJob, (byte) 19);
                FutureHandle futureHandle = coroutineBody.c;
                if (futureHandle != null) {
                    futureHandle.a(cancelAction, UnitInstance.INSTANCE);
                }
                return Coroutines.w(ContextSwitcher.a(coroutineContext), null, startMode, new CoroutineWrapper(suspendFunction2, coroutineBody, null, (byte) 19), 1);
            // The abort handler sets the shared flag when the body's future is cancelled, and
            // DeferredTask gets the same flag, so cancellation is visible to the executor task;
            // the third slot is returned as the step label.
            case 10:
                Executor executor = (Executor) this.first;
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                AbortHandler abortHandler = new AbortHandler(atomicBoolean, (byte) 0);
                FutureHandle pendingFuture = coroutineBody.c;
                if (pendingFuture != null) {
                    pendingFuture.a(abortHandler, UnitInstance.INSTANCE);
                }
                executor.execute(new DeferredTask(atomicBoolean, coroutineBody, (Finalizer) this.second, (byte) 0));
                return (String) this.third;
            // Checks the intent, then requires its data and categories to be non-null through
            // getClass, and routes them as a list to the router on the given executor, with the
            // result forwarded to the coroutine body.
            default:
                Intent intent = (Intent) this.first;
                IntentRouter intentRouter = (IntentRouter) this.second;
                Executor executor2 = (Executor) this.third;
                SessionManager.validateViewIntent(intent);
                Uri data = intent.getData();
                data.getClass();
                Set<String> categories = intent.getCategories();
                categories.getClass();
                intentRouter.a(data, IterableUtils.K0((Iterable) categories), executor2, new ResultForwarder(coroutineBody, (byte) 2));
                return "startRemoteActivity";
        }
    }

    @Override
    public void onPositiveAction(AlertDialogBuilder j) {
        switch (kind) {
            // Closes the dialog, removes the stored correction preference, shows a short toast,
            // runs the callback and then d0; other kinds ignore the positive action.
            case 24:
                Context context = (Context) this.first;
                StringResolver stringResolver = (StringResolver) this.second;
                Callback callback = (Callback) this.third;
                j.e(false);
                PrefsNames.getDefaultPreferences(context).edit().remove("adfawhme").apply();
                Toast.makeText(context, stringResolver.r(R.string.correction_delete), 0).show();
                callback.invoke();
                stringResolver.d0();
                return;
            default:
                return;
        }
    }

    /**
     * Re-enables the button first so it is usable on every path. A null result or one without
     * "Success" reports true to the holder and stops; otherwise it runs s0, requests revocation of
     * the openid, email and profile scopes for the Google account named in the third slot, and
     * reports false.
     */
    @Override
    public void onResult(String str) {
        MainActivity mainActivity = (MainActivity) this.first;
        CallbackHolder callbackHolder = (CallbackHolder) this.second;
        String str2 = (String) this.third;
        int i = MainActivity.G1;
        mainActivity.D0.setEnabled(true);
        if (str == null || !str.contains("Success")) {
            callbackHolder.a(true);
            return;
        }
        mainActivity.s0();
        try {
            Account account = new Account(str2, "com.google");
            Scope scope = new Scope(1, "openid");
            Scope scope2 = new Scope(1, "email");
            Scope scope3 = new Scope(1, "profile");
            SignInOptionsBuilder scopes = SignInOptionsBuilder.g(ScopeLists.F(new Scope[]{scope, scope2, scope3}));
            RevokeAccessRequest request = new RevokeAccessRequest(scopes, account, null);
            CredentialsClient googleApi = new CredentialsClient(mainActivity, new UnitKey());
            // Revocation completes asynchronously; its outcome reaches SignInListener and does not
            // change the false reported below.
            googleApi.h(request).addOnCompleteListener(new SignInListener(mainActivity, (byte) 23)).getClass();
        } catch (Exception e) {
            // Only failures while building or starting the request land here; they are logged and
            // a Payload of kind 3 is shown before false is reported.
            LogTree.forest.tag("GoogleCredentialSignIn");
            "Google grant revocation unavailable: ".concat(e.getClass().getSimpleName());
            LogTree.info();
            ComposableLambdas.m(mainActivity, new Payload((byte) 3));
        }
        callbackHolder.a(false);
    }

    @Override
    public void onFailure(Exception exc) {
        // Forwards the failure, with the cancellation signal, executor and callback from the
        // slots, to the credential provider's static handler.
        CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ((CancellationSignal) this.first, (Executor) this.second, (ResultCallback4) this.third, exc);
    }

    /**
     * Restores entitlements from the purchases query and then reports whether any were found.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        Context context = (Context) this.first;
        BillingClient billingClient = (BillingClient) this.second;
        SignInListener signInListener = (SignInListener) this.third;
        boolean fallback = false;
        int i2 = 0;
        int i3 = 0;
        for (Purchase purchase : (List<Purchase>) list) {
            // State 1 is PURCHASED in the billing library, so pending purchases grant nothing; a
            // purchased item holding both product ids sets both flags.
            if (purchase.getPurchaseState() == 1) {
                List<String> products = purchase.getProducts();
                String[] productIds = BillingManager.productIds;
                if (products.contains(productIds[BillingManager.allPremiumIndex])) {
                    i3 = 1;
                }
                if (purchase.getProducts().contains(productIds[BillingManager.carPlayIndex])) {
                    i2 = 1;
                }
            }
        }
        // Cached flags and entitlements are only set to true here, never cleared, so a missing
        // purchase keeps earlier values.
        if (i2 != 0 || i3 != 0) {
            SharedPreferences.Editor edit = PrefsNames.getDefaultPreferences(context).edit();
            if (i2 != 0) {
                edit.putBoolean("cache_auto421rm", true);
                BillingManager.setEntitlement(BillingManager.carPlayIndex, true);
            }
            if (i3 != 0) {
                edit.putBoolean("cache_allpr221rm", true);
                BillingManager.setEntitlement(BillingManager.allPremiumIndex, true);
            }
            edit.apply();
        }
        // The billing connection is ended before the listener is told, and the listener gets true
        // when either product was found.
        billingClient.endConnection();
        signInListener.i(i2 != 0 || i3 != 0 ? true : fallback);
    }

    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                // The rest of branch 0 (its widget map part is in TaskDispatcher.java): the
                // other WidgetMap branch's overlay call, d and v not in WidgetMap.java.
                                    wm.d.a(wm.v.f(item, wm.b));
                return;
            default:
                // Publishes the rollout state built from the task's result, not from obj, on the
                // handler's executor; a null result publishes nothing.
                RolloutHolder rolloutHolder = (RolloutHolder) this.first;
                Task task = (Task) this.second;
                RolloutStateUpdater rolloutsStateSubscriptionsHandler = (RolloutStateUpdater) this.third;
                ConfigResult configContainerClient = (ConfigResult) obj;
                try {
                    ConfigResult configContainer = (ConfigResult) task.getResult();
                    if (configContainer != null) {
                        RolloutsState fromConfigurationContainerClient = ((SettingsStore2) rolloutHolder.c).i(configContainer);
                        ((Executor) rolloutHolder.d).execute(new SubscriberNotifier(rolloutsStateSubscriptionsHandler, fromConfigurationContainerClient, (byte) 1));
                    }
                } catch (FirebaseRemoteConfigException e2) {
                    // Publishing errors are logged and not rethrown, so later config updates still
                    // reach subscribers.
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e2);
                }
                return;
        }
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            // Fails with a client exception when the token task failed, checked first, or when the
            // id task failed; otherwise opens a connection to the URL from c() and passes it to i
            // with the installation id and token.
            case 2:
                ConnectionFactory configStreamClient = (ConnectionFactory) this.first;
                Task installationTokenTask = (Task) this.second;
                Task installationIdTask = (Task) this.third;
                Task continueWithTask;
                if (!installationTokenTask.isSuccessful()) {
                    continueWithTask = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", installationTokenTask.getException()));
                } else if (!installationIdTask.isSuccessful()) {
                    continueWithTask = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", installationIdTask.getException()));
                } else {
                    URL url = null;
                    HttpURLConnection httpURLConnection;
                    try {
                        try {
                            url = new URL(configStreamClient.c());
                        } catch (MalformedURLException e) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed");
                        }
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        String authToken = ((InstallationToken) installationTokenTask.getResult()).a;
                        configStreamClient.i(httpURLConnection, (String) installationIdTask.getResult(), authToken);
                    } catch (IOException e2) {
                        // Failing to open or set up the connection yields a failed task instead of
                        // a thrown exception.
                        return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e2));
                    }
                    continueWithTask = Tasks.forResult(httpURLConnection);
                }
                return continueWithTask;
            // Copies the task's outcome into the shared completion source with trySet, so the
            // first completion wins and later ones are ignored. A task that is neither successful
            // nor failed cancels the token source only if the flag was already true before this
            // call.
            case 3:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) this.third;
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    taskCompletionSource.trySetException(task.getException());
                } else if (atomicBoolean.getAndSet(true)) {
                    cancellationTokenSource.cancel();
                }
                return Tasks.forResult(null);
            default:
                // Returns FALSE without changes when the active task failed or was empty, or when
                // the other task's config equals it by field c. Otherwise it passes the active
                // config to e.d and maps the result with ConfigContinuation on executor c.
                AppPreferences2 appPreferences2 = (AppPreferences2) this.first;
                Task activeTask = (Task) this.second;
                Task task1 = (Task) this.third;
                if (activeTask.isSuccessful() && activeTask.getResult() != null) {
                    ConfigResult activeConfig = (ConfigResult) activeTask.getResult();
                    if (task1.isSuccessful()) {
                        ConfigResult defaultsConfig = (ConfigResult) task1.getResult();
                        if (defaultsConfig != null && activeConfig.c.equals(defaultsConfig.c)) {
                            return Tasks.forResult(Boolean.FALSE);
                        }
                    }
                    return appPreferences2.e.d(activeConfig).continueWith(appPreferences2.c, new ConfigContinuation(appPreferences2));
                }
                return Tasks.forResult(Boolean.FALSE);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original throwable, checked or not, propagates as is; the return type lets callers write
        // throw rethrow(x).
        throw (T) thrown;
    }
}
