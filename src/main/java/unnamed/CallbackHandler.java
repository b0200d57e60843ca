package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

/**
 * Kind 0: the positive button of MainFragment's notification dialog. The permission is asked while
 * the system still shows its prompt (refused fewer than twice, counted in "times_ntf_dn"); after
 * that the app's notification settings open under request 73121.
 */
public final class CallbackHandler implements AlertDialogBuilder.ClickListener, AddressListener {
    public final MainFragment fragment;
    public final int refusals;
    public final SharedPreferences prefs;
    public final byte kind;
    public android.widget.TextView addressView;
    public MapItem item;

    /** Kind 4: the looked-up address of a My radars card's radar is kept and shown on its row. */
    public CallbackHandler(UserViewHolder holder, int position, MapItem item, byte kind) {
        this((MainFragment) null, position, (SharedPreferences) null, kind);
        this.addressView = holder.addressTextView;
        this.item = item;
    }

    /** Kind 1: the same for a Reviews card. */
    public CallbackHandler(ReviewViewHolder holder, int position, MapItem item, byte kind) {
        this((MainFragment) null, position, (SharedPreferences) null, kind);
        this.addressView = holder.addressTextView;
        this.item = item;
    }

    @Override
    public void onAddressChanged(android.location.Address address) {
        if (address == null || address.getMaxAddressLineIndex() < 0) {
            return;
        }
        item.setAddress(address.getAddressLine(0));
        addressView.setText(item.getAddress());
        addressView.setVisibility(android.view.View.VISIBLE);
    }

    public CallbackHandler(MainFragment fragment, int refusals, SharedPreferences prefs, byte kind) {
        this.fragment = fragment;
        this.refusals = refusals;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismiss(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && refusals < 2) {
            fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            fragment.startActivityForResult(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName()), 73121);
        }
    }
}
