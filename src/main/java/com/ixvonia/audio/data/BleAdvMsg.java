package com.ixvonia.audio.data;

/**
 * The product advert carried in a BLE scan record: the product id (PID) and the device's classic
 * (EDR) MAC, under which it is saved.
 */
public class BleAdvMsg {
    private final int pid;
    private final String edrMac;

    public BleAdvMsg(int pid, String edrMac) {
        this.pid = pid;
        this.edrMac = edrMac;
    }

    public int getPid() {
        return pid;
    }

    public String getEdrMac() {
        return edrMac;
    }

    @Override
    public String toString() {
        return "BleAdvMsg{pid=" + pid + ", edrMac='" + edrMac + "'}";
    }
}
