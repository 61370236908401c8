// Stand-in for the Galvozo FOTA SDK (com.galvozo.fota, not served by any registry): only the members the app's code uses.
package com.galvozo.fota.utils;

/** Hex text of bytes. */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** Upper-case hex, two digits a byte, no separator; "" for null. */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] text = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            text[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            text[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(text);
    }
}
