package packets;

/** The device's successful response to a command. */
public class StatusPacket extends V3Packet {

    public StatusPacket(int vendorId, PacketHeader header, byte[] payload) {
        super(vendorId, header, payload);
    }
}
