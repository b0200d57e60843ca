/*
 * On success, marks itself completed and finishes the held SignInHubActivity, passing its fields E
 * and F to setResult as result code and data.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInResultCallback implements CallbackResult {
    public final ActivityHolder holder;
    public boolean completed;

    public SignInResultCallback(CallbackScope scope, ActivityHolder holder) {
        this.completed = false;
        this.holder = holder;
    }

    @Override  // unnamed.CallbackResult
    public final void onSuccess(Object result) {
        this.completed = true;
        SignInHubActivity activity = (SignInHubActivity)this.holder.activity;
        activity.setResult(activity.E, activity.F);
        activity.finish();
    }

    @Override
    public final String toString() {
        return this.holder.toString();
    }
}
