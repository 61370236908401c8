package app.bridge;

import android.util.Log;

import androidx.recyclerview.widget.i;

import app.link.ConnectionResetTask;
import app.session.SessionManager;
import app.transport.ConnectionState;
import app.transport.TransportError;
import linkstate.LinkFlags;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the GAIA RFCOMM link of the current device up. Five one-shot timers run ConnectionResetTask:
 * pollTimer and retryTimer (kinds 0 and 2) end a reconnection that takes too long, stallTimer (kind 1)
 * tries the connection again, resumeTimer (kind 3) ends a busy spell and idleTimer (kind 4) a locked one.
 * flags are the link's linkstate.LinkFlags, holder its session.SessionManager, eventBus where connection
 * events go (the app's event bus).
 */
public final class LinkController {
    private static final String TAG = "ReconnectionDelegate";
    public static final long TIME_OUT_MS = 60000L;
    public static final long RETRY_DELAY_MS = 3000L;
    public static final long PAUSE_MS = 1000L;

    public final Object flags = new LinkFlags();
    public final Object holder;
    public final Object eventBus;
    public final Object pollTimer = new i(new ConnectionResetTask(this, 0), TIME_OUT_MS);
    public final Object stallTimer = new i(new ConnectionResetTask(this, 1), RETRY_DELAY_MS);
    public final Object retryTimer = new i(new ConnectionResetTask(this, 2), TIME_OUT_MS);
    public final Object resumeTimer = new i(new ConnectionResetTask(this, 3), PAUSE_MS);
    public final Object idleTimer = new i(new ConnectionResetTask(this, 4), PAUSE_MS);

    public LinkController(SessionManager holder, Object eventBus) {
        this.holder = holder;
        this.eventBus = eventBus;
    }

    /** Cancels timer; unless stop is set it is scheduled again from now. */
    public void resetTimer(i timer, boolean stop) {
        timer.cancel();
        if (!stop) {
            timer.start();
        }
    }

    /** The link is up again: the reconnection ends and its timers stop. */
    public void reconnect() {
        LinkFlags linkFlags = (LinkFlags) flags;
        ((AtomicBoolean) linkFlags.bonded).set(false);
        resetTimer((i) pollTimer, true);
        resetTimer((i) retryTimer, true);
        resetTimer((i) stallTimer, true);
    }

    /** Handles the result of a connection attempt: one not started is tried again after a pause. */
    public void startConnection(TransportError result) {
        if (result == TransportError.IN_PROGRESS || result == TransportError.ALREADY_CONNECTED) {
            return;
        }
        Log.w(TAG, "[startConnection] attempt failed: " + result);
        resetTimer((i) stallTimer, false);
    }

    /**
     * Starts a reconnection unless a busy or locked spell is running: the link counts as bonded, the
     * time-out starts and the first attempt follows.
     */
    public void restartTransport() {
        LinkFlags linkFlags = (LinkFlags) flags;
        if (((AtomicBoolean) linkFlags.busy).get() || ((i) resumeTimer).isRunning()
                || ((AtomicBoolean) linkFlags.locked).get() || ((i) idleTimer).isRunning()) {
            return;
        }
        if (!((AtomicBoolean) linkFlags.enabled).get()) {
            return;
        }
        ((AtomicBoolean) linkFlags.bonded).set(true);
        ((AtomicBoolean) linkFlags.discovered).set(true);
        resetTimer((i) pollTimer, false);
        resetTimer((i) stallTimer, false);
    }

    public void onConnected() {
        ((LinkFlags) flags).state.set(ConnectionState.CONNECTED);
        reconnect();
    }

    public void onDisconnected() {
        ((LinkFlags) flags).state.set(ConnectionState.DISCONNECTED);
        restartTransport();
    }

    public void onError(TransportError error) {
        if (((AtomicBoolean) ((LinkFlags) flags).bonded).get()) {
            startConnection(error);
        }
    }

    public void setEnabled(boolean enabled) {
        ((AtomicBoolean) ((LinkFlags) flags).enabled).set(enabled);
        if (!enabled) {
            reconnect();
        }
    }
}
