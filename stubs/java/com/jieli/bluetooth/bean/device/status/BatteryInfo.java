// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.status;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class BatteryInfo {
    public byte[] raw;

    public BatteryInfo() {
    }

    public BatteryInfo(byte[] raw) {
        this.raw = raw;
    }
}
