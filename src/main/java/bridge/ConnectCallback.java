package bridge;

import android.bluetooth.BluetoothDevice;

import connection.ConnectionError;
import connection.ConnectionLost;
import connection.ConnectionState;
import factory.UpgradeHelperFactory;

/**
 * The result of an upgrade transport's connect: runs {@code onConnected} when the link is up, {@code onError} when
 * it could not be opened and {@code onDisconnected} when it went down.
 */
public final class ConnectCallback {

    public final UpgradeHelperFactory onConnected;
    public final BluetoothDevice device;
    public final UpgradeHelperFactory onError;
    public final UpgradeHelperFactory onDisconnected;
    public final int kind;

    public ConnectCallback(UpgradeHelperFactory onConnected, BluetoothDevice device, UpgradeHelperFactory onError,
            UpgradeHelperFactory onDisconnected, int kind) {
        this.onConnected = onConnected;
        this.device = device;
        this.onError = onError;
        this.onDisconnected = onDisconnected;
        this.kind = kind;
    }

    public void onStateChanged(ConnectionState state) {
        if (state == ConnectionState.CONNECTED || state == ConnectionState.SERVICES_DISCOVERED) {
            run(onConnected);
        } else if (state instanceof ConnectionError) {
            run(onError);
        } else if (state instanceof ConnectionLost) {
            run(onDisconnected);
        }
    }

    /** An ACL disconnect of {@code device} (from the classic receiver). */
    public void onDisconnected(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice != null && device != null && bluetoothDevice.getAddress().equals(device.getAddress())) {
            run(onDisconnected);
        }
    }

    private static void run(UpgradeHelperFactory factory) {
        if (factory != null) {
            factory.invoke();
        }
    }

    @Override
    public String toString() {
        return "ConnectCallback{device=" + (device == null ? null : device.getAddress()) + ", kind=" + kind + '}';
    }
}
