/*
 * Maps a legacy response's status byte to a constant by a linear search of values().
 */
package packetv2;

/** The status byte of a GAIA v2 (legacy) response. */
public enum V2Status {
    SUCCESS(0),
    NOT_SUPPORTED(1),
    NOT_AUTHENTICATED(2),
    INSUFFICIENT_RESOURCES(3),
    AUTHENTICATING(4),
    INVALID_PARAMETER(5),
    INCORRECT_STATE(6),
    IN_PROGRESS(7),
    UNKNOWN(-1);

    public final int value;

    V2Status(int value) {
        this.value = value;
    }

    public static V2Status valueOf(int value) {
        for (V2Status s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        // Bytes above 7 end here. -1 already matches UNKNOWN inside the loop.
        return UNKNOWN;
    }
}
