/*
 * Binder client for a remote IBinder under the IMobileAdsSettingManagerCreator interface
 * descriptor, passing byte 9 to BaseBinderClient.
 */
package unnamed;

import android.os.IBinder;

public final class MobileAdsSettingManagerCreatorProxy extends BaseBinderClient {
    public MobileAdsSettingManagerCreatorProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator", (byte) 9);
    }
}
