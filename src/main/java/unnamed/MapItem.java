/*
 * Holds one clusterable map point whose position, type and speed are fixed at construction, while
 * title, direction, address, label, votes and vote action can change later. The four constructors
 * chain: each adds an address, the new flag or votes on top of the six-argument base, leaving the
 * rest at Java defaults. Many getters are plain aliases, so getId, getIconRes and getRotation all
 * return the direction, and getStatus and getPathEnd return the type code. ClusterItem requires
 * getPosition, getTitle, getSnippet and getZIndex.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A radar or map point: position, title, type code, speed, direction and, for loaded or
 * user-voted radars, address, new flag, votes, time, label and vote action. Map overlays reuse it
 * with "day"/"night" as title, type 50 and the zoom times 100 as speed. Callers reach the same
 * values under several getter names.
 */
public final class MapItem implements ClusterItem {
    /**
     * Position is final, so a moved point needs a new MapItem.
     */
    private final double latitude;
    private final double longitude;
    private String title;
    private final int type;
    private final int speed;
    /**
     * The only mutable part of the geometry; setDirection and setStateCode both write it.
     */
    private int direction;
    private String address;
    private boolean isNew;
    private int votesUp;
    private int votesDown;
    private long timestamp;
    private String label;
    private int action;

    /**
     * Base constructor: address and label stay null, isNew false, and votes, timestamp and action
     * 0.
     */
    public MapItem(double latitude, double longitude, String title, int type, int speed, int direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.type = type;
        this.speed = speed;
        this.direction = direction;
    }

    public MapItem(double latitude, double longitude, String title, int type, int speed, int direction,
            String address) {
        this(latitude, longitude, title, type, speed, direction);
        this.address = address;
    }

    public MapItem(double latitude, double longitude, String title, int type, int speed, int direction,
            String address, boolean isNew) {
        this(latitude, longitude, title, type, speed, direction, address);
        this.isNew = isNew;
    }

    /**
     * Vote-carrying form; it skips the address, so getSnippet and getAddress return null for such
     * items.
     */
    public MapItem(double latitude, double longitude, String title, int type, int speed, int direction,
            int votesUp, int votesDown, long timestamp) {
        this(latitude, longitude, title, type, speed, direction);
        this.votesUp = votesUp;
        this.votesDown = votesDown;
        this.timestamp = timestamp;
    }

    // Position

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getLng() {
        return longitude;
    }

    public double latitude() {
        return latitude;
    }

    public double longitude() {
        return longitude;
    }

    public double getPlaceLatitude() {
        return latitude;
    }

    public double getPlaceLongitude() {
        return longitude;
    }

    /**
     * Builds a new LatLng on each call; getLatLng and getLocation reuse this.
     */
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    public LatLng getLatLng() {
        return getPosition();
    }

    public LatLng getLocation() {
        return getPosition();
    }

    /**
     * A new GeoPoint per call, so two calls give distinct objects.
     */
    public GeoPoint getPoint() {
        return new GeoPoint(latitude, longitude);
    }

    public GeoPoint getIdItem() {
        return getPoint();
    }

    // Title

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Type code

    public int getType() {
        return type;
    }

    public int getKind() {
        return type;
    }

    public int getCategory() {
        return type;
    }

    public int getCameraType() {
        return type;
    }

    public int getTypeItem() {
        return type;
    }

    public int getStatus() {
        return type;
    }

    public int status() {
        return type;
    }

    public int getPathEnd() {
        return type;
    }

    public int getRouteFlag() {
        return type;
    }

    // Speed (zoom times 100 for map overlays)

    public int getSpeed() {
        return speed;
    }

    public int getSpeedLimit() {
        return speed;
    }

    public int getLimit() {
        return speed;
    }

    public int getSubType() {
        return speed;
    }

    public int getCount() {
        return speed;
    }

    public int getZoomLevel() {
        return speed;
    }

    // Direction in degrees

    public int getDirection() {
        return direction;
    }

    public int getBearing() {
        return direction;
    }

    public int getRotation() {
        return direction;
    }

    public int getIconRes() {
        return direction;
    }

    /**
     * Returns the direction, not a separate identifier; two points with the same direction give
     * the same value.
     */
    public int getId() {
        return direction;
    }

    /**
     * No range is enforced here; MapButtonListener passes the value through
     * RadarHelper.normalizeAngle after each 10-degree turn.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setStateCode(int direction) {
        this.direction = direction;
    }

    // Address

    public String getAddress() {
        return address;
    }

    public String getText() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    // New flag

    public boolean isNew() {
        return isNew;
    }

    public boolean hasAlternateIcon() {
        return isNew;
    }

    // Votes and time

    public int getVu() {
        return votesUp;
    }

    public int getUpvotes() {
        return votesUp;
    }

    public void setUpvotes(int votesUp) {
        this.votesUp = votesUp;
    }

    public int getVd() {
        return votesDown;
    }

    public int getDownvotes() {
        return votesDown;
    }

    public void setDownvotes(int votesDown) {
        this.votesDown = votesDown;
    }

    /** The reporter's phone and e-mail that My radars' cards show; empty unless set. */
    private String phone = "";
    /**
     * Like phone, no method here assigns it, so it stays the empty string.
     */
    private String email = "";

    /** The votes a Reviews card shows: up votes less down votes. */
    public int getVotes() {
        // Computed each call from the two counters: 7 up and 2 down give 5, 1 up and 3 down give
        // -2.
        return votesUp - votesDown;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // Label and vote action

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    // The map's clusters read these; the marker itself gets its snippet from SpeedCamMarkerMapper.

    @Override
    public String getSnippet() {
        // Same value as getAddress, so items built without an address have a null snippet.
        return address;
    }

    @Override
    public Float getZIndex() {
        // Returns null, so the item supplies no z-index of its own.
        return null;
    }
}
