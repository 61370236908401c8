// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.models;

/** A device's advertised beacon: {@code productId(2, big-endian) ...}. */
public class DeviceBeacon {
    public final byte[] data;

    public DeviceBeacon(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
    }

    public int getProductId() {
        if (data.length < 2) {
            return 0;
        }
        return ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
    }
}
