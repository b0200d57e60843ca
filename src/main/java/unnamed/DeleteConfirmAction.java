/*
 * Finalizer with two actions for a HistoryFragment, picked by mode. Mode 0 acts on the hosting
 * MainActivity in one of two ways, depending on BillingManager.useSubscriptions. Any other mode
 * builds and shows a delete confirmation dialog with confirm and cancel buttons whose text comes
 * from string resources.
 */
package unnamed;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;

public final class DeleteConfirmAction implements Finalizer {
    public final byte mode;
    public final HistoryFragment host;

    public DeleteConfirmAction(HistoryFragment historyFragment, byte b) {
        this.mode = b;
        this.host = historyFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                HistoryFragment historyFragment = this.host;
                // With subscriptions, the content and footer views are animated in. Otherwise
                // the stored history index is passed to the activity.
                if (BillingManager.useSubscriptions) {
                    RequestContext activity = historyFragment.getActivity();
                    // When the fragment is not attached to a MainActivity, mainActivity is null
                    // and nothing happens.
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        AnimationUtils2.animateIn(mainActivity, mainActivity.contentView, mainActivity.footerView);
                    }
                } else {
                    RequestContext activity = historyFragment.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.setHistoryIndex(BillingManager.historyIndex);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Each button gets its own ErrorThrower listener, told apart by the byte passed to
                // it.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.host.getContext(), 3);
                HistoryFragment historyFragment = this.host;
                alertDialogBuilder.setTitle(historyFragment.getString(R.string.confirm_delete_title));
                alertDialogBuilder.setMessage(historyFragment.getString(R.string.confirm_delete_message));
                alertDialogBuilder.setPositiveButton(historyFragment.getString(R.string.confirm));
                alertDialogBuilder.setNegativeButton(historyFragment.getString(R.string.cancel));
                alertDialogBuilder.positiveListener = new ErrorThrower((byte) 12);
                alertDialogBuilder.negativeListener = new ErrorThrower((byte) 13);
                alertDialogBuilder.show();
                return Unit.INSTANCE;
            }
        }
    }
}
