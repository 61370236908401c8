/*
 * A link-failure state in which every instance equals every other.
 */
package connection;

/** The link could not be opened. */
public final class ConnectionError extends ConnectionState {

    public ConnectionError() {
        super("ConnectionError");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionError;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashing consistent with equality by type alone.
        return 1;
    }
}
