package connection;

import android.bluetooth.BluetoothDevice;

import app.fileio.Logger;
import bridge.ConnectCallback;

/** Keeps a link's current state and device, and tells the pending {@link ConnectCallback} of each change. */
public class ConnectionStateHolder {

    public volatile ConnectionState state = ConnectionState.DISCONNECTED;
    public volatile BluetoothDevice device;
    public volatile ConnectCallback connectCallback;

    public void applyState(ConnectionState newState) {
        if (newState == null) {
            return;
        }
        Logger.debug("ConnectionStateHolder", "state " + state + " -> " + newState);
        state = newState;
        ConnectCallback callback = connectCallback;
        if (callback != null) {
            callback.onStateChanged(newState);
        }
    }
}
