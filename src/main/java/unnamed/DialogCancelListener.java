package unnamed;

import android.content.DialogInterface;

/**
 * Cancel listener of a dialog, acting on its owner by kind. Kind 5: the progress dialog of a
 * DirectionsTask; cancelling the dialog cancels the task.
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
        }
    }
}
