// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.tool.callback;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;

/** Delivers adapter events to an event listener. */
public final class BtManagerCallbackHelper {

    private BtManagerCallbackHelper() {
    }

    public static void callStatusEvent(boolean bEnabled, boolean bHasConnectedDevice, IBluetoothEventListener listener) {
        listener.onStatus(bEnabled, bHasConnectedDevice);
    }

    public static void callStateEvent(boolean bEnabled, boolean bHasConnectedDevice, IBluetoothEventListener listener) {
        listener.onState(bEnabled, bHasConnectedDevice);
    }
}
