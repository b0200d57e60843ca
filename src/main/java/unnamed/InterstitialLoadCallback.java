package unnamed;

import android.app.Dialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quatedor.radar.speedcam.MainActivity;

/**
 * Handles one interstitial load. On success it stores the ad on the activity and may show it right
 * away (that part waits in InterstitialLoadCallback.rest.java). On failure it clears that state and
 * decides whether to retry or defer.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;
    public final String adUnitId;
    public final boolean forceShow;

    public InterstitialLoadCallback(MainActivity activity, String adUnitId, boolean forceShow) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.forceShow = forceShow;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        String adUnitId = this.adUnitId;
        MainActivity activity = this.activity;
        activity.interstitialLoading = false;
        // A failed load clears every stored ad field, so a stale ad is never shown afterwards.
        activity.interstitialAd = null;
        activity.interstitialLoadedAt = 0L;
        activity.interstitialSource = null;
        
        activity.logErrorEvent("main_interstitial_load_failed", error.getCode(), adUnitId, error.getMessage());
        LogTree.debug(new Object[]{error});
        
        activity.refreshAdState();
        activity.dismissLoadingDialog();

        int code = error.getCode();
        // Codes 8 and 1 only drop the stored "adidentapp" preference. They never lead to a retry.
        if (code == 8 || code == 1) {
            PrefsNames.getDefaultPreferences(activity.getApplicationContext()).edit().remove("adidentapp").apply();
        } else if (code == 3 && activity.resumed) {
            if (!BillingManager.isEntitled(BillingManager.adsFreeIndex)) {
                if (!this.forceShow) {
                    Dialog d = activity.loadingDialog;
                    if (d == null || !d.isShowing()) {
                        // When the load is not forced and no dialog is up, it is marked pending
                        // with no retry.
                        activity.interstitialPending = true;
                        activity.interstitialFailed = true;
                        return;
                    }
                }
                // A forced load, or one the loading dialog waits for, is retried or given up as
                // InterstitialLoadCallback.rest.java says; nothing starts either yet.
            } else {
                activity.interstitialPending = true;
            }
        }
        
        // Every path that falls through here leaves interstitialFailed true.
        activity.interstitialFailed = true;
    }
}
