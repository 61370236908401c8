/*
 * Answers a ResultProvider query with TransportType.VOICE_UI at priority 2, holding the
 * LinkController passed in at construction.
 */
package app.link;

import app.bridge.LinkController;
import app.events.ResultProvider;

import channel.TransportType;

public final class VoiceUiTransport implements ResultProvider {
    public final LinkController owner;

    public VoiceUiTransport(LinkController owner) {
        this.owner = owner;
    }

    @Override
    public final TransportType provideResult() {
        return TransportType.VOICE_UI;
    }

    @Override
    public final int getPriority() {
        return 2;
    }
}
