/*
 * Reads the current window bounds from the system WindowManager. It returns them as a bare Rect
 * for an activity, or together with the display density as a WindowSnapshot for any context.
 * INSTANCE and LEGACY_INSTANCE are two separate objects of the same stateless class, so they
 * behave alike.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.WindowManager;
import android.view.WindowMetrics;

import java.util.Objects;

public final class WindowBoundsProvider implements WindowRectProvider, ComponentFactory {
    public static final WindowBoundsProvider INSTANCE = new WindowBoundsProvider();
    public static final WindowBoundsProvider LEGACY_INSTANCE = new WindowBoundsProvider();
    @Override
    public Rect computeBounds(Activity activity) {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // getCurrentWindowMetrics needs API level 30 or later, and its bounds cover the whole
        // window, including areas taken by system bars.
        WindowMetrics windowMetrics = manager.getCurrentWindowMetrics();
        Rect windowBounds = windowMetrics.getBounds();
        return windowBounds;
    }

    @Override
    public WindowSnapshot create(Context context, WindowContextSource config) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Resources resources = context.getResources();
        float densityPixels = resources.getDisplayMetrics().density;
        WindowMetrics windowMetrics = manager.getCurrentWindowMetrics();
        Rect windowBounds = windowMetrics.getBounds();
        Objects.requireNonNull(windowBounds);
        return new WindowSnapshot(windowBounds, densityPixels);
    }
}
