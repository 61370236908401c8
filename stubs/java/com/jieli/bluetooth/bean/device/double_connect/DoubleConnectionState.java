// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.double_connect;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class DoubleConnectionState {
    public byte[] raw;

    public DoubleConnectionState() {
    }

    public DoubleConnectionState(byte[] raw) {
        this.raw = raw;
    }
}
