/*
 * Pairs a ScanViewModel with an index and holds both values without further behaviour.
 */
package app.device.viewmodel;

public final class ViewModelRef {
    public final int index;
    public final ScanViewModel owner;

    public ViewModelRef(ScanViewModel viewModel, int index) {
        this.index = index;
        this.owner = viewModel;
    }
}
