// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;

/** The SDP UUIDs of a device (kind 1). */
public final class DeviceUuidsCallback implements BaseCbManager.CallbackImpl {
    public final BluetoothDevice device;
    public final ParcelUuid[] uuids;
    public final int kind;

    public DeviceUuidsCallback(BluetoothDevice device, ParcelUuid[] uuids, int kind) {
        this.device = device;
        this.uuids = uuids;
        this.kind = kind;
    }

    @Override
    public void onCallback(Object listener) {
        switch (kind) {
            case 1:
                OnBtDevicePairListenerHelper.callOnDeviceUuids(device, uuids, (OnBtDevicePairListener) listener);
                return;
            default:
                return;
        }
    }
}
