/*
 * Collects client values from a reflected method and stores them in the SettingsStore held by the
 * view holder. The method is called with the context and the request type's ordinal and returns an
 * array that is read from index 0 to 6. A signal string starts as E. It is replaced by the gs
 * future's store string when one is available, and otherwise by the ai future's string. Each wait
 * is bounded by a timeout taken from Settings2. Under the view holder's lock, the array values,
 * the encoded slot 4 value and the chosen string are all written into the store.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ClientInfoTask extends ProxyHandler {
    public final Context context;
    /**
     * Read by the keys gs and ai. Each value is a future whose result may replace the default
     * signal string.
     */
    public final Map pendingFutures;
    public final RequestType requestType;
    public final Logger3 logger;
    public final long gsTimeoutMs;
    public final long aiTimeoutMs;

    public ClientInfoTask(ViewHolder viewHolder, CallInterface callInterface, Map map, Context context, RequestType requestType, Settings2 settings2, Logger3 logger3) {
        super("kXv0ENGOypCSvw/QoVNHw70O+PaytBAWRDd5U4noknAjfuV1QTZ/52HgaGUZXFee", "O9fx1nhHvikvIrQ//tjUB0SSdZu8nQq/4KiqLm3acrQ=", viewHolder, callInterface, logger3.a(113));
        this.context = context;
        this.pendingFutures = map;
        this.requestType = requestType;
        this.logger = logger3;
        // Both wait limits are read once, at construction, and stay fixed for the life of this
        // task.
        this.gsTimeoutMs = settings2.a0();
        this.aiTimeoutMs = settings2.b0();
    }

    @Override
    public final void handleCall(Method method, ViewHolder viewHolder) {
        try {
            // Indexes 0 to 6 of the returned array are read below. A null or shorter array throws,
            // and the outer catch rethrows that exception.
            Object[] objArr = (Object[]) method.invoke("", new Object[]{this.context, Integer.valueOf(this.requestType.ordinal())});
            objArr.getClass();
            // E is the fallback, and it is also the marker the ai lookup checks for below.
            String scionData = "E";
            try {
                Query gsFuture = (Query) this.pendingFutures.get("gs");
                // From API 31 on, the gs future is read only if it has already finished. Below API
                // 31 the call may block for up to gsTimeoutMs.
                if (gsFuture != null && (Build.VERSION.SDK_INT < 31 || gsFuture.isDone())) {
                    SettingsStore store = (SettingsStore) gsFuture.get(this.gsTimeoutMs, TimeUnit.MILLISECONDS);
                    // Only a string longer than one character replaces the fallback.
                    if (store != null && store.z0().length() > 1) {
                        scionData = store.z0();
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it; the fallback value is
                // kept.
                Thread.currentThread().interrupt();
            } catch (TimeoutException e2) {
                // A timeout is logged with code 128. Cast and execution failures leave the
                // fallback in place without logging anything.
                this.logger.b(128);
            } catch (ClassCastException | ExecutionException e3) {
            }
            // The ai future is consulted only when the gs step left the fallback unchanged.
            if (scionData.equals("E")) {
                try {
                    Query aiFuture = (Query) this.pendingFutures.get("ai");
                    if (aiFuture != null) {
                        String str = (String) aiFuture.get(this.aiTimeoutMs, TimeUnit.MILLISECONDS);
                        if (!TextChecks.Y(str)) {
                            scionData = str;
                        }
                    }
                } catch (InterruptedException e5) {
                    Thread.currentThread().interrupt();
                } catch (TimeoutException e6) {
                    // An ai timeout is logged with code 129 and the fallback stays in place.
                    this.logger.b(129);
                } catch (ClassCastException | ExecutionException e7) {
                }
            }
            Boolean bool = (Boolean) objArr[5];
            Long l = (Long) objArr[6];
            // All store writes happen while holding the view holder's monitor. Code that locks the
            // same holder never sees the store half updated.
            synchronized (viewHolder) {
                Object rawValue = objArr[4];
                String encodedValue;
                // Slot 4 may hold raw bytes or an already encoded string. Bytes are converted
                // through ByteEncodings and then Base64 encoded with flags 11, which combine
                // NO_PADDING, NO_WRAP and URL_SAFE.
                if (rawValue instanceof byte[]) {
                    byte[] bytes = (byte[]) rawValue;
                    encodedValue = Base64.encodeToString(ByteEncodings.f.f().g(bytes.length, bytes).getBytes(StandardCharsets.UTF_8), 11);
                } else {
                    encodedValue = (String) rawValue;
                }
                // Unboxing throws NullPointerException if slot 0 is null.
                long firstValue = (Long) objArr[0];
                // c() runs before each setter call on the store; keep that pairing when adding
                // writes.
                viewHolder.c();
                ((SettingsStore) viewHolder.b).F(firstValue);
                String secondValue = (String) objArr[1];
                viewHolder.c();
                ((SettingsStore) viewHolder.b).E(secondValue);
                String thirdValue = (String) objArr[2];
                viewHolder.c();
                ((SettingsStore) viewHolder.b).O(thirdValue);
                String fourthValue = (String) objArr[3];
                viewHolder.c();
                ((SettingsStore) viewHolder.b).P(fourthValue);
                viewHolder.c();
                ((SettingsStore) viewHolder.b).A(encodedValue);
                viewHolder.c();
                ((SettingsStore) viewHolder.b).z(scionData);
                if (bool != null) {
                    // True maps to 2 and false to 1. A null slot 5 leaves the store value
                    // untouched.
                    int flag = bool.booleanValue() ? 2 : 1;
                    viewHolder.c();
                    ((SettingsStore) viewHolder.b).k0(flag);
                }
                if (l != null) {
                    // A result of 0 from ProtoEnums.c ends the call with a NullPointerException.
                    // By then the earlier setters have already been applied.
                    int code = ProtoEnums.c(l.intValue());
                    if (code == 0) {
                        throw null;
                    }
                    viewHolder.c();
                    ((SettingsStore) viewHolder.b).w0(code);
                }
            }
        } catch (Throwable th) {
            // Every failure propagates unchanged, including reflection exceptions, and is never
            // wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so a checked exception leaves without being declared
        // at the call site.
        throw (T) thrown;
    }
}
