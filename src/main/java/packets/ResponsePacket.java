package packets;

/** A command the app sends (it waits for the response of the same feature and command). */
public class ResponsePacket extends V3Packet {

    public ResponsePacket(int vendorId, PacketHeader header, byte[] payload) {
        super(vendorId, header, payload);
    }
}
