package app.util;

import java.util.Locale;

/** Labels for log lines. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** An upgrade message's op code as it is logged, e.g. "0x0B". */
    public static String opcodeLabel(int opcode) {
        return String.format(Locale.US, "0x%02X", opcode & 0xFF);
    }
}
