// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.tool;

import com.jieli.bluetooth.bean.data.SendDataInfo;

/** The SDK's send queue. */
public final class DataHandler {

    private DataHandler() {
    }

    /** Marks {@code info} as handed to the transport. */
    public static void b(SendDataInfo info) {
        if (info != null) {
            info.sent = true;
        }
    }
}
