package com.quatedor.radar.speedcam.AutoPlay;

/**
 * The navigation apps the auto-start picker offers, as parallel arrays: LABELS[i] names the app
 * whose package is PACKAGE_NAMES[i]. They are the two navigators the app hands routes to.
 */
final class AutoPlayTargets {
    static final String[] LABELS = {"Google Maps", "Waze"};
    static final String[] PACKAGE_NAMES = {"com.google.android.apps.maps", "com.waze"};

    private AutoPlayTargets() {
    }
}
