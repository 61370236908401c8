// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.music;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class MusicStatusInfo {
    public byte[] raw;

    public MusicStatusInfo() {
    }

    public MusicStatusInfo(byte[] raw) {
        this.raw = raw;
    }
}
