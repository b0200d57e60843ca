/*
 * Tests VoteActivity as it is opened from the vote notification. Setup stores the notification's
 * flag and the user id, clears the cached account, and starts the activity with the "intfrmnft"
 * extra. Choosing stars on the rating bar shows the vote button, whose label depends on the score.
 * Clicking it finishes the activity. Each test then reads what the choice did from the result
 * code, the stored flags, and the next AskRating alarm held by the shadow AlarmManager.
 */
package com.quatedor.radar.speedcam.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.AppUtils.AskRating;
import com.quatedor.radar.speedcam.R;

import java.time.Duration;

import org.junit.Before;

import unnamed.AccountStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {
    private SharedPreferences prefs;
    private VoteActivity activity;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reached from the vote notification, which has set its one-shot flag.
        prefs.edit().putBoolean("alrmratngfir", true).putString("userid", "u42").apply();
        // The account is cached for the process; a new process reads the stored one.
        AccountStore.account = null;
        Intent intent = new Intent(context, VoteActivity.class).putExtra("intfrmnft", true);
        activity = Robolectric.buildActivity(VoteActivity.class, intent).setup().get();
    }

    private ShadowAlarmManager alarms() {
        // The shadow keeps the alarms the activity schedules, so tests can inspect the next one
        // instead of waiting for it.
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /** Days from now to the next rating alarm. */
    private long daysToAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The next alarm must be the one that opens AskRating.
        assertEquals(AskRating.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Converts the time until the trigger from milliseconds to days (86,400,000 ms each) and
        // rounds. The few milliseconds the test takes then do not matter: an alarm ten days out
        // reads about 9.99999 and rounds to 10.
        return Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 86400000.0);
    }

    private void vote(float stars, int label) {
        Button button = activity.findViewById(R.id.vote_button);
        // The button stays hidden until a rating is chosen.
        assertEquals(View.GONE, button.getVisibility());
        ((RatingBar) activity.findViewById(R.id.vote_rating)).setRating(stars);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(activity.getString(label), button.getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fourStarsMarksTheAppRated() {
        // The flag is cleared and an alarm is scheduled first, so that a four-star vote setting
        // the flag again and cancelling the alarm can both be seen.
        prefs.edit().putBoolean("alrmratngfir", false).apply();
        AskRating.scheduleRatingAlarm(activity, 10);
        vote(4, R.string.vote_send);
        assertTrue(prefs.getBoolean("vtactivityvoted2", false));
        assertTrue(prefs.getBoolean("alrmratngfir", false));
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // "Rate" takes the user to the app's store listing.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the activity's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void threeStarsAsksAgainInTenDays() {
        vote(3, R.string.vote_feedback);
        // Three stars store no voted mark, clear the notification flag set in setup, schedule the
        // next ask ten days out, and finish with result code 1.
        assertFalse(prefs.contains("vtactivityvoted2"));
        assertFalse(prefs.getBoolean("alrmratngfir", true));
        assertEquals(10, daysToAlarm());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void oneStarAsksAgainInFifteenDays() {
        vote(1, R.string.vote_feedback);
        assertFalse(prefs.contains("vtactivityvoted2"));
        assertEquals(15, daysToAlarm());
    }

    @Test
    public void laterInTheToolbarAsksAgainInFifteenDays() {
        // Posted work up to one second ahead is run first, so anything the activity sets up on a
        // delay is in place before the toolbar menu is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar toolbar = activity.findViewById(R.id.vote_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.vote_later, 0);
        assertEquals(15, daysToAlarm());
        // Later finishes with result code 0 and schedules the next ask fifteen days out, the same
        // interval as a one-star vote.
        assertEquals(0, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inviteSharesTheLinkWithTheUserId() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar toolbar = activity.findViewById(R.id.vote_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.vote_invite, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The invite link carries the user id "u42" stored in setup as its ref value.
        assertEquals("http://www.app-invites.example/invites.php?ref=u42", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
