package ble;

import app.device.DeviceManager;

import com.ixvonia.audio.data.DeviceInfo;

/** Tells the device listeners about a device some time after it connected; kind is the listener event. */
public final class DelayedDeviceTask implements Runnable {

    public final String mac;
    public final int kind;

    public DelayedDeviceTask(String mac, int kind) {
        this.mac = mac;
        this.kind = kind;
    }

    @Override
    public void run() {
        DeviceInfo deviceInfo = DeviceManager.getDeviceInfo(mac);
        if (deviceInfo != null) {
            DeviceManager.notifyListeners(kind, deviceInfo);
        }
    }
}
