package app.util;

/** Small shared helpers. */
public final class Utils {
    /** The lower-case hex digits. */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private Utils() {
    }

    /** Lower-case hex of the bytes. */
    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            out[i * 2] = CHARS[v >>> 4];
            out[i * 2 + 1] = CHARS[v & 0x0F];
        }
        return new String(out);
    }
}
