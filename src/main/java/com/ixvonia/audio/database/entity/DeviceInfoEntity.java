/*
 * One saved device as a row of device_info: its classic and BLE addresses, product id, name,
 * location text, coordinates and two time values. An entity is either copied field by field from a
 * DeviceInfo, or created empty and filled through the setters.
 */
package com.ixvonia.audio.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixvonia.audio.data.DeviceInfo;

/**
 * A saved device, one row of device_info keyed by the classic MAC. The DAO is written by hand
 * (DeviceInfoDao_Impl), so the annotations only document the table.
 */
@Entity(tableName = "device_info")
public class DeviceInfoEntity {
    /**
     * The primary key: two entities with the same mac stand for the same row. The empty
     * constructor leaves it null until setMac is called.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "mac")
    private String mac;

    @ColumnInfo(name = "ble_mac")
    private String bleMac;

    @ColumnInfo(name = "product_id")
    private int productId;

    @ColumnInfo(name = "device_name")
    private String deviceName;

    @ColumnInfo(name = "location")
    private String location;

    /**
     * The coordinates are kept as text, not numbers, and are stored exactly as DeviceInfo hands
     * them over.
     */
    @ColumnInfo(name = "longitude")
    private String longitude;

    @ColumnInfo(name = "latitude")
    private String latitude;

    @ColumnInfo(name = "last_record_time")
    private long lastRecordTime;

    @ColumnInfo(name = "last_connect_time")
    private long lastConnectTime;

    /**
     * No-argument constructor for filling an entity field by field; every field starts as null or
     * 0.
     */
    public DeviceInfoEntity() {
    }

    /**
     * The stored columns of a registry entry; name, location and times are saved as they are now.
     */
    public DeviceInfoEntity(DeviceInfo info) {
        // Each field is copied from the getter of the same name. A null info throws
        // NullPointerException at this first line.
        this.mac = info.getMac();
        this.bleMac = info.getBleMac();
        this.productId = info.getProductId();
        this.deviceName = info.getDeviceName();
        this.location = info.getLocation();
        this.longitude = info.getLongitude();
        this.latitude = info.getLatitude();
        this.lastRecordTime = info.getLastRecordTime();
        this.lastConnectTime = info.getLastConnectTime();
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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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
        // Location, the coordinates and lastRecordTime are left out of this text.
        return "DeviceInfoEntity{mac='" + mac + "', bleMac='" + bleMac + "', productId=" + productId
                + ", deviceName='" + deviceName + "', lastConnectTime=" + lastConnectTime + '}';
    }
}
