package app.receiver;

import app.transport.ConnectionId;

/**
 * The end of a GAIA RFCOMM link that owns the reading thread (bluetooth2.ConnectionThread type 3): it hears when
 * the reader starts and stops and when reading fails.
 */
public class ReceiverHost {
    public volatile ConnectionId connectionId;
    public volatile boolean receiving;
    /** The last failure: (reason, kind) of tasks.NotifyTask; 0 when none. */
    public volatile int lastError;

    public ReceiverHost() {
    }

    public ReceiverHost(ConnectionId connectionId) {
        this.connectionId = connectionId;
    }

    public void onReceiverStateChanged(boolean running) {
        receiving = running;
    }

    public void onReceiverFailed(int reason, int kind) {
        receiving = false;
        lastError = reason;
    }
}
