// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces.bluetooth;

public interface IBluetoothEventListener {
    default void onStatus(boolean bEnabled, boolean bHasConnectedDevice) {
    }

    default void onState(boolean bEnabled, boolean bHasConnectedDevice) {
    }
}
