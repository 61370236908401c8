package app.upgrade.model;

/** Where a GAIA upgrade stands on the app's side. */
public enum UpgradeStep {
    INITIAL,
    UPLOAD,
    VALIDATION,
    COMMIT,
    POST_COMMIT,
    END
}
