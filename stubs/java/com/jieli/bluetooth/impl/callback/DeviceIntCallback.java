// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;

/** A device and a status code, delivered by kind: 5 bond, 6 SPP connection, 7 RCSP init, 8 connection state. */
public final class DeviceIntCallback implements BaseCbManager.CallbackImpl {
    public final BluetoothDevice device;
    public final int status;
    public final int kind;

    public DeviceIntCallback(BluetoothDevice device, int status, int kind) {
        this.device = device;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void onCallback(Object listener) {
        switch (kind) {
            case 5:
                OnBtDevicePairListenerHelper.callOnBtDeviceBond(device, status, (OnBtDevicePairListener) listener);
                return;
            case 6:
                OnBtSppListenerHelper.callOnSppConnection(device, status, (OnBtSppListener) listener);
                return;
            case 7:
                OnRcspCallbackManager.callOnRcspInit(device, status, (OnRcspCallback) listener);
                return;
            case 8:
                OnRcspCallbackManager.callOnConnectStateChange(device, status, (OnRcspCallback) listener);
                return;
            default:
                return;
        }
    }
}
