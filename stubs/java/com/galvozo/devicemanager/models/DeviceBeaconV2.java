// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.models;

/** The second beacon layout (same product-id position). */
public class DeviceBeaconV2 extends DeviceBeacon {

    public DeviceBeaconV2(byte[] data) {
        super(data);
    }
}
