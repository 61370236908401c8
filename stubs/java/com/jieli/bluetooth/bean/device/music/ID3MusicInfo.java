// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.music;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class ID3MusicInfo {
    public byte[] raw;

    public ID3MusicInfo() {
    }

    public ID3MusicInfo(byte[] raw) {
        this.raw = raw;
    }
}
