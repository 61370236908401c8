/*
 * Captures a DeviceInfo's display fields at one moment so that a list can show and compare rows.
 * The DeviceInfo constructor copies seven values and maps imageResId to productImageResId; later
 * changes to the DeviceInfo do not reach the item. equals and hashCode use the same six fields, so
 * items that are equal by value also hash alike.
 */
package com.ixvonia.audio.data;

/**
 * One row of a device list (saved devices, or devices found by a scan): a snapshot of a DeviceInfo
 * with the product image to show and whether the device is connected now.
 */
public class DeviceListItem {
    private String mac;
    private String bleMac;
    private int productId;
    private String productName;
    private String deviceName;
    private int productImageResId;
    /**
     * Copied once, so the item does not follow later changes to the source DeviceInfo's connection
     * state.
     */
    private boolean connected;

    public DeviceListItem() {
    }

    /**
     * A null info throws here; iconResId, the location fields and the timestamps are not carried
     * over.
     */
    public DeviceListItem(DeviceInfo info) {
        this.mac = info.getMac();
        this.bleMac = info.getBleMac();
        this.productId = info.getProductId();
        this.productName = info.getProductName();
        this.deviceName = info.getDeviceName();
        this.productImageResId = info.getImageResId();
        this.connected = info.isConnected();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getProductImageResId() {
        return productImageResId;
    }

    public void setProductImageResId(int productImageResId) {
        this.productImageResId = productImageResId;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceListItem)) {
            return false;
        }
        DeviceListItem other = (DeviceListItem) o;
        // Compares mac, bleMac, productId, deviceName, productImageResId and connected; two items
        // alike except for connected true versus false are not equal.
        return productId == other.productId && productImageResId == other.productImageResId
                && connected == other.connected && java.util.Objects.equals(mac, other.mac)
                && java.util.Objects.equals(bleMac, other.bleMac)
                && java.util.Objects.equals(deviceName, other.deviceName);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal items keep equal hashes.
        return java.util.Objects.hash(mac, bleMac, productId, deviceName, productImageResId, connected);
    }

    @Override
    public String toString() {
        // Prints neither the product name nor the image id.
        return "DeviceListItem{" +
                "mac='" + mac + '\'' +
                ", bleMac='" + bleMac + '\'' +
                ", productId=" + productId +
                ", deviceName='" + deviceName + '\'' +
                ", connected=" + connected +
                '}';
    }
}
