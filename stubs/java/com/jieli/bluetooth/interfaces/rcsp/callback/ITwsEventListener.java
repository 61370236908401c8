// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

public interface ITwsEventListener {
    default void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg msg) {
    }

    default void onAdvInfo(BluetoothDevice device, int code, ADVInfoResponse info) {
    }
}
