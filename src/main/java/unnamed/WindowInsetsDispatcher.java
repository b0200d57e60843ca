package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsDispatcher
{
    /**
     * Dispatches the insets to view and returns what it hands back.
     */
    public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets)
    {
        // Reading the field makes sure InsetsCompat is initialized first
        int i = InsetsCompat.apiLevel;
        return view.dispatchApplyWindowInsets(windowInsets);
    }
}
