/*
 * A broken-link state in which every instance equals every other.
 */
package connection;

/** An open link broke. */
public final class ConnectionLost extends ConnectionState {

    public ConnectionLost() {
        super("ConnectionLost");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionLost;
    }

    @Override
    public int hashCode() {
        // A constant hash matches equality by type alone and differs from ConnectionError's.
        return 2;
    }
}
