/*
 * Answers a ResultProvider query with TransportType.BLUETOOTH at priority 2, keeping the
 * LinkController that created it.
 */
package app.link;

import app.bridge.LinkController;
import app.events.ResultProvider;

import channel.TransportType;

public final class BluetoothTransport implements ResultProvider {
    public final LinkController owner;

    public BluetoothTransport(LinkController owner) {
        this.owner = owner;
    }

    @Override
    public final TransportType provideResult() {
        return TransportType.BLUETOOTH;
    }

    @Override
    public final int getPriority() {
        return 2;
    }
}
