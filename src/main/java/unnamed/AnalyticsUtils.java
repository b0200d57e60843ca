package unnamed;

import com.quatedor.radar.speedcam.History.CarLocation;
import com.quatedor.radar.speedcam.History.RadarCodable;
import com.quatedor.radar.speedcam.History.RadarPassRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules of the radar history (newest record first). A section start opens a record for its
 * section; the section end gives it the zone's average speed; a radar passed again within
 * REPEAT_MS of its newest record is the same pass; records older than MAX_AGE_MS are pruned.
 */
public final class AnalyticsUtils {
    public static final long REPEAT_MS = 5 * 60 * 1000L;
    public static final long MAX_AGE_MS = 30L * 24 * 60 * 60 * 1000;

    public static HistoryUpdate prune(List records) {
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        ArrayList kept = new ArrayList();
        ArrayList removed = new ArrayList();
        for (Object o : records) {
            RadarPassRecord record = (RadarPassRecord) o;
            (record.getCarLocation() != null && record.getCarLocation().getTime() < oldest ? removed : kept).add(record);
        }
        return new HistoryUpdate(!removed.isEmpty(), kept, removed, null);
    }

    /** Drops the open records of this section. */
    public static HistoryUpdate removeFor(List records, RadarCircle circle) {
        ArrayList kept = new ArrayList();
        ArrayList removed = new ArrayList();
        for (Object o : records) {
            RadarPassRecord record = (RadarPassRecord) o;
            (isOpen(record, circle) ? removed : kept).add(record);
        }
        return new HistoryUpdate(!removed.isEmpty(), kept, removed, null);
    }

    /** True when the newest record is this radar, passed less than REPEAT_MS before: nothing is added. */
    public static boolean handleExisting(List records, RadarCodable radar, CarLocation carLocation, RadarCircle circle) {
        if (records.isEmpty()) {
            return false;
        }
        RadarPassRecord newest = (RadarPassRecord) records.get(0);
        return newest.getRadar() != null && newest.getCarLocation() != null
                && newest.getRadar().getLatitude() == radar.getLatitude() && newest.getRadar().getLongitude() == radar.getLongitude()
                && Math.abs(carLocation.getTime() - newest.getCarLocation().getTime()) < REPEAT_MS;
    }

    /** A section start: its open record goes first, in place of an older open one of the section. */
    public static HistoryUpdate addRecord(List records, RadarCodable radar, CarLocation carLocation, RadarCircle circle) {
        HistoryUpdate without = removeFor(records, circle);
        ArrayList list = new ArrayList(without.records);
        RadarPassRecord record = new RadarPassRecord(radar, carLocation, null, circle.encoded);
        list.add(0, record);
        return new HistoryUpdate(true, list, without.removed, record);
    }

    /** A section end: the section's open record gets the average speed and is closed there. */
    public static HistoryUpdate updateExisting(List records, RadarCodable radar, CarLocation carLocation, Double speed, RadarCircle circle) {
        ArrayList list = new ArrayList(records);
        for (int i = 0; i < list.size(); i++) {
            RadarPassRecord record = (RadarPassRecord) list.get(i);
            if (isOpen(record, circle)) {
                RadarPassRecord closed = new RadarPassRecord(record.getRadar(), carLocation, speed, null);
                list.set(i, closed);
                return new HistoryUpdate(true, list, Collections.emptyList(), closed);
            }
        }
        return new HistoryUpdate(false, records, Collections.emptyList(), null);
    }

    private static boolean isOpen(RadarPassRecord record, RadarCircle circle) {
        return circle != null && SpeedUtils.matchesPass(record) && circle.encoded.equals(record.getSection());
    }
}
