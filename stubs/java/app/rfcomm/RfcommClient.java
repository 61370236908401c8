// Stand-in for the Qualcomm GAIA client's RfcommClient as CallbackHolder.connectRfcomm uses it.
package app.rfcomm;

import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

import app.transport.ConnectionId;
import app.transport.ConnectionState;
import app.transport.TransportError;

public abstract class RfcommClient {
    public ConnectionId device;
    public UUID uuid;

    public abstract ConnectionState getState();

    public abstract TransportError connect(BluetoothAdapter adapter, UUID uuid);
}
