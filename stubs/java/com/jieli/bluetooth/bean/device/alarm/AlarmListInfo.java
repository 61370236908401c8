// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.alarm;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class AlarmListInfo {
    public byte[] raw;

    public AlarmListInfo() {
    }

    public AlarmListInfo(byte[] raw) {
        this.raw = raw;
    }
}
