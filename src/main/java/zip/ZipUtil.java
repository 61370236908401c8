package zip;

import java.util.zip.CRC32;

/** Check value of an upgrade data block. */
public final class ZipUtil {

    private ZipUtil() {
    }

    /** The CRC-32 of {@code data}, 4 bytes big-endian. */
    public static byte[] checksum(byte[] data) {
        CRC32 crc = new CRC32();
        if (data != null) {
            crc.update(data);
        }
        long v = crc.getValue();
        return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
