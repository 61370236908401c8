package app.events;

import app.transport.ConnectionId;
import app.transport.TransportError;

/** A GAIA connection event: type 0 state change, 1 failure (error says why). connectionId may be null. */
public final class ConnectionEvent {
    public final ConnectionId connectionId;
    public final int type;
    public final TransportError error;

    public ConnectionEvent(ConnectionId connectionId, int type, TransportError error) {
        this.connectionId = connectionId;
        this.type = type;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ConnectionEvent{id=" + connectionId + ", type=" + type + ", error=" + error + "}";
    }
}
