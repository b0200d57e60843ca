/*
 * Turns a Report's address, title and body into a PresenterTask, which it posts to an AdPresenter
 * once an address arrives. On cancel or failure it posts fixed events instead.
 */
package unnamed;

public final class ReportSender implements AddressCallback {
    public final AdPresenter presenter;
    public final Address2 address;
    public final String title;
    public final String body;

    public ReportSender(AdPresenter adPresenter, Report report) {
        this.presenter = adPresenter;
        this.address = report.address;
        this.title = report.title;
        this.body = report.body;
    }

    @Override
    public final void onAddressUpdate(Address2 address2) {
        // The report's own address takes precedence over the supplied one. When both are null, the
        // task gets empty text and type 1.
        Address2 address = this.address;
        if (address != null) {
            address2 = address;
        }
        String str;
        int type;
        if (address2 != null) {
            str = address2.text;
            type = address2.type;
        } else {
            type = 1;
            str = "";
        }
        ReportAddress reportAddress = new ReportAddress(str, type);
        BasePresenter adPresenter = this.presenter;
        // The task is posted even when no address was found.
        adPresenter.post(new PresenterTask(reportAddress, this.title, this.body, (byte) 24));
    }

    @Override
    public final void onCancel() {
        presenter.post(CancelEvents.REPORT_CANCELLED);
    }

    @Override
    public final void onFailure() {
        presenter.post(FailureEvents.REPORT_FAILED);
    }
}
