/*
 * Holds observer slots for a device screen and keeps them fed from two sources. The constructor
 * registers deviceListener with the shared BLE manager and registryListener with DeviceManager's
 * listener list. registryListener calls notifyDeviceName on state 1, which reads the current
 * device's saved name and hands it to deviceNameCallback.
 */
package app.ota;

import com.ixvonia.audio.data.DeviceInfo;

import java.util.HashMap;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.BleManagerHolder;
import app.device.viewmodel.BleValueObserver;
import app.device.viewmodel.DeviceStateObserver;

public final class DeviceViewModel {

    public ConnectionListener listener;
    public DeviceStateObserver connectionCallback;
    public DeviceStateObserver callbackC;
    public DeviceStateObserver deviceNameCallback;
    public DeviceStateObserver callbackE;
    public DeviceStateObserver callbackF;
    public BleValueObserver functionCallback;
    public BleValueObserver batteryCallback;
    public DeviceStateObserver callbackI;
    public DeviceStateObserver callbackJ;
    public DeviceStateObserver callbackK;
    public DeviceStateObserver callbackL;
    public BleValueObserver callbackM;
    public BleValueObserver callbackN;
    public DeviceStateObserver callbackO;
    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * they are registered.
     */
    public final BleEventHandler deviceListener = new BleEventHandler(1, this);
    public final DeviceInfoRelay registryListener = new DeviceInfoRelay(this);

    public DeviceViewModel() {
        BleManagerHolder.bleManager.addListener(deviceListener);
        HashMap<String, DeviceInfo> hashMap = DeviceManager.pendingDevices;
        DeviceManager.listeners.add(registryListener);
    }

    public final void notifyDeviceName() {
        HashMap<String, DeviceInfo> hashMap = DeviceManager.pendingDevices;
        DeviceInfo deviceInfo = DeviceManager.getDeviceInfo(DeviceManagerHolder.deviceManager.currentMac);
        if (deviceInfo == null) {
            return;
        }
        String deviceName = deviceInfo.getDeviceName();
        // A missing entry, a null name or an unset deviceNameCallback each skip the update
        // silently.
        if (deviceName != null && deviceNameCallback != null) {
            deviceNameCallback.accept(deviceName);
        }
    }
}
