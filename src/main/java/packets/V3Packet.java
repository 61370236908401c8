package packets;

import protocol.Packet;

/** A GAIA v3 packet: its header decoded from the command id. */
public class V3Packet extends Packet {
    public final PacketHeader header;

    public V3Packet(int vendorId, PacketHeader header, byte[] payload) {
        super(vendorId, header.toCommandId(), payload);
        this.header = header;
    }

    /** The v3 packet of received bytes {@code vendorId(2) commandId(2) payload}, of the class its type calls for. */
    public static V3Packet fromBytes(byte[] data) {
        int vendorId = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        int commandId = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        byte[] payload = java.util.Arrays.copyOfRange(data, 4, data.length);
        PacketHeader header = PacketHeader.fromCommandId(commandId);
        switch (header.type) {
            case NOTIFICATION:
                return new NotifyPacket(vendorId, header, payload);
            case RESPONSE:
                return new StatusPacket(vendorId, header, payload);
            case ERROR:
                return new ErrorPacket(vendorId, header, payload);
            default:
                return new ResponsePacket(vendorId, header, payload);
        }
    }
}
