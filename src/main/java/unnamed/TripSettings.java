/*
 * Mutable holder of trip values in which active and visible start true and every other field
 * starts at false or 0.
 */
package unnamed;

public final class TripSettings {

    public double ratio;
    public double threshold;
    public long startTime;
    public long endTime;
    public int count;
    public double limit;
    public boolean alertEnabled;
    public boolean speedingEnabled;
    public boolean soundEnabled;
    public boolean active = true;
    public boolean visible = true;

}
