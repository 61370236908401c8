// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.spdif;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class SPDIFPlayStatusInfo {
    public byte[] raw;

    public SPDIFPlayStatusInfo() {
    }

    public SPDIFPlayStatusInfo(byte[] raw) {
        this.raw = raw;
    }
}
