package app.errors;

/** Why a GAIA request failed. */
public enum ErrorReason {
    UNKNOWN,
    NOT_SUPPORTED,
    NOT_AVAILABLE,
    AUTHENTICATION,
    MALFORMED_REQUEST,
    MALFORMED_RESPONSE,
    TIME_OUT,
    NO_CONNECTION
}
