package app.ui.listeners;

/**
 * The MCU upgrade request McuUpgradeModel keeps while an upgrade runs; owner is the
 * McuUpgradeActivity that gets its progress and result.
 */
public final class McuUpgradeCallback {
    public final int kind;
    public final Object owner;

    public McuUpgradeCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
