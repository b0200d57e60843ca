// Stand-in for the Google Mobile Ads SDK's load error (play-services-ads, which no registry serves here).
package com.google.android.gms.ads;

/** Stand-in: why an ad did not load, as the SDK's code and message. */
public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }
}
