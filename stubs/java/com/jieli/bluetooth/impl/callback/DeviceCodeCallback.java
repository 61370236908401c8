// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;

/** A switch of the active device: kind 1 SPP, 2 RCSP. */
public final class DeviceCodeCallback implements BaseCbManager.CallbackImpl {
    public final BluetoothDevice device;
    public final int kind;

    public DeviceCodeCallback(BluetoothDevice device, int kind) {
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void onCallback(Object listener) {
        switch (kind) {
            case 1:
                OnBtSppListenerHelper.callOnSwitchSppDevice(device, (OnBtSppListener) listener);
                return;
            case 2:
                OnRcspCallbackManager.callOnSwitchConnectedDevice(device, (OnRcspCallback) listener);
                return;
            default:
                return;
        }
    }
}
