package app.util;

/** Flag tests and message joins used by the upgrade and GAIA code. */
public final class ConfirmationUtils {

    private ConfirmationUtils() {
    }

    /** True when any bit of {@code mask} is set in {@code flags}. */
    public static boolean isSet(int mask, int flags) {
        return (flags & mask) != 0;
    }

    /** {@code first} followed by {@code second}. */
    public static String join(String first, String second) {
        return first + second;
    }
}
