/*
 * When a non-null result arrives and the fragment shows a dialog, this installs the fragment's
 * view as the dialog's content. A view that already has a parent ends with an illegal-state error.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class DialogContentSetter implements CallbackResult {
    public final DialogHostFragment fragment;
    public DialogContentSetter(DialogHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        // The cast throws ClassCastException for a non-null result of another type, while null
        // leaves everything untouched.
        if ((LifecycleOwnerHandle)result != null) {
            DialogHostFragment fragment = this.fragment;
            if (fragment.showsDialog) {
                View view = fragment.requireView();
                // A parent means the view is already in a container, which would clash with the
                // dialog's setContentView.
                if(view.getParent() == null) {
                    if(fragment.dialog != null) {
                        if (FragmentLog.isLoggable(3)) {
                            Log.d("FragmentManager", "DialogFragment "
                                + this
                                + " setting the content view on "
                                + fragment.dialog
                            );
                        }
                        fragment.dialog.setContentView(view);
                    }
                } else {
                    TypeSwitchAdapter.throwIllegalState(
                        "DialogFragment can not be attached to a container view"
                    );
                }
            }
        }
    }
}
