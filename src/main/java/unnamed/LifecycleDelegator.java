package unnamed;

import android.os.Bundle;

/**
 * Implements five delegate interfaces and passes each call on to whichever matching delegate field
 * is currently set. When that field is null the call is dropped. Eleven methods go to the activity
 * delegate, while J0, e, f0 and zzl go to the owner, fragment, primary and view delegates. Each
 * method reads its field once into a local, so the null check and the call see the same object.
 * Callers may set or replace the public fields at any time.
 */
public class LifecycleDelegator implements PrimaryDelegate, FragmentDelegate, ActivityDelegate, OwnerDelegate, ViewDelegate {
    /**
     * Receives only f0.
     */
    public PrimaryDelegate primaryDelegate;

    /**
     * Receives only e.
     */
    public FragmentDelegate fragmentDelegate;

    /**
     * Receives A0, F3, H1, P0, S1, Z, m0, m1, p0, w2 and zzh.
     */
    public ActivityDelegate activityDelegate;

    /**
     * Receives only J0.
     */
    public OwnerDelegate ownerDelegate;

    /**
     * Receives only zzl.
     */
    public ViewDelegate viewDelegate;

    @Override
    public final void A0() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.A0();
        }
    }

    @Override
    public final void F3() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.F3();
        }
    }

    @Override
    public final void H1() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.H1();
        }
    }

    /**
     * Synchronized on this instance, like S1, e, f0, m0, m1, p0, w2, zzh and zzl. A0, F3, H1, P0
     * and Z forward without taking the lock.
     */
    @Override
    public final synchronized void J0(String str, String str2) {
        OwnerDelegate ownerDelegate = this.ownerDelegate;
        if (ownerDelegate != null) {
            ownerDelegate.J0(str, str2);
        }
    }

    @Override
    public final void P0() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.P0();
        }
    }

    @Override
    public final synchronized void S1() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.S1();
        }
    }

    @Override
    public final void Z() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.Z();
        }
    }

    @Override
    public final synchronized void e(Bundle bundle, String str) {
        FragmentDelegate fragmentDelegate = this.fragmentDelegate;
        if (fragmentDelegate != null) {
            fragmentDelegate.e(bundle, str);
        }
    }

    @Override
    public final synchronized void f0() {
        PrimaryDelegate primaryDelegate = this.primaryDelegate;
        if (primaryDelegate != null) {
            primaryDelegate.f0();
        }
    }

    @Override
    public final synchronized void m0() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.m0();
        }
    }

    @Override
    public final synchronized void m1() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.m1();
        }
    }

    @Override
    public final synchronized void p0() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.p0();
        }
    }

    @Override
    public final synchronized void w2(int i) {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            // The int argument is passed on unchanged.
            activityDelegate.w2(i);
        }
    }

    @Override
    public final synchronized void zzh() {
        ActivityDelegate activityDelegate = this.activityDelegate;
        if (activityDelegate != null) {
            activityDelegate.zzh();
        }
    }

    @Override
    public final synchronized void zzl() {
        ViewDelegate viewDelegate = this.viewDelegate;
        if (viewDelegate != null) {
            viewDelegate.zzl();
        }
    }
}
