// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import java.util.List;

public interface IBluetoothCallback {
    default void onStatus(boolean bEnabled, boolean bHasConnectedDevice) {
    }

    default void onState(boolean bEnabled, boolean bHasConnectedDevice) {
    }

    default void onListEvent(BluetoothDevice device, int code, List list) {
    }
}
