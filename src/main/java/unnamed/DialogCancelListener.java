package unnamed;

import android.content.DialogInterface;

/**
 * Cancel listener of a dialog, acting on its owner by kind. Kinds 0 to 4: a MainFragment setup dialog;
 * cancelling it ends the wait, and inside a setup flow rolls the mode back. Kind 5: the progress dialog
 * of a DirectionsTask; cancelling the dialog cancels the task.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object owner;
    public final byte kind;

    public DialogCancelListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 5) {
            ((DirectionsTask) owner).cancel(true);
        } else if (owner instanceof MainFragment) {
            MainFragment fragment = (MainFragment) owner;
            fragment.awaitingResult = false;
            if (fragment.isSetupActive()) {
                fragment.cancelSelection();
            }
        }
    }
}
