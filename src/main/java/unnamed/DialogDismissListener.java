/*
 * Passes a dismissal on to the DialogHost together with the host's current dialog, and drops the
 * event when the host holds no dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogHost host;

    public DialogDismissListener(DialogHost dialogWrapper) {
        this.host = dialogWrapper;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = this.host.dialog;
        if (dialog != null) {
            this.host.onDismiss(dialog);
        }
    }
}
