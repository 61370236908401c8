// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served by any registry): only the members the app's code uses.
package com.jieli.jl_bt_ota.model;

/** Settings of an OTA run: link priority, MTU, reconnect, device authentication, firmware file. */
public class BluetoothOTAConfigure {
    private int priority;
    private int mtu = 20;
    private boolean useReconnect;
    private boolean useAuthDevice = true;
    private String firmwareFilePath;

    public static BluetoothOTAConfigure createDefault() {
        return new BluetoothOTAConfigure();
    }

    public BluetoothOTAConfigure setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BluetoothOTAConfigure setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) {
        this.useReconnect = useReconnect;
        return this;
    }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) {
        this.useAuthDevice = useAuthDevice;
        return this;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public int getMtu() {
        return mtu;
    }

    public boolean isUseReconnect() {
        return useReconnect;
    }

    public boolean isUseAuthDevice() {
        return useAuthDevice;
    }

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }
}
