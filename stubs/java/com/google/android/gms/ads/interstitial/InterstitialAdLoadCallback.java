// Stand-in for the Google Mobile Ads SDK's interstitial load callback (play-services-ads, which no registry
// serves here).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in: told when an interstitial load fails (the stand-in never loads one). */
public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
