// Stand-in for androidx.media's MediaBrowserServiceCompat disconnect task (package-private state: the service's connections, the client's callbacks).
package browser;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class DisconnectTask {
    /** The browser service: its connections by client binder. */
    public static class Service {
        public final Map<IBinder, Object> connections = new HashMap<>();
    }

    /** The client's callbacks: the messenger they reach it through. */
    public static class Callbacks {
        public final Object messenger;

        public Callbacks(Object messenger) {
            this.messenger = messenger;
        }
    }

    public final Service service;
    public final Callbacks callbacks;

    public DisconnectTask(Service service, Callbacks callbacks) {
        this.service = service;
        this.callbacks = callbacks;
    }
}
