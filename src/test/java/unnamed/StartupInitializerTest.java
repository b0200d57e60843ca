/*
 * Checks StartupInitializer's history reminder through a real WorkManager: scheduling leaves one
 * unique work named radar_history, running it posts a notification on channel chnradarhistory, and
 * its initial delay follows the trip's local end time. Each test gets a fresh WorkManagerImpl with
 * inline executors, so scheduling is finished when the call returns. restore puts back the default
 * time zone that delayAt changes and drops the instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

/** The history reminder after a trip: scheduled into 07:00 to 22:00, posted as notification 77128. */
@RunWith(RobolectricTestRunner.class)
public class StartupInitializerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void freshWorkManager() {
        // WorkManager is one per process; each test is a new process for the app.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // Runnable::run for both executors makes enqueueing and the worker run on the calling
        // thread; setDelegate makes WorkManager.getInstance return this instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        WorkManagerImpl.setDelegate(null);
    }

    private WorkInfo reminder() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("radar_history").get();
        // Exactly one entry: scheduling again must replace, not add, work under the unique name.
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    @Test
    public void endingATripSchedulesTheReminderAndRunningItPostsIt() throws Exception {
        new StartupInitializer(context, (byte) 1).scheduleHistoryWork();
        assertEquals(WorkInfo.State.ENQUEUED, reminder().getState());

        // What work-testing's TestDriver does: the initial delay counts as met, and the work starts.
        WorkManagerImpl.getInstance(context).startWork(new StartStopToken(new WorkGenerationalId(reminder().getId().toString(), 0)));
        // Runs whatever the work queued on the main looper before the state and the notification
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkInfo.State.SUCCEEDED, reminder().getState());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by id 77128 with no tag; it is null if nothing was posted, and the next line
        // then fails.
        Notification shown = shadowOf(manager).getNotification(77128);
        assertEquals("chnradarhistory", shown.getChannelId());
    }

    /** The reminder's delay when the trip ends at the given local time. */
    private Duration delayAt(LocalTime endOfTrip) throws Exception {
        LocalTime utc = LocalTime.now(ZoneOffset.UTC);
        // Example: wanting 03:00 while it is 23:00 UTC gives -1200 minutes, and floorMod(-480,
        // 1440) - 720 = 240, so GMT+04:00; the result always lies from -720 to 719 minutes, a
        // valid GMT offset.
        int offset = (int) Duration.between(utc, endOfTrip).toMinutes();
        offset = Math.floorMod(offset + 12 * 60, 24 * 60) - 12 * 60;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        new StartupInitializer(context, (byte) 1).scheduleHistoryWork();
        String id = reminder().getId().toString();
        return Duration.ofMillis(WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(id).initialDelay);
    }

    private static void assertAbout(Duration expected, Duration actual) {
        // One minute of slack covers the seconds dropped by toMinutes in delayAt and the time the
        // test itself takes.
        assertTrue(expected + " expected, was " + actual, actual.minus(expected).abs().compareTo(Duration.ofMinutes(1)) <= 0);
    }

    @Test
    public void theReminderComesTwentyMinutesAfterATripInTheDay() throws Exception {
        assertAbout(Duration.ofMinutes(20), delayAt(LocalTime.of(12, 0)));
    }

    @Test
    public void aReminderDueAtNightWaitsForSevenInTheMorning() throws Exception {
        // 21:50 plus 20 minutes is past 22:00, so the wait runs to 07:00, 9 h 10 min; from 03:00
        // the 03:20 slot is before 07:00, so the wait is 4 h.
        assertAbout(Duration.ofHours(9).plusMinutes(10), delayAt(LocalTime.of(21, 50)));
        // A second trip replaces the pending reminder.
        assertAbout(Duration.ofHours(4), delayAt(LocalTime.of(3, 0)));
    }
}
