package codec;

import app.checksum.Checksum;
import app.device.BleChannel;

/** Sends a device command frame followed by its check bytes; and the string builders its callers use. */
public final class BleCodec {

    private BleCodec() {
    }

    /** Writes {@code frame} and the check bytes of the first {@code len} bytes of {@code data} through the channel. */
    public static void send(byte[] data, int len, byte[] frame, BleChannel channel) {
        byte[] check = Checksum.checksum(len, data);
        byte[] packet = new byte[frame.length + check.length];
        System.arraycopy(frame, 0, packet, 0, frame.length);
        System.arraycopy(check, 0, packet, frame.length, check.length);
        channel.write(packet);
    }

    /** {@code sb} with {@code value} and {@code tail} appended, as a string. */
    public static String appendTail(StringBuilder sb, int value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    /** {@code prefix} followed by {@code value}. */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    /** {@code prefix} followed by {@code value}, built in a buffer of {@code capacity} chars. */
    public static String format(int capacity, int value, String prefix) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    /** Name of a GAIA device-information id: 1 is the GAIA version. */
    public static String codeName(int info) {
        switch (info) {
            case 1:
                return "GAIA_VERSION";
            case 2:
                return "APPLICATION_VERSION";
            case 3:
                return "SERIAL_NUMBER";
            case 4:
                return "VARIANT_NAME";
            default:
                return "INFO_" + info;
        }
    }

    /** Name of an upgrade error code as OtaCallback.onError reports it. */
    public static String describe(int error) {
        switch (error) {
            case 1:
                return "NO_FIRMWARE";
            case 3:
                return "DOWNLOAD_FAILED";
            case 4:
                return "UPGRADE_FAILED";
            case 5:
                return "LOW_BATTERY";
            default:
                return "ERROR_" + error;
        }
    }
}
