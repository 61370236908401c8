package packets;

/** A notification from the device. */
public class NotifyPacket extends V3Packet {

    public NotifyPacket(int vendorId, PacketHeader header, byte[] payload) {
        super(vendorId, header, payload);
    }
}
