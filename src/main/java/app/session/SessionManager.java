package app.session;

import app.bridge.ValueHolder;
import app.link.LinkFlags;
import app.transport.TransportError;

/**
 * The GAIA session of the connected device: deviceHolder holds its receiver host (app.receiver.ReceiverHost),
 * callback the plugin callback, versionFetcher the API-version fetcher that runs on each connection, attempts
 * the version fetches since the connection came up.
 */
public final class SessionManager {
    public final ValueHolder deviceHolder = new ValueHolder();
    public volatile Object callback;
    public volatile Object versionFetcher;
    public volatile int attempts;

    public SessionManager() {
    }

    public SessionManager(Object callback, Object versionFetcher) {
        this.callback = callback;
        this.versionFetcher = versionFetcher;
    }

    /** Opens the RFCOMM link of the current device through the shared callback holder. */
    public TransportError connectRfcomm() {
        return LinkFlags.getCallbackHolder().connectRfcomm();
    }

    /** The connection went away: the count starts again and the host is forgotten. */
    public static void reset(SessionManager session) {
        if (session == null) {
            return;
        }
        session.attempts = 0;
        session.deviceHolder.value = null;
    }
}
