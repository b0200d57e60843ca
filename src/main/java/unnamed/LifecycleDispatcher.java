/*
 * Lifecycle callback that acts only when kind is 2, where it treats target as a BillingManager and
 * tracks which activity that manager should use. On resume, the activity is recorded as pending.
 * It is promoted to current only when the current activity is unusable and the pending one is
 * usable. On destroy, pending is cleared if it is the destroyed activity. All other callbacks do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * One callback type serves several roles chosen by kind. In the build: kind 2, which updates a
 * BillingManager's current and pending activity. The other kinds stay in
 * LifecycleDispatcher.rest.java.
 */
public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Only the value 2 triggers any behaviour here. With any other kind, every callback is a
     * no-op.
     */
    public final byte kind;
    /**
     * Must be a BillingManager whenever kind is 2, or the casts below throw ClassCastException.
     */
    public final Object target;

    public LifecycleDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (this.kind == 2) {
            BillingManager billingManager = (BillingManager) this.target;
            // The identity check clears pending only when the destroyed activity is exactly that
            // one, so a newer resumed activity is kept. currentActivity is never cleared here.
            if (billingManager.pendingActivity == activity) {
                billingManager.pendingActivity = null;
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (this.kind == 2) {
            BillingManager billingManager = (BillingManager) this.target;
            // Pending is overwritten on every resume, even when current ends up unchanged.
            billingManager.pendingActivity = activity;
            // If the current activity is still usable, it is kept. If, for example, it was
            // finished and the resumed one is usable, the resumed one becomes current.
            if (!BillingManager.isActivityUnusable(billingManager.currentActivity)) {
                return;
            }
            if (BillingManager.isActivityUnusable(billingManager.pendingActivity)) {
                return;
            }
            billingManager.currentActivity = billingManager.pendingActivity;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
