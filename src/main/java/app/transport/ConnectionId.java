/*
 * Identifies one GAIA connection by value, so two separately built ids for the same address and
 * transport compare equal and hash alike.
 */
package app.transport;

import java.util.Objects;

/** One GAIA connection: the device address and the transport that carries it. */
public final class ConnectionId {
    public final String address;
    public final TransportKey transport;

    public ConnectionId(String address, TransportKey transport) {
        this.address = address;
        this.transport = transport;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionId)) {
            return false;
        }
        ConnectionId other = (ConnectionId) o;
        // Objects.equals tolerates null fields: two ids whose addresses are both null match if
        // their transports match.
        return Objects.equals(address, other.address) && Objects.equals(transport, other.transport);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, transport);
    }

    @Override
    public String toString() {
        return "ConnectionId{address=" + address + ", transport=" + transport + '}';
    }
}
