package app.subscribers;

import app.connection.ConnectionListener;
import app.events.ResultProvider;
import app.link.LinkFlags;
import channel.TransportType;

/**
 * A subscription to the connection publications; kind says what owner is (5: the upgrade helper).
 * Its connection listener joins the GAIA connection service, so app.events.EventDispatcher hands
 * owner the link's state changes and errors (a kind it has no case for reaches the upgrade helper).
 */
public final class TaggedSubscriber implements ResultProvider {
    public final int kind;
    public final Object owner;
    public final ConnectionListener listener;

    public TaggedSubscriber(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.listener = new ConnectionListener(kind, owner);
        LinkFlags.getConnectionService().addListener(listener);
    }

    @Override
    public TransportType provideResult() {
        return TransportType.BLUETOOTH;
    }
}
