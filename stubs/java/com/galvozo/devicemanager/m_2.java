// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager;

/** A device status update: the device and its status bytes. */
public final class m_2 {
    public final String address;
    public final byte[] status;

    public m_2(String address, byte[] status) {
        this.address = address;
        this.status = status;
    }
}
