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
    ABORTED
}
