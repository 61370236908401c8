package packets;

/**
 * The command id of a GAIA v3 packet: {@code feature(7 bits) type(2 bits) command(7 bits)}; type 0 command,
 * 1 notification, 2 response, 3 error.
 */
public final class PacketHeader {

    public enum Type {
        COMMAND,
        NOTIFICATION,
        RESPONSE,
        ERROR
    }

    public final int feature;
    public final Type type;
    public final int command;

    /** A command header. */
    public PacketHeader(int feature, int command) {
        this(feature, Type.COMMAND, command);
    }

    public PacketHeader(int feature, Type type, int command) {
        this.feature = feature & 0x7F;
        this.type = type;
        this.command = command & 0x7F;
    }

    /** The header of a 16-bit command id. */
    public static PacketHeader fromCommandId(int commandId) {
        return new PacketHeader((commandId >> 9) & 0x7F, Type.values()[(commandId >> 7) & 0x3], commandId & 0x7F);
    }

    public int toCommandId() {
        return (feature << 9) | (type.ordinal() << 7) | command;
    }
}
