/*
 * Holds, in two final fields, a DeviceModelImpl listener paired with a DeviceInfo; it has no other
 * behaviour.
 */
package app.ota;

import com.ixvonia.audio.data.DeviceInfo;

public final class DeviceBinding {
    public final DeviceModelImpl listener;
    public final DeviceInfo deviceInfo;

    public DeviceBinding(DeviceModelImpl listener, DeviceInfo deviceInfo) {
        this.listener = listener;
        this.deviceInfo = deviceInfo;
    }
}
