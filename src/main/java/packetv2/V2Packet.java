package packetv2;

import protocol.Packet;

/**
 * A GAIA v2 (legacy) packet; a response has bit 15 of the command id set and its status in the first payload byte.
 */
public class V2Packet extends Packet {
    public static final int ACKNOWLEDGMENT_MASK = 0x8000;

    public V2Packet(int vendorId, int commandId, byte[] payload) {
        super(vendorId, commandId, payload);
    }

    public boolean isAcknowledgement() {
        return (commandId & ACKNOWLEDGMENT_MASK) != 0;
    }

    /** The status of a response; UNKNOWN for a command. */
    public V2Status getStatus() {
        if (!isAcknowledgement() || payload.length == 0) {
            return V2Status.UNKNOWN;
        }
        return V2Status.valueOf(payload[0] & 0xFF);
    }
}
