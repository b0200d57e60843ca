/*
 * Finalizer that restores presenter state in mode 0, and otherwise unpauses the presenter and
 * reloads its data.
 */
package unnamed;

public final class ResumeAction implements Finalizer {
    public final byte mode;
    public final Presenter presenter;

    public ResumeAction(Presenter presenter, byte b) {
        this.mode = b;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.presenter.restoreState();
                return Unit.INSTANCE;
            default:
                // paused is cleared first, so reloadData runs with paused false.
                this.presenter.paused = false;
                this.presenter.reloadData();
                return Unit.INSTANCE;
        }
    }
}
