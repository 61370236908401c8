/*
 * Carries what a map needs to draw one device pin: a MAC, a label, a position as doubles and an
 * image resource. It has only the default constructor, so every value comes from the setters.
 */
package com.ixvonia.audio.data;

/**
 * A device placed on the find-device map at its last known position.
 */
public class DeviceMarker {
    private String mac;
    private String deviceName;
    /**
     * Not range-checked; both values stay 0.0 until set, and 0.0 is itself a valid coordinate, not
     * a sign that the position is unknown.
     */
    private double latitude;
    private double longitude;
    private int imageResId;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public String toString() {
        return "DeviceMarker{mac='" + mac + "', deviceName='" + deviceName + "', latitude=" + latitude
                + ", longitude=" + longitude + '}';
    }
}
