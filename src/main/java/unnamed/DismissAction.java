/*
 * Dismisses a dialog by marking the shared DialogState as dismissed and then hiding the dialog if
 * it is showing. The dismissType byte is stored and switched on, but for any value the steps are
 * the same.
 */
package unnamed;

public final class DismissAction implements DismissListener {
    public final byte dismissType;
    public final DialogState state;
    public final AlertDialogBuilder dialog;

    public DismissAction(DialogState dialogState, AlertDialogBuilder dialog, byte dismissType) {
        this.dismissType = dismissType;
        this.state = dialogState;
        this.dialog = dialog;
    }

    @Override
    public final void dismissDialog() {
        byte b = this.dismissType;
        AlertDialogBuilder dialog = this.dialog;
        DialogState dialogState = this.state;
        switch (b) {
            case 0:
                // The flag is set before the showing check, so the state reads as dismissed even
                // when the dialog was already hidden.
                dialogState.dismissed = true;
                if (dialog.isShowing()) {
                    dialog.setShowing(false);
                    return;
                }
                return;
            default:
                dialogState.dismissed = true;
                if (dialog.isShowing()) {
                    dialog.setShowing(false);
                    return;
                }
                return;
        }
    }
}
