/*
 * Acts as several callback types at once, with the byte kind fixed at construction choosing the
 * branch in g, now and zza_3, while the other methods ignore it. The two then methods form a Task
 * pipeline: the Continuation one turns a failed task into an IOException and passes a successful
 * Bundle on, and the SuccessContinuation one maps that Bundle to the next task's result. The
 * remaining methods hand back their input, look up a KeyPairGenerator, return fixed answers or
 * throw.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class TopicSubscriber implements oq3, SuccessContinuation, ge6, Continuation, ri6, ot6, in7, oy9,
    jr7, hi7, ii7 {
    public static TopicSubscriber instance;

    /**
     * Kinds 16, 17, 19, 20, 21, 22 and 25 each have their own branch in zza_3, while 7, 9, 12, 23
     * and 28 take its default. No constant uses kind 2 or 5, so every one reads the wall clock in
     * now and the source's field in g.
     */
    public static final TopicSubscriber SEVEN = new TopicSubscriber((byte) 7);
    public static final TopicSubscriber NINE = new TopicSubscriber((byte) 9);
    public static final TopicSubscriber TWELVE = new TopicSubscriber((byte) 12);
    public static final TopicSubscriber SIXTEEN = new TopicSubscriber((byte) 16);
    public static final TopicSubscriber SEVENTEEN = new TopicSubscriber((byte) 17);
    public static final TopicSubscriber NINETEEN = new TopicSubscriber((byte) 19);
    public static final TopicSubscriber TWENTY = new TopicSubscriber((byte) 20);
    public static final TopicSubscriber TWENTY_ONE = new TopicSubscriber((byte) 21);
    public static final TopicSubscriber TWENTY_TWO = new TopicSubscriber((byte) 22);
    public static final TopicSubscriber TWENTY_THREE = new TopicSubscriber((byte) 23);
    public static final TopicSubscriber TWENTY_FIVE = new TopicSubscriber((byte) 25);
    public static final TopicSubscriber TWENTY_EIGHT = new TopicSubscriber((byte) 28);

    public final byte kind;

    public TopicSubscriber(byte kind) {
        this.kind = kind;
    }

    /**
     * This and the next two callbacks always throw UnsupportedOperationException, so nothing may
     * call them through this object.
     */
    @Override
    public void B() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void C(ak6 seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public uk6 a(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean b(isa format) {
        return false;
    }

    @Override
    public Object c(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider means the platform's default lookup, and a given provider is used as is.
        // An unknown algorithm raises NoSuchAlgorithmException to the caller.
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm);
        }
        return KeyPairGenerator.getInstance(algorithm, provider);
    }

    @Override
    public int d(isa format) {
        return 1;
    }

    @Override
    public Object e(JSONObject jsonObject) {
        return jsonObject;
    }

    @Override
    public pt6 f(isa format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public Object g(ga4 source) {
        // Only kind 5 returns null. Any other kind casts source to ng6, so a source of another
        // type fails with ClassCastException.
        switch (this.kind) {
            case 5:
                return null;
            default:
                return ((ng6) source).a;
        }
    }

    public long now() {
        // Kind 2 uses time since boot, which does not jump when the wall clock is changed. Every
        // other kind returns milliseconds since the epoch.
        switch (this.kind) {
            case 2:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    @Override
    public Object then(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        // Level 3 is Log.DEBUG. The exception is thrown either way, with the task's error as its
        // cause, so the task this continuation produces fails.
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: " + task.getException());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    @Override
    public Object zza_3() {
        // Each branch reads a Boolean flag and unboxes it, so a null flag value throws
        // NullPointerException. Example: kind 23 has no case and returns the flag named
        // measurement.rb.attribution.service.
        switch (this.kind) {
            case 16: {
                um6 flagsImpl = (um6) rm6.b.a.a;
                boolean enabled = (Boolean) um6.a.get();
                return enabled;
            }
            case 17: {
                an6.b.get();
                boolean enabled = (Boolean) cn6.a.j("", true, 15).get();
                return enabled;
            }
            case 19: {
                an6.b.get();
                boolean enabled = (Boolean) cn6.a.j("", false, 5).get();
                return enabled;
            }
            case 20: {
                an6.b.get();
                boolean enabled = (Boolean) cn6.a.j("", false, 7).get();
                return enabled;
            }
            case 21: {
                an6.b.get();
                boolean enabled = (Boolean) cn6.a.j("", false, 10).get();
                return enabled;
            }
            case 22: {
                an6.b.get();
                boolean enabled = (Boolean) cn6.a.j("", true, 17).get();
                return enabled;
            }
            case 25: {
                an6.b.get();
                boolean enabled = (Boolean) cn6.a.j("", true, 12).get();
                return enabled;
            }
            default: {
                List list = h69.a;
                qo6.b.get();
                return (Boolean) ro6.a.j("measurement.rb.attribution.service", true, 4).get();
            }
        }
    }

    @Override
    public JSONObject zzb(Object obj) {
        return (JSONObject) obj;
    }

    @Override
    public Task then(Object obj) {
        // A bundle that carries the google.messenger key becomes a null result, and a null bundle
        // also yields null. Any other bundle is passed on unchanged.
        Bundle bundle = (Bundle) obj;
        int i = ge4.h;
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(bundle);
    }

    @Override
    public void zza_5() {
    }

    /**
     * Kind 15 has no case in g, now or zza_3, so an instance built here takes the default branch
     * of each.
     */
    public TopicSubscriber(f47 source, ty8 config) {
        this.kind = (byte) 15;
    }
}
