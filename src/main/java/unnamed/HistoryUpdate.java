package unnamed;

import com.quatedor.radar.speedcam.History.RadarPassRecord;

import java.util.List;

/** What a history rule made of the records: the new list, the records it dropped, the one it changed. */
public final class HistoryUpdate {
    public final boolean changed;
    public final List records;
    public final List removed;
    public final RadarPassRecord record;

    public HistoryUpdate(boolean changed, List records, List removed, RadarPassRecord record) {
        this.changed = changed;
        this.records = records;
        this.removed = removed;
        this.record = record;
    }
}
