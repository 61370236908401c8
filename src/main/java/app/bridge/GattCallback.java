package app.bridge;

import connection.ConnectionError;
import connection.ConnectionLost;
import connection.ConnectionState;
import factory.UpgradeHelperFactory;

/**
 * The connect result of a BLE upgrade session (kind 12, created by app.ble.BleSession): runs {@code onConnected}
 * once the services are discovered, {@code onError} when the link could not be opened and {@code onDisconnected}
 * when it went down.
 */
public final class GattCallback {

    public final Object session;
    public final UpgradeHelperFactory onDisconnected;
    public final UpgradeHelperFactory onConnected;
    public final UpgradeHelperFactory onError;
    public final int kind;

    public GattCallback(Object session, UpgradeHelperFactory onDisconnected, UpgradeHelperFactory onConnected,
            UpgradeHelperFactory onError, int kind) {
        this.session = session;
        this.onDisconnected = onDisconnected;
        this.onConnected = onConnected;
        this.onError = onError;
        this.kind = kind;
    }

    public void onStateChanged(ConnectionState state) {
        UpgradeHelperFactory target = null;
        if (state == ConnectionState.SERVICES_DISCOVERED) {
            target = onConnected;
        } else if (state instanceof ConnectionError) {
            target = onError;
        } else if (state instanceof ConnectionLost) {
            target = onDisconnected;
        }
        if (target != null) {
            target.invoke();
        }
    }
}
