package app.bluetooth2;

import app.player.PlaybackTimeline;
import app.pool.BasePool;

/** Base of the GAIA requests (BasePool kind 6): BasePool's abstract members that belong to its other kinds, which a GAIA request has none of. */
public abstract class GaiaRequest extends BasePool {

    public GaiaRequest(int kind, Object listener) {
        super(kind, listener);
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public long getTimestamp() {
        return 0L;
    }

    @Override
    public PlaybackTimeline getConfig() {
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
