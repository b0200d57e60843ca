package com.quatedor.radar.speedcam.History;

import unnamed.MapItem;

/** The radar of a history record: where it stands, its type, limit, direction and name. */
public final class RadarCodable {
    private final double latitude;
    private final double longitude;
    private final int type;
    private final int speed;
    private final int direction;
    private final String title;

    public RadarCodable(double latitude, double longitude, int type, int speed, int direction, String title) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.speed = speed;
        this.direction = direction;
        this.title = title;
    }

    public RadarCodable(MapItem item) {
        this(item.getLatitude(), item.getLongitude(), item.getType(), item.getSpeed(), item.getDirection(), item.getTitle());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    /** The radar's limit, in the country's unit; 0 when it has none. */
    public int getSpeed() {
        return speed;
    }

    public int getDirection() {
        return direction;
    }

    public String getTitle() {
        return title;
    }
}
