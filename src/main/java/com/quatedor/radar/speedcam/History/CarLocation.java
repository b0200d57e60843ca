package com.quatedor.radar.speedcam.History;

import android.location.Location;

/** Where the car was when it passed a radar: position, speed in m/s and the time of the fix. */
public final class CarLocation {
    private final double latitude;
    private final double longitude;
    private final double speed;
    private final long time;

    public CarLocation(double latitude, double longitude, double speed, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.time = time;
    }

    public CarLocation(Location location) {
        this(location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getTime());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }
}
