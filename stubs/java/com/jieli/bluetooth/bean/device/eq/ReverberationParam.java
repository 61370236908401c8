// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.device.eq;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class ReverberationParam {
    public byte[] raw;

    public ReverberationParam() {
    }

    public ReverberationParam(byte[] raw) {
        this.raw = raw;
    }
}
