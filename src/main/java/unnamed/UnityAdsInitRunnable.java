/*
 * Runnable that defers a UnityAds call made with a stored initialization listener and throwable.
 * The kind byte set at construction picks the target: 0 calls UnityAds.e, and any other value
 * calls UnityAds.d, each with the same two arguments.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityAdsInitRunnable implements Runnable {

    public final byte kind;

    public final IUnityAdsInitializationListener listener;

    public final Throwable error;

    public UnityAdsInitRunnable(IUnityAdsInitializationListener iUnityAdsInitializationListener, Throwable th, byte b) {
        this.kind = b;
        this.listener = iUnityAdsInitializationListener;
        this.error = th;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Throwable th = this.error;
        IUnityAdsInitializationListener iUnityAdsInitializationListener = this.listener;
        switch (b) {
            case 0:
                UnityAds.e(iUnityAdsInitializationListener, th);
                return;
            default:
                UnityAds.d(iUnityAdsInitializationListener, th);
                return;
        }
    }
}
