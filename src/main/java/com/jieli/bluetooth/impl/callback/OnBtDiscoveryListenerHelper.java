/*
 * Relays discovery events to every registered discovery listener, acting as a single listener
 * itself. Each event goes through BaseCbManager and is posted to the main-thread handler when
 * raised on another thread. Static call methods give the callback objects a way to invoke one
 * method on one listener.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;

public class OnBtDiscoveryListenerHelper extends BaseCbManager<OnBtDiscoveryListener> implements OnBtDiscoveryListener {

    @Override
    public void onDiscoveryDevice(BluetoothDevice device, BleScanMessage scanMessage) {
        callbackEvent(new DiscoveryDeviceCallback(device, scanMessage, 0));
    }

    @Override
    public void onDiscoveryError(BaseError error) {
        callbackEvent(new DiscoveryErrorCallback(error, 0));
    }

    @Override
    public void onDiscoveryStatusChange(boolean bEnabled, boolean bScanning) {
        // The scanning flag travels in BoolStatusCallback's bHasConnectedDevice slot. Type 1 hands
        // it back to callOnDiscoveryStatusChange as bScanning, so (true, false) arrives unchanged.
        callbackEvent(new BoolStatusCallback(bEnabled, bScanning, 1));
    }

    @Override
    public void onShowProductDialog(BluetoothDevice device, BleScanMessage scanMessage) {
        // This uses the same callback class as device discovery, told apart only by the last
        // argument: 1 here against 0 above.
        callbackEvent(new DiscoveryDeviceCallback(device, scanMessage, 1));
    }

    public static void callOnDiscoveryStatusChange(boolean bEnabled, boolean bScanning, OnBtDiscoveryListener onBtDiscoveryListener) {
        onBtDiscoveryListener.onDiscoveryStatusChange(bEnabled, bScanning);
    }

    public static void callOnDiscoveryDevice(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage, OnBtDiscoveryListener onBtDiscoveryListener) {
        onBtDiscoveryListener.onDiscoveryDevice(bluetoothDevice, bleScanMessage);
    }

    public static void callOnDiscoveryError(BaseError baseError, OnBtDiscoveryListener onBtDiscoveryListener) {
        onBtDiscoveryListener.onDiscoveryError(baseError);
    }

    public static void callOnShowProductDialog(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage, OnBtDiscoveryListener onBtDiscoveryListener) {
        onBtDiscoveryListener.onShowProductDialog(bluetoothDevice, bleScanMessage);
    }
}
