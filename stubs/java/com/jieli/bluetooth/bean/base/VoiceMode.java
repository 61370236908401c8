// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.base;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class VoiceMode {
    public byte[] raw;

    public VoiceMode() {
    }

    public VoiceMode(byte[] raw) {
        this.raw = raw;
    }
}
