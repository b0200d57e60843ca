/*
 * Static helpers that each forward one call to a platform object: job network and foreground
 * settings, line-spacing fallbacks on StaticLayout, display cutout inset and mode, and the minimum
 * volume of a stream.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.text.StaticLayout;
import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class PlatformApiHelper {

    public static void applyNetworkConstraint(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void applyRequiredNetwork(JobInfo.Builder builder, NetworkRequest network) {
        builder.setRequiredNetwork(network);
    }

    public static void enableLineSpacingFallbacks(StaticLayout.Builder b) {
        b.setUseLineSpacingFromFallbacks(true);
    }

    public static void getSafeBottomInset(DisplayCutout cutout) {
        cutout.getSafeInsetBottom();
    }

    /**
     * Asks for the minimum volume index of stream type 3.
     */
    public static int getMinVolume(AudioManager manager) {
        return manager.getStreamMinVolume(3);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    /**
     * Writes the field directly; the mode only takes effect once these params are applied to a
     * window.
     */
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int value) {
        layoutParams.layoutInDisplayCutoutMode = value;
    }
}
