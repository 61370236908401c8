/*
 * Posts a String to DeviceInfoViewModel: kind 0 goes to errorLiveData and any other kind to
 * deviceStateLiveData.
 */
package app.device.viewmodel;

public final class StringObserver {
    public final int kind;
    public final DeviceInfoViewModel owner;

    public StringObserver(DeviceInfoViewModel viewModel, int kind) {
        this.kind = kind;
        this.owner = viewModel;
    }

    public final void accept(Object object) {
        // The cast happens before the switch, so a non-String value throws whatever the kind,
        // while null passes through.
        String value = (String) object;
        switch (kind) {
            case 0: {
                this.owner.errorLiveData.postValue(value);
                break;
            }
            default: {
                this.owner.deviceStateLiveData.postValue(value);
                break;
            }
        }
    }
}
