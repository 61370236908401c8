// Stands in for the Qualcomm GAIA client's connection-request listener.
package connection;

import app.transport.TransportError;
import app.ui.listeners.ResultListener;

/**
 * Hears how a connection request (app.bluetooth2.QtilConnectionRequest) ends: the request reports
 * through its listener type (app.ui.listeners.ResultListener), whose completion is onConnected and
 * whose error is onError.
 */
public interface ConnectionListener extends ResultListener {
    void onConnected();

    void onError(TransportError error);

    void onStop();

    @Override
    default void onComplete() {
        onConnected();
    }

    @Override
    default void handleError(TransportError error) {
        onError(error);
    }
}
