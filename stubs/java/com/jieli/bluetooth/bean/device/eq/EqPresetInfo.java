// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.eq;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class EqPresetInfo {
    public byte[] raw;

    public EqPresetInfo() {
    }

    public EqPresetInfo(byte[] raw) {
        this.raw = raw;
    }
}
