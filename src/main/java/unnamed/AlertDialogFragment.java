/*
 * Supplies the dialog for u31. d0 prefers an assigned dialog and otherwise lazily builds one
 * AlertDialog from n() and caches it. onCancel forwards cancellation to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogFragment extends u31
{
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final Dialog d0() {
        Dialog dialog;
        if ((dialog = this.dialog) == null) {
            // y0 is cleared only when no dialog was assigned, including on later calls that reuse
            // the cached AlertDialog.
            this.y0 = false;
            if ((dialog = this.alertDialog) == null) {
                final Context n = this.n();
                vk8.q(n);
                final AlertDialog create = new AlertDialog.Builder(n).create();
                this.alertDialog  = create;
                dialog = create;
            }
        }
        return dialog;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }
}
