// Stands in for the Qualcomm GAIA client's connection-timeout runnable (weak reference to its transport client).
package connection;

import java.lang.ref.WeakReference;

public class ConnectionWatchdog {
    public final WeakReference clientRef;

    public ConnectionWatchdog(Object client) {
        this.clientRef = new WeakReference(client);
    }
}
