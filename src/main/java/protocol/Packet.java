package protocol;

/**
 * A GAIA packet as it travels inside a frame (see bluetooth2.ConnectionThread type 3): {@code vendorId(2)
 * commandId(2) payload}, both ids big-endian.
 */
public abstract class Packet {
    public final int vendorId;
    public final int commandId;
    public final byte[] payload;

    protected Packet(int vendorId, int commandId, byte[] payload) {
        this.vendorId = vendorId & 0xFFFF;
        this.commandId = commandId & 0xFFFF;
        this.payload = payload == null ? new byte[0] : payload;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getCommand() {
        return commandId;
    }

    public byte[] getPayload() {
        return payload;
    }

    /** The packet's bytes: vendor id, command id, payload. */
    public byte[] getBytes() {
        byte[] out = new byte[4 + payload.length];
        out[0] = (byte) (vendorId >> 8);
        out[1] = (byte) vendorId;
        out[2] = (byte) (commandId >> 8);
        out[3] = (byte) commandId;
        System.arraycopy(payload, 0, out, 4, payload.length);
        return out;
    }
}
