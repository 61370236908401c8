package app.link;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.appcompat.widget.c0_2;

import app.bridge.OtaCallback;
import app.bridge.TaggedHolder;
import app.callback2.CallbackHolder;
import app.dispatch.DispatchContext;
import app.dispatch2.TaggedDispatcher;
import app.ui.listeners.ActionDispatcher;

/**
 * The GAIA client's service locator: the shared task dispatcher, the RFCOMM callback holder, the device/plugin
 * holder, the publication manager, the connection listeners and the registry of the running upgrade session. Each is made on first use;
 * whoever builds its own dispatch context may set it ({@link #setInstance}).
 */
public final class LinkFlags {

    /** Listeners of the GAIA connection. */
    public static final class ConnectionService {
        public final Set<Object> listeners = new CopyOnWriteArraySet<>();

        public void addListener(Object listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        public void removeListener(Object listener) {
            listeners.remove(listener);
        }
    }

    /** What the GAIA services share: the upgrade session's callback. */
    public static final class Registry {
        public volatile Object otaCallback;
    }

    private static volatile ActionDispatcher dispatcher;
    private static volatile CallbackHolder callbackHolder;
    private static volatile TaggedHolder deviceHolder;
    private static volatile DispatchContext instance;
    private static volatile TaggedDispatcher publicationManager;
    private static final ConnectionService CONNECTION_SERVICE = new ConnectionService();
    private static final Registry REGISTRY = new Registry();

    private LinkFlags() {
    }

    public static synchronized ActionDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new ActionDispatcher();
        }
        return dispatcher;
    }

    /** Same as {@link #getDispatcher()}. */
    public static ActionDispatcher dispatcher() {
        return getDispatcher();
    }

    public static synchronized CallbackHolder getCallbackHolder() {
        if (callbackHolder == null) {
            // The holder's target is the registry's callback: its client is the RFCOMM client of the current
            // device (none yet: connectRfcomm then answers DEVICE_NOT_FOUND), its host the receiver host.
            if (REGISTRY.otaCallback == null) {
                REGISTRY.otaCallback = new OtaCallback();
            }
            callbackHolder = new CallbackHolder(REGISTRY.otaCallback);
        }
        return callbackHolder;
    }

    public static synchronized TaggedHolder getDeviceHolder() {
        if (deviceHolder == null) {
            // The target is the plugin table of the connected devices (current device key, registries, dispatcher).
            deviceHolder = new TaggedHolder(0, new c0_2());
        }
        return deviceHolder;
    }

    /** The publication manager (TaggedDispatcher tag 22): the event buses of the GAIA client and their subscribers. */
    public static synchronized TaggedDispatcher getPublicationManager() {
        if (publicationManager == null) {
            publicationManager = new TaggedDispatcher(22);
        }
        return publicationManager;
    }

    public static ConnectionService getConnectionService() {
        return CONNECTION_SERVICE;
    }

    public static Registry getRegistry() {
        return REGISTRY;
    }

    /** The dispatch context; one is made on first use unless start-up set its own. */
    public static synchronized DispatchContext getInstance() {
        if (instance == null) {
            instance = new DispatchContext();
        }
        return instance;
    }

    public static void setInstance(DispatchContext context) {
        instance = context;
    }
}
