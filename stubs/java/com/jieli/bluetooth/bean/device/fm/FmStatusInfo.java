// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.fm;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class FmStatusInfo {
    public byte[] raw;

    public FmStatusInfo() {
    }

    public FmStatusInfo(byte[] raw) {
        this.raw = raw;
    }
}
