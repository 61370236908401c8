package app.upgrade.model;

/**
 * Answers to a confirmation the device asks for during a GAIA upgrade; value is the byte sent for
 * it (0 go on, 1 abort, 2 commit without asking the user).
 */
public enum UpgradeOption {
    CONFIRM(0),
    CANCEL(1),
    INTERACTIVE_COMMIT(0),
    SILENT_COMMIT(2),
    ABORT(1);

    public final int value;

    UpgradeOption(int value) {
        this.value = value;
    }
}
