package app.util;

/** Flag tests and message joins used by the upgrade and GAIA code. */
public final class ConfirmationUtils {

    private ConfirmationUtils() {
    }

    /** True when any bit of {@code mask} is set in {@code flags}. */
    public static boolean isSet(int mask, int flags) {
        return (flags & mask) != 0;
    }

    /**
     * Name of a confirmation a device asks for during a GAIA upgrade: 1 battery low on the device
     * (the upgrade stops), 2 commit, 3 in progress, 4 transfer complete, 5 the file differs (the
     * numbers app.bluetooth2.UpgradeTask answers: 2 with COMMIT_CFM, 4 with TRANSFER_COMPLETE_RES).
     */
    public static String confirmationName(int confirmation) {
        switch (confirmation) {
            case 1:
                return "BATTERY_LOW_ON_DEVICE";
            case 2:
                return "COMMIT";
            case 3:
                return "IN_PROGRESS";
            case 4:
                return "TRANSFER_COMPLETE";
            case 5:
                return "WARNING_FILE_IS_DIFFERENT";
            default:
                return "UNKNOWN(" + confirmation + ")";
        }
    }

    /** {@code first} followed by {@code second}. */
    public static String join(String first, String second) {
        return first + second;
    }
}
