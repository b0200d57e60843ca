/*
 * Adapts an nba to the wl7 type by passing each overridden call, with the same arguments, to the
 * wrapped delegate and returning its result as is. The class adds no state or logic of its own, so
 * its behaviour is that of the delegate.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class DelegatingMediaSession extends wl7 {

    /**
     * Set once in the constructor and never replaced, so every call on this object reaches the
     * same delegate; a null here surfaces as a NullPointerException only when a method is first
     * called.
     */
    public final nba delegate;

    public DelegatingMediaSession(nba delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void C(String name) {
        this.delegate.C(name);
    }

    @Override
    public final void b(String name, Bundle bundle, String extra) {
        this.delegate.b(name, bundle, extra);
    }

    @Override
    public final void c(Bundle bundle) {
        this.delegate.c(bundle);
    }

    @Override
    public final void d(String name, Bundle bundle, String extra) {
        this.delegate.d(name, bundle, extra);
    }

    @Override
    public final void e(String name) {
        this.delegate.e(name);
    }

    @Override
    public final List f(String name, String extra) {
        return this.delegate.f(name, extra);
    }

    @Override
    public final int g(String name) {
        return this.delegate.g(name);
    }

    @Override
    public final Map h(String name, String extra, boolean flag) {
        return this.delegate.h(name, extra, flag);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzj();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzk();
    }

    @Override
    public final long zzl() {
        return this.delegate.zzl();
    }
}
