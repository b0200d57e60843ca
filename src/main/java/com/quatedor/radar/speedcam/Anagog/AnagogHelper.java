package com.quatedor.radar.speedcam.Anagog;

import android.content.Context;

/**
 * Stand-in for the app's side of the parked-car detection SDK, which no registry serves. The car
 * screen starts and stops it with detection; without the SDK no driving or parking event comes, so
 * there is nothing to start or stop.
 */
public final class AnagogHelper {
    private AnagogHelper() {
    }

    public static void start(Context context) {
    }

    public static void stop(Context context) {
    }
}
