package com.bumptech.glide;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

/** The app's byte-array helpers (the app's own code, kept in this package by its callers). */
public final class d_2 {

    private d_2() {
    }

    /** {@code first} followed by {@code second}. */
    public static byte[] C(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** The {@code length} bytes of {@code data} from {@code from}. */
    public static byte[] M(int from, int length, byte[] data) {
        return Arrays.copyOfRange(data, from, from + length);
    }

    /** Upper-case hex of the bytes, no separators; "" for null. */
    public static String d(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    /** The unsigned big-endian 16-bit value of two bytes. */
    public static int e(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** Closes {@code closeable}; a failure to close is added to {@code cause} when there is one. */
    public static void h(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
