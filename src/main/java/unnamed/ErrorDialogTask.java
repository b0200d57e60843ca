/*
 * Runnable that does one of two jobs, chosen by the kind value its constructor sets. The Context
 * constructor sets 0, and run then shows an alert dialog built from the message text. The
 * DialogContext constructor sets 1, and run instead clears a shared AtomicBoolean and forwards the
 * two flags to that context's controller. The target and message fields are typed Object and
 * Serializable so both variants fit, and run casts them back according to kind.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ErrorDialogTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Serializable message;
    public final boolean isError;
    public final boolean isDismissable;

    public ErrorDialogTask(DialogContext target, AtomicBoolean message, boolean isError, boolean isDismissable) {
        this.kind = 1;
        this.target = target;
        this.message = message;
        this.isError = isError;
        this.isDismissable = isDismissable;
    }

    public ErrorDialogTask(DialogLauncher launcher, Context target, String message, boolean isError, boolean isDismissable) {
        this.kind = 0;
        this.target = target;
        this.message = message;
        this.isError = isError;
        this.isDismissable = isDismissable;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean isDismissable = this.isDismissable;
        boolean isError = this.isError;
        Serializable serializable = this.message;
        Object target = this.target;
        switch (kind) {
            case 0:
                DialogFactory dialogFactory = AppServices.services.dialogs;
                Context context = (Context) target;
                // The error flag picks the title. A dismissable dialog gets a single neutral
                // Dismiss button; otherwise it gets Learn More, whose click listener holds this
                // task and the context, plus a negative Dismiss.
                AlertDialog.Builder alertBuilder = DialogFactory.createBuilder(context);
                alertBuilder.setMessage((String) serializable);
                if (isError) {
                    alertBuilder.setTitle("Error");
                } else {
                    alertBuilder.setTitle("Info");
                }
                if (isDismissable) {
                    alertBuilder.setNeutralButton("Dismiss", null);
                } else {
                    alertBuilder.setPositiveButton("Learn More", new DialogClickListener(this, context));
                    alertBuilder.setNegativeButton("Dismiss", null);
                }
                AlertDialog dialog = alertBuilder.create();
                dialog.show();
                return;
            default:
                // Any kind other than 0 lands here: the flag is set to false before the
                // controller's handleResult runs, which receives isError and isDismissable in that
                // order.
                DialogContext dialogContext = (DialogContext) target;
                ((AtomicBoolean) serializable).set(false);
                ((Controller) dialogContext.controller).handleResult(isError, isDismissable);
                return;
        }
    }
}
