package app.subscribers;

import app.events.ResultProvider;
import channel.TransportType;

/** A subscription to the device-information publications; kind says what owner is (1: the upgrade helper). */
public final class TaggedObserver implements ResultProvider {
    public final int kind;
    public final Object owner;

    public TaggedObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public TransportType provideResult() {
        return TransportType.BLUETOOTH;
    }
}
