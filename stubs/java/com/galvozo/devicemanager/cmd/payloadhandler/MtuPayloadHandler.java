// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.cmd.payloadhandler;

/** The device's MTU: a big-endian u16 (0 when absent). */
public class MtuPayloadHandler extends PayloadHandler {

    public MtuPayloadHandler(byte[] payload) {
        super(payload);
    }

    @Override
    public Integer call() {
        if (payload.length < 2) {
            return 0;
        }
        return ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
    }
}
