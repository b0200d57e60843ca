package unnamed;

import com.quatedor.radar.speedcam.History.RadarPassRecord;

/** Speeds of history records. */
public final class SpeedUtils {

    /** The speed measured for the pass (a section's average, m/s), or null when none was. */
    public static Double measuredSpeed(RadarPassRecord record) {
        return record.getSpeed();
    }

    /** True for a section opened at its start and not yet closed by its end. */
    public static boolean matchesPass(RadarPassRecord record) {
        return record.getSection() != null && record.getSpeed() == null;
    }
}
