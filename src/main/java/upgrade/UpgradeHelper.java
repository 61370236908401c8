package upgrade;

import android.bluetooth.BluetoothDevice;

import app.dispatch2.TaggedDispatcher;
import callback.DismissCallback;
import factory.UpgradeHelperFactory;

/**
 * The link a WuQi firmware upgrade runs over (BleSession for BLE, SppClient for SPP). The states of
 * the link are shared: status is -1 once the link is lost, connectState is 3 while connected.
 * dismissCallback, when set, hears of every finished write, so the next packet can follow.
 */
public abstract class UpgradeHelper {
    public static final int STATUS_DISCONNECTED = -1;
    public static final int STATE_CONNECTED = 3;

    public static volatile int status;
    public static volatile int connectState;
    public static volatile DismissCallback dismissCallback;

    public final String tag = getClass().getSimpleName();
    /** Receives the frames the device sends back (TaggedDispatcher.parseVersionData). */
    public TaggedDispatcher listener;

    public static void setCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public final TaggedDispatcher getDispatcher() {
        return listener;
    }

    /**
     * Connects to remote. The four callbacks run when the link is connecting, connected,
     * disconnected, or failed.
     */
    public abstract void connect(BluetoothDevice remote, UpgradeHelperFactory onConnecting, UpgradeHelperFactory onConnected,
                                 UpgradeHelperFactory onDisconnected, UpgradeHelperFactory onError);

    public abstract void disconnect();

    public abstract void reconnect();

    public abstract void setUuids(String... uuids);

    public abstract void write(byte[] data);

    /** Asks the link to come back after the device switched ears or rebooted. */
    public void sendReconnect() {
        reconnect();
    }
}
