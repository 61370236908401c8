package app.upgrade;

/** Steps of a GAIA firmware upgrade, as the device reports them. */
public enum PlaybackState {
    INITIALISATION,
    UPLOAD,
    VALIDATION,
    REBOOT,
    VERIFICATION,
    COMPLETE,
    RECONNECTING,
    END,
    ABORTING,
    ABORTED;

    /** States of a running upgrade that keep the GAIA link's reconnection armed (app.link.ConnectionStateListener). */
    public static final PlaybackState[] IGNORED_STATES = {INITIALISATION, UPLOAD, VALIDATION, REBOOT, VERIFICATION, RECONNECTING};
}
