// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;

/** An error of a device: kind 0 pairing, 1 RCSP. */
public final class PairErrorCallback implements BaseCbManager.CallbackImpl {
    public final BluetoothDevice device;
    public final BaseError error;
    public final int kind;

    public PairErrorCallback(BluetoothDevice device, BaseError error, int kind) {
        this.device = device;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void onCallback(Object listener) {
        switch (kind) {
            case 0:
                OnBtDevicePairListenerHelper.callOnPairError(device, error, (OnBtDevicePairListener) listener);
                return;
            case 1:
                OnRcspCallbackManager.callOnRcspError(device, error, (OnRcspCallback) listener);
                return;
            default:
                return;
        }
    }
}
