// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.cmd.payloadhandler;

import java.util.concurrent.Callable;

/** Parses a response payload (run off the main thread). */
public abstract class PayloadHandler implements Callable<Object> {
    public final byte[] payload;

    public PayloadHandler(byte[] payload) {
        this.payload = payload == null ? new byte[0] : payload;
    }
}
