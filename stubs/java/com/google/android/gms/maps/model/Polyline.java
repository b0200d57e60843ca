/*
 * Points are copied on the way in and out, so a caller's list and the line share no later changes,
 * while pattern and spans are kept as given; setters of geodesic, clickable, joint type, caps,
 * spans and tag store without a redraw.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-maps' Polyline (the real one wraps a Google Play services binder, which the
 * host lacks). Keeps the line's state on the stand-in GoogleMap, which draws it; the jar's Polyline class
 * is left out of target/classes by .ci/aapt.
 */
public final class Polyline {
    private final GoogleMap map;
    private final String id;
    private List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;
    private boolean visible;
    private boolean geodesic;
    private boolean clickable;
    private int jointType;
    private Cap startCap;
    private Cap endCap;
    private List<PatternItem> pattern;
    private List<StyleSpan> spans;
    private Object tag;

    /** Made by the stand-in GoogleMap.addPolyline. */
    public Polyline(GoogleMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        geodesic = options.isGeodesic();
        clickable = options.isClickable();
        jointType = options.getJointType();
        startCap = options.getStartCap();
        endCap = options.getEndCap();
        pattern = options.getPattern();
        // Spans start empty whatever the options hold.
        spans = new ArrayList<>();
    }

    public String getId() { return id; }

    public void remove() { map.detach(this); }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); map.redraw(); }

    public float getWidth() { return width; }

    public void setWidth(float width) { this.width = width; map.redraw(); }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; map.redraw(); }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; map.redraw(); }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; map.redraw(); }

    public boolean isGeodesic() { return geodesic; }

    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }

    public boolean isClickable() { return clickable; }

    public void setClickable(boolean clickable) { this.clickable = clickable; }

    public int getJointType() { return jointType; }

    public void setJointType(int jointType) { this.jointType = jointType; }

    public Cap getStartCap() { return startCap; }

    public void setStartCap(Cap cap) { startCap = cap; }

    public Cap getEndCap() { return endCap; }

    public void setEndCap(Cap cap) { endCap = cap; }

    public List<PatternItem> getPattern() { return pattern; }

    public void setPattern(List<PatternItem> pattern) { this.pattern = pattern; map.redraw(); }

    public List<StyleSpan> getSpans() { return spans; }

    public void setSpans(List<StyleSpan> spans) { this.spans = spans; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    @Override
    public boolean equals(Object other) { return this == other; }

    @Override
    public int hashCode() { return id.hashCode(); }
}
