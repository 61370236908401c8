package app.checksum;

/**
 * Check bytes of the device's "FE cmd ..." frames: the 16-bit sum of the first {@code len} bytes, big-endian
 * (high byte first), the two bytes that follow a frame.
 */
public final class Checksum {

    private Checksum() {
    }

    public static byte[] checksum(int len, byte[] data) {
        int sum = 0;
        int end = data == null ? 0 : Math.min(len, data.length);
        for (int i = 0; i < end; i++) {
            sum += data[i] & 0xFF;
        }
        return new byte[] {(byte) (sum >> 8), (byte) sum};
    }
}
