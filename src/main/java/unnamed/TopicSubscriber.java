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

    public static void subscribeNewsTopic(final Context context, String countryCode) {
        SharedPreferences prefs = context.getSharedPreferences(zv3.c(context), 0);
        Locale locale = Locale.ROOT;
        String countryLower = countryCode.toLowerCase(locale);

        String lastSubscribed = prefs.getString("subs_news_country", null);
        if (dc2.m(lastSubscribed, countryLower)) {
            pe5.a.y("");
            String logMessage = "NEWS already subscribed topic news_android_" + countryLower;
            c29.n();
            return;
        }

        if (lastSubscribed != null && !i25.x0(lastSubscribed)) {
            final String oldTopic = "news_android_" + lastSubscribed;
            pe5.a.y("");
            String logMessage = "NEWS Unsubscribing topic " + oldTopic;
            c29.n();
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.c();
            firebaseMessaging.getClass();
            firebaseMessaging.i.onSuccessTask(new qm1(oldTopic, (byte) 1)).addOnCompleteListener(new TopicCompletionListener(oldTopic, (byte) 14));
        }

        final String topic = "news_android_" + countryLower;
        pe5.a.y("");
        String logMessage = "NEWS Subscribing topic " + topic;
        c29.n();
        FirebaseMessaging firebaseMessaging2 = FirebaseMessaging.c();
        firebaseMessaging2.getClass();
        firebaseMessaging2.h(topic).addOnCompleteListener(new TaskDispatcher2(prefs, topic, countryLower));
    }

    public static void subscribeToTopic(final Context context, final String topic) {
        pe5.a.y("");
        String logMessage = "Subscribing topic " + topic;
        c29.n();
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.c();
        firebaseMessaging.getClass();
        firebaseMessaging.h(topic).addOnCompleteListener(new TokenUpdateCallback(context, topic, (byte) 2));
    }

    public static void unsubscribeNewsTopic(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(zv3.c(context), 0);
        String lastSubscribed = prefs.getString("subs_news_country", null);
        if (lastSubscribed == null || i25.x0(lastSubscribed)) {
            pe5.a.y("");
            c29.n();
            return;
        }
        final String oldTopic = "news_android_" + lastSubscribed;
        pe5.a.y("");
        String logMessage = "NEWS Unsubscribing topic " + oldTopic;
        c29.n();
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.c();
        firebaseMessaging.getClass();
        firebaseMessaging.i.onSuccessTask(new qm1(oldTopic, (byte) 1)).addOnCompleteListener(new MultiCallback(prefs, oldTopic)).getClass();
    }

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
        switch (this.kind) {
            case 5:
                return null;
            default:
                return ((ng6) source).a;
        }
    }

    public void updateSubscription(final Context context, String selectedId) {
        SharedPreferences prefs = context.getSharedPreferences(zv3.c(context), 0);
        String lastSubscribed = prefs.getString("subs_cnt_topic", null);

        if (selectedId.equals("0")) {
            if (lastSubscribed != null && !i25.x0(lastSubscribed) && !lastSubscribed.equals("0")) {
                unsubscribeTopic(context, lastSubscribed, null);
            }
            unsubscribeNewsTopic(context);
        } else {
            applyTopicSelection(context, selectedId);
        }
    }

    public void applyTopicSelection(final Context context, String selectedId) {
        if (selectedId.equals("0")) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(zv3.c(context), 0);
        String existingCamsTopic = prefs.getString("subs_cnt_topic", null);
        boolean allowUpdate = prefs.getBoolean(context.getString(R.string.pref_notifi_updates), true);
        boolean allowNews = prefs.getBoolean(context.getString(R.string.pref_notifi_news), true);

        if (allowUpdate) {
            if (existingCamsTopic == null || selectedId.equals(existingCamsTopic) || existingCamsTopic.equals("0")) {
                if (existingCamsTopic == null) {
                    subscribeToTopic(context, selectedId);
                }
            } else {
                unsubscribeTopic(context, existingCamsTopic, selectedId);
            }
        } else {
            if (existingCamsTopic != null && !i25.x0(existingCamsTopic) && !existingCamsTopic.equals("0")) {
                unsubscribeTopic(context, existingCamsTopic, null);
            }
        }

        boolean isNumericId = true;
        int i = 0;
        while (true) {
            if (i < selectedId.length()) {
                if (!Character.isDigit(selectedId.charAt(i))) {
                    isNumericId = false;
                    break;
                }
                i++;
            } else {
                break;
            }
        }

        if (isNumericId) {
            final String oldNewsTopic = "news_android_" + selectedId;
            pe5.a.y("");
            String logMessage = "NEWS Numeric migration Unsubscribing topic " + oldNewsTopic;
            c29.n();
            FirebaseMessaging messaging = FirebaseMessaging.c();
            messaging.getClass();
            messaging.i.onSuccessTask(new qm1(oldNewsTopic, (byte) 1)).addOnCompleteListener(new TopicCompletionListener(oldNewsTopic, (byte) 13));
        }

        String countryCode = i25.S0(selectedId).toString();
        if (i25.x0(countryCode) || countryCode.equals("0")) {
            countryCode = null;
        } else {
            boolean isNumericCode = true;
            for (int j = 0; j < countryCode.length(); j++) {
                if (!Character.isDigit(countryCode.charAt(j))) {
                    isNumericCode = false;
                    break;
                }
            }
            if (isNumericCode) {
                // A numeric id is resolved to its country code through the country list
                ArrayList countriesList = AppUtils.buildCountryList(context);
                CountryInfo match = null;
                for (int j = 0; j < countriesList.size(); j++) {
                    CountryInfo candidate = (CountryInfo) countriesList.get(j);
                    if (dc2.m(candidate.id, countryCode)) {
                        match = candidate;
                        break;
                    }
                }
                countryCode = match != null ? match.countryCode : null;
            }
        }

        if (allowNews && countryCode != null && !i25.x0(countryCode)) {
            subscribeNewsTopic(context, countryCode);
        } else if (!allowNews) {
            unsubscribeNewsTopic(context);
        }
    }

    public long now() {
        switch (this.kind) {
            case 2:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    public void unsubscribeTopic(final Context context, String oldTopic, final String nextTopic) {
        pe5.a.y("");
        String logMessage = "Unsubscribing topic " + oldTopic;
        c29.n();
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.c();
        firebaseMessaging.getClass();
        firebaseMessaging.i.onSuccessTask(new qm1(oldTopic, (byte) 1)).addOnCompleteListener(new TokenUpdateCallback(context, nextTopic, this, oldTopic));
    }

    @Override
    public Object then(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: " + task.getException());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    @Override
    public Object zza_3() {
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

    public TopicSubscriber(f47 source, ty8 config) {
        this.kind = (byte) 15;
    }
}
