// Stand-in for the Google Mobile Ads SDK's banner view (play-services-ads, which no registry serves here).
// It shows nothing: every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in banner: keeps its unit id and size; loadAd fails with "no fill" and the view stays empty. */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private LoadAdError lastError;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** As the SDK, a load without a size is refused; otherwise it fails with no fill. */
    public void loadAd(AdRequest request) {
        if (adSize == null) {
            throw new IllegalStateException("The ad size must be set before loadAd is called.");
        }
        lastError = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }

    /** The error of the last load, or null before any load. */
    public LoadAdError getLastError() {
        return lastError;
    }
}
