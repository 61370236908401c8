// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.light;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class LightControlInfo {
    public byte[] raw;

    public LightControlInfo() {
    }

    public LightControlInfo(byte[] raw) {
        this.raw = raw;
    }
}
