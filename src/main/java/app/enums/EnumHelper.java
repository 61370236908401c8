package app.enums;

/**
 * Codes of the device's codec ("parse") settings, which the app keeps as ordinals counted from 1.
 */
public final class EnumHelper {
    private EnumHelper() {
    }

    /** The ordinals 1..count. */
    public static int[] range(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * The byte the device uses for parse mode ordinal mode (1 SBC, 2 AAC, 3 LDAC ... 12 L2HC): the
     * ordinal minus one.
     */
    public static int parseModeCode(int mode) {
        return mode - 1;
    }
}
