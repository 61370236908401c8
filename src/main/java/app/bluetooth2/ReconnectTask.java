package app.bluetooth2;

import com.ixvonia.audio.App;

import app.events.RequestListener;
import app.link.LinkFlags;
import app.pool.BasePool;

/**
 * Request that brings the GAIA link of the current device back after it rebooted during an
 * upgrade (OtaTimeoutTask's reconnect loop): it connects RFCOMM again, as SequencedTask's default
 * mode does, and then ends.
 */
public final class ReconnectTask extends GaiaRequest {
    public final int mode;

    public ReconnectTask(RequestListener listener, int mode) {
        super(6, listener);
        this.mode = mode;
    }

    @Override
    public final void doClear() {
    }

    @Override
    public final void initialize(App app) {
        LinkFlags.getCallbackHolder().connectRfcomm();
        requestClear();
    }
}
