package app.state;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The flags of one GAIA upgrade session (the name is the callers'). The callers name the same flag
 * differently: "upgrading" is ready (PlayerController), playing (ActionDispatcher) and active
 * (DelayedCheckRunnable); "log the messages" is debugEnabled and shuffle.
 */
public final class PlaylistState {
    /** An upgrade is under way. */
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final AtomicBoolean playing = ready;
    public final AtomicBoolean active = ready;
    /** Upgrade messages are logged. */
    public final AtomicBoolean debugEnabled = new AtomicBoolean(false);
    public final AtomicBoolean shuffle = debugEnabled;
    /** The client is open and must be closed on reset. */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /** The upgrade waits (for a reconnection or the user). */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicBoolean looping = new AtomicBoolean(false);
    public final AtomicBoolean repeat = new AtomicBoolean(false);
    /** The user confirmed the current step. */
    public final AtomicBoolean confirmed = new AtomicBoolean(false);
    /** The upgrade was aborted. */
    public final AtomicBoolean aborted = new AtomicBoolean(false);
    /** Position in the upgrade file. */
    public final AtomicInteger index = new AtomicInteger(0);

    @Override
    public String toString() {
        return "PlaylistState{upgrading=" + ready.get() + ", running=" + running.get() + ", paused=" + paused.get()
                + ", confirmed=" + confirmed.get() + ", aborted=" + aborted.get() + ", index=" + index.get() + "}";
    }
}
