// Stands in for the Qualcomm GAIA client's transport client (state, connection binding, clean-up).
package transport;

import app.transport.ConnectionState;
import store.ObjectPair;

public class TransportClient {
    public ObjectPair binding;
    public ConnectionState state = ConnectionState.DISCONNECTED;

    public void updateState(ConnectionState newState) {
        this.state = newState;
    }

    public void cleanUp() {
    }
}
