// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.data;

/** Data queued for the device, and whether it was sent. */
public class SendDataInfo {
    public byte[] data;
    public boolean sent;

    public SendDataInfo() {
    }

    public SendDataInfo(byte[] data) {
        this.data = data;
    }
}
