/*
 * Options are copied once; setters store the value and, except those for flat, draggable and tag,
 * ask the map to redraw. The map holds one shown info window, read through getShownInfoWindow, so
 * this marker's window counts as shown only while it is that one.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for play-services-maps' Marker (the real one wraps a Google Play services binder, which the
 * host lacks). Keeps the marker's state on the stand-in GoogleMap, which draws it; the jar's Marker class
 * is left out of target/classes by .ci/aapt.
 */
public class Marker {
    private final GoogleMap map;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float infoWindowAnchorU;
    private float infoWindowAnchorV;
    private float rotation;
    private float alpha;
    private float zIndex;
    private boolean flat;
    private boolean draggable;
    private boolean visible;
    private Object tag;

    /** Made by the stand-in GoogleMap.addMarker. */
    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        infoWindowAnchorU = options.getInfoWindowAnchorU();
        infoWindowAnchorV = options.getInfoWindowAnchorV();
        rotation = options.getRotation();
        alpha = options.getAlpha();
        zIndex = options.getZIndex();
        flat = options.isFlat();
        draggable = options.isDraggable();
        visible = options.isVisible();
    }

    public String getId() { return id; }

    public void remove() { map.detach(this); }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        map.redraw();
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; map.redraw(); }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; map.redraw(); }

    /** The icon given, or null for the default marker. */
    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; map.redraw(); }

    public float getAnchorU() { return anchorU; }

    public float getAnchorV() { return anchorV; }

    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; map.redraw(); }

    public float getInfoWindowAnchorU() { return infoWindowAnchorU; }

    public float getInfoWindowAnchorV() { return infoWindowAnchorV; }

    public void setInfoWindowAnchor(float u, float v) { infoWindowAnchorU = u; infoWindowAnchorV = v; map.redraw(); }

    public float getRotation() { return rotation; }

    public void setRotation(float rotation) { this.rotation = rotation; map.redraw(); }

    public float getAlpha() { return alpha; }

    public void setAlpha(float alpha) { this.alpha = alpha; map.redraw(); }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; map.redraw(); }

    public boolean isFlat() { return flat; }

    public void setFlat(boolean flat) { this.flat = flat; }

    public boolean isDraggable() { return draggable; }

    public void setDraggable(boolean draggable) { this.draggable = draggable; }

    public boolean isVisible() { return visible; }

    /**
     * Hiding the marker first closes its info window, if it is the shown one.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
        map.redraw();
    }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() { map.showInfoWindow(this); }

    public void hideInfoWindow() {
        // The check keeps this marker from clearing another marker's open info window.
        if (isInfoWindowShown()) {
            map.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown() { return map.getShownInfoWindow() == this; }

    @Override
    public boolean equals(Object other) { return this == other; }

    @Override
    public int hashCode() { return id.hashCode(); }
}
