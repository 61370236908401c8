/*
 * Reports TransportType.HANDOVER to ResultProvider callers; getPriority returns 2 whatever kind it
 * was built with, since both switch branches return 2.
 */
package app.link;

import app.events.ResultProvider;

import channel.TransportType;

public final class HandoverTransport implements ResultProvider {
    public final int kind;
    public final Object payload;

    public HandoverTransport(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public TransportType provideResult() {
        return TransportType.HANDOVER;
    }

    @Override
    public final int getPriority() {
        switch (this.kind) {
            case 0:
                return 2;
            default:
                return 2;
        }
    }
}
