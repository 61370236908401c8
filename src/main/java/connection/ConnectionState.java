package connection;

/**
 * State of the upgrade transports' link (SPP socket or GATT): the fixed states below, and {@link ConnectionError} /
 * {@link ConnectionLost} for the failures.
 */
public class ConnectionState {

    public static final ConnectionState CONNECTING = new ConnectionState("CONNECTING");
    public static final ConnectionState CONNECTED = new ConnectionState("CONNECTED");
    public static final ConnectionState DISCONNECTED = new ConnectionState("DISCONNECTED");
    public static final ConnectionState SERVICES_DISCOVERED = new ConnectionState("SERVICES_DISCOVERED");

    public final String name;

    protected ConnectionState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
