/*
 * Keeps Firebase Cloud Messaging topic subscriptions in line with the selected country id and two
 * notification preferences. updateSubscription is the entry point. An id of "0" drops the stored
 * country topic and the news topic. Any other id goes to applyTopicSelection, which moves the
 * country topic, drops a news topic named after a numeric id, resolves the id to a country code
 * and then subscribes to or drops the news topic. Every Firebase call is asynchronous, and its
 * outcome is handled by the completion listener attached to its task.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatedor.radar.speedcam.R;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * The app's push topics: the country's topic ({@code <countryId>}, stored as subs_cnt_topic) and its
 * news topic ({@code news_android_<cc>}, stored as subs_news_country), as the notification
 * preferences allow. The other branches of this merged holder stay in TopicSubscriber.rest.java.
 */
public final class TopicSubscriber {
    public final byte kind;

    public TopicSubscriber(byte kind) {
        this.kind = kind;
    }

    /**
     * Lowercasing with Locale.ROOT gives the same topic whatever the device locale, so "DE" and
     * "de" both map to news_android_de. For example, with "fr" stored and "DE" passed,
     * news_android_fr is dropped and news_android_de is requested; the two calls start without
     * waiting for each other.
     */
    public static void subscribeNewsTopic(final Context context, String countryCode) {
        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        Locale locale = Locale.ROOT;
        String countryLower = countryCode.toLowerCase(locale);

        // A null stored value never equals the lowercased code, so the first subscription always
        // goes ahead.
        String lastSubscribed = prefs.getString("subs_news_country", null);
        if (Objects.equals(lastSubscribed, countryLower)) {
            LogTree.debug("NEWS already subscribed topic news_android_" + countryLower);
            return;
        }

        if (lastSubscribed != null && !lastSubscribed.trim().isEmpty()) {
            final String oldTopic = "news_android_" + lastSubscribed;
            LogTree.debug("NEWS Unsubscribing topic " + oldTopic);
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            firebaseMessaging.getClass();
            firebaseMessaging.unsubscribeFromTopic(oldTopic).addOnCompleteListener(new TopicCompletionListener(oldTopic, (byte) 14));
        }

        final String topic = "news_android_" + countryLower;
        LogTree.debug("NEWS Subscribing topic " + topic);
        FirebaseMessaging firebaseMessaging2 = FirebaseMessaging.getInstance();
        firebaseMessaging2.getClass();
        // The listener receives the preferences, the topic and the lowercased code.
        firebaseMessaging2.subscribeToTopic(topic).addOnCompleteListener(new TaskDispatcher2(prefs, topic, countryLower));
    }

    public static void subscribeToTopic(final Context context, final String topic) {
        LogTree.debug("Subscribing topic " + topic);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.getClass();
        firebaseMessaging.subscribeToTopic(topic).addOnCompleteListener(new TokenUpdateCallback(context, topic, (byte) 2));
    }

    /**
     * With no stored news country, or only a blank one, this only logs and makes no Firebase call.
     */
    public static void unsubscribeNewsTopic(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        String lastSubscribed = prefs.getString("subs_news_country", null);
        if (lastSubscribed == null || lastSubscribed.trim().isEmpty()) {
            LogTree.debug();
            return;
        }
        final String oldTopic = "news_android_" + lastSubscribed;
        LogTree.debug("NEWS Unsubscribing topic " + oldTopic);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.getClass();
        firebaseMessaging.unsubscribeFromTopic(oldTopic).addOnCompleteListener(new MultiCallback(prefs, oldTopic)).getClass();
    }

    /**
     * For example, choosing "0" while "12" is stored drops topic 12 and then the stored news
     * topic. A stored value that is blank or "0" is left alone, but the news topic is still
     * dropped.
     */
    public void updateSubscription(final Context context, String selectedId) {
        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        String lastSubscribed = prefs.getString("subs_cnt_topic", null);

        if (selectedId.equals("0")) {
            if (lastSubscribed != null && !lastSubscribed.trim().isEmpty() && !lastSubscribed.equals("0")) {
                unsubscribeTopic(context, lastSubscribed, null);
            }
            unsubscribeNewsTopic(context);
        } else {
            applyTopicSelection(context, selectedId);
        }
    }

    public void applyTopicSelection(final Context context, String selectedId) {
        // Repeats the "0" check for callers that skip updateSubscription.
        if (selectedId.equals("0")) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        String existingCamsTopic = prefs.getString("subs_cnt_topic", null);
        boolean allowUpdate = prefs.getBoolean(context.getString(R.string.pref_notifi_updates), true);
        boolean allowNews = prefs.getBoolean(context.getString(R.string.pref_notifi_news), true);

        // Cases: nothing stored, or "0" stored, means subscribe; the same id stored means nothing
        // changes; a different id stored, such as "12" while "7" is chosen, calls
        // unsubscribeTopic(context, "12", "7") and passes the new id to the listener.
        if (allowUpdate) {
            if (existingCamsTopic == null || selectedId.equals(existingCamsTopic) || existingCamsTopic.equals("0")) {
                if (!selectedId.equals(existingCamsTopic)) {
                    subscribeToTopic(context, selectedId);
                }
            } else {
                unsubscribeTopic(context, existingCamsTopic, selectedId);
            }
        } else {
            // With update notifications off, a stored topic is dropped unless it is blank or "0".
            if (existingCamsTopic != null && !existingCamsTopic.trim().isEmpty() && !existingCamsTopic.equals("0")) {
                unsubscribeTopic(context, existingCamsTopic, null);
            }
        }

        // Checks that every character is a digit; an empty id passes because the loop never runs.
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

        // An id made only of digits also drops any news topic named after that raw id, such as
        // news_android_49.
        if (isNumericId) {
            final String oldNewsTopic = "news_android_" + selectedId;
            LogTree.debug("NEWS Numeric migration Unsubscribing topic " + oldNewsTopic);
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            messaging.getClass();
            messaging.unsubscribeFromTopic(oldNewsTopic).addOnCompleteListener(new TopicCompletionListener(oldNewsTopic, (byte) 13));
        }

        // The trimmed id becomes the country code. A blank id or "0" gives null, and a non-numeric
        // id such as "DE" is used as it stands.
        String countryCode = selectedId.trim();
        if (countryCode.trim().isEmpty() || countryCode.equals("0")) {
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
                    if (Objects.equals(candidate.id, countryCode)) {
                        match = candidate;
                        break;
                    }
                }
                // A numeric id with no matching list entry gives null, so no news subscription
                // follows.
                countryCode = match != null ? match.isoCode : null;
            }
        }

        // With news allowed but no country code, the news subscription is left as it is.
        if (allowNews && countryCode != null && !countryCode.trim().isEmpty()) {
            subscribeNewsTopic(context, countryCode);
        } else if (!allowNews) {
            unsubscribeNewsTopic(context);
        }
    }

    /**
     * nextTopic may be null. It is passed to the listener together with this instance and the old
     * topic.
     */
    public void unsubscribeTopic(final Context context, String oldTopic, final String nextTopic) {
        LogTree.debug("Unsubscribing topic " + oldTopic);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.getClass();
        firebaseMessaging.unsubscribeFromTopic(oldTopic).addOnCompleteListener(new TokenUpdateCallback(context, nextTopic, this, oldTopic));
    }
}
