package app.version;

/** Dotted firmware version strings such as "1.2.3.7" (an optional leading "V" is allowed). */
public final class VersionUtil {

    private VersionUtil() {
    }

    /** True for numbers separated by single dots, e.g. "1.2.3.7" or "V1.0". */
    public static boolean isValidVersion(String version) {
        return version != null && strip(version).matches("\\d+(\\.\\d+)*");
    }

    /** Compares two valid versions number by number (a missing or non-numeric part counts as 0): <0, 0 or >0. */
    public static int compareVersion(String a, String b) {
        String[] pa = strip(a).split("\\.");
        String[] pb = strip(b).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length ? number(pa[i]) : 0L;
            long nb = i < pb.length ? number(pb[i]) : 0L;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        try {
            return Long.parseLong(part);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String strip(String version) {
        if (version == null) {
            return "";
        }
        String v = version.trim();
        return v.startsWith("V") || v.startsWith("v") ? v.substring(1) : v;
    }
}
