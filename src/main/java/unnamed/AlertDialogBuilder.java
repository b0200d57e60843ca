package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's alert dialog: SweetAlertDialog (types 0-5) plus the other names its callers use for
 * the texts, buttons, click listeners and closing. Setters return this dialog so calls can chain.
 */
public class AlertDialogBuilder extends SweetAlertDialog {

    /** Click listener that receives the dialog as an AlertDialogBuilder. */
    public interface ClickListener extends OnSweetClickListener {
        void onClick(AlertDialogBuilder dialog);

        @Override
        default void onClick(SweetAlertDialog dialog) {
            onClick((AlertDialogBuilder) dialog);
        }
    }

    // Names callers use for the confirm button's listener, read when the button is clicked.
    public OnSweetClickListener onPositive;
    public OnSweetClickListener positiveListener;
    public OnSweetClickListener positiveAction;
    public OnSweetClickListener confirmClickListener;
    public OnSweetClickListener confirmListener;

    // Names callers use for the cancel button's listener, read when the button is clicked.
    public OnSweetClickListener onNegative;
    public OnSweetClickListener negativeListener;
    public OnSweetClickListener negativeAction;
    public OnSweetClickListener cancelClickListener;

    public AlertDialogBuilder(Context context, int alertType) {
        super(context, alertType);
    }

    /**
     * A listener set in one of the fields above runs instead of the library's; with none set the
     * library handles the click (its listener, or else closing the dialog).
     */
    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = null;
        if (v == getButton(BUTTON_CONFIRM)) {
            listener = firstSet(onPositive, positiveListener, positiveAction, confirmClickListener,
                    confirmListener);
        } else if (v == getButton(BUTTON_CANCEL)) {
            listener = firstSet(onNegative, negativeListener, negativeAction, cancelClickListener);
        }
        if (listener != null) {
            listener.onClick(this);
        } else {
            super.onClick(v);
        }
    }

    private static OnSweetClickListener firstSet(OnSweetClickListener... listeners) {
        for (OnSweetClickListener listener : listeners) {
            if (listener != null) {
                return listener;
            }
        }
        return null;
    }

    @Override
    public AlertDialogBuilder setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    public AlertDialogBuilder setTitle(String text) {
        return setTitleText(text);
    }

    public AlertDialogBuilder setHeading(String text) {
        return setTitleText(text);
    }

    @Override
    public AlertDialogBuilder setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    public AlertDialogBuilder setMessage(String text) {
        return setContentText(text);
    }

    public AlertDialogBuilder setMessageText(String text) {
        return setContentText(text);
    }

    public AlertDialogBuilder setBody(String text) {
        return setContentText(text);
    }

    @Override
    public AlertDialogBuilder setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    public AlertDialogBuilder setPositiveText(String text) {
        return setConfirmText(text);
    }

    public AlertDialogBuilder setPositiveButton(String text) {
        return setConfirmText(text);
    }

    public AlertDialogBuilder setPositiveButtonText(String text) {
        return setConfirmText(text);
    }

    @Override
    public AlertDialogBuilder setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    public AlertDialogBuilder setNegativeText(String text) {
        return setCancelText(text);
    }

    public AlertDialogBuilder setNegativeButton(String text) {
        return setCancelText(text);
    }

    public AlertDialogBuilder setNegativeButtonText(String text) {
        return setCancelText(text);
    }

    /** Shown by the custom image type (4). */
    public AlertDialogBuilder setIcon(Drawable drawable) {
        super.setCustomImage(drawable);
        return this;
    }

    public AlertDialogBuilder setConfirmClickListener(ClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }

    public AlertDialogBuilder setConfirmListener(ClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public AlertDialogBuilder setOnPositiveClick(ClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public AlertDialogBuilder setCancelClickListener(ClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }

    public AlertDialogBuilder setCancelListener(ClickListener listener) {
        return setCancelClickListener(listener);
    }

    public AlertDialogBuilder setDismissible(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public void setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Changes the alert type of a dialog already built. The flag is the library's "from onCreate"
     * flag; callers pass false, which is what changeAlertType(int) passes.
     */
    public void changeType(int alertType, boolean fromCreate) {
        changeAlertType(alertType);
    }

    public void show(int alertType, boolean fromCreate) {
        changeType(alertType, fromCreate);
    }

    /** Closes with the library's animation. */
    public void close() {
        dismissWithAnimation();
    }

    public void closeDialog() {
        dismissWithAnimation();
    }

    public void dismissDialog() {
        dismissWithAnimation();
    }

    /** Closes with the library's animation; true closes it as a cancel, as cancel() does. */
    public void close(boolean fromCancel) {
        if (fromCancel) {
            cancel();
        } else {
            dismissWithAnimation();
        }
    }

    public void dismiss(boolean fromCancel) {
        close(fromCancel);
    }

    public void setShowing(boolean fromCancel) {
        close(fromCancel);
    }

    public void setFlag(boolean fromCancel) {
        close(fromCancel);
    }

    public void setVisible(boolean fromCancel) {
        close(fromCancel);
    }
}
