/*
 * Looks up views in a ViewSource and falls back to the host dialog's views when the source is not
 * ready; isReady is true if either the source is ready or the dialog has been shown.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogViewFinder extends AnalyticsUtils {
    public final DialogHost dialogHost;
    public final ViewSource fragment;

    public DialogViewFinder(DialogHost dialogHost, ViewSource fragment) {
        this.dialogHost = dialogHost;
        this.fragment = fragment;
    }

    @Override
    public final View findView(int id) {
        ViewSource source = fragment;
        if (source.isReady()) {
            return source.findView(id);
        }
        // Fall back to the dialog's own views.
        Dialog dialog = dialogHost.dialog;
        // Returns null when the source is not ready and no dialog exists yet.
        return dialog != null? dialog.findViewById(id): null;
    }

    @Override
    public final boolean isReady() {
        return fragment.isReady() || dialogHost.dialogShown;
    }
}
