// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.response;

/** A device report of the RCSP protocol (carried as is to the listeners). */
public class ADVInfoResponse {
    public byte[] raw;

    public ADVInfoResponse() {
    }

    public ADVInfoResponse(byte[] raw) {
        this.raw = raw;
    }
}
