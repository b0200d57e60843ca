package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/** What follows a consent that lets ads be requested: the ads SDK starts. */
public final class ComposableLambdas {
    public static void onConsentGranted(Activity activity) {
        MobileAds.initialize(activity.getApplicationContext());
    }
}
