/*
 * Relays device-registry events to a DeviceViewModel. State 1 makes the model push the current
 * device's saved name; connection changes are ignored.
 */
package app.ota;

import com.ixvonia.audio.data.DeviceInfo;

import app.device.DeviceInfoListener;

public final class DeviceInfoRelay implements DeviceInfoListener {
    public final DeviceViewModel owner;

    public DeviceInfoRelay(DeviceViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(int state, DeviceInfo deviceInfo) {
        if (state == 1) {
            owner.notifyDeviceName();
        }
    }

    @Override
    public final void onConnectionChanged(int status) {
    }
}
