package app.device;

import android.bluetooth.BluetoothDevice;

public abstract class BleConnectionCallback {

    /**
     * Класс обратного вызова BLE.
     */

    public void onConnectionStateChanged(BluetoothDevice device, int state) {
    }

    public void onServicesDiscovered(BluetoothDevice device, int status) {
    }

    /**
     * By default this forwards to onConnectionStateChanged and drops status. An override that
     * skips super stops that forwarding.
     */
    public void onDeviceStateChanged(BluetoothDevice device, int state, int status) {
        this.onConnectionStateChanged(device, state);
    }

    public void onDeviceLost(BluetoothDevice device, int status) {
    }

    public void onScanFailed(int errorCode) {
    }

    public void onBondStateChanged(BluetoothDevice device, int state) {
    }
}
