// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.cmd;

import java.util.concurrent.atomic.AtomicInteger;

/** A request to the device: a command byte and its payload; {@link #seq} pairs it with its response. */
public class Request {
    private static final AtomicInteger NEXT = new AtomicInteger();

    public final byte command;
    public final byte[] payload;
    public final int seq = NEXT.incrementAndGet() & 0xFF;

    public Request(byte command, byte[] payload) {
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
