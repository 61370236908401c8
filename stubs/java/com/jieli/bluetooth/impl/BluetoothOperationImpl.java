// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothDevice;
import java.util.UUID;

/** The SDK's BLE operations; records the result of the last characteristic write. */
public final class BluetoothOperationImpl {
    public static volatile boolean lastWriteResult;
    public static volatile UUID lastCharacteristic;

    private BluetoothOperationImpl() {
    }

    public static void a(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean result, byte[] data) {
        lastWriteResult = result;
        lastCharacteristic = characteristicUuid;
    }
}
