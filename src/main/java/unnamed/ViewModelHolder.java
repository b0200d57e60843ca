package unnamed;

/**
 * Built from saved arguments, it creates a new StateModel and uses RoomTransactions.dispatcher.
 */
public final class ViewModelHolder extends BaseHolder {
    public final StateModel viewModel;
    public final TaskDispatcher dispatcher;

    public ViewModelHolder(SavedArgs savedStateHandle) {
        super(savedStateHandle);
        this.dispatcher = RoomTransactions.dispatcher;
        StateModel vm = new StateModel();
        this.viewModel = vm;
    }
}
