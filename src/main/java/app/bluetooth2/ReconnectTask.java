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
public final class ReconnectTask extends BasePool {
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

    // BasePool's abstract members that belong to its other kinds; a GAIA request has none of them.
    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public long getTimestamp() {
        return 0L;
    }

    @Override
    public app.player.PlaybackTimeline getConfig() {
        return null;
    }

    @Override
    public long getMaxSize() {
        return 0L;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getLimit() {
        return 0;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
