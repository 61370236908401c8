package app.connection;

/**
 * A listener of the GAIA connection service (app.link.LinkFlags.getConnectionService()); type says what owner
 * is and how app.events.EventDispatcher hands it state changes and errors: 0 the device plugin table
 * (androidx.appcompat.widget.c0_2), 1 the link controller, 2 the session manager, 3 a QTIL connection request,
 * 4 a plugin callback, other the upgrade plugin.
 */
public final class ConnectionListener {
    public final int type;
    public final Object owner;

    public ConnectionListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
