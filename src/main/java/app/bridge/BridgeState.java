package app.bridge;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether a listener is attached to the GAIA upgrade (ActionDispatcher.attachListener sets it, stopUpgrade clears it). */
public final class BridgeState {
    public final AtomicBoolean flag = new AtomicBoolean(false);
}
