package unnamed;

import com.quatedor.radar.speedcam.SplashActivity.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of many unrelated actions, chosen by mode. In the build: mode 13, run once the splash's
 * consent form shows; the other modes stay in TaskDispatcher5.rest.java.
 */
public final class TaskDispatcher5 implements Function0 {
    public final byte mode;
    public final Object target;

    public TaskDispatcher5(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        SplashActivity splashActivity = (SplashActivity) this.target;
        // Cancels a posted startRunnable that has not run yet; the activity itself
        // stays open.
        splashActivity.handler.removeCallbacks(splashActivity.startRunnable);
        return Unit.INSTANCE;
    }
}
