// Stand-in for the Google Mobile Ads SDK's ad request (play-services-ads, which no registry serves here).
package com.google.android.gms.ads;

/** Stand-in: a request carries nothing; every load made with it fails with ERROR_CODE_NO_FILL. */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
