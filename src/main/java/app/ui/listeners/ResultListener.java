package app.ui.listeners;

import app.events.RequestListener;
import app.transport.TransportError;

/**
 * Hears how a GAIA connection request (app.pool.BasePool of kind 6) goes: the one listener type of
 * the request, seen by BasePool and DispatchRunnable kind 9 under this name.
 */
public interface ResultListener extends RequestListener {
    @Override
    void handleError(TransportError error);
}
