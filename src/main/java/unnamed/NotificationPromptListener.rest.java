/*
 * Serves as one listener in several roles, chosen by variant and by which callback fires. As an
 * address listener it fills the address line of a review row (variant 1) or a user row (any other
 * variant) from a geocoded Address, and stores the text on the row's MapItem. e() hands payload to
 * the owner's d with index + 1. h() handles a dialog's button: variant 0 asks for the notification
 * permission or opens the app's settings, and any other variant sends a speed limit suggestion,
 * then shows a thank-you dialog. The four fields are set once in a constructor and never change.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivityCompose;

/**
 * owner and payload are cast per variant and per callback, so each listener must be built with the
 * types its variant expects, or the casts throw ClassCastException.
 */
public final class NotificationPromptListener implements i65, AddressListener, i36 {
    public final byte variant;
    public final Object owner;
    public final int index;
    public final Object payload;

    /**
     * Sets the same fields as the other constructor; only the order of payload and index differs.
     */
    public NotificationPromptListener(Object owner, Object payload, int index, byte variant) {
        this.variant = variant;
        this.owner = owner;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public void onAddressChanged(Address address) {
        boolean noAddress;
        String line;
        // text starts empty, so a missing feature name leaves noAddress true.
        String text = "";
        switch (this.variant) {
            case 1:
                TextView reviewAddressView = ((ReviewViewHolder) this.owner).addressView;
                MapItem reviewPoint = (MapItem) this.payload;
                // With no address the stored address is cleared, the row shows "-", and the row
                // index is logged.
                if (address == null) {
                    LogTree.forest.tag("ReviewAdapter");
                    LogTree.debug(this.index);
                    reviewPoint.setAddress("");
                    reviewAddressView.setText("-");
                    // 0 is View.VISIBLE.
                    reviewAddressView.setVisibility(0);
                    return;
                }
                // The row text is built from the street and, if present, its number: thoroughfare
                // "Main St" with subThoroughfare "12" gives "Main St 12". With no thoroughfare it
                // falls back to the feature name, and "-" is shown when that is null or empty.
                if (address.getThoroughfare() == null || address.getThoroughfare().isEmpty()) {
                    if (address.getFeatureName() != null) {
                        text = "" + address.getFeatureName();
                    }
                    noAddress = text.isEmpty();
                } else {
                    String street = "" + address.getThoroughfare();
                    if (address.getSubThoroughfare() == null || address.getSubThoroughfare().isEmpty()) {
                        line = street;
                    } else {
                        StringBuilder builder = ModeResolver.concat(street, " ");
                        builder.append(address.getSubThoroughfare());
                        line = builder.toString();
                    }
                    text = line;
                    noAddress = false;
                }
                LogTree.forest.tag("ReviewAdapter");
                LogTree.debug();
                // Here the item's stored address is left unchanged; only the view shows "-".
                if (noAddress) {
                    reviewAddressView.setText("-");
                    reviewAddressView.setVisibility(0);
                    return;
                } else {
                    reviewPoint.setAddress(text);
                    reviewAddressView.setVisibility(0);
                    reviewAddressView.setText(text);
                    return;
                }
            // Covers every variant but 1, with the same steps for the user list.
            default:
                TextView userAddressView = ((UserViewHolder) this.owner).addressView;
                MapItem userPoint = (MapItem) this.payload;
                if (address == null) {
                    LogTree.forest.tag("UserAdapter");
                    LogTree.debug(this.index);
                    userPoint.setAddress("");
                    userAddressView.setText("-");
                    userAddressView.setVisibility(0);
                    return;
                }
                if (address.getThoroughfare() == null || address.getThoroughfare().isEmpty()) {
                    if (address.getFeatureName() != null) {
                        text = "" + address.getFeatureName();
                    }
                    noAddress = text.isEmpty();
                } else {
                    String street = "" + address.getThoroughfare();
                    if (address.getSubThoroughfare() == null || address.getSubThoroughfare().isEmpty()) {
                        line = street;
                    } else {
                        StringBuilder builder = ModeResolver.concat(street, " ");
                        builder.append(address.getSubThoroughfare());
                        line = builder.toString();
                    }
                    text = line;
                    noAddress = false;
                }
                LogTree.forest.tag("UserAdapter");
                LogTree.debug();
                if (noAddress) {
                    userAddressView.setText("-");
                    userAddressView.setVisibility(0);
                    return;
                } else {
                    userPoint.setAddress(text);
                    userAddressView.setVisibility(0);
                    userAddressView.setText(text);
                    return;
                }
        }
    }

    @Override
    public Object e() {
        dj6 target = (dj6) this.owner;
        ((at8) target.d).A((ev) this.payload, this.index + 1, false);
        return null;
    }

    @Override
    public void h(j65 dialog) {
        switch (this.variant) {
            // The owner is the fragment, the payload its preferences, and the index the number of
            // earlier requests read from "times_ntf_dn".
            case 0:
                AutoStartFragment autoStartFragment = (AutoStartFragment) this.owner;
                SharedPreferences sharedPreferences = (SharedPreferences) this.payload;
                int i = this.index;
                dialog.e(false);
                // Ask for the permission at most twice, then send the user to the app settings.
                if (Build.VERSION.SDK_INT >= 33 && t03.i(autoStartFragment.X(), "android.permission.POST_NOTIFICATIONS") != 0 && i < 2) {
                    // commit() writes at once, so the new count is stored before the permission
                    // request starts.
                    sharedPreferences.edit().putInt("times_ntf_dn", i + 1).commit();
                    autoStartFragment.permissionLauncher.a("android.permission.POST_NOTIFICATIONS", null);
                    break;
                } else {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", autoStartFragment.n().getPackageName(), null));
                    ((MainActivity) autoStartFragment.W()).settingsOpened = true;
                    // Request code 73121 marks the return from the settings page; settingsOpened
                    // is set on the activity before it starts.
                    autoStartFragment.startActivityForResult(intent, 73121);
                    break;
                }
            // Any variant but 0: the owner is the speed dialog activity, and the index is the
            // chosen suggestion.
            default:
                SpeedDialogActivityCompose speedDialogActivityCompose = (SpeedDialogActivityCompose) this.owner;
                SuggestionDetails details = (SuggestionDetails) this.payload;
                int suggestion = this.index;
                GeoPoint geoPoint = speedDialogActivityCompose.location;
                // Without a known location nothing is sent, but the thank-you dialog is still
                // shown.
                if (geoPoint != null) {
                    // Sends the point, the current limit, the chosen suggestion, two zeros and the
                    // details' text.
                    new HttpTask(speedDialogActivityCompose.getApplicationContext()).sendCorrection(geoPoint.latitude, geoPoint.longitude, speedDialogActivityCompose.currentLimit, suggestion, 0, 0, details.text);
                }
                j65 doneDialog = new j65(speedDialogActivityCompose, 2);
                doneDialog.k(speedDialogActivityCompose.getString(R.string.Suggestionsent));
                doneDialog.i(speedDialogActivityCompose.getString(R.string.thankYou));
                doneDialog.h(speedDialogActivityCompose.getString(android.R.string.ok));
                // The done dialog gets a TaskDispatcher2 of kind 8, which holds the details and
                // the activity.
                doneDialog.Z = new TaskDispatcher2(details, speedDialogActivityCompose, (byte) 8);
                doneDialog.show();
                break;
        }
    }

    public NotificationPromptListener(Object owner, int index, Object payload, byte variant) {
        this.variant = variant;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
    }
}
