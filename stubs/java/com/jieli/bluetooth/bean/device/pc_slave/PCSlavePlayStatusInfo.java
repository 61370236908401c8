// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.pc_slave;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class PCSlavePlayStatusInfo {
    public byte[] raw;

    public PCSlavePlayStatusInfo() {
    }

    public PCSlavePlayStatusInfo(byte[] raw) {
        this.raw = raw;
    }
}
