// Stand-in for Kotlin's `value ?: 0L` as StarrySky's progress update uses it.
package helpers;

public final class LongUtil {
    private LongUtil() {
    }

    /** The value, or 0 when it is null. */
    public static long orZero(Long value) {
        return value == null ? 0L : value;
    }
}
