/*
 * Callback that posts device values into DeviceSettingsViewModel's LiveData, with the target and
 * cast chosen by its kind. Kinds 0 to 9 each name one field, and any other kind posts an Integer
 * to volumeLiveData. It also carries an optional link-state callback and can ask its owner to
 * re-check the connection.
 */
package app.device.viewmodel;

import app.ota.ValueCallback;
import protocol.BatteryInfo2;
import protocol.FirmwareInfo;
import protocol.InputSource;

public final class DeviceStateObserver implements ValueCallback {
    public final int kind;
    public final DeviceSettingsViewModel owner;
    /** Link-state callback of the screen that holds this observer; null when none is set. */
    public app.link.StateCallback callback;

    public DeviceStateObserver(DeviceSettingsViewModel viewModel, int kind) {
        this.kind = kind;
        this.owner = viewModel;
    }

    @Override
    public final void accept(Object object) {
        // The target LiveData must already exist, as the owner's getters ensure for kinds 2, 4 and
        // 5; a value of the wrong type throws ClassCastException.
        switch (kind) {
            case 0: {
                this.owner.batteryLiveData.postValue((BatteryInfo2) object);
                break;
            }
            case 1: {
                this.owner.eqLiveData.postValue((String) object);
                break;
            }
            case 2: {
                this.owner.connectedLiveData.postValue((Boolean) object);
                break;
            }
            case 3: {
                this.owner.switchLiveData.postValue((Boolean) object);
                break;
            }
            case 4: {
                this.owner.modeLiveData.postValue((InputSource) object);
                break;
            }
            case 5: {
                this.owner.deviceNameLiveData.postValue((String) object);
                break;
            }
            case 6: {
                this.owner.enabledLiveData.postValue((Boolean) object);
                break;
            }
            case 7: {
                this.owner.statusLiveData.postValue((FirmwareInfo) object);
                break;
            }
            case 8: {
                this.owner.nameLiveData.postValue((String) object);
                break;
            }
            case 9: {
                this.owner.sidetoneLiveData.postValue((String) object);
                break;
            }
            default: {
                this.owner.volumeLiveData.postValue((Integer) object);
                break;
            }
        }
    }

    /** Has the owner report the current connection state again. */
    public final void refresh() {
        // The result comes back through the owner's callbackE, not through this method, and is
        // dropped while the owner has no connected LiveData yet.
        this.owner.checkConnection();
    }
}
