package app.ui.listeners;

/**
 * Receiver of a background read for a view model. Kind 13: the custom EQ list that
 * DispatchRunnable kind 1 reads from the database goes to the EqViewModel's eqListLiveData.
 */
public final class UiCallback {
    public final int kind;
    public final Object viewModel;

    public UiCallback(int kind, Object viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
