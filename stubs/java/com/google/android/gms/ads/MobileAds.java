// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry serves here.
// Initialising it loads nothing; every ad load in this stand-in fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: the ads SDK's start, which records only that it was started. */
public final class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
