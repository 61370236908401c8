// Stands in for the Qualcomm GAIA client's connection publication (connection id, kind, error).
package eventtypes;

import app.transport.ConnectionId;
import app.transport.TransportError;

public class ConnectionEvent {
    public final ConnectionId connectionId;
    public final int kind;
    public final TransportError error;

    public ConnectionEvent(ConnectionId connectionId, int kind, TransportError error) {
        this.connectionId = connectionId;
        this.kind = kind;
        this.error = error;
    }
}
