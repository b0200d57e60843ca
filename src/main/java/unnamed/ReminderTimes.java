package unnamed;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

/**
 * Times of the history reminder: it comes 20 minutes after a trip (the delay StartupInitializer
 * sets where it does not compute the window), moved into 07:00 to 22:00.
 */
public final class ReminderTimes {

    public static Duration delay() {
        return Duration.ofMinutes(20);
    }

    /** The first 07:00 at or after the given time. */
    public static ZonedDateTime morning(ZonedDateTime time) {
        ZonedDateTime seven = time.truncatedTo(ChronoUnit.DAYS).withHour(7);
        return seven.isBefore(time) ? seven.plusDays(1) : seven;
    }

    /** 22:00 of the day before. */
    public static ZonedDateTime previousEvening(ZonedDateTime time) {
        return evening(time.minusDays(1));
    }

    /** 22:00 of the same day. */
    public static ZonedDateTime evening(ZonedDateTime time) {
        return time.truncatedTo(ChronoUnit.DAYS).withHour(22);
    }

    /** Midnight at the start of the next day. */
    public static ZonedDateTime nextMorning(ZonedDateTime time) {
        return time.truncatedTo(ChronoUnit.DAYS).plusDays(1);
    }
}
