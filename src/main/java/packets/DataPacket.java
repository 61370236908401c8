/*
 * Wraps bytes that are already framed so they can travel as a Packet, parsing the ids and payload
 * into the base fields.
 */
package packets;

import protocol.Packet;

/** Raw bytes already framed as {@code vendorId(2) commandId(2) payload}. */
public class DataPacket extends Packet {
    public final byte[] data;

    public DataPacket(byte[] data) {
        // Missing bytes give id 0: {0x00, 0x0A, 0x01} yields vendor 10, command 0 and an empty
        // payload.
        super(data != null && data.length >= 2 ? ((data[0] & 0xFF) << 8) | (data[1] & 0xFF) : 0,
                data != null && data.length >= 4 ? ((data[2] & 0xFF) << 8) | (data[3] & 0xFF) : 0,
                data != null && data.length > 4 ? java.util.Arrays.copyOfRange(data, 4, data.length) : new byte[0]);
        this.data = data;
    }

    @Override
    public byte[] getBytes() {
        // Returns a copy of the bytes as they were given, not bytes rebuilt from the fields.
        return data == null ? new byte[0] : data.clone();
    }
}
