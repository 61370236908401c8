// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.music;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class PlayModeInfo {
    public byte[] raw;

    public PlayModeInfo() {
    }

    public PlayModeInfo(byte[] raw) {
        this.raw = raw;
    }
}
