/*
 * Runnable that, when run, passes the value returned by source.a() to the callback's onResult.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzg;

public final class ConsentCallbackRunnable implements Runnable
{
    public final byte kind;
    public final ConsentResultCallback callback;
    public final zzg source;

    public ConsentCallbackRunnable(final ConsentResultCallback callback, final zzg source, final byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void run() {
        // Every kind value, 0 or otherwise, takes the same path, so kind does not change what run
        // does.
        switch (this.kind) {
            default: {
                this.callback.onResult(this.source.a());
                return;
            }
            case 0: {
                this.callback.onResult(this.source.a());
                return;
            }
        }
    }
}
