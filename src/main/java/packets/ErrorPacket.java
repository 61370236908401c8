/*
 * Decodes an error packet's first payload byte into a number and a readable status name, both
 * fixed when the packet is built.
 */
package packets;

/** The device's error response: the first payload byte is the status code. */
public class ErrorPacket extends V3Packet {
    public final int value;
    public final String status;

    public ErrorPacket(int vendorId, PacketHeader header, byte[] payload) {
        super(vendorId, header, payload);
        // An empty payload leaves value at -1, which statusName turns into UNKNOWN(-1).
        this.value = this.payload.length > 0 ? this.payload[0] & 0xFF : -1;
        this.status = statusName(value);
    }

    private static String statusName(int value) {
        switch (value) {
            case 0:
                return "SUCCESS";
            case 1:
                return "COMMAND_NOT_SUPPORTED";
            case 3:
                return "AUTHENTICATION";
            case 5:
                return "INVALID_PARAMETER";
            case 6:
                return "INCORRECT_STATE";
            case 7:
                return "IN_PROGRESS";
            default:
                // Codes 2 and 4 and any byte above 7 land here, so 2 gives UNKNOWN(2).
                return "UNKNOWN(" + value + ")";
        }
    }
}
