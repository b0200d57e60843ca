/*
 * Checks which FCM topics the app joins and leaves, and what it keeps under subs_cnt_topic, by
 * watching FirebaseMessaging. watchMessaging spies the real instance and makes the static
 * getInstance return that spy, so every topic call the code makes is recorded. The tests drive
 * MainActivity.applyCountry, TopicSubscriber and TokenUpdateCallback directly, feeding
 * TokenUpdateCallback already finished tasks as the library's answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quatedor.radar.speedcam.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push topics: the real FirebaseMessaging (its topic calls fail here, without Play services) is
 * watched to see what the app asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSubscriberTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PrefsNames.getDefaultPreferences(context);
    private FirebaseMessaging messaging;
    private MockedStatic<FirebaseMessaging> instance;

    @Before
    public void watchMessaging() {
        // The spy must be taken before mockStatic: once the static mock is active, getInstance
        // returns null until it is stubbed.
        messaging = spy(FirebaseMessaging.getInstance());
        instance = mockStatic(FirebaseMessaging.class);
        instance.when(FirebaseMessaging::getInstance).thenReturn(messaging);
    }

    @After
    public void release() {
        // Static mocks are bound to the thread; leaving this one open makes the next test's
        // mockStatic of the same class throw.
        instance.close();
    }

    @Test
    public void choosingACountryAsksForItsTopics() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Expected to join both the country topic 4 and the news topic for es.
        main.applyCountry("4", "Spain", null);
        verify(messaging).subscribeToTopic("4");
        verify(messaging).subscribeToTopic("news_android_es");
    }

    @Test
    public void turningNewsOffAsksToLeaveTheNewsTopic() {
        // The news topic to leave is built from this stored country, here news_android_es.
        prefs.edit().putString("subs_news_country", "es").apply();
        TopicSubscriber.unsubscribeNewsTopic(context);
        verify(messaging).unsubscribeFromTopic("news_android_es");
    }

    @Test
    public void preferencesOffAskForNoTopicAndLeaveTheNewsOne() {
        prefs.edit().putBoolean("pref_notifi_updates", false).putBoolean("pref_notifi_news", false)
                .putString("subs_news_country", "es").apply();
        // With both notification preferences off, nothing is joined, but the stored news topic is
        // still left.
        new TopicSubscriber((byte) 1).updateSubscription(context, "4");
        verify(messaging, never()).subscribeToTopic(anyString());
        verify(messaging).unsubscribeFromTopic("news_android_es");
    }

    @Test
    public void anotherCountryLeavesTheOldTopicFirstAndJoinsTheNewOneOnceLeft() {
        prefs.edit().putString("subs_cnt_topic", "3").apply();
        new TopicSubscriber((byte) 1).updateSubscription(context, "4");
        verify(messaging).unsubscribeFromTopic("3");
        // Joining 4 waits until leaving 3 has completed, so nothing is asked for yet.
        verify(messaging, never()).subscribeToTopic("4");
        // Once the library reports the old topic left, the new one is asked for.
        new TokenUpdateCallback(context, "4", new TopicSubscriber((byte) 1), "3").onComplete(Tasks.forResult(null));
        // A successful leave clears the stored topic.
        assertNull(prefs.getString("subs_cnt_topic", null));
        verify(messaging).subscribeToTopic("4");
        // A stored "0" (no country) has no topic to leave: the new one is asked for at once.
        prefs.edit().putString("subs_cnt_topic", "0").apply();
        new TopicSubscriber((byte) 1).updateSubscription(context, "5");
        verify(messaging, never()).unsubscribeFromTopic("0");
        verify(messaging).subscribeToTopic("5");
    }

    @Test
    public void aJoinedTopicIsRememberedOnlyWhenTheLibraryReportsSuccess() {
        // An IOException from the library, as when its service is unreachable; nothing may be
        // stored.
        new TokenUpdateCallback(context, "4", (byte) 2).onComplete(Tasks.forException(new java.io.IOException("SERVICE_NOT_AVAILABLE")));
        assertNull(prefs.getString("subs_cnt_topic", null));
        new TokenUpdateCallback(context, "4", (byte) 2).onComplete(Tasks.forResult(null));
        assertEquals("4", prefs.getString("subs_cnt_topic", null));
    }
}
