package unnamed;

/**
 * A merged holder. In the build: its dialog button listener (kind 8), which closes the dialog, as on
 * MainFragment's "background location granted" confirmation. The other variants and the static
 * throw helpers stay in TypeSwitchAdapter.rest.java.
 */
public final class TypeSwitchAdapter implements AlertDialogBuilder.ClickListener {
    public final byte variant;

    public TypeSwitchAdapter(byte variant) {
        this.variant = variant;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismissWithAnimation();
    }
}
