package com.quatedor.radar.speedcam.Anagog;

import android.content.Context;

/**
 * Stand-in for the app's helper over the parking-detection SDK, which no registry serves: start()
 * only counts the starts asked for; no parking is detected here.
 */
public final class AnagogHelper {
    public static int starts;

    private AnagogHelper() {
    }

    public static void start(Context context) {
        starts++;
    }
}
