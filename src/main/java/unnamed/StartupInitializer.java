package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quatedor.radar.speedcam.History.RadarHistoryWorker;
import com.quatedor.radar.speedcam.R;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

/**
 * Which constructor path runs and which context is kept depend on the kind byte, so the same class
 * serves several startup roles. In the build it schedules the history reminder; the emoji and ads
 * initializers stay in StartupInitializer.rest.java.
 */
public final class StartupInitializer {
    public final Context context;

    /**
     * Kind 1 keeps the given context and creates the history channel; kind 2 keeps the given
     * context; any other kind keeps the application context.
     */
    public StartupInitializer(Context context, byte kind) {
        switch (kind) {
            case 1: {
                this.context = context;
                // Notification channels exist only from API 26, so older devices skip this.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    new NotificationChannels(context).createRadarHistoryChannel();
                }
                return;
            }
            case 2:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    /**
     * Does nothing when the history notification preference is off; an unset preference counts as
     * on.
     */
    public void scheduleHistoryWork() {
        Duration delay;
        Context context = this.context;
        if (PrefsNames.getDefaultPreferences(context).getBoolean(context.getString(R.string.pref_notifi_history), true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A target before 07:00 or at or after 22:00 is moved by the ReminderTimes
                // helpers. The second check also sees the result of the first.
                Duration offset = ReminderTimes.delay();
                ZonedDateTime plus = ZonedDateTime.now().plus(offset);
                if (plus.getHour() < 7) {
                    plus = ReminderTimes.morning(ReminderTimes.previousEvening(plus));
                }
                if (plus.getHour() >= 22) {
                    plus = ReminderTimes.morning(ReminderTimes.nextMorning(ReminderTimes.evening(plus)));
                }
                // Measured from a fresh now(), so time spent above slightly shortens the delay.
                delay = Duration.between(ZonedDateTime.now(), plus);
            } else {
                delay = null;
            }
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(RadarHistoryWorker.class);
            builder.addTag("radar_history");
            if (delay != null) {
                // The delay plus the current epoch millis must fit in a long; otherwise the
                // builder throws and nothing is enqueued.
                builder.setInitialDelay(delay);
            } else {
                // Below API 26 the window is not computed; a 1,200,000 ms (20 minute) delay is set
                // instead.
                builder.setInitialDelay(1200000L, TimeUnit.MILLISECONDS);
            }
            OneTimeWorkRequest workRequest = builder.build();
            // REPLACE means each call drops any pending "radar_history" request and schedules this
            // one.
            WorkManager.getInstance(context).enqueueUniqueWork("radar_history", ExistingWorkPolicy.REPLACE, workRequest);
        }
    }

}
