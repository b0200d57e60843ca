// Out of the build: ReviewClickListener's submit branch (3), which opens the report screen
// DialogReportAndCheck, not written yet. ListFragment is MyUserFragment, selectedRadar its pendingRadar,
// s() MainActivity.requireLogin, r() getString.
package unnamed;

final class ReviewClickListenerRest {
    public void onClick(ListFragment listFragment) {
        switch (0) {
            default:
                if (listFragment.selectedRadar != null && ((MainActivity) listFragment.k()).s(listFragment.r(R.string.report_submit))) {
                    DialogReportAndCheck.l(listFragment.selectedRadar, listFragment);
                    return;
                }
                return;
        }
    }
}
