/*
 * Each setter only stores its flag and each getter returns it, with nothing here telling the map
 * of a change; the starting values match the real defaults, with zoom controls alone off.
 */
package com.google.android.gms.maps;

/**
 * Stand-in for play-services-maps' UiSettings (the real one wraps a Google Play services binder, which
 * the host lacks): keeps each setting; the stand-in map reads the gesture settings. The jar's class is
 * left out of target/classes by .ci/aapt.
 */
public final class UiSettings {
    private boolean compass = true;
    private boolean indoorLevelPicker = true;
    private boolean mapToolbar = true;
    private boolean myLocationButton = true;
    private boolean rotateGestures = true;
    private boolean scrollGestures = true;
    private boolean scrollGesturesDuringRotateOrZoom = true;
    private boolean tiltGestures = true;
    private boolean zoomControls;
    private boolean zoomGestures = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
        scrollGestures = enabled;
        tiltGestures = enabled;
        zoomGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }

    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }

    public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) { scrollGesturesDuringRotateOrZoom = enabled; }

    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }

    public boolean isCompassEnabled() { return compass; }

    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public boolean isRotateGesturesEnabled() { return rotateGestures; }

    public boolean isScrollGesturesEnabled() { return scrollGestures; }

    public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollGesturesDuringRotateOrZoom; }

    public boolean isTiltGesturesEnabled() { return tiltGestures; }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public boolean isZoomGesturesEnabled() { return zoomGestures; }
}
