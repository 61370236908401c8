// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class BleScanMessage {
    public byte[] raw;

    public BleScanMessage() {
    }

    public BleScanMessage(byte[] raw) {
        this.raw = raw;
    }
}
