/*
 * Base class for scan, connection and data events; every method is empty, so a subclass overrides
 * only what it handles.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.ixvonia.audio.data.BleAdvMsg;

public abstract class BleScanCallback {

    public void onConnectionStateChange(BluetoothDevice device, int state) {
    }

    public void onDataReceived(byte[] data) {
    }

    public void onAdvertisementReceived(BluetoothDevice device, BleAdvMsg msg) {
    }

    public void onScanError(int errorCode) {
    }

    public void onDeviceConnected(BluetoothDevice device) {
    }

    public void onDeviceDisconnected(BluetoothDevice device) {
    }
}
