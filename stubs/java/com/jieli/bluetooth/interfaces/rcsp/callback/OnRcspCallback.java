// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

public interface OnRcspCallback {
    default void onConnectStateChange(BluetoothDevice device, int status) {
    }

    default void onRcspCommand(BluetoothDevice device, CommandBase command) {
    }

    default void onRcspDataCmd(BluetoothDevice device, CommandBase command) {
    }

    default void onRcspError(BluetoothDevice device, BaseError error) {
    }

    default void onRcspInit(BluetoothDevice device, int status) {
    }

    default void onSwitchConnectedDevice(BluetoothDevice device) {
    }
}
