/*
 * A state whose start2 and onData both do nothing.
 */
package app.upgrade.reconnect;

public final class IdleState extends UpgradeState {
    @Override
    public final void start2() {
    }

    @Override
    public final void onData(byte[] data) {
    }
}
