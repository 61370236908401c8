// Stands in for the Qualcomm GAIA client's transport client (state, connection binding, clean-up).
package transport;

import androidx.core.util.Pair;
import app.transport.ConnectionState;

public class TransportClient {
    public Pair binding;
    public ConnectionState state = ConnectionState.DISCONNECTED;

    public void updateState(ConnectionState newState) {
        this.state = newState;
    }

    public void cleanUp() {
    }
}
