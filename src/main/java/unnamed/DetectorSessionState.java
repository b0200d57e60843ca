/*
 * Holds one detector session's state in public fields that callers read and write directly, all
 * set at once by the constructor. snapshot feeds every field back through that constructor, so the
 * copy gets its own visited-target list, while the other references, such as source, result and
 * target, point to the same objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The detector session's state: id, country ("0" for none), holder, version and last update, the
 * run status (1 running, 2 cancelled, 3 finished), the speed samples and the current target.
 */
public final class DetectorSessionState {
    public String id;
    public String packageName;
    public MapSource source;
    public long version;
    public long updatedAt;
    public int status;
    public double total;
    public int sampleCount;
    public Object result;
    /**
     * Boxed, so unlike the primitive fields it can hold null.
     */
    public Integer detail;
    public boolean anchored;
    public long anchorTime;
    /**
     * Boxed like anchorY, so either coordinate can be null, unlike the primitive x and y.
     */
    public Double anchorX;
    public Double anchorY;
    public Object target;
    public double targetDistance;
    public double minTargetDistance;
    public double targetRadius;
    public boolean strict;
    public boolean paused;
    public long targetTime;
    public ArrayList visitedTargets;
    public long pointTime;
    public double x;
    public double y;

    public DetectorSessionState(String id, String packageName, MapSource source, long version, long updatedAt, int status,
            double total, int sampleCount, Object result, Integer detail, boolean anchored, long anchorTime, Double anchorX,
            Double anchorY, Object target, double targetDistance, double minTargetDistance, double targetRadius,
            boolean strict, boolean paused, long targetTime, List visitedTargets, long pointTime, double x, double y) {
        this.id = id;
        this.packageName = packageName;
        this.source = source;
        this.version = version;
        this.updatedAt = updatedAt;
        this.status = status;
        this.total = total;
        this.sampleCount = sampleCount;
        this.result = result;
        this.detail = detail;
        this.anchored = anchored;
        this.anchorTime = anchorTime;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.target = target;
        this.targetDistance = targetDistance;
        this.minTargetDistance = minTargetDistance;
        this.targetRadius = targetRadius;
        this.strict = strict;
        this.paused = paused;
        this.targetTime = targetTime;
        // Copied into a new ArrayList, so later changes to the caller's list, or to a snapshot's
        // list, do not reach this one; a null list throws here.
        this.visitedTargets = new ArrayList(visitedTargets);
        this.pointTime = pointTime;
        this.x = x;
        this.y = y;
    }

    /** A copy that later changes to this state do not reach. */
    public DetectorSessionState snapshot() {
        // Arguments follow the constructor's order exactly; a new field must be added both there
        // and here, or every snapshot gets its default value.
        return new DetectorSessionState(id, packageName, source, version, updatedAt, status, total, sampleCount, result, detail,
                anchored, anchorTime, anchorX, anchorY, target, targetDistance, minTargetDistance, targetRadius, strict, paused,
                targetTime, visitedTargets, pointTime, x, y);
    }
}
