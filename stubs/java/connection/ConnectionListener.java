// Stands in for the Qualcomm GAIA client's connection-request listener.
package connection;

import app.transport.TransportError;

public interface ConnectionListener {
    void onConnected();

    void onError(TransportError error);

    void onStop();
}
