// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;

/** A device found by discovery: kind 0 found, 1 product dialog. */
public final class DiscoveryDeviceCallback implements BaseCbManager.CallbackImpl {
    public final BluetoothDevice device;
    public final BleScanMessage message;
    public final int kind;

    public DiscoveryDeviceCallback(BluetoothDevice device, BleScanMessage message, int kind) {
        this.device = device;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onCallback(Object listener) {
        switch (kind) {
            case 0:
                OnBtDiscoveryListenerHelper.callOnDiscoveryDevice(device, message, (OnBtDiscoveryListener) listener);
                return;
            case 1:
                OnBtDiscoveryListenerHelper.callOnShowProductDialog(device, message, (OnBtDiscoveryListener) listener);
                return;
            default:
                return;
        }
    }
}
