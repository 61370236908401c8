/*
 * Collects RCSP callbacks and fans each event out to them, but unlike the sibling helpers it does
 * not implement the listener interface itself; the owner calls its on methods directly. It has no
 * default constructor, so every instance posts to a handler chosen by its creator rather than one
 * on the main looper. Events are wrapped in callback objects, and the static methods let those
 * objects reach a single listener.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;

public class OnRcspCallbackManager extends BaseCbManager<OnRcspCallback> {

    /**
     * Posting still depends on whether the caller is the main thread, not on this handler's
     * looper. A call from the main thread runs inline even if the handler belongs to another
     * thread.
     */
    public OnRcspCallbackManager(Handler handler) {
        super(handler);
    }

    public void onConnectStateChange(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntCallback(device, status, 8));
    }

    public void onRcspCommand(BluetoothDevice device, CommandBase command) {
        // Command 52 is delivered on the calling thread
        if (command != null && command.getId() == 52) {
            callbackEvent(new RcspCommandCallback(device, command, 0), false);
            return;
        }
        callbackEvent(new RcspCommandCallback(device, command, 1));
    }

    public void onRcspDataCmd(BluetoothDevice device, CommandBase command) {
        callbackEvent(new RcspCommandCallback(device, command, 2));
    }

    public void onRcspError(BluetoothDevice device, BaseError error) {
        callbackEvent(new PairErrorCallback(device, error, 1));
    }

    public void onRcspInit(BluetoothDevice device, int status) {
        callbackEvent(new DeviceIntCallback(device, status, 7));
    }

    public void onSwitchConnectedDevice(BluetoothDevice device) {
        callbackEvent(new DeviceCodeCallback(device, 2));
    }

    public static void callOnRcspDataCmd(BluetoothDevice bluetoothDevice, CommandBase commandBase, OnRcspCallback onRcspCallback) {
        onRcspCallback.onRcspDataCmd(bluetoothDevice, commandBase);
    }

    public static void callOnRcspCommand(BluetoothDevice bluetoothDevice, CommandBase commandBase, OnRcspCallback onRcspCallback) {
        onRcspCallback.onRcspCommand(bluetoothDevice, commandBase);
    }

    public static void callOnRcspError(BluetoothDevice bluetoothDevice, BaseError baseError, OnRcspCallback onRcspCallback) {
        onRcspCallback.onRcspError(bluetoothDevice, baseError);
    }

    public static void callOnRcspInit(BluetoothDevice bluetoothDevice, int status, OnRcspCallback onRcspCallback) {
        onRcspCallback.onRcspInit(bluetoothDevice, status);
    }

    /**
     * Does the same as callOnRcspCommand; both call onRcspCommand on the given listener.
     */
    public static void forwardOnRcspCommand(BluetoothDevice bluetoothDevice, CommandBase commandBase, OnRcspCallback onRcspCallback) {
        onRcspCallback.onRcspCommand(bluetoothDevice, commandBase);
    }

    public static void callOnConnectStateChange(BluetoothDevice bluetoothDevice, int status, OnRcspCallback onRcspCallback) {
        onRcspCallback.onConnectStateChange(bluetoothDevice, status);
    }

    public static void callOnSwitchConnectedDevice(BluetoothDevice bluetoothDevice, OnRcspCallback onRcspCallback) {
        onRcspCallback.onSwitchConnectedDevice(bluetoothDevice);
    }
}
