// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.hearing;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class HearingAssistInfo {
    public byte[] raw;

    public HearingAssistInfo() {
    }

    public HearingAssistInfo(byte[] raw) {
        this.raw = raw;
    }
}
