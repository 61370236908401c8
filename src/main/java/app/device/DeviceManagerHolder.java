/*
 * Creates the single shared DeviceManager the first time the holder is used, and adds it to
 * BluetoothManager's static listener set so it receives broadcast events from then on.
 */
package app.device;

import java.util.HashSet;

public abstract class DeviceManagerHolder {
    public static final DeviceManager deviceManager = initializeDeviceManager();

    private static DeviceManager initializeDeviceManager() {
        DeviceManager model = new DeviceManager();
        HashSet hashSet = BluetoothManager.listeners;
        // Reading this field makes sure BluetoothManagerHolder's class is initialised before the
        // manager subscribes.
        BluetoothManagerHolder.bluetoothManager.getClass();
        BluetoothManager.listeners.add(model);
        return model;
    }
}
