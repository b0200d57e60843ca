package unnamed;

/**
 * The latitude and longitude box of one route polyline, filled field by field by the code that
 * builds the polyline's RequestBundle.
 */
public final class BoundsBuilder {
    public double minLatitude;
    public double minLongitude;
    public double maxLatitude;
    public double maxLongitude;

    public BoundsBuilder(int unused) {
    }
}
