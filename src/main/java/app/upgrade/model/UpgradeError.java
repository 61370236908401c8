package app.upgrade.model;

/**
 * A failed GAIA upgrade step. type 8: the option chosen for a confirmation is not one the device
 * offered.
 */
public final class UpgradeError {
    public static final int WRONG_OPTION = 8;

    public final int type;

    public UpgradeError(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "UpgradeError{type=" + type + "}";
    }
}
