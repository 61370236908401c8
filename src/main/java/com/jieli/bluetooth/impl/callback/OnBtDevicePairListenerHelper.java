/*
 * Acts both as a pair listener and as a registry of pair listeners. Each event it receives is
 * wrapped in a callback object and fanned out through BaseCbManager, on the main thread by
 * default. The static call methods are the other end of that path, letting a callback object
 * invoke one method on one listener.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;

public class OnBtDevicePairListenerHelper extends BaseCbManager<OnBtDevicePairListener> implements OnBtDevicePairListener {

    @Override
    public void onAdapterStatus(boolean bEnabled, boolean bHasConnectedDevice) {
        // Type 0 makes BoolStatusCallback call callOnAdapterStatus on each registered listener.
        callbackEvent(new BoolStatusCallback(bEnabled, bHasConnectedDevice, 0));
    }

    @Override
    public void onBtDeviceBond(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntCallback(device, status, 5));
    }

    @Override
    public void onDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids) {
        callbackEvent(new DeviceUuidsCallback(device, uuids, 1));
    }

    @Override
    public void onPairError(BluetoothDevice device, BaseError error) {
        callbackEvent(new PairErrorCallback(device, error, 0));
    }

    public static void callOnAdapterStatus(boolean bEnabled, boolean bHasConnectedDevice, OnBtDevicePairListener onBtDevicePairListener) {
        // There is no null check, so a null listener throws NullPointerException. BaseCbManager
        // never stores null, so its fan-out never passes one.
        onBtDevicePairListener.onAdapterStatus(bEnabled, bHasConnectedDevice);
    }

    public static void callOnDeviceUuids(BluetoothDevice bluetoothDevice, ParcelUuid[] uuids, OnBtDevicePairListener onBtDevicePairListener) {
        onBtDevicePairListener.onDeviceUuids(bluetoothDevice, uuids);
    }

    public static void callOnBtDeviceBond(BluetoothDevice bluetoothDevice, int status, OnBtDevicePairListener onBtDevicePairListener) {
        onBtDevicePairListener.onBtDeviceBond(bluetoothDevice, status);
    }

    public static void callOnPairError(BluetoothDevice bluetoothDevice, BaseError baseError, OnBtDevicePairListener onBtDevicePairListener) {
        onBtDevicePairListener.onPairError(bluetoothDevice, baseError);
    }
}
