// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served by any registry): only the members the app's code uses.
package com.jieli.jl_bt_ota.impl;

import android.os.Message;

/** Device discovery of the OTA SDK; here only its handler hook. */
public class BluetoothDiscovery {
    /** Handles one message of the discovery handler; true when it was one of its own. */
    public static boolean c(BluetoothDiscovery discovery, Message message) {
        return discovery != null && message != null;
    }
}
