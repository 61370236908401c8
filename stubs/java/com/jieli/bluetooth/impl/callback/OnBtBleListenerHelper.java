// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

/** Delivers GATT events to BLE listeners. */
public class OnBtBleListenerHelper extends BaseCbManager<OnBtBleListener> {

    public static void a(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, OnBtBleListener listener) {
        listener.onCharacteristicChanged(gatt, characteristic);
    }

    public static void callGattEvent(BluetoothGatt gatt, int value, OnBtBleListener listener) {
        listener.onGattEvent(gatt, value);
    }

    public static void callGattValueEvent(BluetoothGatt gatt, int value, OnBtBleListener listener) {
        listener.onGattValueEvent(gatt, value);
    }

    public static void callDescriptorEvent(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, OnBtBleListener listener) {
        listener.onDescriptorEvent(gatt, descriptor, status);
    }
}
