package linkstate;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.transport.ConnectionState;

/** The flags of the GAIA reconnection controller (app.bridge.LinkController). */
public final class LinkFlags {
    /** The upgrade reported its initialisation; the link may restart. */
    public final AtomicBoolean initialised = new AtomicBoolean(false);
    public final AtomicBoolean bonded = new AtomicBoolean(false);
    public final AtomicBoolean enabled = new AtomicBoolean(false);
    public final AtomicBoolean discovered = new AtomicBoolean(false);
    /** A connection attempt is running. */
    public final AtomicBoolean busy = new AtomicBoolean(false);
    /** Restarts are held back. */
    public final AtomicBoolean locked = new AtomicBoolean(false);
    public final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.DISCONNECTED);
}
