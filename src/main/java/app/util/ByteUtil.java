package app.util;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** The app's string checks and byte helpers (numbers are big-endian, high byte first). */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The text of a log message; "null" for null. */
    public static String normalize(Object message) {
        return String.valueOf(message);
    }

    /** The unsigned big-endian value of up to 4 bytes; 0 for null. */
    public static int toInt(byte[] data) {
        return (int) toLong(data);
    }

    /** The unsigned big-endian value of up to 8 bytes; 0 for null. */
    public static long toLong(byte[] data) {
        long value = 0;
        if (data != null) {
            for (byte b : data) {
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value;
    }

    /** {@code value} as a 2-byte big-endian length field. */
    public static byte[] lengthBytes(int value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    /** {@code value} as 4 big-endian bytes. */
    public static byte[] toBytes(long value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** {@code first} followed by each of {@code rest}; null parts are skipped. */
    public static byte[] concat(byte[] first, byte[]... rest) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (first != null) {
            out.write(first, 0, first.length);
        }
        if (rest != null) {
            for (byte[] part : rest) {
                if (part != null) {
                    out.write(part, 0, part.length);
                }
            }
        }
        return out.toByteArray();
    }

    /** The bytes of {@code data} from {@code from} (included) to {@code to} (excluded). */
    public static byte[] copyRange(int from, int to, byte[] data) {
        return Arrays.copyOfRange(data, from, to);
    }

    /** The element at {@code index}, or null when the index is outside the array. */
    public static Object getElement(int index, Object[] array) {
        return index >= 0 && index < array.length ? array[index] : null;
    }

    /** Upper-case hex of the bytes, with a space between bytes when {@code spaced}; "" for null. */
    public static String toHex(byte[] data, boolean spaced) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (spaced && i > 0) {
                sb.append(' ');
            }
            sb.append(Character.toUpperCase(Character.forDigit((data[i] >> 4) & 0xF, 16)))
                    .append(Character.toUpperCase(Character.forDigit(data[i] & 0xF, 16)));
        }
        return sb.toString();
    }

    /**
     * True for a version that names no streaming firmware: blank, or only zeros and dots
     * ("0", "00.00.00"). McuUpgradeActivity then asks for the speaker's Wi-Fi set-up first.
     */
    public static boolean isLegacyVersion(String version) {
        if (isBlank(version)) {
            return true;
        }
        return version.trim().matches("[0.]+");
    }
}
