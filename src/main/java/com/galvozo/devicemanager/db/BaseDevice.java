package com.galvozo.devicemanager.db;

/**
 * A device the SDK has connected to, one row of base_device keyed by its Bluetooth address.
 */
public class BaseDevice {
    public String address;
    public String name;
    public int productId;
    public long lastConnectTime;

    public BaseDevice() {
    }

    public BaseDevice(String address, String name, int productId, long lastConnectTime) {
        this.address = address;
        this.name = name;
        this.productId = productId;
        this.lastConnectTime = lastConnectTime;
    }

    @Override
    public String toString() {
        return "BaseDevice{address='" + address + "', name='" + name + "', productId=" + productId
                + ", lastConnectTime=" + lastConnectTime + '}';
    }
}
