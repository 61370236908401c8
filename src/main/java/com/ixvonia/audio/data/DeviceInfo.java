/*
 * Holds one known device in memory, mixing columns loaded from a DeviceInfoEntity with values that
 * exist only at run time. The entity constructor copies the stored columns. Setters then fill in
 * the product name, the image and icon resources and the connection flag, and can change any
 * stored field. The class does not override equals, so two instances for the same MAC remain
 * distinct objects.
 */
package com.ixvonia.audio.data;

import com.ixvonia.audio.database.entity.DeviceInfoEntity;

/**
 * A known device as the registry (DeviceManager) keeps it: the classic (EDR) MAC that keys it, the
 * BLE MAC, the product, the name shown to the user, the last known location and the connection
 * state. The persistent part is stored through DeviceInfoEntity; connected and the product's name and
 * images are filled in at run time.
 */
public class DeviceInfo {
    /**
     * The classic (EDR) MAC that keys the device; the BLE address is held separately in bleMac.
     */
    private String mac;
    private String bleMac;
    private int productId;
    /**
     * Not copied from the entity, so it stays null until it is set at run time.
     */
    private String productName;
    private String deviceName;
    /**
     * Android resource ids that stay 0, the int default, until set; the entity constructor fills
     * neither of them.
     */
    private int imageResId;
    private int iconResId;
    /**
     * Run-time only: false after loading from an entity until the connection state is set.
     */
    private boolean connected;
    /**
     * Position is kept as strings here, while DeviceMarker holds doubles, so moving a position
     * there requires parsing.
     */
    private String location;
    private String longitude;
    private String latitude;
    /**
     * Both timestamps are copied from the stored row, and both are 0 on a bare new DeviceInfo().
     */
    private long lastRecordTime;
    private long lastConnectTime;

    /**
     * Leaves every field at its default: null strings, 0 numbers and connected false.
     */
    public DeviceInfo() {
    }

    /**
     * Copies the stored columns of a saved row; the run-time fields keep their defaults.
     */
    public DeviceInfo(DeviceInfoEntity entity) {
        // A null entity throws NullPointerException here; each value is copied as it stands, so a
        // null MAC stays null.
        this.mac = entity.getMac();
        this.bleMac = entity.getBleMac();
        this.productId = entity.getProductId();
        this.deviceName = entity.getDeviceName();
        this.location = entity.getLocation();
        this.longitude = entity.getLongitude();
        this.latitude = entity.getLatitude();
        this.lastRecordTime = entity.getLastRecordTime();
        this.lastConnectTime = entity.getLastConnectTime();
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

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public long getLastConnectTime() {
        return lastConnectTime;
    }

    public void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    @Override
    public String toString() {
        // imageResId and iconResId are not printed.
        return "DeviceInfo{" +
                "mac='" + mac + '\'' +
                ", bleMac='" + bleMac + '\'' +
                ", productId=" + productId +
                ", productName='" + productName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", connected=" + connected +
                ", location='" + location + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", lastRecordTime=" + lastRecordTime +
                ", lastConnectTime=" + lastConnectTime +
                '}';
    }
}
