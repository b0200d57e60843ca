/*
 * Wraps a remote IBinder as a client of the ad preloader creator binder interface.
 */
package unnamed;

import android.os.IBinder;

public final class AdPreloaderCreatorProxy extends BaseBinderClient
{
    public AdPreloaderCreatorProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdPreloaderCreator", (byte) 9);
    }
}
