// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.cmd;

/** The device's answer to a request. */
public class Response {
    public final int seq;
    public final byte command;
    public final byte[] payload;

    public Response(int seq, byte command, byte[] payload) {
        this.seq = seq;
        this.command = command;
        this.payload = payload == null ? new byte[0] : payload;
    }

    public byte getCommand() {
        return command;
    }

    public byte[] getPayload() {
        return payload;
    }
}
