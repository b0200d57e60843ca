package unnamed;

/**
 * The positive button of MainFragment's "permission not granted" dialog: background location is asked
 * for where the system allows it, otherwise the app's settings page opens.
 */
public final class LocationPermissionListener implements AlertDialogBuilder.ClickListener {
    public final MainFragment fragment;
    public final boolean askBackground;

    public LocationPermissionListener(MainFragment fragment, boolean askBackground) {
        this.fragment = fragment;
        this.askBackground = askBackground;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismiss(false);
        if (askBackground) {
            fragment.handleCarMode();
        } else {
            fragment.openAppSettings();
        }
    }
}
