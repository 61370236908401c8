/*
 * Fans SPP events out to registered SPP listeners through BaseCbManager, with static helpers that
 * let callback objects call one listener.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;

import java.util.UUID;

public class OnBtSppListenerHelper extends BaseCbManager<OnBtSppListener> implements OnBtSppListener {

    @Override
    public void onSppConnection(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntCallback(device, status, 6));
    }

    @Override
    public void onSppDataNotify(BluetoothDevice device, UUID uuid, byte[] value) {
        // Data notifications skip the handler and run on the caller's thread. Each listener
        // receives the same device, uuid and value references in turn, so a change one listener
        // makes to the array is seen by the next.
        callbackEvent(listener -> listener.onSppDataNotify(device, uuid, value), false);
    }

    @Override
    public void onSwitchSppDevice(BluetoothDevice device) {
        callbackEvent(new DeviceCodeCallback(device, 1));
    }

    public static void callOnSppConnection(BluetoothDevice bluetoothDevice, int status, OnBtSppListener onBtSppListener) {
        onBtSppListener.onSppConnection(bluetoothDevice, status);
    }

    public static void callOnSwitchSppDevice(BluetoothDevice bluetoothDevice, OnBtSppListener onBtSppListener) {
        onBtSppListener.onSwitchSppDevice(bluetoothDevice);
    }
}
