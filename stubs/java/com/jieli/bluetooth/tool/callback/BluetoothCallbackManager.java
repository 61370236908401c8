// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.tool.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import java.util.List;

/** Delivers adapter events to a callback. */
public final class BluetoothCallbackManager {

    private BluetoothCallbackManager() {
    }

    public static void callStatusEvent(boolean bEnabled, boolean bHasConnectedDevice, IBluetoothCallback callback) {
        callback.onStatus(bEnabled, bHasConnectedDevice);
    }

    public static void callStateEvent(boolean bEnabled, boolean bHasConnectedDevice, IBluetoothCallback callback) {
        callback.onState(bEnabled, bHasConnectedDevice);
    }

    public static void callListEvent(BluetoothDevice device, int code, List list, IBluetoothCallback callback) {
        callback.onListEvent(device, code, list);
    }
}
