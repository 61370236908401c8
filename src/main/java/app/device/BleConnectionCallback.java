/*
 * Base class for Bluetooth event hooks, each doing nothing by default, so a subclass overrides
 * only the events it needs.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

public abstract class BleConnectionCallback {

    /**
     * Класс обратного вызова BLE.
     */

    public void onConnectionStateChanged(BluetoothDevice device, int state) {
    }

    public void onA2dpStateChanged(BluetoothDevice device, int state) {
    }

    /**
     * By default a bond change is passed on as a connection change, and the status is dropped.
     */
    public void onBondStateChanged(BluetoothDevice device, int state, int status) {
        this.onConnectionStateChanged(device, state);
    }

    public void onAclStateChanged(BluetoothDevice device, int state) {
    }

    public void onAdapterStateChanged(int state) {
    }

    public void onHeadsetStateChanged(BluetoothDevice device, int state) {
    }
}
