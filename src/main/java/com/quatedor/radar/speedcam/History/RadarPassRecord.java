package com.quatedor.radar.speedcam.History;

/**
 * One radar passed: the radar, the car there, the measured speed in m/s (a section's average, or
 * null) and, while a section is open, the section it opened (its encoded polyline).
 */
public final class RadarPassRecord {
    private final RadarCodable radar;
    private final CarLocation carLocation;
    private final Double speed;
    private final String section;

    public RadarPassRecord(RadarCodable radar, CarLocation carLocation, Double speed, String section) {
        this.radar = radar;
        this.carLocation = carLocation;
        this.speed = speed;
        this.section = section;
    }

    public RadarCodable getRadar() {
        return radar;
    }

    public CarLocation getCarLocation() {
        return carLocation;
    }

    public Double getSpeed() {
        return speed;
    }

    public String getSection() {
        return section;
    }
}
