/*
 * Session model whose onCleared resets the shared BLE manager, then detaches its DeviceModelImpl
 * listener from the registry and from the BleChannel the listener holds as view.
 */
package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.ota.DeviceModelImpl;

public class SessionViewModel extends ViewModel {
    public final DeviceModelImpl sessionListener = new DeviceModelImpl(1);
    public MutableLiveData statusLiveData;

    @Override
    public final void onCleared() {
        DeviceModelImpl sessionListener = this.sessionListener;
        BleManagerHolder.bleManager.reset();
        HashMap deviceMap = DeviceManager.pendingDevices;
        DeviceManager.listeners.remove(sessionListener);
        ((BleChannel) sessionListener.view).removeListener(sessionListener);
        // The listener's device list is emptied last, after the listener has been removed from
        // both sources.
        sessionListener.devices.clear();
    }
}
