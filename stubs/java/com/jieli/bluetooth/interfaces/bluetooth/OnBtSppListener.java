// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import java.util.UUID;

public interface OnBtSppListener {
    void onSppConnection(BluetoothDevice device, int status);

    void onSppDataNotify(BluetoothDevice device, UUID uuid, byte[] value);

    void onSwitchSppDevice(BluetoothDevice device);
}
