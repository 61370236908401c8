package com.bumptech.glide;

import com.ixvonia.audio.App;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The app's global Application and its MD5 helper (the app's own code, kept in this package by its callers). */
public final class e_2 {

    /** The running App, set first thing in App.onCreate. */
    public static App a;

    private e_2() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of {@code text} (request signatures). */
    public static String s(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
