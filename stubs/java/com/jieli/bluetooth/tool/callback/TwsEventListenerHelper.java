// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.tool.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;

/** Delivers TWS broadcasts to a listener. */
public final class TwsEventListenerHelper {

    private TwsEventListenerHelper() {
    }

    public static void a(BluetoothDevice device, DevBroadcastMsg msg, ITwsEventListener listener) {
        listener.onDeviceBroadcast(device, msg);
    }

    public static void callAdvInfoEvent(BluetoothDevice device, int code, ADVInfoResponse info, ITwsEventListener listener) {
        listener.onAdvInfo(device, code, info);
    }
}
