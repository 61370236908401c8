package app.upgrade;

import app.upgrade.model.UpgradeOption;

/**
 * What the GAIA upgrade accepts as the answer to each confirmation (the manager itself is
 * app.upgrade.RetrofitBuilder). Confirmation codes: 1 transfer complete, 2 commit, 3 in progress,
 * 4 file differs from the running one, 5 battery low on the device.
 */
public final class UpgradeManager {
    private UpgradeManager() {
    }

    public static UpgradeOption[] getAvailableOptions(int confirmation, boolean extended) {
        switch (confirmation) {
            case 1:
                return extended
                        ? new UpgradeOption[] {UpgradeOption.INTERACTIVE_COMMIT, UpgradeOption.SILENT_COMMIT, UpgradeOption.ABORT}
                        : new UpgradeOption[] {UpgradeOption.INTERACTIVE_COMMIT, UpgradeOption.ABORT};
            case 4:
                return new UpgradeOption[] {UpgradeOption.CONFIRM, UpgradeOption.CANCEL};
            case 2:
            case 3:
            case 5:
                return new UpgradeOption[] {UpgradeOption.CONFIRM, UpgradeOption.ABORT};
            default:
                return new UpgradeOption[0];
        }
    }
}
