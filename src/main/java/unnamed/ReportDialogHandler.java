/*
 * Handles clicks for a DialogReportAndCheck dialog. Variant 0 submits with a null argument and
 * hides the dialog, leaving the activity open. Any other variant sets result -1
 * (Activity.RESULT_OK) and finishes the activity.
 */
package unnamed;

import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;

public final class ReportDialogHandler implements AlertDialogBuilder.ClickListener {
    public final byte variant;
    public final DialogReportAndCheck activity;

    public ReportDialogHandler(DialogReportAndCheck activity, byte variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(AlertDialogBuilder dialog) {
        byte variant = this.variant;
        DialogReportAndCheck activity = this.activity;
        switch (variant) {
            case 0:
                int i = DialogReportAndCheck.stable;
                activity.submit(null);
                dialog.setVisible(false);
                return;
            default:
                int i2 = DialogReportAndCheck.stable;
                activity.setResult(-1);
                activity.finish();
                return;
        }
    }
}
