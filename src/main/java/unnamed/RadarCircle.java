package unnamed;

/**
 * An encoded polyline of the radar file's JSON form ("polylines": [[encoded, precision], ...]);
 * ItemSet.decodeRadarCircle turns it into GeoPoints.
 */
public final class RadarCircle {
    public final String encoded;
    public final int precision;

    public RadarCircle(String encoded, int precision) {
        this.encoded = encoded;
        this.precision = precision;
    }
}
