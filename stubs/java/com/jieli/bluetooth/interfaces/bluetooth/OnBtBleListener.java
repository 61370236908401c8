// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface OnBtBleListener {
    default void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    default void onGattEvent(BluetoothGatt gatt, int value) {
    }

    default void onGattValueEvent(BluetoothGatt gatt, int value) {
    }

    default void onDescriptorEvent(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }
}
