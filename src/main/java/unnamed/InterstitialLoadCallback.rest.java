package unnamed;

import android.app.Dialog;
import android.os.SystemClock;

import com.quatedor.radar.speedcam.MainActivity;

/**
 * The rest of InterstitialLoadCallback: what follows a filled ad (the ads stand-in never fills, and
 * FullScreenCallback, HelpFragment, adManager and shouldShowInterstitial are missing), and the retry
 * of a forced load or of one that the loading dialog waits for (nothing starts either yet).
 */
public final class InterstitialLoadCallback extends AdLoadListener {
    @Override
    public final void onAdLoaded(Object result) {
        AdObject2 ad = (AdObject2) result;
        MainActivity activity = this.activity;
        // Ad state is recorded before any show check, so it stays set even when the checks below
        // return early.
        activity.interstitialLoading = false;
        activity.interstitialAd = (InterstitialAdHandle) ad;
        activity.interstitialLoadedAt = SystemClock.elapsedRealtime();
        activity.interstitialSource = this.adUnitId;
        activity.interstitialFailed = false;

        activity.logEvent("main_interstitial_loaded", this.adUnitId);

        InterstitialAdHandle interstitialAd = activity.interstitialAd;
        if (interstitialAd != null) {
            // The callback is attached before any show() call, so events from the shown ad reach
            // it.
            interstitialAd.setCallback(new FullScreenCallback(activity, this.adUnitId));
        }

        boolean helpShowing = activity.fragmentManager().findByTag("helpfrag") instanceof HelpFragment;
        Dialog dialog = activity.loadingDialog;
        boolean dialogShowing = dialog != null && dialog.isShowing();

        // The ad is only shown while the loading dialog is still up.
        if (helpShowing && !dialogShowing) {
            return;
        }
        // Because of these two returns, the show branch below runs only while the loading dialog
        // is up.
        if (this.forceShow && !dialogShowing) {
            return;
        }

        boolean adsFree = BillingManager.isEntitled(BillingManager.adsFreeIndex);
        if (!adsFree && activity.adManager != null) {
            boolean canShow = false;
            // On the first launch shouldShowInterstitial is skipped.
            if (activity.launchCount == 0) {
                canShow = true;
            } else {
                canShow = activity.shouldShowInterstitial();
            }
            
            if (canShow) {
                if (activity.interstitialAd != null) {
                    boolean passRequirements = this.forceShow || dialogShowing;
                    if (passRequirements) {
                        InterstitialAdHandle interstitial = activity.interstitialAd;
                        if (interstitial != null) {
                            String source = activity.interstitialSource;
                            if (source == null) {
                                // This label is used only for logging when no source was recorded.
                                source = activity.launchCount == 0 ? "first_launch" : "rating";
                            }
                            activity.logEvent("main_interstitial_show_attempt", source);
                            // The flag is set before show(), so it is already true when
                            // full-screen callbacks fire.
                            activity.interstitialShowing = true;
                            interstitial.show(activity);
                        }
                        // The dialog is dismissed after the show attempt, even if the ad turned
                        // out null.
                        activity.dismissLoadingDialog();
                    }
                }
            }
        }
        
        // This runs on every success path that does not return early.
        activity.refreshAdState();
    }

    /** The part of onAdFailedToLoad after the pending return of an unforced load without a dialog. */
    public final void onAdFailedToLoad(AdLoadError error) {
        MainActivity activity = this.activity;
        if (error.code == 3 && activity.resumed && !BillingManager.isEntitled(BillingManager.adsFreeIndex)) {
                
                // There are at most 3 retries, and only while networkMonitor reports no
                // connection.
                boolean shouldRetry = activity.interstitialRetryCount < 3 && !activity.networkMonitor.isConnected(activity.getApplicationContext());
                if (shouldRetry) {
                    activity.retryInterstitialLoad();
                    activity.interstitialFailed = true;
                    return;
                } else if (activity.launchCount > 0) {
                    activity.onInterstitialUnavailable();
                }
        }
    }
}
