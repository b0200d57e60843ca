/*
 * Options are copied once; setters store the value and, except those for clickable, stroke pattern
 * and tag, ask the map to redraw.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * Stand-in for play-services-maps' Circle (the real one wraps a Google Play services binder, which the
 * host lacks). Keeps the circle's state on the stand-in GoogleMap, which draws it; the jar's Circle class
 * is left out of target/classes by .ci/aapt.
 */
public final class Circle {
    private final GoogleMap map;
    private final String id;
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;
    private boolean clickable;
    private List<PatternItem> strokePattern;
    private Object tag;

    /** Made by the stand-in GoogleMap.addCircle. */
    public Circle(GoogleMap map, String id, CircleOptions options) {
        this.map = map;
        this.id = id;
        center = options.getCenter();
        radius = options.getRadius();
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        clickable = options.isClickable();
        strokePattern = options.getStrokePattern();
    }

    public String getId() { return id; }

    /**
     * Only the map's detach acts here; the circle keeps its fields, and its setters still call
     * redraw afterwards.
     */
    public void remove() { map.detach(this); }

    public LatLng getCenter() { return center; }

    public void setCenter(LatLng center) { this.center = center; map.redraw(); }

    /** Radius in meters. */
    public double getRadius() { return radius; }

    public void setRadius(double radius) { this.radius = radius; map.redraw(); }

    public float getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(float width) { strokeWidth = width; map.redraw(); }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int color) { strokeColor = color; map.redraw(); }

    public int getFillColor() { return fillColor; }

    public void setFillColor(int color) { fillColor = color; map.redraw(); }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; map.redraw(); }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; map.redraw(); }

    public boolean isClickable() { return clickable; }

    public void setClickable(boolean clickable) { this.clickable = clickable; }

    public List<PatternItem> getStrokePattern() { return strokePattern; }

    public void setStrokePattern(List<PatternItem> pattern) { strokePattern = pattern; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    @Override
    public boolean equals(Object other) { return this == other; }

    @Override
    public int hashCode() { return id.hashCode(); }
}
