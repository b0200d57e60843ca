/*
 * Holder that passes its View to ViewHolderBase and adds nothing else.
 */
package unnamed;

import android.view.View;

public final class ViewAnchor extends ViewHolderBase {
    public ViewAnchor(View view) {
        super(view);
    }
}
