// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.cmd;

/** A report the device sends on its own. */
public class Notification {
    public final byte command;
    public final byte[] payload;

    public Notification(byte command, byte[] payload) {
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
