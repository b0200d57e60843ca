package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class EdgeToEdgeCallbacks extends EmptyActivityCallbacks
{
    @Override
    public void onActivityCreated(final Activity activity, final Bundle bundle) {
        activity.getClass();
        // reading the field forces the holder class to initialise
        int marker = LifecycleReportFragment.injectionFlag;
        // Runs for every activity that is created; the value read above is never used.
        LifecycleInjector.inject(activity);
    }
}
