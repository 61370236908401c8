package app.events;

import app.transport.TransportError;

/** Hears how a GAIA request (app.pool.BasePool of kind 6) ended. */
public interface RequestListener {
    /** The request has started and waits for the device. */
    default void onProgress() {
    }

    default void onComplete() {
    }

    default void handleError(TransportError error) {
    }
}
